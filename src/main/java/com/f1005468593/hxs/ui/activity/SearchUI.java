/*
 * Lets the user search devices by a typed key, list the matches, and open, rename or remove a
 * listed device. The search button calls seachDevice, which checks the key and the network and
 * then sends a GET request. Its response goes to handleDeviceResponse, which fills the list with a
 * new adapter. Tapping an item opens it only if it is still valid. A long press shows a bottom
 * pop-up that either starts RenameUI or asks before sending a DELETE request. A successful delete
 * runs the search again. Every request carries TAG, so onDestroy can cancel any that are still
 * running.
 */
package com.f1005468593.hxs.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.adapter.MyDeviceListAdapter;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.common.Tool;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.viewUtil.UiUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyBottomPopWindow;
import com.tools.widgets.MyDialogListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Description: 设备编号搜索界面
 */

public class SearchUI extends BaseActivity{

    /**
     * Used as the request tag for both the search and the delete calls, which lets onDestroy
     * cancel them together.
     */
    private static final String TAG = SearchUI.class.getSimpleName();
    private EmptyLayout search_empty_layout;
    private LinearLayout linear_bar;
    private ListView search_list;
    private ImageView image_back;
    private EditText seach_edit;
    private Button search_btn;
    /**
     * Replaced with a new instance on each successful search; the click and long-click listeners
     * read items from it by position, so it is set before any row can exist.
     */
    private MyDeviceListAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.ui_search;
    }

    @Override
    protected void initView() {
        search_empty_layout =  (EmptyLayout)findViewById(R.id.search_empty_layout);
        linear_bar =  (LinearLayout) findViewById(R.id.linear_bar);
        search_list =  (ListView)findViewById(R.id.search_list);
        image_back =  (ImageView)findViewById(R.id.image_back);
        seach_edit =  (EditText)findViewById(R.id.seach_edit);
        search_btn =  (Button)findViewById(R.id.search_btn);

        translucentStatus(linear_bar);
        // The bar first gets the translucent status treatment and is then hidden, so it takes no
        // space on this screen.
        linear_bar.setVisibility(View.GONE);

    }

    @Override
    protected void initViewEvent(){
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces becomes empty and seachDevice
                // rejects it with the no-data tip.
                seachDevice(seach_edit.getText().toString().trim());
            }
        });

        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyDeviceBean bean = adapter.getItem(position);
                // A valid flag of 0 opens the device's HTML5 page; any other value, for example 1,
                // only shows the timeout tip.
                int istimeout = bean.getVaild();
                if (istimeout == 0) {
                    Tool.skipHtml5(SearchUI.this,bean);
                } else {
                    PromptUtil.showToastShortId(SearchUI.this, R.string.device_timeout_tip);
                }
            }
        });

        search_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                UiUtil.inputShow(SearchUI.this);
                MyDeviceBean bean = adapter.getItem(position);
                showPopWindow(bean.getName(),bean.getBox_id());
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire and open the device.
                return true;
            }
        });

    }

    /**
     * Kept in a field so the listener built inside showPopWindow can dismiss the same instance;
     * each long press replaces it with a new pop-up.
     */
    MyBottomPopWindow popWindow;
    private void showPopWindow(final String device_name, final String device_code) {
        popWindow = new MyBottomPopWindow(this,new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The pop-up closes before any action runs, so the rename screen or the delete
                // dialog opens over a closed pop-up.
                popWindow.dismiss();
                switch (v.getId()){
                    case R.id.rename:
                        rename(device_name,device_code);
                        break;

                    case R.id.del:
                        delete(device_code);
                        break;
                    case R.id.cancel:
                        popWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        // The shared pop-up layout is reused: the delete entry is relabelled as a remove action
        // and the del_f view is hidden.
        popWindow.setViewText(R.id.del, R.string.device_remove);
        popWindow.setVisibilty(R.id.del_f, View.GONE);
        popWindow.showPopupWindow(findViewById(R.id.seach_layout), 0);
    }


    //重命名
    private void rename(String device_name, String device_code) {
        // If either the name or the code is null, nothing happens and no screen is opened.
        if ((device_code != null) && (device_name != null)) {
            Bundle bnd = new Bundle();
            // RenameUI receives the device code under box_id and the current name under fileNames,
            // with rename_dev as the transfer flag.
            bnd.putString("tran_flag", "rename_dev");
            bnd.putString("box_id", device_code);
            bnd.putString("fileNames", device_name);
            startUI(RenameUI.class, bnd);
        }
    }


    //删除设备
    private void delete(final String code) {
        PromptUtil.showDialogById(this, R.string.dialog_title, R.string.dialog_del, R.string.dialog_btn_pos, R.string.dialog_btn_neg, true, new MyDialogListener() {
            @Override
            public void onPositive() {
                // The request is sent only from the positive button; the negative callback below
                // does nothing, so cancelling leaves the device untouched.
                if (code != null) {
                    Map<String, String> params = new HashMap<>();
                    // The device code goes under the data key of a DELETE request; a network error
                    // shows the delete-failed tip.
                    params.put("data",code);
                    OkHttpUtil.commonMethod(SearchUI.this, "DELETE", "https://api.device-service.example/native/device/info/", params, null, null, null, TAG, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            PromptUtil.showToastShortId(SearchUI.this,R.string.device_del_fail);
                        }

                        @Override
                        public void onResult(String response) {
                            handlerDelResponse(response);
                        }
                    }, false);
                }
            }

            @Override
            public void onNegative() {
            }
        });
    }

    // 删除设备结果
    private void handlerDelResponse(String response) {
        // Code 0 searches again; a null result or any other code shows the delete-failed tip.
        MessageBean bean = JsonUtil.getResult(response);
        if (bean == null) {
            PromptUtil.showToastShortId(this,R.string.device_del_fail);
        } else {
            int code = bean.getCode();
            switch (code){
                case GlobalFied.SUCCESS:
                    PromptUtil.showToastShortId(this,R.string.device_del_succ);
                    // This search reads the edit box as it is now, not the key of the first
                    // search. If the user has cleared the box, for example, the empty-key tip
                    // appears instead of a refreshed list.
                    seachDevice(seach_edit.getText().toString().trim());
                    break;
                default:
                    PromptUtil.showToastShortId(this,R.string.device_del_fail);
                    break;
            }
        }
    }

    private void enterDevice() {
    }

    private void seachDevice(String key) {
        // The empty key is checked before the network, so a blank search shows the no-data tip
        // even when offline.
        if(StringUtil.isEmptyString(key)) {
            PromptUtil.showToastShortId(SearchUI.this,R.string.device_data_null);
            return;
        } else if(!NetUtil.isNetworkConnected(this)){
            PromptUtil.showToastShortId(SearchUI.this,R.string.network);
            return;
        }
        UiUtil.inputShow(this);
        Map<String,String > params = new HashMap<>();
        // The key travels as the value query parameter, added to the URL that ends in a question
        // mark.
        params.put("value",key);
        OkHttpUtil.get(SearchUI.this, "https://api.device-service.example/native/device/info/?", null,params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(SearchUI.this,R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                handleDeviceResponse(response);
            }
        }, true);
    }

    private void handleDeviceResponse(String response){
        MessageBean bean = JsonUtil.getResult(response);
        if(bean !=null) {
            int code = bean.getCode();
            // Only the SUCCESS and NODATA codes change the screen; any other code leaves the list
            // and the empty view as they were, with no tip.
            switch (code){
                case GlobalFied.SUCCESS:
                    // The device list is parsed again from the data field of the same raw response
                    // that gave the code.
                    List<MyDeviceBean> beans = JsonUtil.json2ClassList(response,"data",MyDeviceBean.class);
                    if(beans !=null) {
                        // An empty list still installs a new, empty adapter below, so old results
                        // are cleared while the no-result text is shown.
                        if(beans.size() == 0) {
                            search_empty_layout.setVisibility(View.VISIBLE);
                            search_empty_layout.setEmptyTextStr(R.string.device_search_no);
                        } else {
                            search_empty_layout.setVisibility(View.GONE);
                        }
                        adapter = new MyDeviceListAdapter(this, beans);
                        search_list.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A null parse result means the data field could not be read, which is
                        // treated like a request error.
                        PromptUtil.showToastShortId(SearchUI.this,R.string.comon_tip);
                    }
                    break;
                // NODATA shows the no-result text but keeps the current adapter, so rows from an
                // earlier search stay in the list.
                case GlobalFied.NODATA:
                    search_empty_layout.setVisibility(View.VISIBLE);
                    search_empty_layout.setEmptyTextStr(R.string.device_search_no);
                    break;
            }
        } else {
            PromptUtil.showToastShortId(SearchUI.this,R.string.comon_tip);
        }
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
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onDestroy() {
        // Pending requests with this screen's tag are cancelled before the base class tears down,
        // so no callback updates a destroyed screen.
        OkHttpUtil.cancelRequest(TAG);
        super.onDestroy();
    }
}
