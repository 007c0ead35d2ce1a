// Replacement for GalleryFinal: picks the newest pictures on the external storage; the camera is a stand-in that saves a plain frame.
package cn.finalteam.galleryfinal;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /**
     * Unlike GalleryFinal, which opens a picker screen and reports later, this shows nothing and
     * calls back before returning, with the most recently modified .jpg, .jpeg or .png found by
     * searching Pictures and DCIM.
     */
    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        List<File> images = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
        if (images.isEmpty()) {
            callback.onHanlderFailure(requestCode, "no picture on the device");
            return;
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<PhotoInfo> result = new ArrayList<>();
        result.add(new PhotoInfo(images.get(0).getAbsolutePath()));
        callback.onHanlderSuccess(requestCode, result);
    }

    /** The camera is a device: it saves one plain grey frame under DCIM/Camera. */
    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        // Unlike GalleryFinal, no camera opens: a 640x480 grey JPEG is written and reported at
        // once.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            callback.onHanlderFailure(requestCode, e.getMessage());
            return;
        }
        List<PhotoInfo> result = new ArrayList<>();
        result.add(new PhotoInfo(photo.getAbsolutePath()));
        callback.onHanlderSuccess(requestCode, result);
    }

    private static void collect(File dir, List<File> images) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, images);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(file);
            }
        }
    }
}
