/*
 * Shows one text field whose title, hint and save action depend on the "tran_flag" extra of the
 * starting intent. initView reads the intent extras into bundle and flag, and onAttachedToWindow
 * wires the toolbar's back and save buttons. On save, non-empty text and a live network lead to
 * one of several calls, picked by flag: create or update device info, add a camera, add or rename
 * a group, rename a device or a u147 entry, or hand the text back as an activity result. Each
 * server callback parses the reply's code, shows a toast, and on success closes this screen, often
 * along with the static scan activity.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.AddDeviceBean;
import com.f1005468593.hxs.model.AddGroupBean;
import com.f1005468593.hxs.model.CameraRequest;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.ReNameGroupBean;
import com.f1005468593.hxs.model.RenameDeviceBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;
import com.tools.zxing.scan.MipcaActivityCapture;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RenameUI extends BaseActivity {
    public static final String TAG = RenameUI.class.getSimpleName();
    private MyToolBar titleBar = null;
    private EditText edit_text;
    private LinearLayout linearLayout;
    /**
     * Extras of the starting intent, filled in initView and read again by the save handler and the
     * helper methods at call time; stays null when the intent has no extras.
     */
    Bundle bundle;
    /**
     * Value of "tran_flag"; it chooses both the labels set in initView and the branch the save
     * button runs, and it is empty when the extra is absent.
     */
    String flag = "";

    @Override
    public int bindLayout() {
        return R.layout.ui_rename;
    }

    @Override
    protected boolean isBindEventBus() {
        // Reports false for EventBus binding; this screen only posts events (in addCamera), and
        // its onEventComming below is empty.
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
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected void initView() {
        // The toolbar container is given translucentStatus and then hidden, so only the toolbar
        // and the edit field below it are shown.
        titleBar = (MyToolBar) findViewById(R.id.my_toolbar);
        linearLayout = (LinearLayout) findViewById(R.id.linear_bar);
        this.translucentStatus(linearLayout);
        linearLayout.setVisibility(View.GONE);
        edit_text = (EditText) findViewById(R.id.edit_text);

        Intent intent =getIntent();
        if (null != intent) {
            bundle = intent.getExtras();
            if (null != bundle) {
                flag = bundle.getString("tran_flag", "");
                // A switch on a null String throws NullPointerException, hence the default and
                // the check, also for the save button's switch. With no known flag, the default
                // title and hint stay.
                if (null != flag) {
                    // Five device-creating flags share the device-name title and hint; "group"
                    // uses the add-group labels, and the three rename_* flags show the current
                    // name as the title.
                    switch (flag) {
                        case "fileNames":
                            //设备
                            titleBar.setToolbar_title(R.string.dev_name);
                            edit_text.setHint(R.string.dev_name_hint);
                            break;
                        case "addCameraName_module":
                            //设备
                            titleBar.setToolbar_title(R.string.dev_name);
                            edit_text.setHint(R.string.dev_name_hint);
                            break;
                        case "data":
                            //设备
                            titleBar.setToolbar_title(R.string.dev_name);
                            edit_text.setHint(R.string.dev_name_hint);
                            break;
                        case "T4":
                            //设备
                            titleBar.setToolbar_title(R.string.dev_name);
                            edit_text.setHint(R.string.dev_name_hint);
                            break;
                        case "addCameraName":
                            //设备
                            titleBar.setToolbar_title(R.string.dev_name);
                            edit_text.setHint(R.string.dev_name_hint);
                            break;
                        case "group":
                            titleBar.setToolbar_title(R.string.rename_adddev);
                            edit_text.setHint(R.string.rename_adddev_hint);
                            break;
                        case "rename_dev":
                            // The "fileNames" extra holds the name being replaced, so the title
                            // shows the old name while the field waits for the new one.
                            titleBar.setToolbar_title(bundle.getString("fileNames"));
                            edit_text.setHint(R.string.rename_dev_hint);
                            break;
                        case "rename_gp":
                            titleBar.setToolbar_title(bundle.getString("fileNames"));
                            edit_text.setHint(R.string.rename_gp_hint);
                            break;
                        case "rename_u147":
                            titleBar.setToolbar_title(bundle.getString("fileNames"));
                            edit_text.setHint(R.string.rename_dev_hint);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void initViewEvent() {

    }

    @Override
    public void onAttachedToWindow() {
        // The toolbar is set up here, after initView has filled bundle and flag; both click
        // listeners read those fields only when clicked.
        titleBar.setLeftBtnBg(R.drawable.back_selector);
        titleBar.setLeftBtnVisiable();
        titleBar.setRightBtnText(R.string.device_save);
        titleBar.setRightBtnTextSize(18);
        titleBar.setRightBtnVisiable();
        titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is not trimmed here, so only a truly empty field gets the
                // device_data_null toast; the connectivity check comes before any request is
                // built.
                final String data = edit_text.getText().toString();
                if (!StringUtil.isEmptyString(data)) {
                    if (!NetUtil.isNetworkConnected(RenameUI.this)) {
                        PromptUtil.showToastShortId(RenameUI.this, R.string.network);
                    } else {
                        // Bundle.getDouble gives 0.0 when a key is missing, so 0.0 stands for no
                        // location in the branches below.
                        double Latitude = bundle.getDouble("Latitude");
                        double Longitude = bundle.getDouble("Longitude");
                        // Dispatches on the same flag that chose the labels; "data" and "T4" post
                        // directly here, while the other branches call the helper methods further
                        // down.
                        switch (flag) {
                            case "data":
                                RenameDeviceBean renameDeviceBean = new RenameDeviceBean();
                                renameDeviceBean.setBox_id(bundle.getString("box_id"));
                                renameDeviceBean.setName(data);
                                renameDeviceBean.setAddress(bundle.getString("Address"));
                                // A coordinate of 0.0 is sent as null and any other value as its
                                // decimal text, e.g. 31.23 becomes "31.23".
                                renameDeviceBean.setLatitude(Latitude == 0.0 ? null : String.valueOf(Latitude));
                                renameDeviceBean.setLongitude(Longitude == 0.0 ? null : String.valueOf(Longitude));
                                renameDeviceBean.setDevice_id(bundle.getString("deviceId"));
                                String jsonStr = JsonUtil.obj2Json(renameDeviceBean);
                                // POSTs the device info; the reply decides whether the user goes
                                // home or on to a pairing screen.
                                OkHttpUtil.postJson(RenameUI.this, "https://api.vendor.example/native/device/info/", null, jsonStr, TAG, new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                                    }

                                    @Override
                                    public void onResult(String result) {
                                        // getResult reads the common reply envelope; null means
                                        // the body could not be read, which gets the same generic
                                        // toast as an error code.
                                        MessageBean messageBean = JsonUtil.getResult(result);
                                        if (null == messageBean) {
                                            PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                                        } else {
                                            int code = messageBean.getCode();
                                            if (code == GlobalFied.SUCCESS) {
                                                // The same reply body is parsed a second time as
                                                // MyDeviceBean to read need_conf, conf_method,
                                                // conf_max_num and box_id.
                                                MyDeviceBean myDeviceBean = JsonUtil.json2Obj(result, null, MyDeviceBean.class);
                                                if (null != myDeviceBean) {
                                                    // A device that needs no configuration goes straight
                                                    // to MainActivity.
                                                    if (!(myDeviceBean.isNeed_conf())) {
                                                        startUI(MainActivity.class);
                                                    } else {
                                                        // conf_method comes as a string, and parseInt throws
                                                        // NumberFormatException if it isn't numeric. 0 opens
                                                        // ConfUINum, 1 opens ConfScanf and 3 opens
                                                        // MainActivity; 2 and any other value leave this
                                                        // screen open with nothing started.
                                                        int conf_method= Integer.parseInt(myDeviceBean.getConf_method());
                                                        // This local Bundle hides the field of the same name
                                                        // and carries only the arguments for the next
                                                        // screen.
                                                        Bundle bundle = new Bundle();
                                                        if (conf_method==0) {
                                                            //编码绑定
                                                            bundle.putInt("num",myDeviceBean.getConf_max_num());
                                                            bundle.putString("data", myDeviceBean.getBox_id());
                                                            startUI(ConfUINum.class, bundle);
                                                        } else if (conf_method == 1) {
                                                            //扫描绑定
                                                            bundle.putInt("num",myDeviceBean.getConf_max_num());
                                                            bundle.putString("data", myDeviceBean.getBox_id());
                                                            startUI(ConfScanf.class, bundle);
                                                        } else if (conf_method == 2) {
                                                            //编码和扫描绑定

                                                        }else if (conf_method == 3) {
                                                            //烧录绑定
                                                            startUI(MainActivity.class);
                                                        }
                                                    }
                                                }else {
                                                    PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                                                }
                                            } else {
                                                PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                                            }
                                        }
                                    }
                                }, false);
                                break;
                            case "T4":
                                // The caller passes a ready AddDeviceBean under "data"; its name,
                                // id, location and address are overwritten with the entered text
                                // and the extras before it is posted.
                                AddDeviceBean addDeviceBeanT4 = bundle.getParcelable("data");
                                addDeviceBeanT4.setName(data);
                                // The "T4" path, like the "data" path, reads the id from
                                // "deviceId".
                                addDeviceBeanT4.setDevice_id(bundle.getString("deviceId"));
                                addDeviceBeanT4.setLatitude(Latitude == 0.0 ? null : String.valueOf(Latitude));
                                addDeviceBeanT4.setLongitude(Longitude == 0.0 ? null : String.valueOf(Longitude));
                                addDeviceBeanT4.setAddress(bundle.getString("Address"));
                                String json = JsonUtil.obj2Json(addDeviceBeanT4);
                                OkHttpUtil.postJson(RenameUI.this, "https://api.vendor.example/native/device/info/", null, json, TAG, new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                                    }

                                    @Override
                                    public void onResult(String result) {
                                        MessageBean messageBean = JsonUtil.getResult(result);
                                        if (null == messageBean) {
                                            PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                                        } else {
                                            int code = messageBean.getCode();
                                            if (code == GlobalFied.SUCCESS) {
                                                // Unlike the "data" path, a successful "T4" reply
                                                // goes straight to MainActivity without checking
                                                // whether configuration is needed.
                                                startUI(MainActivity.class);
                                            } else {
                                                PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                                            }
                                        }
                                    }
                                }, false);
                                break;
                            case "group":
                                //添加分组
                                addGroup(bundle.getString("parent"));
                                break;
                            case "rename_gp":
                                //重命名分组
                                reNameGroup(bundle.getString("group_id"));
                                break;
                            case "rename_u147":
                                reNameDeviceU147(bundle.getString("u147_id"), data);
                                break;
                            case "addCameraName":
                            case "addCameraName_module":
                                // The caller passes a CameraRequest under "data"; a null or empty
                                // SSID is set to "" before the alias is added and the request is
                                // sent.
                                CameraRequest cameraRequest = (CameraRequest) bundle.getSerializable("data");
                                if (StringUtil.isEmptyString(cameraRequest.getWifi_ssid())) {
                                    cameraRequest.setWifi_ssid("");
                                }
                                cameraRequest.setAliasname(data);
                                addCamera(cameraRequest);
                                break;
                            case "rename_dev":
                                //重命名设备
                                reNameDevice(bundle.getString("box_id"), data);
                                break;
                            case "fileNames":
                                // The "fileNames" flag makes no request: the entered text goes
                                // back to the caller under "fileNames" with RESULT_OK.
                                Intent intent = new Intent();
                                intent.putExtra("fileNames", data);
                                setResult(RESULT_OK, intent);
                                finish();
                                // mMipcaActivity is a static handle to the scan screen; finishing
                                // it here, when it is still open, closes it together with this
                                // screen.
                                if (MipcaActivityCapture.mMipcaActivity != null && !MipcaActivityCapture.mMipcaActivity.isFinishing()) {
                                    MipcaActivityCapture.mMipcaActivity.finish();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    PromptUtil.showToastShortId(RenameUI.this, R.string.device_data_null);
                }
            }
        });
        // The superclass call comes after the listeners are set.
        super.onAttachedToWindow();
    }

    //重命名设备
    private void reNameDevice(String box_id, final String data) {
        // deviceId, Address and the coordinates are read from the extras, but they go into the
        // body only in the non-"rename_dev" branch, and only when non-empty or non-zero.
        final String deviceId = bundle.getString("deviceId");
        String Address = bundle.getString("Address");
        double Latitude = bundle.getDouble("Latitude");
        double Longitude = bundle.getDouble("Longitude");
        RenameDeviceBean renameDeviceBean = new RenameDeviceBean();
        renameDeviceBean.setName(data);
        renameDeviceBean.setBox_id(box_id);
        String json;
        // With flag "rename_dev", the body is a plain map holding just box_id and the new name
        // under "name4user", built with fastjson instead of from the bean.
        if (!(flag.equals("rename_dev"))) {
            if (!StringUtil.isEmptyString(deviceId)) {
                renameDeviceBean.setDevice_id(deviceId);
            }
            if (!StringUtil.isEmptyString(Address)) {
                renameDeviceBean.setAddress(Address);
            }
            if (Latitude != 0.0) {
                renameDeviceBean.setLatitude(String.valueOf(Latitude));
            }
            if (Longitude != 0.0) {
                renameDeviceBean.setLongitude(String.valueOf(Longitude));
            }
            json = JsonUtil.obj2Json(renameDeviceBean);
        } else {
            Map<String, String> parms = new HashMap<>();
            parms.put("box_id", box_id);
            parms.put("name4user", data);
            json = JSON.toJSONString(parms);
        }
        // Uses the same device info URL as the "data" and "T4" paths but with PUT, through the
        // general commonMethod call.
        OkHttpUtil.commonMethod(this, "PUT", "https://api.vendor.example/native/device/info/", null, null, json, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String result) {
                MessageBean messageBean = JsonUtil.getResult(result);
                if (null == messageBean) {
                    PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                } else {
                    int code = messageBean.getCode();
                    if (code == GlobalFied.SUCCESS) {
                        // On success: toast, finish, and close the scan screen if it is still
                        // open; every other outcome shows the generic tip and keeps the screen for
                        // another try.
                        PromptUtil.showToastShortId(RenameUI.this, R.string.rename_success);
                        finish();
                        if (MipcaActivityCapture.mMipcaActivity != null && !MipcaActivityCapture.mMipcaActivity.isFinishing()) {
                            MipcaActivityCapture.mMipcaActivity.finish();
                        }
                    } else {
                        PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                    }
                }
            }
        }, false);
    }

    //重命名分组
    private void reNameGroup(String group_id) {
        ReNameGroupBean reNameGroupBean = new ReNameGroupBean();
        // The name is trimmed before sending and the description is sent as an empty string.
        reNameGroupBean.setName(edit_text.getText().toString().trim());
        reNameGroupBean.setDesctext("");
        reNameGroupBean.setGroup_id(group_id);
        String json = JsonUtil.obj2Json(reNameGroupBean);
        // PUT on the group manager URL renames a group; addGroup sends a POST to the same URL to
        // create one.
        OkHttpUtil.commonMethod(this, "PUT", "https://api.vendor.example/native/device/group/manager/", null, null, json, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String result) {
                MessageBean messageBean = JsonUtil.getResult(result);
                if (null == messageBean) {
                    PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                } else {
                    int code = messageBean.getCode();
                    if (code == GlobalFied.SUCCESS) {
                        PromptUtil.showToastShortId(RenameUI.this, R.string.rename_success);
                        finish();
                        if (MipcaActivityCapture.mMipcaActivity != null && !MipcaActivityCapture.mMipcaActivity.isFinishing()) {
                            MipcaActivityCapture.mMipcaActivity.finish();
                        }
                    } else {
                        PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                    }
                }
            }
        }, false);
    }

    private void reNameDeviceU147(String u147_id, String name) {
        // The body maps "u147_id" and "name4user"; fastjson turns the map into the JSON object
        // that is sent.
        Map<String, String> parms = new HashMap<>();
        parms.put("u147_id", u147_id);
        parms.put("name4user", name);
        String json = JSON.toJSONString(parms);
        OkHttpUtil.postJson(this, "https://api.vendor.example/native/device/u147/rename", null, json, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String result) {
                MessageBean messageBean = JsonUtil.getResult(result);
                if (null == messageBean) {
                    PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                } else {
                    int code = messageBean.getCode();
                    if (code == GlobalFied.SUCCESS) {
                        PromptUtil.showToastShortId(RenameUI.this, R.string.rename_success);
                        // Sets RESULT_OK with no data so the caller can tell the rename succeeded;
                        // unlike the other helpers, this one leaves the scan screen alone.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                    }
                }
            }
        }, false);
    }

    //添加分组
    private void addGroup(String parent) {
        // Builds the new group from the untrimmed field text, an empty description and the parent
        // id, then POSTs it.
        AddGroupBean addGroupBean = new AddGroupBean();
        addGroupBean.setDesctext("");
        addGroupBean.setName(edit_text.getText().toString());
        addGroupBean.setParent(parent);
        String json = JsonUtil.obj2Json(addGroupBean);
        OkHttpUtil.postJson(this, "https://api.vendor.example/native/device/group/manager/", null, json, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String result) {
                MessageBean messageBean = JsonUtil.getResult(result);
                if (null == messageBean) {
                    PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                } else {
                    int code = messageBean.getCode();
                    if (code == GlobalFied.SUCCESS) {
                        PromptUtil.showToastShortId(RenameUI.this, R.string.rename_success);
                        finish();
                        if (MipcaActivityCapture.mMipcaActivity != null && !MipcaActivityCapture.mMipcaActivity.isFinishing()) {
                            MipcaActivityCapture.mMipcaActivity.finish();
                        }
                    } else {
                        PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                    }
                }
            }
        }, false);
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests sent with TAG before teardown; addCamera sends its request with a
        // null tag instead.
        OkHttpUtil.cancelRequest(TAG);
        super.onDestroy();
    }


    //添加设备
    private void addCamera(final CameraRequest cameraRequest) {
        // The location extras are applied only when bundle exists; otherwise the request goes out
        // with whatever address and coordinates it already had.
        if (null != bundle) {
            String address = bundle.getString("Address");
            if (StringUtil.isEmptyString(address)) {
                // A missing or empty address is sent as "".
                address = "";
            }
            cameraRequest.setAddress(address);
            // The coordinates go in as raw doubles here, so a missing one is sent as 0.0, while
            // the device-info paths send null for 0.0.
            cameraRequest.setLatitude(bundle.getDouble("Latitude"));
            cameraRequest.setLongitude(bundle.getDouble("Longitude"));
        }
        String jsonStr = JsonUtil.obj2Json(cameraRequest);
        // Posts to the data/config URL with a null tag.
        OkHttpUtil.postJson(this, "https://api.vendor.example/native/device/data/config/", null, jsonStr, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String result) {
                MessageBean messageBean = JsonUtil.getResult(result);
                if (null != messageBean) {
                    int code = messageBean.getCode();
                    if (code == GlobalFied.SUCCESS) {
                        PromptUtil.showToastShortId(RenameUI.this, R.string.rename_success);
                        // Only the module flow posts an EventData carrying the camera serial
                        // number and 0, for whichever screen subscribes on the default EventBus.
                        if (!StringUtil.isEmptyString(flag) && flag.equals("addCameraName_module")) {
                            EventBus.getDefault().post(new EventData<>(cameraRequest.getCamera_sn(), 0));
                        }
                        finish();
                        if (MipcaActivityCapture.mMipcaActivity != null && !MipcaActivityCapture.mMipcaActivity.isFinishing()) {
                            MipcaActivityCapture.mMipcaActivity.finish();
                        }
                    } else if (code == 400) {
                        //This device has been bound
                        PromptUtil.showToastShortId(RenameUI.this, R.string.device_binded);
                    } else {
                        PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                    }
                } else {
                    PromptUtil.showToastShortId(RenameUI.this, R.string.comon_tip);
                }
            }
        }, false);
    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {
    }

    @Override
    protected void onNetWorkDisConnect() {
    }

}
