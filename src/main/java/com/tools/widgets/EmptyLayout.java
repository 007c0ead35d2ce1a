/*
 * Placeholder view for when there is nothing to show. It inflates an image-and-text layout as its
 * only child and forwards taps on that child to a listener set later. The setters change only the
 * image and the message, and skip when the layout lacks those views.
 */
package com.tools.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiull.server.R;

public class EmptyLayout extends LinearLayout {

    private Context context;
    private View view;
    private ImageView empty_imge;
    private TextView empty_text;
    private OnClickListener click;

    public EmptyLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the root's layout attributes from the XML are dropped and
        // addView applies LinearLayout defaults.
        view = LayoutInflater.from(context).inflate(R.layout.view_empty_layout, null);
        empty_imge = (ImageView) view.findViewById(R.id.empty_image);
        empty_text = (TextView) view.findViewById(R.id.empty_text);
        // The listener is read at tap time, so one set after construction still takes effect.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onClick(v);
                }
            }
        });
        addView(view);
    }

    public void setClikListener(OnClickListener clikListener) {
        // A null argument is ignored, so the earlier listener is kept.
        if (clikListener != null) {
            this.click = clikListener;
        }
    }

    public void setEmptyImageSource(int id) {
        if (empty_imge != null) {
            empty_imge.setImageResource(id);
        }
    }

    public void setEmptyTextStr(String str) {
        if (empty_text != null) {
            empty_text.setText(str);
        }
    }

    public void setEmptyTextStr(int id) {
        if (empty_text != null) {
            empty_text.setText(id);
        }
    }
}
