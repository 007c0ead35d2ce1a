// Stand-in for AMap's marker Animation (drawn by the renderer, which is not here).
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public class Animation {

    public void setInterpolator(Interpolator interpolator) {
    }

    public void setDuration(long duration) {
    }
}
