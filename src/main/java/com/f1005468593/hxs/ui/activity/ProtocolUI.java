/*
 * Lets the user describe a device by picking, in order, its type, vendor, series and model, plus a
 * name and an optional scanned sequence, and then saves it to the server. Each pick opens a list
 * or input screen for a result. onActivityResult stores the returned id and clears every later
 * pick, and each picker refuses to open until the pick before it has an id. The toolbar's save
 * button checks those picks and sends one of three requests, chosen by the launch extras: a u137
 * form post, a PUT for a box id from the extras, or a JSON POST for a scanned device. The server's
 * reply decides whether the screen closes, goes to MainActivity or opens a configuration screen.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.AddDeviceBean;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.ConfBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.model.responseModel.ScanfAddDeviceBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.RegularUtil;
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

/**
 * describle 协议
 */
public class ProtocolUI extends BaseActivity implements View.OnClickListener {
    /**
     * Pick labels. After a pick each label shows the chosen display name, and the save request
     * builds its model string from the company, series and model labels.
     */
    private TextView companyText, series_text, model_text, name_text, typeText, sequence_text;
    /**
     * linearLayout is hidden in initView. llaytSequence is the sequence row, which is shown only
     * for some box ids.
     */
    private LinearLayout linearLayout, llaytSequence;
    private MyToolBar titleBar = null;
    /**
     * typeid, vendorid and seriesid are the ids of the cascading picks, and protocol_id arrives
     * with the series pick. box_id comes from the launch extras, and u137MaxNum is the conf count
     * returned by a u137 configuration screen.
     */
    private String typeid, vendorid, seriesid, protocol_id, modelName, name, box_id, u137MaxNum;
    /**
     * Line counts from the series pick, set to -1 when the result lacks them, and sent unchanged
     * in the save request.
     */
    private int outlines, inlines;
    private View sequence_line, modelline;
    /**
     * Request codes passed to startUIForResult and matched in onActivityResult. Only getConfInfo
     * uses U137_1 and U137_2.
     */
    public final static int TYPE = 0, COMPANY = 1, SERIES = 2, MODEL = 3, NAME = 4, SEQUENCE = 5, U137_1 = 6, U137_2 = 7;
    /**
     * Tag passed with each OkHttpUtil request.
     */
    public static final String TAG = ProtocolUI.class.getSimpleName();
    /**
     * Sequence text from the SEQUENCE scan, null until a scan returns.
     */
    private String mDeviceId;
    /**
     * Launch extras. An addType of "u137" makes save use addDeviceInU137 and makes the series pick
     * fetch conf info.
     */
    private String mAddType, mAddress;
    /**
     * Location from the launch extras. A missing extra reads as 0, which the save request sends as
     * null.
     */
    private double mLatitude, mLongitude;
    private Bundle mBundle;
    /**
     * Scanned device from the "data" extra. Its box id is used wherever box_id is empty.
     */
    private ScanfAddDeviceBean mScanfAddDeviceBean;
    /**
     * Filled from the "module" extra. When non-empty, a successful POST finishes this screen
     * instead of opening MainActivity.
     */
    private String module = "";

    @Override
    public int bindLayout() {
        return R.layout.ui_protocol;
    }

    /**
     * Binds the views that the save listener and onClick use, then reads the launch extras and
     * shows or hides the sequence row.
     */
    @Override
    protected void initView() {
        titleBar = (MyToolBar) findViewById(R.id.my_toolbar);
        linearLayout = (LinearLayout) findViewById(R.id.linear_bar);
        typeText = (TextView) findViewById(R.id.type_text);
        companyText = (TextView) findViewById(R.id.company_text);
        series_text = (TextView) findViewById(R.id.series_text);
        model_text = (TextView) findViewById(R.id.model_text);
        sequence_text = (TextView) findViewById(R.id.sequence_text);
        sequence_line = findViewById(R.id.v_sequence_line);
        modelline = findViewById(R.id.v_sequence_model);
        llaytSequence = (LinearLayout) findViewById(R.id.llayt_protocol_sequence);
        name_text = (TextView) findViewById(R.id.name_text);
        translucentStatus(linearLayout);
        linearLayout.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            mBundle = intent.getExtras();
            // Without extras nothing below runs, so box_id and mScanfAddDeviceBean stay null and
            // the sequence row keeps its layout visibility.
            if (mBundle != null) {
                box_id = mBundle.getString("box_id");
                mAddType = mBundle.getString("addType");
                mAddress = mBundle.getString("Address");
                mLatitude = mBundle.getDouble("Latitude");
                mLongitude = mBundle.getDouble("Longitude");
                mScanfAddDeviceBean = mBundle.getParcelable("data");
                module = mBundle.getString("module");
                char chcodeChar;
                // The id tested is box_id when present, otherwise the scanned device's box id.
                // With no scanned device, box_id is read directly, so the launch must supply an id
                // of at least two characters for charAt(1).
                if (mScanfAddDeviceBean != null) {
                    if (StringUtil.isEmptyString(box_id)) {
                        chcodeChar = mScanfAddDeviceBean.getBox_id().charAt(1);
                    } else {
                        chcodeChar = box_id.charAt(1);
                    }
                } else {
                    chcodeChar = box_id.charAt(1);
                }

                // the second character of the box id decides whether the sequence row is shown
                switch (chcodeChar) {
                    // A second character from '1' to '3' is the same range the type picker maps to
                    // filter "1". For example, a box id "X2..." shows the row and its dividers,
                    // and "X7..." hides them.
                    case '1':
                    case '2':
                    case '3':
                        modelline.setVisibility(View.VISIBLE);
                        sequence_line.setVisibility(View.VISIBLE);
                        llaytSequence.setVisibility(View.VISIBLE);
                        break;
                    default:
                        modelline.setVisibility(View.GONE);
                        sequence_line.setVisibility(View.GONE);
                        llaytSequence.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * Sets up the toolbar when the window attaches. The left button finishes the screen and the
     * right button validates and saves.
     */
    @Override
    public void onAttachedToWindow() {
        titleBar.setLeftBtnBg(R.drawable.back_selector);
        titleBar.setLeftBtnVisiable();
        titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProtocolUI.this.finish();
            }
        });
        titleBar.setToolbar_title(R.string.dev_protocol);
        titleBar.setRightBtnText(R.string.device_save);
        titleBar.setRightBtnTextSize(18);
        titleBar.setRightBtnVisiable();
        titleBar.getRightBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All five values come from onActivityResult. A type pick clears vendorid and
                // seriesid, so the later picks must be redone before saving is allowed.
                if (StringUtil.isEmptyString(typeid) || StringUtil.isEmptyString(vendorid) || StringUtil.isEmptyString(seriesid) || StringUtil.isEmptyString(modelName) || StringUtil.isEmptyString(name)) {
                    PromptUtil.showToastShortId(ProtocolUI.this, R.string.dev_list_save);
                    return;
                } else {
                    // Network state is checked once, before the request is built. Nothing is sent
                    // while offline.
                    if (!NetUtil.isNetworkConnected(ProtocolUI.this)) {
                        PromptUtil.showToastShortId(ProtocolUI.this, R.string.network);
                    } else {
                        AddDeviceBean bean = new AddDeviceBean();
                        // The model is the three labels joined with no separator. For example,
                        // "V", "S" and "M" give "VSM".
                        bean.setModel(companyText.getText().toString() + series_text.getText().toString() + model_text.getText().toString());
                        bean.setProtocol(protocol_id);
                        bean.setName(name);
                        bean.setOutlines(outlines);
                        bean.setInlines(inlines);
                        // device_id is only set once a sequence scan has filled mDeviceId. The
                        // value is then reread from the label, which holds the same scanned text.
                        if (!StringUtil.isEmptyString(mDeviceId)) {
                            mDeviceId = sequence_text.getText().toString();
                            bean.setDevice_id(StringUtil.isEmptyString(mDeviceId) ? "" : mDeviceId);
                        }
                        bean.setAddress(mAddress);
                        // A coordinate of exactly 0, which a missing extra also gives, is sent as
                        // null. For example, 31.5 is sent as "31.5".
                        bean.setLatitude(mLatitude == 0 ? null : String.valueOf(mLatitude));
                        bean.setLongitude(mLongitude == 0 ? null : String.valueOf(mLongitude));
                        // A box id from the extras selects the request. With addType "u137" the
                        // form post in addDeviceInU137 is used and this bean is dropped; otherwise
                        // the bean is PUT. With no box id, the scanned device's box id is used and
                        // the bean is POSTed.
                        if (!StringUtil.isEmptyString(box_id)) {
                            if ("u137".equals(mAddType)) {
                                addDeviceInU137();
                            } else {
                                bean.setBox_id(box_id);
                                String json = JsonUtil.obj2Json(bean);
                                postData(json, false);
                            }
                        } else {
                            bean.setBox_id(mScanfAddDeviceBean.getBox_id());
                            String json = JsonUtil.obj2Json(bean);
                            postData(json, true);
                        }
                    }
                }
            }
        });
        super.onAttachedToWindow();
    }

    /**
     * Asks the server for the configuration info of protocol_id, and is called only after a series
     * pick when addType is "u137". On a success code, method 0 opens ConfUINum for U137_1 and
     * method 1 opens ConfScanf for U137_2. Each gets the max count, box_id and addType, and other
     * methods open nothing. Errors and other codes only show a toast.
     */
    private void getConfInfo() {
        Map<String, String> teMap = new HashMap<>(1);
        teMap.put("protocol", protocol_id);
        OkHttpUtil.get(this, "https://api.devicehub.example/notoken/java/device/info", null, teMap, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(ProtocolUI.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                MessageBean responseBean = JsonUtil.getResult(response);
                if (responseBean != null && responseBean.getCode() == GlobalFied.SUCCESS) {
                    ConfBean confBean = JsonUtil.json2Obj(response, null, ConfBean.class);
                    confBean.setNeed_conf(true);
                    if (confBean.isNeed_conf()) {
                        int confMethod = confBean.getConf_method();
                        Bundle bundle = new Bundle();
                        if (confMethod == 0) {//码段
                            bundle.putInt("num", confBean.getConf_max_num());
                            bundle.putString("data", box_id);
                            bundle.putString("addType", mAddType);
                            startUIForResult(ConfUINum.class, U137_1, bundle);
                        } else if (confMethod == 1) {//扫码
                            bundle.putInt("num", confBean.getConf_max_num());
                            bundle.putString("data", box_id);
                            bundle.putString("addType", mAddType);
                            startUIForResult(ConfScanf.class, U137_2, bundle);
                        }
                    }
                } else {
                    PromptUtil.showToastShortId(ProtocolUI.this, R.string.comon_tip);
                }
            }
        }, false);
    }

    /**
     * Registers the device for u137 as a form post built from box_id, protocol_id, name and the
     * three labels. Unlike postData it posts no EventBus event. A success code with a parsable
     * device body closes the screen; any other outcome shows a toast and leaves the screen open so
     * save can be tried again.
     */
    private void addDeviceInU137() {
        Map<String, String> teMap = new HashMap<>(8);
        teMap.put("device_id", box_id);
        teMap.put("protocol_id", protocol_id);
        teMap.put("device_name", name);
        // The labels hold the display names returned by the pickers, not their ids.
        teMap.put("model", model_text.getText().toString());
        teMap.put("vendor", companyText.getText().toString());
        teMap.put("series", series_text.getText().toString());
        // u137MaxNum stays null until a U137_1 or U137_2 result arrives, so conf_num may be posted
        // as null.
        teMap.put("conf_num", u137MaxNum);
        OkHttpUtil.post(ProtocolUI.this, "https://api.devicehub.example/api/u137/list/", null, teMap, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(ProtocolUI.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                MessageBean responseBean = JsonUtil.getResult(response);
                if (responseBean == null) {
                    PromptUtil.showToastShortId(ProtocolUI.this, R.string.comon_tip);
                } else {
                    // Only GlobalFied.SUCCESS counts as success; every other code gets the same
                    // generic toast.
                    switch (responseBean.getCode()) {
                        case GlobalFied.SUCCESS:
                            MyDeviceBean deviceBean = JsonUtil.json2Obj(response, null, MyDeviceBean.class);
                            if (deviceBean != null) {
                                ProtocolUI.this.finish();
                            } else {
                                PromptUtil.showToastShortId(ProtocolUI.this, R.string.comon_tip);
                            }
                            break;
                        default:
                            PromptUtil.showToastShortId(ProtocolUI.this, R.string.comon_tip);
                            break;
                    }
                }
            }

        }, false);
    }

    /**
     * Sends the serialized AddDeviceBean as a JSON POST when isScanfJson is true (a scanned device
     * with no box id in the extras), and as a PUT otherwise. Both paths check the MessageBean
     * code, then read a MyDeviceBean whose need_conf and conf_method choose the next screen. Only
     * the POST path posts an EventBus event and handles the module flow.
     */
    private void postData(String json, boolean isScanfJson) {
        if (isScanfJson) {
            OkHttpUtil.postJson(ProtocolUI.this, "https://api.devicehub.example/native/device/info/", null, json, TAG, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    PromptUtil.showToastShortId(ProtocolUI.this, R.string.comon_tip);
                }

                @Override
                public void onResult(String response) {
                    MessageBean responseBean = JsonUtil.getResult(response);
                    if (responseBean == null) {
                        PromptUtil.showToastShortId(ProtocolUI.this, R.string.comon_tip);
                    } else {
                        switch (responseBean.getCode()) {
                            case GlobalFied.SUCCESS:
                                MyDeviceBean deviceBean = JsonUtil.json2Obj(response, null, MyDeviceBean.class);
                                if (deviceBean != null) {
                                    String devId = deviceBean.getBox_id();
                                    // A box id that RegularUtil reports as a U147 module, or a
                                    // non-empty module extra, sends the flow back to the caller
                                    // instead of to MainActivity.
                                    boolean isMoudule = RegularUtil.isU147Module(devId);
                                    // Broadcasts the new box id with code 0 before any navigation,
                                    // so subscribers hear of the device even when configuration
                                    // follows.
                                    EventBus.getDefault().post(new EventData<>(devId, 0));
                                    if (!deviceBean.isNeed_conf()) {
                                        if (isMoudule || !StringUtil.isEmptyString(module)) {
                                            ProtocolUI.this.finish();
                                        } else {
                                            ProtocolUI.this.startUI(MainActivity.class);
                                        }
                                    } else {
                                        // conf_method arrives as a string and is parsed here, so a
                                        // non-numeric value throws NumberFormatException.
                                        int conf_method = Integer.parseInt(deviceBean.getConf_method());
                                        Bundle bundle = new Bundle();
                                        if (conf_method == 0) {// 码段
                                            // In the module flow the configuration screen gets
                                            // tran_flag "module" and this screen finishes behind
                                            // it. Otherwise this screen stays on the back stack.
                                            if (isMoudule || !StringUtil.isEmptyString(module)) {
                                                bundle.putString("tran_flag", "module");
                                                bundle.putInt("num", deviceBean.getConf_max_num());
                                                bundle.putString("data", deviceBean.getBox_id());
                                                ProtocolUI.this.startUIThenFinish(ConfUINum.class, bundle);
                                            } else {
                                                bundle.putInt("num", deviceBean.getConf_max_num());
                                                bundle.putString("data", deviceBean.getBox_id());
                                                ProtocolUI.this.startUI(ConfUINum.class, bundle);
                                            }
                                        } else if (conf_method == 1) {// 扫码
                                            if (isMoudule || !StringUtil.isEmptyString(module)) {
                                                bundle.putString("tran_flag", "module");
                                                bundle.putInt("num", deviceBean.getConf_max_num());
                                                bundle.putString("data", deviceBean.getBox_id());
                                                ProtocolUI.this.startUIThenFinish(ConfScanf.class, bundle);
                                            } else {
                                                bundle.putInt("num", deviceBean.getConf_max_num());
                                                bundle.putString("data", deviceBean.getBox_id());
                                                ProtocolUI.this.startUI(ConfScanf.class, bundle);
                                            }
                                        } else if (conf_method == 2) {
                                        } else if (conf_method == 3) {
                                            // Method 3 opens no configuration screen and is
                                            // handled the same way as need_conf false.
                                            if (isMoudule || !StringUtil.isEmptyString(module)) {
                                                ProtocolUI.this.finish();
                                            } else {
                                                ProtocolUI.this.startUI(MainActivity.class);
                                            }
                                        }
                                    }
                                } else {
                                    PromptUtil.showToastShortId(ProtocolUI.this, R.string.comon_tip);
                                }

                                break;
                            default:
                                PromptUtil.showToastShortId(ProtocolUI.this, R.string.comon_tip);
                                break;
                        }
                    }
                }

            }, false);

        } else {
            // The PUT path updates a device whose box id came from the extras. It has no module
            // handling and posts no event, so a reply that needs no configuration goes to
            // MainActivity.
            OkHttpUtil.commonMethod(ProtocolUI.this, "PUT", "https://api.devicehub.example/native/device/info/", null, null, json, null, TAG, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    PromptUtil.showToastShortId(ProtocolUI.this, R.string.comon_tip);
                }

                @Override
                public void onResult(String response) {
                    MessageBean responseBean = JsonUtil.getResult(response);
                    if (responseBean == null) {
                        PromptUtil.showToastShortId(ProtocolUI.this, R.string.comon_tip);
                    } else {
                        switch (responseBean.getCode()) {
                            case GlobalFied.SUCCESS:
                                MyDeviceBean deviceBean = JsonUtil.json2Obj(response, null, MyDeviceBean.class);
                                if (deviceBean != null) {
                                    if (!deviceBean.isNeed_conf()) {
                                        ProtocolUI.this.startUI(MainActivity.class);
                                    } else {
                                        // Same parsing and method mapping as the POST path, but
                                        // ConfUINum and ConfScanf open without tran_flag and this
                                        // screen is not finished.
                                        int conf_method = Integer.parseInt(deviceBean.getConf_method());
                                        Bundle bundle = new Bundle();
                                        if (conf_method == 0) {// 码段
                                            bundle.putInt("num", deviceBean.getConf_max_num());
                                            bundle.putString("data", deviceBean.getBox_id());
                                            ProtocolUI.this.startUI(ConfUINum.class, bundle);
                                        } else if (conf_method == 1) {// 扫码
                                            bundle.putInt("num", deviceBean.getConf_max_num());
                                            bundle.putString("data", deviceBean.getBox_id());
                                            ProtocolUI.this.startUI(ConfScanf.class, bundle);
                                        } else if (conf_method == 2) {
                                        } else if (conf_method == 3) {
                                            ProtocolUI.this.startUI(MainActivity.class);
                                        }
                                    }
                                } else {
                                    PromptUtil.showToastShortId(ProtocolUI.this, R.string.comon_tip);
                                }

                                break;
                            default:
                                PromptUtil.showToastShortId(ProtocolUI.this, R.string.comon_tip);
                                break;
                        }
                    }
                }
            }, false);
        }
    }


    /**
     * Routes taps on every pick label to onClick.
     */
    @Override
    protected void initViewEvent() {
        typeText.setOnClickListener(this);
        companyText.setOnClickListener(this);
        series_text.setOnClickListener(this);
        model_text.setOnClickListener(this);
        name_text.setOnClickListener(this);
        sequence_text.setOnClickListener(this);
    }

    /**
     * Returns false. This screen posts EventBus events in postData, and its onEventComming has no
     * body.
     */
    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    /**
     * No custom transition: pending mode is off and no in/out type is given.
     */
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

    /**
     * Connectivity changes are ignored here; the save button checks the network itself before
     * sending.
     */
    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    /**
     * Opens the picker for the tapped label with startUIForResult, and the request code tells
     * onActivityResult which field to fill. Company, series and model each need the id of the pick
     * before them; without it they show a toast and return.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.type_text:
                String chcodeChar;
                // Same box id choice as initView: box_id, otherwise the scanned device's. The
                // variable holds the id first and then the filter string.
                if (StringUtil.isEmptyString(box_id)) {
                    chcodeChar = mScanfAddDeviceBean.getBox_id();
                } else {
                    chcodeChar = box_id;
                }
                // map the second character of the box id to the device type filter
                switch (chcodeChar.charAt(1)) {
                    // For example, a second character '5' sends filter "2" and 'E' sends "6". Any
                    // other character, lower-case letters included, sends "-1".
                    case '1':
                    case '2':
                    case '3':
                        chcodeChar = "1";
                        break;
                    case '4':
                    case '5':
                    case '6':
                        chcodeChar = "2";
                        break;
                    case '7':
                    case '8':
                    case '9':
                        chcodeChar = "3";
                        break;
                    case 'D':
                    case 'E':
                    case 'F':
                        chcodeChar = "6";
                        break;
                    default:
                        chcodeChar = "-1";
                        break;
                }

                // ProtocolListUI receives tran_flag naming the level and data carrying the filter
                // or the parent id.
                bundle.putString("tran_flag", "type");
                bundle.putString("data", chcodeChar);
                startUIForResult(ProtocolListUI.class, TYPE, bundle);
                break;
            case R.id.company_text:
                // With no type chosen yet, the method returns without opening a list.
                if (StringUtil.isEmptyString(typeid)) {
                    PromptUtil.showToastShortId(ProtocolUI.this, R.string.dev_type_tip);
                    return;
                } else {
                    bundle.putString("tran_flag", "company");
                    bundle.putString("data", typeid);
                    startUIForResult(ProtocolListUI.class, COMPANY, bundle);
                    break;
                }
            case R.id.series_text:
                if (StringUtil.isEmptyString(vendorid)) {
                    PromptUtil.showToastShortId(ProtocolUI.this, R.string.dev_company_tip);
                    return;
                } else {
                    bundle.putString("tran_flag", "series");
                    bundle.putString("data", vendorid);
                    startUIForResult(ProtocolListUI.class, SERIES, bundle);
                    break;
                }
            case R.id.model_text:
                if (StringUtil.isEmptyString(seriesid)) {
                    PromptUtil.showToastShortId(ProtocolUI.this, R.string.dev_series_tip);
                    return;
                } else {
                    bundle.putString("tran_flag", "model");
                    bundle.putString("data", seriesid);
                    startUIForResult(ProtocolListUI.class, MODEL, bundle);
                    break;
                }
            case R.id.name_text:
                // The name comes from RenameUI and, like the list picks, returns in the
                // "fileNames" extra.
                bundle.putString("tran_flag", "fileNames");
                startUIForResult(RenameUI.class, NAME, bundle);
                break;
            case R.id.sequence_text:
                // Tells the scanner the scan is for a code sequence. The scanned text returns in
                // the "data" extra.
                bundle.putString("data", "codeSequence");
                startUIForResult(MipcaActivityCapture.class, SEQUENCE, bundle);
                break;
            default:
                break;
        }
    }

    // 接收list传回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results without an Intent leave every field unchanged.
        if (resultCode == RESULT_OK && data != null) {
            // Each pick clears the picks below it, so a save never pairs a new type or vendor with
            // an old series. For example, a new COMPANY resets the series and model labels and
            // seriesid, so SERIES and MODEL must be picked again.
            switch (requestCode) {
                // TYPE does not clear modelName, but save stays blocked until vendor and series
                // are chosen again, and the series pick clears modelName.
                case TYPE:
                    typeid = data.getStringExtra("id");
                    typeText.setText(data.getStringExtra("fileNames"));
                    companyText.setText(R.string.dev_list_no);
                    series_text.setText(R.string.dev_list_no);
                    model_text.setText(R.string.dev_list_no);
                    vendorid = null;
                    seriesid = null;
                    break;
                case COMPANY:
                    vendorid = data.getStringExtra("id");
                    companyText.setText(data.getStringExtra("fileNames"));
                    series_text.setText(R.string.dev_list_no);
                    model_text.setText(R.string.dev_list_no);
                    seriesid = null;
                    break;
                case SERIES:
                    seriesid = data.getStringExtra("id");
                    // The series result also carries the protocol id sent with every save, along
                    // with the in and out line counts.
                    protocol_id = data.getStringExtra("protocol_id");
                    series_text.setText(data.getStringExtra("fileNames"));
                    inlines = data.getIntExtra("inlines", -1);
                    outlines = data.getIntExtra("outlines", -1);
                    // For u137, choosing a series fetches conf info. That can open ConfUINum or
                    // ConfScanf, whose result (U137_1 or U137_2) fills u137MaxNum, the conf_num
                    // used by addDeviceInU137.
                    if ("u137".equals(mAddType)) getConfInfo();
                    // Clearing modelName forces the model to be picked again for the new series.
                    modelName = null;
                    model_text.setText(R.string.dev_list_no);
                    break;
                case MODEL:
                    modelName = data.getStringExtra("fileNames");
                    model_text.setText(modelName);
                    break;
                case NAME:
                    name = data.getStringExtra("fileNames");
                    name_text.setText(name);
                    break;
                case SEQUENCE:
                    // The scanned text becomes the device id that the save button reads.
                    mDeviceId = data.getStringExtra("data");
                    sequence_text.setText(mDeviceId);
                    break;
                case U137_1:
                case U137_2:
                    // The configuration screen returns the count as the string extra "maxNum". A
                    // later u137 save sends it as conf_num.
                    u137MaxNum = data.getStringExtra("maxNum");
                    break;

                default:
                    break;
            }
        }
        // Base handling runs for every result, including cancelled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
