/*
 * Shows a server-supplied list of SIM cards, lets the user tick cards up to a limit the server
 * sends, and submits a signed renewal order for the ticked cards. loadData fetches the list
 * filtered by the spinner's expire status and the search text. On success, handlerDeviceResponse
 * clears the selection, stores max_num and passes the parsed PaySimBean list to SimInforAdapter.
 * Row checkbox clicks and selectAll both set each bean's selected flag and keep the boxs set of
 * ICCIDs in step, and showSelectNum then updates the counter and the pay button. The pay button
 * hands the chosen number of years to createOrder, and a successful order response opens PayUI
 * with the order fields.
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
import com.f1005468593.hxs.model.responseModel.PaySimBean;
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

public class PaySimFrg extends BaseFragment {
    /**
     * Used both as the log tag and as the request tag passed to every OkHttpUtil call.
     */
    private static final String TAG = PaySimFrg.class.getSimpleName();
    @BindView(R.id.pay_sim_layout)
    EmptyLayout pay_sim_layout;
    @BindView(R.id.pay_sim_status_sp)
    Spinner pay_sim_status_sp;
    @BindView(R.id.pay_sim_refresh)
    PullToRefreshLayout pay_sim_refresh;
    @BindView(R.id.pay_sim_list)
    PullableRecyclerView pay_sim_list;
    @BindView(R.id.pay_sim_bottom_sava_layout)
    RelativeLayout pay_sim_bottom_sava_layout;
    @BindView(R.id.pay_sim_all_checkbox)
    ImageView pay_sim_all_checkbox;
    @BindView(R.id.pay_sim_tip_num_tv)
    TextView pay_sim_tip_num_tv;
    @BindView(R.id.pay_sim_pay_btn)
    Button pay_sim_pay_btn;
    @BindView(R.id.pay_sim_seach_ed)
    EditText pay_sim_seach_ed;
    @BindView(R.id.pay_sim_search_button)
    Button pay_sim_search_button;
    @BindView(R.id.sim_max_num_tv)
    TextView sim_max_num_tv;
    @BindView(R.id.pay_sim_amount_view)
    AmountView pay_sim_amount_view;
    /**
     * True while a pull-to-refresh request is in flight; further pulls are ignored, and the
     * response callbacks use it to know they must end the refresh animation.
     */
    private boolean refresh = false;
    /**
     * Expire-status filter sent as expire_status; stays -1 until a spinner selection is mapped
     * through GlobalFied.expireStatusMap.
     */
    private int curr_select_status = -1;
    /**
     * Sent as searchWhere on every load, so a search also applies to later spinner-driven loads
     * until a pull refresh clears it.
     */
    private String search = "";
    /**
     * ICCIDs of the ticked cards; as a set it cannot count one card twice, and its size is what
     * showSelectNum displays and createOrder sends as goodsIds.
     */
    private Set<String> boxs = new HashSet<>();
    /**
     * The list the adapter is showing; click positions index straight into it, and it stays null
     * until the first non-empty successful load.
     */
    List<PaySimBean> beans;
    SimInforAdapter adapter;
    /**
     * Selection cap read from the list response; before the first load it is 0, so any row tick
     * hits the limit toast.
     */
    private int max_num;
    /**
     * Mirrors the state of the select-all image; it is reset whenever a new list arrives.
     */
    private boolean selectAll = false;
    @Override
    protected void onFirstUserVisible() {
        // The first load runs without a progress dialog and with the initial -1 status.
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
    protected void initViewsAndEvents() {
        pay_sim_amount_view.setGoods_storage(10000);
        pay_sim_refresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pulls that arrive while a refresh is already running do nothing.
                if (!refresh) {
                    if (NetUtil.isNetworkConnected(ui)) {
                        refresh = true;
                        // A pull refresh drops the search filter so the full list for the current
                        // status comes back.
                        search = "";
                        pay_sim_seach_ed.setText("");
                        loadData(curr_select_status, false);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.network);
                        // 1 is the value this class passes for a failed or aborted load, while a
                        // successful load passes 0.
                        pay_sim_refresh.refreshFinish(1);
                    }
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        pay_sim_layout.setClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isNetworkConnected(ui)) {
                    // Tapping the empty-state layout retries the load with the progress dialog
                    // shown.
                    loadData(curr_select_status, true);
                } else {
                    PromptUtil.showToastShortId(ui, R.string.network);
                }
            }
        });
        pay_sim_status_sp.setSelection(0, true);
        pay_sim_status_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String slectStr = (String) pay_sim_status_sp.getSelectedItem();
                // The map value is unboxed into an int, so a spinner string missing from
                // expireStatusMap would throw a NullPointerException here.
                curr_select_status = GlobalFied.expireStatusMap.get(slectStr);
                loadData(curr_select_status, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        pay_sim_all_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectAll) {
                    selectAll(false);
                } else {
                    selectAll(true);
                }
            }
        });
        pay_sim_list.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                int viewId = view.getId();
                // Only the checkbox is registered as a child click in convert, so the clicked view
                // is the checkbox itself, and findViewById returns that view when its own id
                // matches.
                ImageView imageSelect = (ImageView) view.findViewById(R.id.pay_sim_item_checkbox);
                switch (viewId) {
                    case R.id.pay_sim_item_checkbox:
                        // Valid only because beans is the same list the adapter was given.
                        PaySimBean bean = beans.get(position);
                        if (bean.getSelected() == 1) {
                            // The row image is changed in place rather than by rebinding the
                            // adapter; the bean flag is set too, so a later rebind draws the same
                            // state.
                            imageSelect.setImageResource(R.drawable.icon_remindpw_normal);
                            bean.setSelected(0);
                            boxs.remove(bean.getIccid());
                            showSelectNum();
                        } else {
                            // Enforces the cap on ticks: with max_num 5 and five cards already
                            // ticked, a sixth tick shows the limit toast and changes nothing.
                            if (boxs.size() >= max_num) {
                                PromptUtil.showToastShort(ui, getResources().getText(R.string.dev_most_prop) + String.valueOf(max_num));
                            } else {
                                imageSelect.setImageResource(R.drawable.icon_remindpw_selected);
                                bean.setSelected(1);
                                boxs.add(bean.getIccid());
                                showSelectNum();
                            }
                        }
                        break;
                }
            }
        });
        pay_sim_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showSelectNum already disables the button at zero selections, so this branch is
                // a second guard.
                if (boxs.size() == 0) {
                    PromptUtil.showToastShortId(ui, R.string.pay_select_dev_tip);
                } else {
                    // The amount view's number is sent as the renewal year count.
                    String num = pay_sim_amount_view.getNumber();
                    if (StringUtil.isEmptyString(num)) {
                        PromptUtil.showToastShortId(ui, R.string.pay_select_year_tip);
                    } else {
                        createOrder(num);
                    }
                }

            }
        });
        pay_sim_search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is kept in search so spinner-driven loads reuse it.
                search = pay_sim_seach_ed.getText().toString();
                if (StringUtil.isEmptyString(search)) {
                    PromptUtil.showToastShortId(ui, R.string.dev_seach_hint);
                } else {
                    loadData(curr_select_status, true);
                }
            }
        });
        pay_sim_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy -= dy;
                pay_sim_list.setScrollY(totalDy);
            }
        });
        pay_sim_list.setLayoutManager(new LinearLayoutManager(ui));
        // The adapter starts with no data; each successful load replaces its contents through
        // setNewData.
        adapter = new SimInforAdapter(null);
        pay_sim_list.setAdapter(adapter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_pay_sim_frg;
    }

    @Override
    protected void onEventComming(EventData eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * 下单
     *
     * @param year
     */
    private void createOrder(String year) {
        // The JSON body carries the same year count, order type 1 and ICCID array that are signed
        // below.
        CreateOrderBean bean = new CreateOrderBean();
        bean.setRenewYear(year);
        bean.setOrderType(1);
        bean.setGoodsIds(boxs.toArray(new String[boxs.size()]));
        String postJson = JSON.toJSONString(bean);
        JSON.parseObject(postJson);
        Map<String, Object> mapTypes = JSON.parseObject(postJson);
        // Logs every key and value of the body.
        for (Object obj : mapTypes.keySet()) {
            LogUtil.d(TAG, "key为：" + obj + "值为：" + mapTypes.get(obj));
        }
        // Timestamp in whole seconds; it is both signed and sent as a header, so both must use
        // this one value.
        String timestamp = "" + System.currentTimeMillis() / 1000;
        Map<String, String> heads = new HashMap<>();
        // TreeMap keeps its keys sorted (goodsIds, orderType, renewYear), so StringUtil.getSign
        // sees them in a fixed order whatever the insertion order.
        Map<String, String> params = new TreeMap<>();
        params.put("orderType", "1");
        params.put("renewYear", year);
        // Built from the same boxs set as the body's goodsIds with no change in between, so the
        // signed array and the sent array list the ICCIDs in the same order.
        params.put("goodsIds", JSON.toJSONString(boxs.toArray(new String[boxs.size()])));
        String sign = StringUtil.getSign(params, timestamp);
        heads.put("sign", sign);
        heads.put("timestamp", timestamp);
        heads.put("Content-Type", "application/json");
        LogUtil.d(TAG,postJson);
        LogUtil.d(TAG, "创建SIM卡订单sign:" + sign);
        OkHttpUtil.postJson(ui, "https://api.vendor.example/pay/order/orders", heads, postJson, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Separates lost connectivity from other request failures so the user gets the
                // matching message.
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
     * 下单返回操作
     *
     * @param response
     */
    private void handlerOrderData(String response) {
        LogUtil.d(TAG, response);
        // The common envelope is checked first; only a success code leads to parsing the full
        // response as an OrderBean.
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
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
                    // PayUI receives the order fields under these bundle keys, so renaming a key
                    // here means changing the reader too.
                    readyGo(PayUI.class, bundle);
                } else {
                    PromptUtil.showToastShortId(ui, R.string.comon_tip);
                }
            } else {
                // For a non-success code the server's own message is shown.
                PromptUtil.showToastShort(ui, bean.getMsg());
            }
        } else {
            PromptUtil.showToastShortId(ui, R.string.comon_tip);

        }

    }

    /**
     * select true ticks the first max_num beans and unticks the rest, e.g. 8 beans with max_num 5
     * shows the limit toast, ticks items 0 to 4 and leaves boxs with 5 ICCIDs; select false
     * unticks all. With no list loaded only the adapter refresh and the counter update run.
     */
    private void selectAll(boolean select) {
        if (beans != null) {
            int size = beans.size();
            if (select) {
                if (size > max_num) {
                    PromptUtil.showToastShort(ui, getResources().getText(R.string.dev_most_prop) + String.valueOf(max_num));
                }
                pay_sim_all_checkbox.setImageResource(R.drawable.icon_remindpw_selected);
                selectAll = true;
                for (int i = 0; i < size; i++) {
                    PaySimBean bean = beans.get(i);
                    final String sim = bean.getIccid();
                    if (i < max_num) {
                        bean.setSelected(1);
                        boxs.add(sim);
                    } else {
                        bean.setSelected(0);
                        // Removing past the cap also drops any card ticked earlier by hand.
                        boxs.remove(sim);
                    }

                }
            } else {
                pay_sim_all_checkbox.setImageResource(R.drawable.icon_remindpw_normal);
                selectAll = false;
                for (int i = 0; i < size; i++) {
                    PaySimBean bean = beans.get(i);
                    final String sim = bean.getIccid();
                    beans.get(i).setSelected(0);
                    boxs.remove(sim);
                }
            }
        }
        // Rebinding the whole list makes every row's checkbox match the flags just set.
        adapter.setNewData(beans);
        showSelectNum();
    }

    private void loadData(int expire_status, boolean showDiag) {
        Map<String, String> params = new HashMap<>();
        params.put("expire_status", expire_status + "");
        params.put("searchWhere", search);
        // onError only ends an active pull refresh; error messages for other loads come from
        // elsewhere or not at all.
        OkHttpUtil.get(ui, "https://api.vendor.example/native/ppay/simlists/", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (refresh) {
                    refresh = false;
                    pay_sim_refresh.refreshFinish(1);
                }
            }

            @Override
            public void onResult(String response) {
                handlerDeviceResponse(response);
            }
        }, showDiag);
    }

    /**
     * On a success code the old selection is dropped before the new list is read, since the old
     * ICCIDs may not be in it; any other outcome only ends an active refresh with 1.
     */
    private void handlerDeviceResponse(String response) {
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                boxs.clear();
                if (selectAll) {
                    selectAll = false;
                    pay_sim_all_checkbox.setImageResource(R.drawable.icon_remindpw_normal);
                }
                // Called here with the old max_num and again once the new max_num is read.
                showSelectNum();
                if (refresh) {
                    refresh = false;
                    pay_sim_refresh.refreshFinish(0);
                }
                JSONObject obj = JSONObject.parseObject(response);
                if (obj != null) {
                    JSONObject jobj = obj.getJSONObject("data");
                    if (jobj != null) {
                        JSONArray jarray = jobj.getJSONArray("data");
                        // fastjson's getIntValue yields 0 when the key is absent.
                        max_num = jobj.getIntValue("max_num");
                        sim_max_num_tv.setText(getString(R.string.pay_max) + max_num);
                        showSelectNum();
                        if (jarray != null) {
                            // An empty array shows the empty-state layout and hides the bottom pay
                            // bar; a non-empty one does the opposite.
                            if (jarray.size() == 0) {
                                pay_sim_layout.setVisibility(View.VISIBLE);
                                pay_sim_bottom_sava_layout.setVisibility(View.GONE);
                            } else {
                                pay_sim_layout.setVisibility(View.GONE);
                                pay_sim_bottom_sava_layout.setVisibility(View.VISIBLE);
                                // The array is written back to a string and re-parsed so fastjson
                                // maps each element onto PaySimBean.
                                beans = JSON.parseArray(JSON.toJSONString(jarray), PaySimBean.class);
                                adapter.setNewData(beans);
                            }
                        }
                    }
                }

            } else {
                if (refresh) {
                    refresh = false;
                    pay_sim_refresh.refreshFinish(1);
                }
            }
        } else {
            if (refresh) {
                refresh = false;
                pay_sim_refresh.refreshFinish(1);
            }
        }
    }

    /**
     * The counter switches to the "most" text when the selection reaches the cap (e.g. 5 of
     * max_num 5) and uses the "selected" text otherwise; the pay button is enabled only for one or
     * more selections.
     */
    private void showSelectNum() {
        int size = boxs.size();
        if (size == max_num) {
            pay_sim_tip_num_tv.setText(getResources().getText(R.string.dev_most_tip) + String.valueOf(size));
        } else {
            pay_sim_tip_num_tv.setText(getResources().getText(R.string.dev_selected) + String.valueOf(size));
        }
        if (size == 0) {
            pay_sim_pay_btn.setEnabled(false);
            pay_sim_pay_btn.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
        } else {
            pay_sim_pay_btn.setEnabled(true);
            pay_sim_pay_btn.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
        }
    }

    /**
     * Binds each PaySimBean into an item_pay_sim row.
     */
    class SimInforAdapter extends BaseQuickAdapter<PaySimBean, BaseViewHolder> {
        public SimInforAdapter(List<PaySimBean> data) {
            super(R.layout.item_pay_sim, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PaySimBean item) {
            // Loads the row icon, with icon_fail shown while loading and on error.
            Glide.with(PaySimFrg.this.getContext())
                    .load(item.getIcon())
                    .placeholder(R.drawable.icon_fail)
                    .error(R.drawable.icon_fail)
                    .crossFade()
                    .into((ImageView) helper.getView(R.id.pay_sim_mydevice_icon));
            helper.setText(R.id.pay_sim_device_name, item.getName4user());
            // The checkbox image follows the bean's selected flag, which is how rebinding after
            // selectAll shows the new state.
            if (item.getSelected() == 1) {
                //selected;
                helper.setImageResource(R.id.pay_sim_item_checkbox, R.drawable.icon_remindpw_selected);
            } else {
                //no_selected;
                helper.setImageResource(R.id.pay_sim_item_checkbox, R.drawable.icon_remindpw_normal);
            }
            TextView pay_sim_status = helper.getView(R.id.pay_sim_status);
            helper.setText(R.id.pay_sim_start_time, getResources().getText(R.string.gprs_start) + item.getStart_time());
            // Status 0 and 1 each get their own label, 2, 3 and 4 share one label, and any other
            // value falls to a default label in grey.
            switch (item.getSim_expire_status()) {
                case 0:
                    pay_sim_status.setText(R.string.box_inactive);
                    pay_sim_status.setTextColor(Color.parseColor("#FF9C2d"));
                    break;
                case 1:
                    pay_sim_status.setText(R.string.box_active);
                    pay_sim_status.setTextColor(Color.parseColor("#30C97F"));
                    break;
                case 2:
                case 3:
                case 4:
                    pay_sim_status.setText(R.string.box_soon_inactive);
                    pay_sim_status.setTextColor(Color.parseColor("#FF9C2d"));
                    break;
                default:
                    pay_sim_status.setText(R.string.gprs_default);
                    pay_sim_status.setTextColor(Color.parseColor("#FF999999"));
                    break;
            }
            helper.setText(R.id.pay_sim_end_time, getResources().getText(R.string.gprs_expire) + item.getModify_expire_time());
            helper.setText(R.id.pay_sim_box_id, item.getBox_id());
            helper.setText(R.id.pay_sim_device_code, item.getIccid());
            int days = item.getLeave_time();
            helper.setText(R.id.pay_sim_leave_time, getResources().getText(R.string.box_leave_time) + String.valueOf(item.getLeave_time()));
            // The remaining-time text is hidden when the value is zero or negative.
            if (days > 0) {
                helper.setVisible(R.id.pay_sim_leave_time, true);
            } else {
                helper.setVisible(R.id.pay_sim_leave_time, false);
            }
            // Registers the checkbox for child clicks so onItemChildClick in initViewsAndEvents
            // receives them with the row position.
            helper.addOnClickListener(R.id.pay_sim_item_checkbox);
        }
    }
}
