// Replacement for GalleryFinal's PhotoInfo: the path of a picked picture.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {

    private final String mPhotoPath;

    public PhotoInfo(String photoPath) {
        mPhotoPath = photoPath;
    }

    public String getPhotoPath() {
        return mPhotoPath;
    }
}
