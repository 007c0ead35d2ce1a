/*
 * Fetches a list of card records from one server endpoint and shows them in a RecyclerView, or
 * shows an empty-state layout when the list is empty. initView starts the first load without a
 * dialog, and tapping the empty layout reloads with a dialog, but only when the network is
 * connected. The response goes through handlerMsgResponse, which checks the envelope code and then
 * parses the "data" array into GprsInforBean items. These items go to the inner adapter, which
 * fills one row layout per card. Every failure path shows the same generic toast and leaves the
 * current screen as it is.
 */
package com.f1005468593.hxs.ui.mine;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.GprsInforBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.pulltorefresh.PullableRecyclerView;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

import java.util.List;

import okhttp3.Call;

public class GprsInfoActivity extends BaseActivity {

    /**
     * Passed as the request tag to OkHttpUtil.get, so requests made by this screen can be
     * identified by class name.
     */
    private static final String TAG = GprsInfoActivity.class.getSimpleName();
    @BindView(R.id.llayt_gprs_infor)
    LinearLayout llayt_gprs_infor;
    @BindView(R.id.gprs_toolbar)
    MyToolBar deviceToolbar;
    /**
     * Replaced with a new instance on each successful, non-empty load rather than updated in
     * place.
     */
    private GprsInfroAdpater adapter;
    @BindView(R.id.gprs_empty_layout)
    EmptyLayout deviceEmptyLayout;
    @BindView(R.id.gprs_mRecyclerView)
    PullableRecyclerView mRecyclerView;

    @Override
    public int bindLayout() {
        return R.layout.activity_gprs_info;
    }

    @Override
    public void onAttachedToWindow() {
        // Configures the toolbar here, so deviceToolbar must already be bound when the window
        // attaches; the back button simply finishes the activity.
        deviceToolbar.setToolbar_title(R.string.gprs_title);
        deviceToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        deviceToolbar.getLeftBtn().setVisibility(View.VISIBLE);
        deviceToolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        super.onAttachedToWindow();
    }

    @Override
    protected void initView() {
        translucentStatus(llayt_gprs_infor);
        // The container is hidden right after translucentStatus is applied to it.
        llayt_gprs_infor.setVisibility(View.GONE);
        mRecyclerView.setScrollY(1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first load passes false, so no dialog is shown; retries from the empty layout pass
        // true.
        loadData(false);
    }

    @Override
    protected void initViewEvent() {
        deviceEmptyLayout.setClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection no request is made and only a toast appears.
                if (NetUtil.isNetworkConnected(GprsInfoActivity.this)) {
                    loadData(true);
                } else {
                    PromptUtil.showToastShortId(GprsInfoActivity.this, R.string.network);
                }
            }
        });
    }

    private void loadData(boolean isDialog) {
        String url = "https://api.gprs-service.example/native/gprs_infor/";
        OkHttpUtil.get(this,url,null,null,TAG,new StringCallback(){

            @Override
            public void onError(Call call, Exception e) {
                // A failed request only toasts; the empty layout and any adapter already set keep
                // their current state.
                PromptUtil.showToastShortId(GprsInfoActivity.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                handlerMsgResponse(response);
            }
        },isDialog);
    }

    /**
     * Parses the response twice: first as a MessageBean envelope for the code, then the "data"
     * array as a list. Any of three failures (no envelope, a code other than GlobalFied.SUCCESS,
     * or a null list) ends in the same toast. For example, a SUCCESS response with "data": []
     * shows the empty layout with the no-message placeholder.
     */
    private void handlerMsgResponse(String response) {
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                List<GprsInforBean> beans = JsonUtil.json2ClassList2(response, "data", GprsInforBean.class);
                if (beans != null) {
                    if (beans.size() == 0) {
                        deviceEmptyLayout.setEmptyImageSource(R.drawable.placeholder_nomsg);
                        deviceEmptyLayout.setEmptyTextStr(R.string.empty_data);
                        deviceEmptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        deviceEmptyLayout.setVisibility(View.GONE);
                        // The adapter is built with null and then given the list through
                        // setNewData before it is attached.
                        adapter = new GprsInfroAdpater(null);
                        adapter.setNewData(beans);
                        mRecyclerView.setAdapter(adapter);
                    }
                } else {
                    PromptUtil.showToastShortId(this, R.string.comon_tip);
                }
            } else {
                PromptUtil.showToastShortId(this, R.string.comon_tip);
            }
        } else {
            PromptUtil.showToastShortId(this, R.string.comon_tip);
        }
    }

    @Override
    protected boolean isBindEventBus() {
        // Returns false, so this screen opts out of the event bus; the empty callbacks below do
        // nothing here.
        return false;
    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        // Returning null pairs with setOverridePendingMode returning false, which turns off custom
        // transitions.
        return null;
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType netType) {

    }

    /**
     * Reuses the device-list row layout, so the view ids do not match what they show here.
     * device_timeout holds the card status, device_model the start time, device_warn the expiry,
     * device_code the ICCID and dev_name the box id.
     */
    class GprsInfroAdpater extends BaseQuickAdapter<GprsInforBean, BaseViewHolder> {

        public GprsInfroAdpater(List<GprsInforBean> data) {
            super(R.layout.item_mydevice_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GprsInforBean item) {
            /**
             * 设备icon
             */
            Glide.with(GprsInfoActivity.this)
                    .load(item.getIcon())
                    .placeholder(R.drawable.icon_fail)
                    .error(R.drawable.icon_fail)
                    .crossFade()
                    .into((ImageView) helper.getView(R.id.mydevice_icon));
            /**
             *设备名称
             */
            helper.setText(R.id.device_name, item.getName4user());
            /**
             *卡状态
             */
            TextView tvDeviceModel = helper.getView(R.id.device_timeout);
            // Rows are recycled, so visibility, text, color and size are set on every bind to keep
            // them from carrying over from an earlier item.
            helper.setVisible(R.id.device_timeout, true);
            /**
             *开始服务时间
             */
            TextView tvStartTime = helper.getView(R.id.device_model);
            helper.setText(R.id.device_model, getResources().getText(R.string.gprs_start) + item.getStart_time());
            helper.setTextColor(R.id.device_model, Color.parseColor("#FF999999"));
            // Sets 12sp on every bind because the row layout is shared with another list.
            tvStartTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Each branch sets both the text and the color, so a recycled row never keeps a stale
            // color. -1 and any unlisted value show the same default text in #FF999999. 0, 2 and 3
            // share #FF9C2d, and only 1 uses #30C97F. For example, a status of 7 falls to default.
            switch (item.getCard_status()) {
                case -1:
                    tvDeviceModel.setText(R.string.gprs_default);
                    tvDeviceModel.setTextColor(Color.parseColor("#FF999999"));
                    break;
                case 0:
                    tvDeviceModel.setText(R.string.gprs_inactive);
                    tvDeviceModel.setTextColor(Color.parseColor("#FF9C2d"));
                    break;
                case 1:
                    tvDeviceModel.setText(R.string.gprs_active);
                    tvDeviceModel.setTextColor(Color.parseColor("#30C97F"));
                    break;
                case 2:
                    tvDeviceModel.setText(R.string.gprs_stop);
                    tvDeviceModel.setTextColor(Color.parseColor("#FF9C2d"));
                    break;
                case 3:
                    tvDeviceModel.setText(R.string.gprs_invalid);
                    tvDeviceModel.setTextColor(Color.parseColor("#FF9C2d"));
                    break;
                default:
                    tvDeviceModel.setText(R.string.gprs_default);
                    tvDeviceModel.setTextColor(Color.parseColor("#FF999999"));
                    break;
            }
            /**
             *结束时间
             */
            helper.setText(R.id.device_warn, getResources().getText(R.string.gprs_expire) + item.getExpire_time());
            // Uses the same color as the start-time line, so both date lines match.
            helper.setTextColor(R.id.device_warn, Color.parseColor("#FF999999"));
            helper.setVisible(R.id.device_warn, true);
            /**
             *ICCID
             */
            helper.setText(R.id.device_code, item.getIccid());
            /**
             *盒子ID
             */
            helper.setText(R.id.dev_name, item.getBox_id());
        }
    }
}
