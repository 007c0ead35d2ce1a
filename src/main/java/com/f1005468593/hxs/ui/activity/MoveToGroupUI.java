/*
 * An Android screen that lists devices by group type in an expandable list, lets the user tick
 * some, and posts them to the group whose id arrived in the "parent" extra. initView reads that id
 * and starts a GET; handlerResponseData fills two parallel lists and showData builds a fresh
 * adapter and expands every group. The search button filters the cached server result locally, or
 * refetches when the text is blank. The toolbar's right button sends the adapter's selection and
 * closes the screen on success. Every request is tagged with TAG so onDestroy can cancel them
 * together.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.MoveDeviceBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.MoveToGpBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.adapter.MyExpandableListAdapter;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MoveToGroupUI extends BaseActivity {
    private static final String TAG = MoveToGroupUI.class.getSimpleName();
    private MyToolBar my_toolbar;
    private LinearLayout linear_bar;
    private EmptyLayout empty_layout;
    private EditText seach_ed;
    private Button search_button;
    private ExpandableListView search_exp;
    MyExpandableListAdapter adapter;
    /**
     * Parallel to devices: index i here is a group header name and devices.get(i) holds that
     * header's child rows, so both lists are always cleared and refilled together.
     */
    List<String> types=new ArrayList<>();
    List<List<MyDeviceBean>> devices=new ArrayList<>();
    /**
     * Last list parsed from the server; search reads from it and never changes it, so a later
     * search starts from the full set again.
     */
    List<MoveToGpBean> beans;
    /**
     * Target group sent with the move request; it is replaced by the "parent" extra when the
     * intent carries one.
     */
    String group_id="";
    @Override
    public int bindLayout() {
        return R.layout.ui_movetogroup;
    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void initView() {
        my_toolbar = (MyToolBar) findViewById(R.id.my_toolbar);
        linear_bar = (LinearLayout) findViewById(R.id.linear_bar);
        empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
        empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
        seach_ed = (EditText) findViewById(R.id.seach_ed);
        search_button = (Button) findViewById(R.id.search_button);
        search_exp = (ExpandableListView) findViewById(R.id.search_exp);
        translucentStatus(linear_bar);
        linear_bar.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Bundle.getString returns null when the key is absent, so group_id can become
                // null here.
                group_id=bundle.getString("parent");
            }
        }
        // Fetching from initView means the view fields above are already bound when the callbacks
        // use them.
        loadData();
    }

    @Override
    protected void onEventComming(EventData data) {
    }

    private void loadData(){
        OkHttpUtil.get(this, "https://api.hub.example/native/device/group/type/",null, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // The offline case gets a toast only; any other failure shows the empty layout
                // with the generic tip.
                if (!NetUtil.isNetworkConnected(MoveToGroupUI.this)) {
                    PromptUtil.showToastShortId(MoveToGroupUI.this, R.string.network);
                }
                else
                    showEmptyLayout(R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                handlerResponseData(response);
            }
        }, false);
    }

    private void handlerResponseData(String response){
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                // The list is parsed from the "data" array of the same response whose code was
                // just checked; a parse result of null falls to the generic tip.
                beans= JsonUtil.json2ClassList(response,"data",MoveToGpBean.class);
                if (beans != null) {
                    int size = beans.size();
                    // Clearing before refilling makes a reload after a search replace the filtered
                    // rows instead of appending to them.
                    types.clear();
                    devices.clear();
                    if (size == 0) {
                        showEmptyLayout(R.string.device_nodata);
                    }
                    else {
                        empty_layout.setVisibility(View.GONE);
                        // Example: groups A with three devices and B with none give types [A, B]
                        // and devices [[3 devices], []], so B still shows as an empty header.
                        for (int i=0;i<size;i++) {
                            types.add(beans.get(i).getName());
                            devices.add(beans.get(i).getDevarray());
                        }
                        showData();
                    }
                }
                else
                    showEmptyLayout(R.string.comon_tip);
            }
            else if (code == GlobalFied.NODATA)
                showEmptyLayout(R.string.device_nodata);
            else
                showEmptyLayout(R.string.comon_tip);
        }
        else
            showEmptyLayout(R.string.comon_tip);
    }

    private void showData(){
        // A new adapter is built on each call, so it always reflects the current types and
        // devices.
        adapter=new MyExpandableListAdapter(this,types,devices);
        search_exp.setAdapter(adapter);
        // Every group is opened here, and the group click listener returns true, so they cannot be
        // collapsed.
        for (int i = 0; i <types.size(); i++) {
            search_exp.expandGroup(i);
        }
    }
    private void showEmptyLayout(int id) {
        // Hiding the right button removes the move action while nothing is listed.
        my_toolbar.setRightBtnGone();
        empty_layout.setVisibility(View.VISIBLE);
        empty_layout.setEmptyTextStr(id);
    }
    @Override
    public void onAttachedToWindow() {
        // The title is set just before the superclass handles the attach.
        my_toolbar.setToolbar_title(R.string.dev_rm_gp1);
        super.onAttachedToWindow();
    }
    @Override
    protected void initViewEvent() {
        my_toolbar.setLeftBtnBg(R.drawable.back_selector);
        my_toolbar.setLeftBtnVisiable();
        my_toolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        my_toolbar.setRightBtnText(R.string.dev_seach_cp);
        my_toolbar.setRightBtnTextSize(18);
        my_toolbar.setRightBtnVisiable();
        my_toolbar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToData();
            }
        });
        empty_layout.setClikListener(null);
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLocalData();
            }
        });
        // Groups stay expanded; clicks on group headers are consumed
        search_exp.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView group, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    private void searchLocalData(){
        // Blank text after trimming refetches the full list from the server rather than rebuilding
        // it from beans.
        String search_text=seach_ed.getText().toString().trim();
        if (StringUtil.isEmptyString(search_text))
            loadData();
        else {
            // Nothing happens while beans is still null, for example before the first response
            // arrives.
            if (beans!=null) {
                int size =beans.size();
                if (size !=0) {
                    types.clear();
                    devices.clear();
                    // Each group gets a new list holding only devices whose name or box id
                    // contains the text (String.contains, case-sensitive). Groups with no match
                    // are dropped. Example: searching "12" over A [a12, b3] and B [c4] leaves
                    // types [A] and devices [[a12]].
                    for (int i = 0; i < size; i++) {
                        MoveToGpBean device= beans.get(i);
                        List<MyDeviceBean> lists= device.getDevarray();
                        int devicesize=lists.size();
                        List<MyDeviceBean> lists1=new ArrayList<>();
                        for (int j = 0; j < devicesize; j++) {
                            MyDeviceBean deviceBean=lists.get(j);
                            if (deviceBean.getName().contains(search_text) || deviceBean.getBox_id().contains(search_text)) {
                                lists1.add(deviceBean);
                            }
                        }
                        if (lists1.size()!=0) {
                            types.add(device.getName());
                            devices.add(lists1);
                        }
                    }
                    showData();
                } else
                    PromptUtil.showToastShortId(this, R.string.device_nodata);
            }
        }
    }

    private void moveToData(){
        // With no adapter, no list has been shown yet, so there is nothing to pick.
        if (adapter == null) {
            PromptUtil.showToastShortId(this, R.string.dev_no_chose);
            return;
        }
        // The selection comes from the adapter; an empty dev_list is treated as no choice made.
        MoveDeviceBean bean=adapter.getDeviceBean();
        if (bean.getDev_list().size()!=0) {
            // The target group is set just before serialising, so the JSON body holds both the
            // chosen devices and the destination.
            bean.setGroup_id(group_id);
            String jsonStr= JsonUtil.obj2Json(bean);
            OkHttpUtil.postJson(this, "https://api.hub.example/native/device/group/nexus/", null, jsonStr, TAG, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // A network failure only shows the generic tip; the screen stays open so the
                    // user can retry.
                    PromptUtil.showToastShortId(MoveToGroupUI.this, R.string.comon_tip);
                }

                @Override
                public void onResult(String response) {
                    MessageBean bean = JsonUtil.getResult(response);
                    if (bean==null)
                        PromptUtil.showToastShortId(MoveToGroupUI.this, R.string.comon_tip);
                    else {
                        int code=bean.getCode();
                        // Only SUCCESS closes the screen. NODATA shows the generic tip, and other
                        // codes leave the screen as it is without a message.
                        if (code==GlobalFied.SUCCESS) {
                            PromptUtil.showToastShortId(MoveToGroupUI.this, R.string.dev_move_succ);
                            finish();
                        }
                        else if (code == GlobalFied.NODATA)
                            PromptUtil.showToastShortId(MoveToGroupUI.this, R.string.comon_tip);
                    }
                }
            }, false);
        }
        else
            PromptUtil.showToastShortId(this, R.string.dev_no_chose);
    }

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
    protected void onDestroy() {
        // Cancelling by tag stops pending load or move callbacks for this screen before the views
        // are torn down.
        OkHttpUtil.cancelRequest(TAG);
        super.onDestroy();
    }
}
