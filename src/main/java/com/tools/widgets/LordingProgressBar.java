/*
 * Modal loading dialog built in the constructor from a layout with an animated image and a
 * caption. The image's animation is started once through a posted runnable. Each show method then
 * picks which of image and caption are visible before calling show, so one instance can be reused
 * with different content.
 */
package com.tools.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiull.server.R;

public class LordingProgressBar extends Dialog {
    private View view;
    private ImageView loading_img;
    private TextView loading_text;
    private AnimationDrawable mAnimation;

    public LordingProgressBar(Context context) {
        super(context, R.style.MyLoadDialog);
        initView(context);
    }

    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.view_loading_layout, null);
        loading_text = (TextView) view.findViewById(R.id.loading_text);
        loading_img = (ImageView) view.findViewById(R.id.loading_img);
        setContentView(view);
        // Touches outside do not close it. The back key still cancels, since cancelable is left at
        // the Dialog default.
        setCanceledOnTouchOutside(false);
        // The layout's image must carry an AnimationDrawable, otherwise this cast throws.
        mAnimation = (AnimationDrawable) loading_img.getDrawable();
        // Start is deferred through the view's queue instead of running while the dialog is still
        // being built.
        loading_img.post(new Runnable() {
            @Override
            public void run() {
                mAnimation.start();
            }
        });
    }

    public void showImageAlone() {
        if (loading_text != null) {
            loading_text.setVisibility(View.GONE);
        }
        if (loading_img != null) {
            loading_img.setVisibility(View.VISIBLE);
        }
        this.show();
    }

    public void showTextAlone(int id) {
        if (loading_text != null) {
            loading_text.setText(id);
            loading_text.setVisibility(View.VISIBLE);
        }
        if (loading_img != null) {
            loading_img.setVisibility(View.GONE);
        }
        this.show();
    }

    public void showTextAlone(CharSequence test) {
        if (loading_text != null) {
            loading_text.setText(test);
            loading_text.setVisibility(View.VISIBLE);
        }
        if (loading_img != null) {
            loading_img.setVisibility(View.GONE);
        }
        this.show();
    }

    public void showAll() {
        if (loading_text != null) {
            loading_text.setVisibility(View.VISIBLE);
        }
        if (loading_img != null) {
            loading_img.setVisibility(View.VISIBLE);
        }
        this.show();
    }

    public void showAll(int id) {
        if (loading_text != null) {
            loading_text.setText(id);
            // The white colour stays on the caption for later shows, since no other method resets
            // it.
            loading_text.setTextColor(Color.WHITE);
            loading_text.setVisibility(View.VISIBLE);
        }
        if (loading_img != null) {
            loading_img.setVisibility(View.VISIBLE);
        }
        this.show();
    }
}
