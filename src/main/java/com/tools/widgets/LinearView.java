/*
 * Single-label row that inflates a layout holding one TextView, adds it full-width with wrapped
 * height, and exposes its text. It can also carry an arbitrary object.
 */
package com.tools.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiull.server.R;

public class LinearView extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;
    private View view;
    private TextView text_name;
    private Object obj;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        // The object is also stored as the view tag, so getTag and getObj return the same
        // reference.
        this.obj = obj;
        this.setTag(obj);
    }

    public LinearView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LinearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LinearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // With a null context nothing is inflated and text_name stays null, so setText and getText
        // need a non-null context at construction.
        if (context != null) {
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.view_layout, null);
            text_name = (TextView) view.findViewById(R.id.text_name);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            addView(view, params);
        }
    }

    public void setText(String str) {
        text_name.setText(str);
    }

    public String getText() {
        // Returns the label as a String, which drops any styling on the text.
        return text_name.getText().toString();
    }
}
