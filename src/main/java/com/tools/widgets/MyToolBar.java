/*
 * Title bar that inflates a layout with a left button, two right buttons and a title, and fills
 * this RelativeLayout with it in both directions. The other methods each forward to one of those
 * four views: setters for visibility, text, size, colour and background, plus getters so callers
 * can attach click listeners. The views are protected for subclasses. With a null context nothing
 * is inflated and the fields stay null, so every method needs a non-null context at construction.
 */
package com.tools.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiull.server.R;

public class MyToolBar extends RelativeLayout {
    private Context context;
    private LayoutInflater inflater;
    private View view;
    protected Button left_btn;
    protected Button right_btn,right_btn2;
    protected TextView toolbar_title;

    public MyToolBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        if (context != null) {
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.view_toolbar_layout, null);
            left_btn = (Button) view.findViewById(R.id.left_btn);
            right_btn = (Button) view.findViewById(R.id.right_btn);
            right_btn2 = (Button) view.findViewById(R.id.right_btn2);
            toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
            // RelativeLayout.LayoutParams filling the parent, so the toolbar takes the size given
            // to this view.
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            addView(view, params);
        }
    }

    public void setTooBarBgColor(int color) {
        // Applies to the inflated child, not to this RelativeLayout.
        view.setBackgroundColor(color);
    }

    public void setTooBarBgResource(int id) {
        // Takes a drawable or colour resource id.
        view.setBackgroundResource(id);
    }

    public void setToolbar_title(String str) {
        toolbar_title.setText(str);
    }

    public void setToolbar_title(int id) {
        toolbar_title.setText(id);
    }

    /**
     * TextView.setTextSize(float) reads the number as scaled pixels, so 18 means 18sp.
     */
    public void setTitleSize(int size){
        toolbar_title.setTextSize(size);
    }
    /**
     * Takes an ARGB colour value, not a colour resource id.
     */
    public void setTitleColor(int color){
        toolbar_title.setTextColor(color);
    }

    /**
     * GONE also frees the button's space, which INVISIBLE would not.
     */
    public void setLeftBtnVisiable() {
        left_btn.setVisibility(View.VISIBLE);
    }

    public void setLeftBtnGone() {
        left_btn.setVisibility(View.GONE);
    }

    public void setLeftBtnText(String str) {
        left_btn.setText(str);
    }

    public void setLeftBtnText(int id) {
        left_btn.setText(id);
    }

    public void setLeftBtnTextSize(int size){
        left_btn.setTextSize(size);
    }
    public void setLeftBtnTextColor(int color){
        left_btn.setTextColor(color);
    }

    /**
     * Here the int is a drawable or colour resource id, while setLeftBtnBgColor takes a colour
     * value.
     */
    public void setLeftBtnBg(int id) {
        left_btn.setBackgroundResource(id);
    }

    public void setLeftBtnBgColor(int color) {
        left_btn.setBackgroundColor(color);
    }

    /**
     * The right_btn2 methods mirror the right_btn ones below, one for one.
     */
    public void setRightBtn2Visiable() {
        right_btn2.setVisibility(View.VISIBLE);
    }

    public void setRightBtn2Gone() {
        right_btn2.setVisibility(View.GONE);
    }

    public void setRightBtn2Text(String str) {
        right_btn2.setText(str);
    }

    public void setRightBtn2Text(int id) {
        right_btn2.setText(id);
    }public void setRightBtn2TextSize(int size){
        right_btn2.setTextSize(size);
    }
    public void setRightBtn2TextColor(int color){
        right_btn2.setTextColor(color);
    }

    public void setRighttBtn2Bg(int id) {
        right_btn2.setBackgroundResource(id);
    }

    public void setRightBtnBg2Color(int color) {
        right_btn2.setBackgroundColor(color);
    }

    public void setRightBtnVisiable() {
        right_btn.setVisibility(View.VISIBLE);
    }

    public void setRightBtnGone() {
        right_btn.setVisibility(View.GONE);
    }

    public void setRightBtnText(String str) {
        right_btn.setText(str);
    }

    public void setRightBtnText(int id) {
        right_btn.setText(id);
    }public void setRightBtnTextSize(int size){
        right_btn.setTextSize(size);
    }
    public void setRightBtnTextColor(int color){
        right_btn.setTextColor(color);
    }

    public void setRighttBtnBg(int id) {
        right_btn.setBackgroundResource(id);
    }

    public void setRightBtnBgColor(int color) {
        right_btn.setBackgroundColor(color);
    }

    /**
     * Exposes the buttons so callers can set click listeners; no code in this class sets any.
     */
    public Button getLeftBtn() {
        return left_btn;
    }

    public Button getRightBtn() {
        return right_btn;
    }

    public Button getRightBtn2() {
        return right_btn2;
    }
}
