/*
 * Shows a date picker that rises at the bottom of a given view and reports the picked day as
 * yyyy-MM-dd text through a callback. The popup ignores every dismiss until the OK button sets a
 * shared flag, so the only way to close it is to choose a date.
 */
package com.tools.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.jiull.server.R;

import java.util.Locale;

/**
 * 底部弹出的日期选择
 */
public class PopUtils {

    /**
     * 在parent底部弹出日期选择，只由确定关闭，确定后回调yyyy-MM-dd
     */
    public static void showBottomPop(View parent, Context context, final DateSelectedCallback callback) {
        View layout = LayoutInflater.from(context).inflate(R.layout.pop_select_date, null);
        final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.dp_select_date);
        // A one-element array lets both the anonymous popup subclass and the click listener read
        // and change the same flag.
        final boolean[] chosen = {false};
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true) {
            @Override
            public void dismiss() {
                // Back and a touch outside call this too; the caller waits for a date, so only OK closes it.
                if (chosen[0]) {
                    super.dismiss();
                }
            }
        };
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layout.findViewById(R.id.btn_select_date_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is set before dismiss, because otherwise the override would keep the popup
                // open.
                chosen[0] = true;
                popupWindow.dismiss();
                // DatePicker months count from 0, hence the +1, and %02d pads to two digits: month
                // 0 and day 5 become -01-05.
                callback.onSelected(String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
            }
        });
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 日期选择回调
     */
    public interface DateSelectedCallback {
        void onSelected(String date);
    }
}
