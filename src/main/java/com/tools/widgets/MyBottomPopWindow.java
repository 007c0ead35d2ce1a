/*
 * Screen-wide bottom action sheet whose four text entries all report to the one click listener
 * passed in, so the caller tells them apart by view id. showPopupWindow opens or closes it. The
 * two helpers change entries in the content by id after construction.
 */
package com.tools.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jiull.server.R;

public class MyBottomPopWindow extends PopupWindow {

    private View conentView;
    private TextView rename;
    private TextView del;
    private TextView cancel;
    private TextView del_f;
    public MyBottomPopWindow(final Activity context, View.OnClickListener clickListener) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popwindow_bottom, null);
        // Full display width in pixels, used as the sheet's width.
        final int w = context.getWindowManager().getDefaultDisplay().getWidth();
        rename = (TextView) conentView.findViewById(R.id.rename);
        del = (TextView) conentView.findViewById(R.id.del);
        del_f = (TextView) conentView.findViewById(R.id.del_f);
        cancel = (TextView) conentView.findViewById(R.id.cancel);
        // One listener is shared by all four entries.
        del_f.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        rename.setOnClickListener(clickListener);
        del.setOnClickListener(clickListener);
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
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
        this.setAnimationStyle(R.style.popwindowBottomAnim);
    }

    /**
     * 显示或关闭popupWindow
     */
    public void showPopupWindow(View parent, int position) {
        // Works as a toggle: a call while showing closes the sheet. Position 1 shows nothing,
        // while 0 and every other value place it at the bottom centre of the parent's window.
        if (!this.isShowing()) {
            switch (position) {
                case 0:
                    this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 1:
                    break;
                default:
                    this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
            }
        } else {
            this.dismiss();
        }
    }

    /**
     * isshow takes View visibility constants such as VISIBLE or GONE.
     */
    public void setVisibilty(int id, int isshow) {
        if (conentView != null) {
            // The id must belong to this sheet's layout. An unknown id yields null, and the next
            // call throws.
            View view = conentView.findViewById(id);
            view.setVisibility(isshow);
        }
    }

    public void setViewText(int id, int textid) {
        if (conentView != null) {
            // The cast requires the view with this id to be a TextView.
            TextView view = (TextView) conentView.findViewById(id);
            view.setText(textid);
        }
    }
}
