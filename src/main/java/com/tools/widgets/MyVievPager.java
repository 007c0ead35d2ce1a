package com.tools.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MyViewPager under the name the main, device, pay and home screens use, with setScroll for
 * setScrollble.
 */
public class MyVievPager extends MyViewPager {

    public MyVievPager(Context context) {
        super(context);
    }

    public MyVievPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        setScrollble(scroll);
    }
}
