/*
 * Drop-down menu a third of the screen wide, with two entries that share one click listener.
 * showPopupWindow opens it below an anchor view or closes it. The helpers change the visibility or
 * text of content views by id.
 */
package com.tools.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jiull.server.R;

public class MyPopWindow extends PopupWindow {

    private View conentView;
    private TextView add_group;
    private TextView add_device;
    private LinearLayout layout_add_device;

    public MyPopWindow(Activity context, View.OnClickListener clickListener) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.view_popwindow_layout, null);
        // Display width in pixels. setWidth uses a third of it, rounded down by integer division:
        // 360 for a 1080-pixel screen.
        final int w = context.getWindowManager().getDefaultDisplay().getWidth();
        add_group = (TextView) conentView.findViewById(R.id.add_group);
        add_device = (TextView) conentView.findViewById(R.id.add_device);
        layout_add_device = (LinearLayout) conentView.findViewById(R.id.layout_add_device);
        add_group.setOnClickListener(clickListener);
        add_device.setOnClickListener(clickListener);
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w / 3);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体外部可触摸
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwindowAnim);
    }

    /**
     * 显示或关闭popupWindow
     */
    public void showPopupWindow(View parent) {
        // A call while showing closes the popup. The x offset is half the anchor's layout-param
        // width: a 200-pixel width gives 100, MATCH_PARENT (-1) gives 0 and WRAP_CONTENT (-2)
        // gives -1. The y offset is 30 pixels below the anchor.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 30);
        } else {
            this.dismiss();
        }
    }

    public void setVisibilty(int id,int isshow){
        if (conentView!=null){
            // The id must be in this popup's layout, and in setViewText it must name a TextView.
            View view=conentView.findViewById(id);
            view.setVisibility(isshow);
        }
    }

    public void setViewText(int id,int textid){
        if (conentView!=null){
            TextView view=(TextView) conentView.findViewById(id);
            view.setText(textid);
        }
    }
}
