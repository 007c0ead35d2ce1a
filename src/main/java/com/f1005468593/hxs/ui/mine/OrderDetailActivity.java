/*
 * Shows one payment order fetched from the server and lets the user pay it, cancel it or open its
 * payment proof images. Each time the screen resumes, onResume reads the order id from the
 * launching intent and calls loadOrderDetailData, whose callback hands the JSON text to
 * handlerOrderDetailResponse. That method fills the text views and the device list, then uses the
 * order state to set the buttons, the reason row and, through showImage, the proof images. The
 * parsed order is kept in orderDetailBean for the pay button, and each image view keeps its URL as
 * a tag for its click handler. Cancelling goes through a confirm dialog, then the PATCH request in
 * cancleOrder, then handlerOrderCancleResponse, which closes the screen on success.
 */
package com.f1005468593.hxs.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.DevOrderDetail;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.OrderDetailBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.fragment.pay.PayUI;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.log.LogUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.viewUtil.UiUtil;
import com.tools.widgets.MyDialogListener;
import com.tools.widgets.MyListView;
import com.tools.widgets.MyToolBar;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class OrderDetailActivity extends BaseActivity{

    /**
     * TAG is used in three places: as the log tag, as the request tag passed to OkHttpUtil, and as
     * the "flag" value sent to ShowPayRecordUi.
     */
    public static final String TAG = OrderDetailActivity.class.getSimpleName();

    @BindView(R.id.pay_detail_immersive)
    LinearLayout pay_detail_immersive;

    @BindView(R.id.pay_detail_topbar)
    MyToolBar pay_detail_topbar;

    @BindView(R.id.pay_select_layout)
    LinearLayout pay_select_layout;

    @BindView(R.id.order_cancle_btn)
    Button order_cancle_btn;

    @BindView(R.id.order_pay_btn)
    Button order_pay_btn;

    @BindView(R.id.refuse_reason_layout)
    LinearLayout refuse_reason_layout;

    @BindView(R.id.refuse_reason_tv)
    TextView refuse_reason_tv;

    @BindView(R.id.order_detail_code)
    TextView order_detail_code;//订单编号

    @BindView(R.id.order_detail_createtime)
    TextView order_detail_createtime;//订单创建时间

    @BindView(R.id.order_detail_money)
    TextView order_detail_money;//订单金额

    @BindView(R.id.order_detail_status)
    TextView order_detail_status;//订单状态；

    /**
     * The first of three proof slots; showImage fills them and stores each URL as the view's tag
     * for the click handlers in initViewEvent.
     */
    @BindView(R.id.pay_record_image)
    ImageView pay_record_image;

    @BindView(R.id.pay_record_image1)
    ImageView pay_record_image1;

    @BindView(R.id.pay_record_image2)
    ImageView pay_record_image2;

    @BindView(R.id.order_detail_type)
    TextView order_detail_type;//订单类型

    @BindView(R.id.order_detail_method)
    TextView order_detail_method;//付款方式

    @BindView(R.id.order_detail_paytime)
    TextView order_detail_paytime;//订单支付时间

    @BindView(R.id.order_detail_years)
    TextView order_detail_years;//订单时限

    @BindView(R.id.order_detail_nums)
    TextView order_detail_nums;//设备数量

    @BindView(R.id.dev_list)
    MyListView dev_list;//设备列表

    /**
     * Container of the three proof slots; showImage hides it when there are no images and shows it
     * otherwise.
     */
    @BindView(R.id.pay_record_layout)
    LinearLayout pay_record_layout;

    /**
     * Stays empty until onResume copies the "order_id" extra into it; both the detail URL and the
     * cancel URL append it.
     */
    private String order_id = "";
    private String pic_url = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    protected BaseActivity.OverridePendingMode activityInOutType() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // The launching intent must carry an "order_id" string extra, because it is read again on
        // every resume.
        order_id = intent.getExtras().getString("order_id");
        // Passing false loads without a progress indicator. Because onResume also runs after
        // returning from the pay or proof screens, the shown state is refreshed each time.
        loadOrderDetailData(false);
    }

    @Override
    protected void initView() {

        translucentStatus(pay_detail_immersive);
        pay_detail_immersive.setVisibility(View.GONE);
        pay_detail_topbar.setToolbar_title(getResources().getString(R.string.pay_order_detail));
        // Only the left toolbar button is set up here; its click handler is attached in
        // initViewEvent.
        pay_detail_topbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        pay_detail_topbar.getLeftBtn().setVisibility(View.VISIBLE);
    }

    private void loadOrderDetailData(boolean isProgress){

        // The timestamp is in whole seconds, so 12345678 ms gives "12345". The same string is both
        // signed and sent as the timestamp header, so both must come from this one value.
        String timeStamp = "" + System.currentTimeMillis()/1000;
        Map<String, String> heads = new HashMap<>();
        // The TreeMap is empty because this request has no parameters; a TreeMap would hand
        // getSign any keys in sorted order.
        Map<String, String> params = new TreeMap<>();
        String sign = StringUtil.getSign(params, timeStamp);
        heads.put("sign", sign);
        heads.put("timestamp", timeStamp);
        LogUtil.d(TAG, "订单详情sign:" + sign);

        String url = "https://api.vendor.example/pay/order/orders/" + order_id;
        // The header map is sent as headers with no query parameters, and the final argument
        // switches the progress indicator. Both callbacks show the same generic toast on failure.
        OkHttpUtil.get(this, url, heads, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(OrderDetailActivity.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                handlerOrderDetailResponse(response);
            }
        }, isProgress);
    }

    /**
     * This is set only inside the success-code branch. The pay button reads it, so it stays null
     * until a load parses.
     */
    OrderDetailBean orderDetailBean;
    private void handlerOrderDetailResponse(String response){

        LogUtil.d(TAG, response);
        // The response is parsed twice: first into MessageBean to check the code, then into
        // OrderDetailBean for the fields. Each failure branch shows the same generic toast, and a
        // non-success code also logs the server message.
        MessageBean messageBean = JsonUtil.getResult(response);
        if(messageBean != null){
            int code = messageBean.getCode();
            if(code == GlobalFied.SUCCESS){
                orderDetailBean = JsonUtil.json2Obj(response, null, OrderDetailBean.class);
                if(orderDetailBean != null){
                    order_detail_code.setText(orderDetailBean.getOrderNo());
                    order_detail_createtime.setText(orderDetailBean.getCreateTime());
                    order_detail_money.setText("¥" + orderDetailBean.getOrderMoney());
                    order_detail_status.setText(orderDetailBean.getOrderState_dictValue());
                    order_detail_type.setText(orderDetailBean.getOrderType_dictValue());
                    String payMethod = orderDetailBean.getPayMethod_dictValue();
                    // An empty pay method, like an empty pay time below, shows "--" instead of a
                    // blank row.
                    if(StringUtil.isEmptyString(payMethod)){
                        payMethod = "--";
                    }
                    order_detail_method.setText(payMethod);
                    String paytime = orderDetailBean.getPayTime();
                    if(StringUtil.isEmptyString(paytime)){
                        paytime = "--";
                    }
                    order_detail_paytime.setText(paytime);
                    order_detail_years.setText(orderDetailBean.getRenewYear() + "年");
                    DevOrderDetail[] devOrderDetails = orderDetailBean.getOrderDetailList();
                    // The count shown is the array length. The list is filled only when it is
                    // non-zero; for example, three entries give "3" and three rows of goods ids.
                    int nums = devOrderDetails.length;
                    order_detail_nums.setText(nums + "");
                    if(nums != 0){
                        String[] strs = new String[devOrderDetails.length];
                        for (int i = 0; i < nums; i++)
                        {
                            strs[i] =  devOrderDetails[i].getGoodsId();
                        }

                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                                R.layout.item_dev_list, R.id.dev_text, strs);
                        dev_list.setAdapter(arrayAdapter);
                        // This runs after the adapter is set, so the helper works on the new rows.
                        UiUtil.setListViewHeightBasedOnChildren(dev_list);
                    }

                    String[] images = orderDetailBean.getPayImageUrls();
                    if(images != null && images.length > 0){
                        String lastImage = images[images.length - 1];
                    }

                    // The pay button label is reset on every load and only state "0" changes it,
                    // so a label from an earlier load does not linger after the state changes.
                    order_pay_btn.setText(R.string.pay_ui_title);
                    // Each branch sets only some views. A view that a branch leaves alone keeps
                    // its layout default or whatever an earlier load set, and an unknown state
                    // changes nothing here.
                    String state = orderDetailBean.getOrderState();
                    switch (state){
                        // For state "0", the cancel button is hidden and the pay options, reason
                        // row and proof images are shown. The pay button is relabelled, and a
                        // fallback status string is used when the server gives no display value.
                        case "0":
                            order_cancle_btn.setVisibility(View.GONE);
                            pay_select_layout.setVisibility(View.VISIBLE);
                            refuse_reason_layout.setVisibility(View.VISIBLE);
                            showImage(images);
                            if (!StringUtil.isEmptyString(orderDetailBean.getRejectReason())){
                                refuse_reason_tv.setText(orderDetailBean.getRejectReason());
                            }
                            if(StringUtil.isEmptyString(orderDetailBean.getOrderState_dictValue())){
                                order_detail_status.setText(R.string.pay_order_return);
                            }
                            order_pay_btn.setText(R.string.pay_reselect);
                            order_detail_status.setTextColor(Color.parseColor("#FF9C2D"));
                            break;
                        // State "1" only shows the pay options and colours the status; it does not
                        // touch the reason row or the proof images.
                        case "1":
                            pay_select_layout.setVisibility(View.VISIBLE);
                            order_detail_status.setTextColor(Color.parseColor("#ffcc0000"));
                            break;
                        // For state "-1", the reason row appears only when a reason is present,
                        // and the proof images are always passed to showImage.
                        case "-1":
                            pay_select_layout.setVisibility(View.GONE);
                            if (!StringUtil.isEmptyString(orderDetailBean.getRejectReason())){
                                refuse_reason_layout.setVisibility(View.VISIBLE);
                                refuse_reason_tv.setText(orderDetailBean.getRejectReason());
                            }
                            showImage(images);
                            if(StringUtil.isEmptyString(orderDetailBean.getOrderState_dictValue())){
                                order_detail_status.setText(R.string.pay_order_invalid);
                            }
                            order_detail_status.setTextColor(Color.parseColor("#4C434853"));
                            break;
                        case "-2":
                            order_detail_status.setTextColor(Color.parseColor("#4C434853"));
                            refuse_reason_layout.setVisibility(View.GONE);
                            pay_select_layout.setVisibility(View.GONE);
                            break;
                        // State "2" hides the reason row and the pay options but still shows the
                        // proof images.
                        case "2":
                            refuse_reason_layout.setVisibility(View.GONE);
                            pay_select_layout.setVisibility(View.GONE);
                            showImage(images);
                            order_detail_status.setTextColor(Color.parseColor("#FF9C2D"));
                            break;
                        // States "3" and "4" are handled the same way: the proof images appear
                        // only when the pay method code is "3".
                        case "3":
                            order_detail_status.setTextColor(Color.parseColor("#30C97F"));
                            refuse_reason_layout.setVisibility(View.GONE);
                            pay_select_layout.setVisibility(View.GONE);
                            String payMethod1 = orderDetailBean.getPayMethod();
                            if(!StringUtil.isEmptyString(payMethod1) && payMethod1.equals("3"))
                            {
                                showImage(images);
                            }
                            break;
                        case "4":
                            order_detail_status.setTextColor(Color.parseColor("#30C97F"));
                            refuse_reason_layout.setVisibility(View.GONE);
                            pay_select_layout.setVisibility(View.GONE);
                            String payMethod2 = orderDetailBean.getPayMethod();
                            if(!StringUtil.isEmptyString(payMethod2) && payMethod2.equals("3"))
                            {
                                showImage(images);
                            }
                            break;
                        default:
                            break;
                    }
                }
                else{
                    PromptUtil.showToastShortId(this, R.string.comon_tip);
                }
            }
            else{
                PromptUtil.showToastShortId(this, R.string.comon_tip);
                LogUtil.d(TAG, messageBean.getMsg());
            }
        }
        else{
            PromptUtil.showToastShortId(this, R.string.comon_tip);
        }
    }

    private void showImage(String[] images){

        // A null or empty array hides all three slots and the container, then returns early.
        if(images == null || images.length == 0){//支付凭证
            pay_record_image1.setVisibility(View.GONE);
            pay_record_image2.setVisibility(View.GONE);
            pay_record_layout.setVisibility(View.GONE);
            return ;
        }
        pay_record_image1.setVisibility(View.VISIBLE);
        pay_record_image2.setVisibility(View.VISIBLE);
        pay_record_layout.setVisibility(View.VISIBLE);
        pay_record_layout.setVisibility(View.VISIBLE);
        int len = images.length;

        // One image fills only the first slot, two images fill the first two, and three fill all
        // three. With more than three, the slots show the last three in order; for example, with
        // five images they get indices 2, 3 and 4.
        switch (len){
            case 1:
                pay_record_image1.setVisibility(View.GONE);
                pay_record_image2.setVisibility(View.GONE);
                Glide.with(this).load(images[0]).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(pay_record_image);
                // The tag holds the URL that the click handler forwards, and it is set right away,
                // even while Glide is still loading the picture.
                pay_record_image.setTag(images[0]);
                break;
            case 2:
                pay_record_image2.setVisibility(View.GONE);
                Glide.with(this).load(images[0]).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(pay_record_image);
                pay_record_image.setTag(images[0]);
                Glide.with(this).load(images[1]).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(pay_record_image1);
                pay_record_image1.setTag(images[1]);
                break;
            case 3:
                Glide.with(this).load(images[0]).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(pay_record_image);
                pay_record_image.setTag(images[0]);
                Glide.with(this).load(images[1]).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(pay_record_image1);
                pay_record_image1.setTag(images[1]);
                Glide.with(this).load(images[2]).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(pay_record_image2);
                pay_record_image2.setTag(images[2]);
                break;
            default:
                Glide.with(this).load(images[len - 3]).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(pay_record_image);
                pay_record_image.setTag(images[len - 3]);
                Glide.with(this).load(images[len - 2]).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(pay_record_image1);
                pay_record_image1.setTag(images[len - 2]);
                Glide.with(this).load(images[len - 1]).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(pay_record_image2);
                pay_record_image2.setTag(images[len - 1]);
                break;
        }
    }

    @Override
    protected void initViewEvent() {

        // Back finishes with RESULT_OK, the same result that a successful cancel sets.
        pay_detail_topbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        order_cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel asks for confirmation first. Only the positive button sends the request;
                // the negative callback does nothing.
                PromptUtil.showDialogById(OrderDetailActivity.this, R.string.dialog_title, R.string.pay_order_cancle_tip, R.string.dialog_btn_pos, R.string.dialog_btn_neg, true, new MyDialogListener() {
                    @Override
                    public void onPositive() {
                        cancleOrder();
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            }
        });

        order_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads orderDetailBean directly, so it depends on a successful load.
                // simCardNum is the number of entries in the order detail list.
                Bundle bundle = new Bundle();
                bundle.putString("orderType", orderDetailBean.getOrderType());
                bundle.putString("orderNo", orderDetailBean.getOrderNo());
                bundle.putString("orderType_dictValue", orderDetailBean.getOrderType_dictValue());
                bundle.putInt("simCardNum", orderDetailBean.getOrderDetailList().length);
                bundle.putInt("orderMoney", orderDetailBean.getOrderMoney());
                bundle.putInt("renewYear", orderDetailBean.getRenewYear());
                bundle.putString("order_id", orderDetailBean.getId());
                bundle.putString("orderStatus", orderDetailBean.getOrderState());
                startUI(PayUI.class, bundle);
            }
        });

        pay_record_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("flag", TAG);
                // The URL comes from the tag that showImage stored, and "flag" carries this
                // class's TAG.
                bundle.putString("pic_url", (String)pay_record_image.getTag());
                startUI(ShowPayRecordUi.class, bundle);
            }
        });

        pay_record_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("flag", TAG);
                bundle.putString("pic_url", (String)pay_record_image1.getTag());
                startUI(ShowPayRecordUi.class, bundle);
            }
        });

        pay_record_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("flag", TAG);
                bundle.putString("pic_url", (String)pay_record_image2.getTag());
                startUI(ShowPayRecordUi.class, bundle);
            }
        });
    }

    private void cancleOrder(){
        // The request is signed the same way as the detail request, with a seconds timestamp and
        // empty sorted parameters.
        String timeStamp = "" + System.currentTimeMillis()/1000;
        Map<String, String> heads = new HashMap<>();
        Map<String, String> params = new TreeMap<>();
        String sign = StringUtil.getSign(params, timeStamp);
        heads.put("sign", sign);
        heads.put("timestamp", timeStamp);
        // The PATCH below sends an empty body under this form Content-Type header, and the final
        // true shows a progress indicator.
        heads.put("Content-Type", "application/x-www-form-urlencoded");
        LogUtil.d(TAG, "作废订单sign:" + sign);

        String url = "https://api.vendor.example/pay/order/wait-pay-orders/order-state/" + order_id;
        OkHttpUtil.commonMethod(this, "PATCH", url, null, heads, "", null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(OrderDetailActivity.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                handlerOrderCancleResponse(response);
            }
        }, true);
    }

    private void handlerOrderCancleResponse(String response){
        LogUtil.d(TAG, response);
        MessageBean messageBean = JsonUtil.getResult(response);
        if(messageBean != null){
            int code = messageBean.getCode();
            // On success the screen finishes with RESULT_OK. Any other code, or a response that
            // does not parse, only shows the generic toast and the screen stays open.
            if(code == GlobalFied.SUCCESS){
                PromptUtil.showToastShortId(this, R.string.pay_order_cancle_succ);
                setResult(RESULT_OK);
                finish();
            }
            else{
                PromptUtil.showToastShortId(this, R.string.comon_tip);
            }
        }
        else{
            PromptUtil.showToastShortId(this, R.string.comon_tip);
        }
    }
}
