/*
 * Device payment row view that inflates a layout and adds it full-width with wrapped height. Its
 * view fields carry ButterKnife BindView ids from that layout.
 */
package com.tools.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiull.server.R;

public class PayDeviceLinearLayout extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;
    private View view;
    /**
     * ButterKnife assigns BindView fields when its bind call runs on this object, not during the
     * inflation in initView. Until then they hold null.
     */
    @BindView(R.id.pay_dev_device_code)
    TextView pay_dev_device_code;

    @BindView(R.id.pay_dev_device_name)
    TextView pay_dev_device_name;


    @BindView(R.id.pay_dev_end_time)
    TextView pay_dev_end_time;

    @BindView(R.id.pay_dev_leave_time)
    TextView pay_dev_leave_time;


    @BindView(R.id.pay_dev_mydevice_icon)
    ImageView pay_dev_mydevice_icon;


    @BindView(R.id.pay_dev_start_time)
    TextView pay_dev_start_time;


    @BindView(R.id.pay_dev_status)
    TextView pay_dev_status;

    public PayDeviceLinearLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PayDeviceLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PayDeviceLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // With a null context nothing is inflated and no child is added.
        if (context != null) {
            inflater = LayoutInflater.from(context);
            // Inflated without a parent, so the root's layout attributes from the XML are dropped
            // and the params below set its size.
            view = inflater.inflate(R.layout.item_pay_dev, null);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            addView(view, params);
        }
    }

}
