/*
 * Shows a device list fetched from the server, filtered by an expiry-status spinner and an
 * optional search term. It lets the user tick up to a server-supplied maximum of devices, then
 * posts a renewal order for the ticked box ids with a chosen year count. The set boxs holds the
 * ticked ids and drives the selected-count label, the pay button's enabled state and the order
 * payload, while each bean's selected flag mirrors it for drawing. Each successful list response
 * clears boxs and the select-all state before the new list is shown. A successful order response
 * opens PayUI with the order details in a Bundle.
 */
package com.f1005468593.hxs.ui.fragment.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.CreateOrderBean;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.OrderBean;
import com.f1005468593.hxs.model.responseModel.PayDeviceBean;
import com.f1005468593.hxs.ui.base.BaseFragment;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.log.LogUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.PullableRecyclerView;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.AmountView;
import com.tools.widgets.EmptyLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;

public class PayDeviceFrg extends BaseFragment {
    /**
     * Used both as the log tag and as the request tag passed to OkHttpUtil for the list and order
     * calls.
     */
    private static final String TAG = PayDeviceFrg.class.getSimpleName();
    // 设备列表
    @BindView(R.id.pay_dev_layout)
    EmptyLayout pay_dev_layout;
    @BindView(R.id.status_sp)
    Spinner status_sp;
    @BindView(R.id.pay_dev_refresh)
    PullToRefreshLayout pay_dev_refresh;
    @BindView(R.id.pay_dev_list)
    PullableRecyclerView pay_dev_list;
    @BindView(R.id.bottom_sava_layout)
    RelativeLayout bottom_sava_layout;
    @BindView(R.id.all_checkbox)
    ImageView all_checkbox;
    @BindView(R.id.tip_num_tv)
    TextView tip_num_tv;
    @BindView(R.id.pay_btn)
    Button pay_btn;
    @BindView(R.id.pay_box_seach_ed)
    EditText pay_box_seach_ed;
    @BindView(R.id.pay_box_search_button)
    Button pay_box_search_button;
    @BindView(R.id.pay_dev_amount_view)
    AmountView pay_dev_amount_view;
    @BindView(R.id.dev_max_num_tv)
    TextView dev_max_num_tv;
    // 记录是否是刷新列表
    private boolean refresh = false;
    // 保存设备的盒子id
    private Set<String> boxs = new HashSet<>();
    /**
     * Status code sent as expire_status on every list load; stays -1 until the spinner maps a
     * label through GlobalFied.expireStatusMap, and is reused by refresh and retry.
     */
    private int curr_select_status = -1;
    /**
     * Sent as searchWhere on every load; set only by the search button and emptied by
     * pull-to-refresh.
     */
    private String search = "";
    /**
     * Upper limit on ticked devices, read from data.max_num on each successful load; it is 0
     * before the first load, so a tick is refused then because boxs.size() >= 0 holds.
     */
    private int max_num;
    /**
     * Mirrors the all_checkbox icon; flipped by selectAll(boolean) and reset to false by each
     * successful list load.
     */
    private boolean selectAll = false;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onFirstUserVisible() {
        // The first time the page becomes visible, it loads with the current status and without
        // the loading dialog.
        loadData(curr_select_status, false);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_pay_device_frg;
    }

    @Override
    protected void initViewsAndEvents() {
        pay_dev_amount_view.setGoods_storage(10000);
        pay_dev_refresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The refresh flag stops a second pull from starting a request while one is
                // pending; every response path of loadData clears it and ends the spinner, with 0
                // for success and 1 for failure.
                if (!refresh) {
                    if (NetUtil.isNetworkConnected(ui)) {
                        refresh = true;
                        // Pull-to-refresh drops the search term in both the field and the query,
                        // so the refreshed list is unfiltered.
                        search = "";
                        pay_box_seach_ed.setText(search);
                        loadData(curr_select_status, false);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.network);
                        // No request is sent here, so the spinner must be stopped at once or it
                        // would stay running.
                        pay_dev_refresh.refreshFinish(1);
                    }
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        // 点击加载数据
        pay_dev_layout.setClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isNetworkConnected(ui)) {
                    // Tapping the empty layout retries the load with the loading dialog shown.
                    loadData(curr_select_status, true);
                } else {
                    PromptUtil.showToastShortId(ui, R.string.network);
                }
            }
        });
        // The first entry is selected before the listener is attached.
        status_sp.setSelection(0, true);
        status_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String slectStr = (String) status_sp.getSelectedItem();
                curr_select_status = GlobalFied.expireStatusMap.get(slectStr);
                loadData(curr_select_status, false);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        pay_dev_list.setLayoutManager(new LinearLayoutManager(ui));
        // The adapter starts with no data; handlerDeviceResponse fills it through setNewData once
        // a non-empty list arrives.
        adapter = new DevInforAdapter(null);
        pay_dev_list.setAdapter(adapter);
        // 全选
        all_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectAll) {
                    selectAll(false);
                } else {
                    selectAll(true);
                }
            }
        });
        pay_dev_list.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                int viewId = view.getId();
                // The checkbox is looked up inside the tapped view so its icon can change without
                // redrawing the whole list.
                ImageView imageSelect = (ImageView) view.findViewById(R.id.pay_dev_item_checkbox);

                switch (viewId) {
                    case R.id.pay_dev_item_checkbox:
                        // position indexes beans, the same list last handed to the adapter, so the
                        // bean and its row stay in step.
                        PayDeviceBean bean = beans.get(position);
                        if (bean.getSelected() == 1) {
                            imageSelect.setImageResource(R.drawable.icon_remindpw_normal);
                            bean.setSelected(0);
                            boxs.remove(bean.getBox_id());
                            showSelectNum();
                        } else {
                            // Adding is refused once the cap is reached; e.g. with max_num 3 and
                            // three ids in boxs, a fourth tap shows the limit toast and returns
                            // without ticking.
                            if (boxs.size() >= max_num) {
                                PromptUtil.showToastShort(ui, getResources().getText(R.string.dev_most_prop) + String.valueOf(max_num));
                                return;
                            }
                            imageSelect.setImageResource(R.drawable.icon_remindpw_selected);
                            bean.setSelected(1);
                            boxs.add(bean.getBox_id());
                            showSelectNum();
                        }
                        break;
                }
            }
        });
        // 购买
        pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showSelectNum already disables the button when nothing is ticked; this check
                // repeats that rule at click time.
                if (boxs.size() == 0) {
                    PromptUtil.showToastShortId(ui, R.string.pay_select_dev_tip);
                } else {
                    // The amount view's text is passed to createOrder as renewYear; an empty value
                    // stops the order with a hint.
                    String num = pay_dev_amount_view.getNumber();
                    if (StringUtil.isEmptyString(num)) {
                        PromptUtil.showToastShortId(ui, R.string.pay_select_year_tip);
                    } else {
                        // 创建订单
                        createOrder(num);
                    }
                }
            }
        });
        pay_dev_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Accumulates the negated scroll deltas and writes the sum back as the list's scrollY;
            // e.g. scrolling by 30 and then 10 leaves totalDy at -40.
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy -= dy;
                pay_dev_list.setScrollY(totalDy);
            }
        });
        // 搜索
        pay_box_search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search term is read only on this click; empty text shows a hint and does not
                // reload.
                search = pay_box_seach_ed.getText().toString();
                if (StringUtil.isEmptyString(search)) {
                    PromptUtil.showToastShortId(ui, R.string.dev_seach_hint);
                } else {
                    loadData(curr_select_status, true);
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData(int expire_status, boolean showDiag) {
        // Query parameters: the status code as a decimal string and the current search term.
        Map<String, String> params = new HashMap<>();
        params.put("expire_status", "" + expire_status);
        params.put("searchWhere", search);
        // showDiag is forwarded as the last argument, so callers choose whether the request shows
        // the loading dialog.
        OkHttpUtil.get(ui, "https://api.vendor.example/native/ppay/devlists/", null, params, TAG,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request only stops a pending pull-to-refresh with the failure
                        // result; no message is shown.
                        if (refresh) {
                            refresh = false;
                            pay_dev_refresh.refreshFinish(1);
                        }
                    }

                    @Override
                    public void onResult(String response) {
                        handlerDeviceResponse(response);
                    }
                }, showDiag);
    }


    // 适配数据
    List<PayDeviceBean> beans;
    /**
     * Created once in initViewsAndEvents; beans above holds the last parsed list, stays null until
     * a non-empty response arrives, and selectAll(boolean) checks it before use.
     */
    DevInforAdapter adapter;


    /**
     * JsonUtil.getResult reads the response code; a null result or a code other than
     * GlobalFied.SUCCESS only ends a pending refresh with failure and leaves the list unchanged.
     */
    private void handlerDeviceResponse(String response) {
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                // 重新加载
                boxs.clear();
                // Resets the select-all icon so it matches the emptied selection set.
                if (selectAll) {
                    selectAll = false;
                    all_checkbox.setImageResource(R.drawable.icon_remindpw_normal);
                }
                // Updates the label and disables the pay button straight after clearing boxs, even
                // if the response later turns out to carry no data object.
                showSelectNum();
                if (refresh) {
                    refresh = false;
                    pay_dev_refresh.refreshFinish(0);
                }
                // The response is parsed a second time as raw JSON to reach the nested data.data
                // array and data.max_num.
                JSONObject obj = JSONObject.parseObject(response);
                if (obj != null) {
                    JSONObject jobj = obj.getJSONObject("data");
                    if (jobj != null) {
                        JSONArray jarray = jobj.getJSONArray("data");
                        // getIntValue yields 0 when max_num is absent, which then blocks every
                        // tick and every select-all.
                        max_num = jobj.getIntValue("max_num");
                        dev_max_num_tv.setText(getString(R.string.pay_max) + max_num);
                        // Called again now that max_num holds its new value, since the label
                        // compares the count against it.
                        showSelectNum();
                        if (jarray != null) {
                            // An empty array shows the empty layout, whose click retries, and
                            // hides the bottom bar with the pay button.
                            if (jarray.size() == 0) {
                                pay_dev_layout.setVisibility(View.VISIBLE);
                                bottom_sava_layout.setVisibility(View.GONE);
                            } else {
                                pay_dev_layout.setVisibility(View.GONE);
                                bottom_sava_layout.setVisibility(View.VISIBLE);
                                // The array is serialised and parsed back into PayDeviceBean
                                // objects, replacing beans; row positions in the click listener
                                // index this new list.
                                beans = JSON.parseArray(JSON.toJSONString(jarray), PayDeviceBean.class);
                                adapter.setNewData(beans);
                            }
                        }
                    }
                }
            } else {
                if (refresh) {
                    refresh = false;
                    pay_dev_refresh.refreshFinish(1);
                }
            }
        } else {
            if (refresh) {
                refresh = false;
                pay_dev_refresh.refreshFinish(1);
            }
        }
    }


    /**
     * Draws one item_pay_dev row per bean: icon through Glide with a failure image, name, start
     * and expiry times, box id, a status label, a days-left line and the checkbox icon taken from
     * the bean's selected flag.
     */
    class DevInforAdapter extends BaseQuickAdapter<PayDeviceBean, BaseViewHolder> {

        public DevInforAdapter(List<PayDeviceBean> data) {
            super(R.layout.item_pay_dev, data);
        }

        protected void convert(BaseViewHolder helper, PayDeviceBean item) {
            Glide.with(getContext()).load(item.getIcon()).placeholder(R.drawable.icon_fail).error(R.drawable.icon_fail).crossFade().into((ImageView) helper.getView(R.id.pay_dev_mydevice_icon));
            helper.setText(R.id.pay_dev_device_name, item.getName4user());
            if (item.getSelected() == 1) {
                helper.setImageResource(R.id.pay_dev_item_checkbox, R.drawable.icon_remindpw_selected);
            } else {
                helper.setImageResource(R.id.pay_dev_item_checkbox, R.drawable.icon_remindpw_normal);
            }
            TextView pay_dev_status = helper.getView(R.id.pay_dev_status);
            helper.setText(R.id.pay_dev_start_time, getResources().getText(R.string.gprs_start) + item.getDatetime());
            // Status codes 0 and 2 to 4 share one colour; 1 has its own; any other value gets the
            // default text and a third colour.
            switch (item.getExpire_status()) {
                case 0:
                    pay_dev_status.setText(R.string.box_inactive);
                    pay_dev_status.setTextColor(Color.parseColor("#FF9C2d"));
                    break;
                case 1:
                    pay_dev_status.setText(R.string.box_active);
                    pay_dev_status.setTextColor(Color.parseColor("#30C97F"));
                    break;
                case 2:
                case 3:
                case 4:
                    pay_dev_status.setText(R.string.box_soon_inactive);
                    pay_dev_status.setTextColor(Color.parseColor("#FF9C2d"));
                    break;
                default:
                    pay_dev_status.setText(R.string.gprs_default);
                    pay_dev_status.setTextColor(Color.parseColor("#FF999999"));
                    break;
            }
            helper.setText(R.id.pay_dev_end_time, getResources().getText(R.string.gprs_expire) + item.getExpire_time());
            helper.setText(R.id.pay_dev_device_code, item.getBox_id());
            int days = item.getLeave_time();
            // The days-left line is always filled but shown only when leave_time is above 0; e.g.
            // 0 or a negative value hides it.
            helper.setText(R.id.pay_dev_leave_time, getResources().getText(R.string.box_leave_time) + String.valueOf(item.getLeave_time()));
            if (days > 0) {
                helper.setVisible(R.id.pay_dev_leave_time, true);
            } else {
                helper.setVisible(R.id.pay_dev_leave_time, false);
            }

            // Registering the checkbox as a child click lets the list's OnItemChildClickListener
            // receive its taps.
            helper.addOnClickListener(R.id.pay_dev_item_checkbox);
        }
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    /**
     * 创建订单
     */
    private void createOrder(String num) {
        // The order body carries the year count, order type 2 and the ticked box ids as a string
        // array taken from boxs.
        CreateOrderBean bean = new CreateOrderBean();
        bean.setRenewYear(num);
        bean.setOrderType(2);
        bean.setGoodsIds(boxs.toArray(new String[boxs.size()]));
        String postJson = JSON.toJSONString(bean);
        // obj转为JSONObject
        JSONObject jsonObject = JSON.parseObject(postJson);
        // 遍历这个json
        Set<String> keys = jsonObject.keySet();
        // Writes each field of the order body to the debug log before sending.
        for (String key : keys) {
            LogUtil.d(TAG, "key为：" + key + "值为：" + jsonObject.get(key).toString());
        }
        LogUtil.d(TAG, postJson);
        // The timestamp is in whole seconds and is used both in the signature and as a header.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        Map<String, String> heads = new HashMap<>();
        // A TreeMap iterates in key order, so getSign sees the fields sorted by name; they repeat
        // the body's values, with goodsIds as a JSON array string.
        Map<String, String> params = new TreeMap<>();
        params.put("orderType", "2");
        params.put("renewYear", num);
        params.put("goodsIds", JSON.toJSONString(boxs.toArray(new String[boxs.size()])));
        String sign = StringUtil.getSign(params, timestamp);
        // The signature, the timestamp and the JSON content type travel as headers; the body
        // itself is sent unchanged.
        heads.put("sign", sign);
        heads.put("timestamp", timestamp);
        heads.put("Content-Type", "application/json");
        LogUtil.d(TAG, "创建box订单sign:" + sign);
        OkHttpUtil.postJson(ui, "https://api.vendor.example/pay/order/orders", heads, postJson, TAG,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The error toast checks connectivity at failure time to choose between
                        // the network message and a generic one.
                        if (!NetUtil.isNetworkConnected(ui)) {
                            PromptUtil.showToastShortId(ui, R.string.network);
                        } else {
                            PromptUtil.showToastShortId(ui, R.string.comon_tip);
                        }
                    }

                    @Override
                    public void onResult(String response) {
                        handlerOrderData(response);
                    }
                }, true);
    }

    /**
     * On a success code, parses the response into OrderBean, copies its order number, type,
     * amounts and id into a Bundle under fixed keys and opens PayUI; otherwise it toasts the
     * server's message or a generic one.
     */
    private void handlerOrderData(String response) {
        LogUtil.d(TAG, response);
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                // 获得成功,
                OrderBean resp = JsonUtil.json2Obj(response, null, OrderBean.class);
                if (resp != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderType", resp.getOrderType());
                    bundle.putString("orderNo", resp.getOrderNo());
                    bundle.putString("orderType_dictValue", resp.getOrderType_dictValue());
                    bundle.putInt("simCardNum", resp.getGoodsNum());
                    bundle.putInt("orderMoney", resp.getOrderMoney());
                    bundle.putInt("renewYear", resp.getRenewYear());
                    bundle.putString("order_id", resp.getId());
                    readyGo(PayUI.class, bundle);
                } else {
                    PromptUtil.showToastShortId(ui, R.string.comon_tip);
                }
            } else {
                // 提示错误
                PromptUtil.showToastShort(ui, bean.getMsg());
            }
        } else {
            PromptUtil.showToastShortId(ui, R.string.comon_tip);
        }
    }


    /**
     * With true, ticks beans in list order up to max_num and unticks the rest; e.g. five beans
     * with max_num 3 tick indexes 0 to 2, remove 3 and 4 from boxs, and show the limit toast. With
     * false, unticks every bean and empties boxs of their ids. The adapter is then refreshed and
     * the label updated.
     */
    private void selectAll(boolean select) {
        if (beans != null) {
            // 选择所有设备
            int size = beans.size();
            if (select) {
                if (size > max_num) {
                    PromptUtil.showToastShort(ui, getResources().getText(R.string.dev_most_prop) + String.valueOf(max_num));
                }
                // The select-all icon turns on even when the list was cut to max_num.
                all_checkbox.setImageResource(R.drawable.icon_remindpw_selected);
                selectAll = true;
                for (int i = 0; i < size; i++) {
                    PayDeviceBean bean = beans.get(i);
                    String box_id = bean.getBox_id();
                    if (i < max_num) {
                        bean.setSelected(1);
                        boxs.add(box_id);
                    } else {
                        bean.setSelected(0);
                        boxs.remove(box_id);
                    }
                }
            } else {
                all_checkbox.setImageResource(R.drawable.icon_remindpw_normal);
                selectAll = false;
                for (int i = 0; i < size; i++) {
                    PayDeviceBean bean = beans.get(i);
                    String box_id = bean.getBox_id();
                    beans.get(i).setSelected(0);
                    boxs.remove(box_id);
                }
            }
        }
        adapter.setNewData(beans);
        showSelectNum();
    }

    /**
     * The label reads as the limit message when the count equals max_num, and as a plain count
     * otherwise; with max_num 0 and nothing ticked the limit message shows. The pay button is
     * enabled, with its clickable background, only when at least one id is ticked.
     */
    private void showSelectNum() {
        int size = boxs.size();
        if (size == max_num) {
            tip_num_tv.setText(getResources().getText(R.string.dev_most_tip) + String.valueOf(size));
        } else {
            tip_num_tv.setText(getResources().getText(R.string.dev_selected) + String.valueOf(size));
        }
        if (size == 0) {
            pay_btn.setEnabled(false);
            pay_btn.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
        } else {
            pay_btn.setEnabled(true);
            pay_btn.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
        }
    }
}
