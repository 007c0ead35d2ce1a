/*
 * Fetches a filtered, paged list of orders from a server, shows it in a pull-to-refresh list, and
 * opens a detail screen when a row is tapped. initView requests page 1 and the order-type
 * dictionary that fills the type spinner. Spinner listeners change the filter fields, reset paging
 * and fetch page 1 again, while the pull gestures set the refresh or load flag and the page before
 * calling loadData. Replies go through handlerOrderResponse, and failures go through showFail or
 * onError; both read those flags to end the right gesture and to move currpage and oldpage. The
 * adapter reads the same orders list that the activity clears and fills.
 */
package com.f1005468593.hxs.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.OrderListBean;
import com.f1005468593.hxs.model.responseModel.OrderTypeDict;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.log.LogUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.view.PullableListViewLoad;
import com.tools.time.TimeUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * 描    述: 我的订单列表界面
 */
public class MyOrderListActivity extends BaseActivity {
    /**
     * Used as the log tag, and also passed as the tag argument of every OkHttpUtil.get call.
     */
    public static final String TAG = MyOrderListActivity.class.getSimpleName();

    /**
     * The view fields below are filled by MyOrderListActivity_ViewBinding from these ids.
     */
    @BindView(R.id.order_linear)
    LinearLayout order_linear;
    @BindView(R.id.order_toolbar)
    MyToolBar order_toolbar;
    @BindView(R.id.order_empty_layout)
    EmptyLayout order_empty_layout;
    @BindView(R.id.order_refresh_view)
    PullToRefreshLayout order_refresh_view;
    @BindView(R.id.order_list)
    PullableListViewLoad order_list;
    @BindView(R.id.order_type_sp)
    Spinner order_type_sp;
    @BindView(R.id.order_status_sp)
    Spinner order_status_sp;
    @BindView(R.id.order_time_sp)
    Spinner order_time_sp;

    /**
     * Stays null until the first reply that leaves orders non-empty, so callers check it before
     * notifying.
     */
    private OrderInforAdapter orderInforAdapter;
    /**
     * The adapter keeps this very list, so clearing or filling it here changes what the list shows
     * after a notify.
     */
    private List<OrderListBean> orders = new ArrayList<>();
    /**
     * Tells the reply which gesture is waiting, so it can call refreshFinish or loadmoreFinish;
     * the listeners set at most one of the two to true.
     */
    private boolean refresh = false;
    private boolean load = false;
    /**
     * currpage is the page being requested and oldpage the last page shown; failures copy oldpage
     * back into currpage. Example: page 2 is shown, load more asks for 3, an error restores
     * currpage to 2.
     */
    private int currpage = 1;
    private int oldpage = 1;

    /**
     * Filter values sent with every list request; they start empty, so the first request sends
     * them empty.
     */
    private String orderType = "";
    private String orderState = "";
    private String createTimeBegin = "";
    private String createTimeEnd = "";
    /**
     * Maps each label in the type spinner to its code; types holds the same labels in spinner
     * order.
     */
    private Map<String, String> orderTypeMap = new HashMap<>();
    private ArrayList<String> types = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_my_order_list;
    }

    @Override
    protected void initView() {
        translucentStatus(order_linear);

        order_linear.setVisibility(View.GONE);
        order_toolbar.setToolbar_title(getResources().getString(R.string.my_orders));
        order_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        order_toolbar.getLeftBtn().setVisibility(View.VISIBLE);

        order_type_sp.setSelection(0, true);
        order_status_sp.setSelection(0, true);
        order_time_sp.setSelection(0, true);

        // The list is fetched with the dialog flag set and the type dictionary without it; the
        // last argument of OkHttpUtil.get is the same flag that loadData calls isShowDialog.
        loadData(true);
        loadOrderType(false);
    }

    //订单类型
    private void loadOrderType(boolean b) {
        // The sign is built from an empty TreeMap and the timestamp in seconds, and both are sent
        // as headers.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        Map<String, String> heads = new HashMap<>();
        Map<String, String> params = new TreeMap<>();
        String sign = StringUtil.getSign(params, timestamp);
        heads.put("sign", sign);
        heads.put("timestamp", timestamp);
        LogUtil.d(TAG, "订单详情sign:" + sign);
        // Passes no query params. On error it only logs, so the spinner keeps its layout-defined
        // items and the type listener falls back to GlobalFied.payTypeMap.
        OkHttpUtil.get(this, "https://api.orders.example/bms_service/dict/dicts/order_type", heads, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                LogUtil.d(TAG, e.toString());
            }

            @Override
            public void onResult(String response) {
                LogUtil.d(TAG, response);
                MessageBean bean = JsonUtil.getResult(response);
                if (bean != null) {
                    int code = bean.getCode();
                    if (code == GlobalFied.SUCCESS) {
                        // On success with at least one entry, the map and list are rebuilt: first
                        // "全部类型", which maps to an empty code, then each entry in reply order
                        // except those whose code is "3".
                        List<OrderTypeDict> beans = JsonUtil.json2ClassList(response, "data", OrderTypeDict.class);
                        if (beans != null && beans.size() > 0) {
                            orderTypeMap.clear();
                            types.clear();
                            orderTypeMap.put("全部类型", "");
                            types.add("全部类型");
                            int size = beans.size();
                            for (int i = 0; i < size; i++) {
                                OrderTypeDict dict = beans.get(i);
                                if (!dict.getDictCode().equals("3")) {
                                    orderTypeMap.put(dict.getDictValue(), dict.getDictCode());
                                    types.add(dict.getDictValue());
                                }
                            }

                            // The new adapter reads the types list built above.
                            order_type_sp.setAdapter(new ArrayAdapter<String>(MyOrderListActivity.this,
                                    R.layout.item_ordertype, R.id.ordertype_tv, types));
                        }
                    }
                }
            }
        }, b);
    }

    /**
     * Builds the query from the current page, a fixed page size of 15 and the four filter fields,
     * then signs those same params. Example: currpage 2 sends current=2 and size=15.
     */
    private void loadData(boolean isShowDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("current", currpage + "");
        params.put("size", String.valueOf(15));
        params.put("orderType", orderType);
        params.put("orderState", orderState);
        params.put("params[createTime_begin]", createTimeBegin);
        params.put("params[createTime_end]", createTimeEnd);

        LogUtil.d(TAG, JSON.toJSONString(params));

        // The timestamp is in seconds, as in loadOrderType.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        Map<String, String> heads = new HashMap<>();
        String sign = StringUtil.getSign(params, timestamp);
        heads.put("sign", sign);
        heads.put("timestamp", timestamp);
        heads.put("Content-Type", "application/x-www-form-urlencoded");
        LogUtil.d(TAG, "订单列表sign:" + sign);

        OkHttpUtil.get(this, "https://api.orders.example/pay/order/my_orders", heads, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A transport error rolls the page back and ends whichever gesture is active with
                // code 1. Unlike showFail, it always shows the toast.
                currpage = oldpage;
                if (refresh) {
                    refresh = false;
                    order_refresh_view.refreshFinish(1);
                } else if (load) {
                    load = false;
                    order_refresh_view.loadmoreFinish(1);
                }
                PromptUtil.showToastShortId(MyOrderListActivity.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                handlerOrderResponse(response);
            }
        }, isShowDialog);
    }

    /**
     * An unparsable reply, a non-success code, or a missing rows list all end in showFail.
     */
    private void handlerOrderResponse(String response) {
        MessageBean bean = JsonUtil.getResult(response);
        LogUtil.d(TAG, response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                // The rows are read from the "rows" array inside "data".
                List<OrderListBean> beans = JsonUtil.json2ClassList3(response, "data", "rows", OrderListBean.class);
                if (beans != null) {
                    // A first page replaces the list, so replies to overlapping reloads don't add
                    // up; a further page (load more) appends to it.
                    if (currpage == 1) {
                        orders.clear();
                    }
                    orders.addAll(beans);
                    // Nothing to show at all. A refresh sets oldpage to 1, a load more rolls
                    // currpage back to oldpage, and the empty placeholder is shown.
                    if (orders.size() == 0) {
                        if (orderInforAdapter != null) {
                            orderInforAdapter.notifyDataSetChanged();
                        }
                        if (refresh) {
                            oldpage = 1;
                            refresh = false;
                            order_refresh_view.refreshFinish(0);
                        } else if (load) {
                            currpage = oldpage;
                            load = false;
                            order_refresh_view.loadmoreFinish(0);
                        }
                        order_empty_layout.setEmptyImageSource(R.drawable.placeholder_nodata);
                        order_empty_layout.setEmptyTextStr(R.string.empty_data);
                        order_empty_layout.setVisibility(View.VISIBLE);
                    } else {
                        // At least one row exists. After a load more, oldpage moves up to the page
                        // just fetched. Example: oldpage 1, load more asks for 2, and success sets
                        // oldpage to 2.
                        order_empty_layout.setVisibility(View.GONE);
                        if (refresh) {
                            oldpage = 1;
                            refresh = false;
                            order_refresh_view.refreshFinish(0);
                        } else if (load) {
                            oldpage = currpage;
                            load = false;
                            order_refresh_view.loadmoreFinish(0);
                        }
                        // The adapter is created once over the shared orders list and notified
                        // afterwards, and item clicks read rows through it.
                        if (orderInforAdapter == null) {
                            orderInforAdapter = new OrderInforAdapter(this, orders);
                            order_list.setAdapter(orderInforAdapter);
                        }
                        orderInforAdapter.notifyDataSetChanged();
                    }
                } else {
                    showFail();
                }
            } else {
                showFail();
            }
        } else {
            showFail();
        }
    }

    /**
     * Rolls the page back like onError. It shows a toast only when no gesture is active, because
     * an active gesture is closed with code 1 instead.
     */
    private void showFail() {
        currpage = oldpage;
        if (refresh) {
            refresh = false;
            order_refresh_view.refreshFinish(1);
        } else if (load) {
            load = false;
            order_refresh_view.loadmoreFinish(1);
        } else {
            PromptUtil.showToastShortId(this, R.string.comon_tip);
        }
    }

    /**
     * Base-class hooks: this screen answers false or null, and it leaves the event and network
     * callbacks empty.
     */
    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return null;
    }

    @Override
    protected void onEventComming(EventData data) {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void initViewEvent() {
        // The toolbar's left button closes the screen.
        order_toolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The refresh flag and page 1 must be set before loadData, because the reply reads them.
        // When offline, no request is made and the gesture is closed at once with code 1.
        order_refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (NetUtil.isNetworkConnected(MyOrderListActivity.this)) {
                    refresh = true;
                    load = false;
                    currpage = 1;
                    loadData(false);
                } else {
                    PromptUtil.showToastShortId(MyOrderListActivity.this, R.string.network);
                    order_refresh_view.refreshFinish(1);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Moves to the next page before the request; oldpage keeps the previous page until
                // a reply confirms. Example: currpage goes from 1 to 2 while oldpage stays 1.
                if (NetUtil.isNetworkConnected(MyOrderListActivity.this)) {
                    refresh = false;
                    load = true;
                    currpage += 1;
                    loadData(false);
                } else {
                    PromptUtil.showToastShortId(MyOrderListActivity.this, R.string.network);
                    order_refresh_view.loadmoreFinish(1);
                }
            }
        });

        // Tapping the placeholder asks again for the current page with the dialog flag. Both
        // gesture flags are left as they are.
        order_empty_layout.setClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isNetworkConnected(MyOrderListActivity.this)) {
                    loadData(true);
                } else {
                    PromptUtil.showToastShortId(MyOrderListActivity.this, R.string.network);
                }
            }
        });

        order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped row through the adapter and sends its id as order_id. Request
                // code 1000 returns through onActivityResult.
                OrderListBean bean = (OrderListBean) orderInforAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("order_id", bean.getId());
                startUIForResult(OrderDetailActivity.class, 1000, bundle);
            }
        });

        order_type_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the downloaded type map once it has entries; until then it uses
                // GlobalFied.payTypeMap to turn the label into a code.
                String slectStr = (String) order_type_sp.getSelectedItem();
                if (orderTypeMap != null && orderTypeMap.size() > 0) {
                    orderType = orderTypeMap.get(slectStr);
                } else {
                    orderType = GlobalFied.payTypeMap.get(slectStr);
                }

                // Every filter change clears the flags, resets both pages to 1 and empties the
                // list before fetching page 1 with the dialog flag.
                refresh = false;
                load = false;
                currpage = 1;
                oldpage = 1;
                orders.clear();
                if (orderInforAdapter != null) {
                    orderInforAdapter.notifyDataSetChanged();
                }
                loadData(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        order_status_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String slectStr = (String) order_status_sp.getSelectedItem();
                // The status label is turned into a code through GlobalFied.orderStatusMap.
                orderState = GlobalFied.orderStatusMap.get(slectStr);

                refresh = false;
                load = false;
                currpage = 1;
                oldpage = 1;
                orders.clear();
                if (orderInforAdapter != null) {
                    orderInforAdapter.notifyDataSetChanged();
                }
                loadData(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        order_time_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String slectStr = (String) order_time_sp.getSelectedItem();
                // The time label is turned into a code through GlobalFied.orderTimeMap, and the
                // code picks the date range below.
                String ordertime = GlobalFied.orderTimeMap.get(slectStr);

                refresh = false;
                load = false;
                currpage = 1;
                oldpage = 1;
                orders.clear();
                if (orderInforAdapter != null) {
                    orderInforAdapter.notifyDataSetChanged();
                }

                // "0" clears the range. "1", "2" and "3" set the start from TimeUtil with -7 days,
                // -1 month or -3 months, and always set the end to TimeUtil.getDate(0). Any other
                // code keeps the previous range.
                switch (ordertime) {
                    case "0":
                        createTimeBegin = "";
                        createTimeEnd = "";
                        break;
                    case "1":
                        createTimeBegin = TimeUtil.getDate(-7);
                        createTimeEnd = TimeUtil.getDate(0);
                        break;
                    case "2":
                        createTimeBegin = TimeUtil.getMonthDate(-1);
                        createTimeEnd = TimeUtil.getDate(0);
                        break;
                    case "3":
                        createTimeBegin = TimeUtil.getMonthDate(-3);
                        createTimeEnd = TimeUtil.getDate(0);
                        break;
                }
                loadData(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from a child screen triggers a reload. The list is emptied and page 1 is
        // fetched again; the reply's notify redraws the rows.
        if (resultCode == RESULT_OK) {
            refresh = false;
            load = false;
            currpage = 1;
            oldpage = 1;
            orders.clear();
            loadData(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the activity's orders list itself rather than a copy, so it sees every clear and
     * addAll. Item ids are simply positions.
     */
    class OrderInforAdapter extends BaseAdapter {
        private Context context;
        private List<OrderListBean> beans;

        public OrderInforAdapter(Context context, List<OrderListBean> beans) {
            this.context = context;
            this.beans = beans;
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated only when no recycled view is offered; its text views are
            // cached in the tag to avoid further findViewById calls.
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.order_item_layout, null);
                viewHolder.order_type = (TextView) view.findViewById(R.id.order_type);
                viewHolder.order_money = (TextView) view.findViewById(R.id.order_money);
                viewHolder.order_status = (TextView) view.findViewById(R.id.order_status);
                viewHolder.order_create_time = (TextView) view.findViewById(R.id.order_create_time);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            OrderListBean bean = beans.get(position);
            viewHolder.order_type.setText(bean.getOrderType_dictValue());

            // The amount is shown as given, with a ¥ prefix.
            viewHolder.order_money.setText("¥" + bean.getOrderMoney());

            // Each known state code picks a text resource and a background drawable; any other
            // code hides the badge. Each case sets VISIBLE again, because a recycled row may have
            // been hidden by the default case.
            String status = bean.getOrderState();
            switch (status) {
                case "-2":
                    viewHolder.order_status.setText(getResources().getString(R.string.pay_order_refuse));
                    viewHolder.order_status.setVisibility(View.VISIBLE);
                    viewHolder.order_status.setBackgroundResource(R.drawable.pay_status_selector1);
                    break;
                case "-1":
                    viewHolder.order_status.setText(getResources().getString(R.string.pay_order_invalid));
                    viewHolder.order_status.setVisibility(View.VISIBLE);
                    viewHolder.order_status.setBackgroundResource(R.drawable.pay_status_selector1);
                    break;
                case "0":
                    viewHolder.order_status.setText(getResources().getString(R.string.pay_order_return));
                    viewHolder.order_status.setVisibility(View.VISIBLE);
                    viewHolder.order_status.setBackgroundResource(R.drawable.pay_status_selector2);
                    break;
                case "1":
                    viewHolder.order_status.setText(getResources().getString(R.string.pay_order_no_pay));
                    viewHolder.order_status.setVisibility(View.VISIBLE);
                    viewHolder.order_status.setBackgroundResource(R.drawable.pay_status_selector);
                    break;
                case "2":
                    viewHolder.order_status.setText(getResources().getString(R.string.pay_order_confuse));
                    viewHolder.order_status.setVisibility(View.VISIBLE);
                    viewHolder.order_status.setBackgroundResource(R.drawable.pay_status_selector2);
                    break;
                case "3":
                    viewHolder.order_status.setText(getResources().getString(R.string.pay_order_sure));
                    viewHolder.order_status.setVisibility(View.VISIBLE);
                    viewHolder.order_status.setBackgroundResource(R.drawable.pay_status_selector3);
                    break;
                case "4":
                    viewHolder.order_status.setText(getResources().getString(R.string.pay_order_complete));
                    viewHolder.order_status.setVisibility(View.VISIBLE);
                    viewHolder.order_status.setBackgroundResource(R.drawable.pay_status_selector3);
                    break;
                default:
                    viewHolder.order_status.setVisibility(View.GONE);
                    break;
            }

            // The creation time is shown as the server sent it.
            viewHolder.order_create_time.setText(bean.getCreateTime());

            return view;
        }
    }

    /**
     * Caches one row's text views; one is stored in each row view's tag.
     */
    class ViewHolder {
        private TextView order_type;
        private TextView order_money;
        private TextView order_status;
        private TextView order_create_time;
    }
}
