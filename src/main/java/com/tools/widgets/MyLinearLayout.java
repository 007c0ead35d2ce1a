/*
 * Row view that inflates a layout with two labels and a tappable text on the right, then adds it
 * full-width. It exposes setters for the labels and access to the right-hand view. That view is
 * protected, so subclasses can change it directly.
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

public class MyLinearLayout extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;
    private View view;
    private TextView text_order;
    private TextView text_code;
    protected TextView text_btn;

    public MyLinearLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // With a null context nothing is inflated and every TextView stays null, so the setters
        // need a non-null context at construction.
        if (context != null) {
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_scanf_layout, null);
            text_order = (TextView) view.findViewById(R.id.text_order);
            text_code = (TextView) view.findViewById(R.id.text_code);
            text_btn = (TextView) view.findViewById(R.id.text_btn);

            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            addView(view, params);
        }
    }

    /**
     * Int overloads take string resource ids, and String overloads set the text directly.
     */
    public void setLeftTextid(int id) {
        text_order.setText(id);
    }

    public void setLeftText(String orderStr) {
        text_order.setText(orderStr);
    }

    public void setCodeTextid(int orderStr) {
        text_code.setText(orderStr);
    }

    public void setCodeText(String codeStr) {
        text_code.setText(codeStr);
    }

    public TextView getRightTextView() {
        return text_btn;
    }

    public void setClick(final OnClickListener click) {
        // The given listener is wrapped and read at tap time. It receives the right-hand view and
        // must not be null.
        text_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onClick(v);
            }
        });
    }
}
