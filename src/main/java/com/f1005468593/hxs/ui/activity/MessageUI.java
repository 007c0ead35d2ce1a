/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. loadData requests
 * the page in currpage, 15 items at a time, and handlerMsgResponse merges each reply into alls,
 * which is the one list the adapter wraps. The refresh and load flags record which gesture started
 * the request, and oldpage holds the last page that loaded well, so a failure can put currpage
 * back. Clicking a message opens it only when its validity flag is 0, and onDestroy cancels
 * requests tagged with TAG.
 */
package com.f1005468593.hxs.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.MsgBean;
import com.f1005468593.hxs.ui.adapter.MyMessageListAdapter;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.Tool;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.view.PullableListViewLoad;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MessageUI extends BaseActivity {
    private LinearLayout linearLayout;
    private MyToolBar titleBar = null;
    private EmptyLayout msg_empty_layout;
    private PullToRefreshLayout refresh_view;
    private PullableListViewLoad msg_list;
    private MyMessageListAdapter adapter;
    public static final String TAG =MessageUI.class.getSimpleName();
    List<MsgBean> beans;
    /**
     * Holds every message shown so far. A refresh clears it and each successful page is appended,
     * so the adapter always sees the whole list.
     */
    List<MsgBean> alls = new ArrayList<>();
    /**
     * At most one of these two is true. onRefresh and onLoadMore set them, and every finish path
     * resets the one that was set, so the pull-to-refresh layout is always told the outcome.
     */
    private boolean refresh = false;
    private boolean load = false;
    /**
     * currpage is the page being requested and oldpage the last page known to be good. For
     * example, with oldpage 2, load-more asks for page 3. Success sets oldpage to 3, while a
     * failure puts currpage back to 2.
     */
    private int currpage = 1;
    private int oldpage = 1;

    @Override
    public int bindLayout() {
        return R.layout.ui_message;
    }

    @Override
    protected void initView() {
        titleBar = (MyToolBar) findViewById(R.id.my_toolbar);
        linearLayout = (LinearLayout) findViewById(R.id.linear_bar);
        translucentStatus(linearLayout);
        linearLayout.setVisibility(View.GONE);
        msg_empty_layout = (EmptyLayout) findViewById(R.id.msg_empty_layout);
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        msg_list = (PullableListViewLoad) findViewById(R.id.msg_list);
        // The first load shows no gesture feedback because both flags are false, so only the empty
        // layout or the list reflects the result.
        loadData(false, true);
    }

    // refreshFinish / loadmoreFinish: 0 = succeeded, 1 = failed
    private void loadData(boolean isAuto, boolean showDialog) {
        Map<String, String> params = new HashMap<>();
        // The page number is sent as text, taken from currpage at the moment of the call.
        params.put("page", "" + currpage);
        params.put("count", String.valueOf(15));
        OkHttpUtil.get(this, "https://api.vendor.example/native/message/?",
                null, params, TAG, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure undoes the page step and reports failure to whichever
                        // gesture is pending. A plain load just shows the toast.
                        currpage = oldpage;
                        if (refresh) {
                            refresh = false;
                            refresh_view.refreshFinish(1);
                        } else if (load) {
                            load = false;
                            refresh_view.loadmoreFinish(1);
                        }
                        PromptUtil.showToastShortId(MessageUI.this, R.string.comon_tip);
                    }

                    @Override
                    public void onResult(String response) {
                        handlerMsgResponse(response);
                    }
                }, showDialog);
    }

    /**
     * The reply is handled in three cases: success with a list, the NODATA code, and everything
     * else, which falls through to showFail.
     */
    private void handlerMsgResponse(String response) {
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                // If the "data" array cannot be read as MsgBean items, beans is null and the reply
                // counts as a failure.
                beans = JsonUtil.json2ClassList(response, "data", MsgBean.class);
                if (beans != null) {
                    if (refresh) {
                        // Refresh replaces the list rather than adding to it, so page 1 is not
                        // shown twice.
                        alls.clear();
                    }
                    alls.addAll(beans);
                    // The list can only be empty here when nothing was held before, for example
                    // after a refresh that returned an empty array.
                    if (alls.size() == 0) {
                        if (refresh) {
                            oldpage = 1;
                            refresh = false;
                            refresh_view.refreshFinish(0);
                        } else if (load) {
                            // An empty page does not count as progress, so currpage falls back to
                            // the last good page.
                            currpage = oldpage;
                            load = false;
                            refresh_view.loadmoreFinish(0);
                        }
                        msg_empty_layout.setEmptyImageSource(R.drawable.placeholder_nomsg);
                        msg_empty_layout.setEmptyTextStr(R.string.empty_msg);
                        msg_empty_layout.setVisibility(View.VISIBLE);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        msg_empty_layout.setVisibility(View.GONE);
                        if (refresh) {
                            oldpage = 1;
                            refresh = false;
                            refresh_view.refreshFinish(0);
                        } else if (load) {
                            // Only a page that actually added items moves oldpage forward.
                            oldpage = currpage;
                            load = false;
                            refresh_view.loadmoreFinish(0);
                        }
                        // The adapter is created once over alls and notified afterwards. Item
                        // clicks read their data from this adapter.
                        if (adapter == null) {
                            adapter = new MyMessageListAdapter(this, alls);
                            msg_list.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showFail();
                }
            } else if (code == GlobalFied.NODATA) {
                if (refresh) {
                    //下拉刷新
                    alls.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    oldpage = 1;
                    refresh = false;
                    refresh_view.refreshFinish(0);
                    msg_empty_layout.setEmptyImageSource(R.drawable.placeholder_nomsg);
                    msg_empty_layout.setEmptyTextStr(R.string.empty_msg);
                    msg_empty_layout.setVisibility(View.VISIBLE);
                } else if (load) {
                    currpage = oldpage;
                    load = false;
                    refresh_view.loadmoreFinish(0);
                    PromptUtil.showToastShortId(this, R.string.no_moredata);
                } else {
                    msg_empty_layout.setEmptyImageSource(R.drawable.placeholder_nomsg);
                    msg_empty_layout.setEmptyTextStr(R.string.empty_msg);
                    msg_empty_layout.setVisibility(View.VISIBLE);
                }
            } else {
                showFail();
            }
        } else {
            showFail();
        }
    }

    /**
     * Shared failure path for unreadable replies and error codes. It puts currpage back to oldpage
     * and reports failure (1) to the pending gesture.
     */
    private void showFail() {
        currpage = oldpage;
        if (refresh) {
            refresh = false;
            refresh_view.refreshFinish(1);
        } else if (load) {
            load = false;
            refresh_view.loadmoreFinish(1);
        }
    }

    @Override
    protected void initViewEvent() {
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Without a network connection no request is sent, but the gesture is still
                // finished with a failure, so the spinner stops.
                if (NetUtil.isNetworkConnected(MessageUI.this)) {
                    refresh = true;
                    load = false;
                    // Refresh always starts again from page 1.
                    currpage = 1;
                    loadData(false, false);
                } else {
                    PromptUtil.showToastShortId(MessageUI.this, R.string.network);
                    refresh_view.refreshFinish(1);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (NetUtil.isNetworkConnected(MessageUI.this)) {
                    refresh = false;
                    load = true;
                    // currpage moves forward before the request, and the response handlers put it
                    // back if the page brings nothing.
                    currpage++;
                    loadData(false, false);
                } else {
                    PromptUtil.showToastShortId(MessageUI.this, R.string.network);
                    refresh_view.loadmoreFinish(1);
                }
            }
        });

        msg_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter, whose data is alls.
                MsgBean bean = adapter.getItem(position);
                int istimeout = bean.getVaild();
                // Only a validity value of 0 opens the message through Tool.skipHtml5. Any other
                // value shows the timeout tip instead.
                if (istimeout == 0) {
                    Tool.skipHtml5(MessageUI.this, bean);
                } else {
                    PromptUtil.showToastShortId(MessageUI.this, R.string.device_timeout_tip);
                }

            }
        });

        msg_empty_layout.setClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isNetworkConnected(MessageUI.this)) {
                    // Retrying from the empty layout sends the current currpage with no gesture
                    // flag set, as on the first load.
                    loadData(false, true);
                } else {
                    PromptUtil.showToastShortId(MessageUI.this, R.string.network);
                }
            }
        });
    }

    private void enterDevice() {
        PromptUtil.showToastShort(this, "别催!进度正在更新中。。。");
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    @Override
    protected void onNetWorkDisConnect() {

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
    public void onAttachedToWindow() {
        // The toolbar title, back-button look and finish-on-click are set when the window
        // attaches, after initView has found titleBar.
        titleBar.setToolbar_title(R.string.main_message);
        titleBar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        titleBar.getLeftBtn().setVisibility(View.VISIBLE);
        titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUI.this.finish();
            }
        });
        super.onAttachedToWindow();
    }

    @Override
    protected void onDestroy() {
        // Cancelling by TAG stops pending page requests, so their callbacks do not touch views
        // after destroy.
        OkHttpUtil.cancelRequest(TAG);
        super.onDestroy();
    }
}
