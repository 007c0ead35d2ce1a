// Stand-in for UMeng's UMImage: a picture from the app's resources.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {

    public UMImage(Context context, int resourceId) {
        super("res:" + context.getResources().getResourceEntryName(resourceId));
    }

    @Override
    public String toString() {
        return mUrl;
    }
}
