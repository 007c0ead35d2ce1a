/*
 * Hosts an HTML5 page in a web container activity with a custom title bar, and links named page
 * events to native screens. Page events open map picking, code scanning, device sharing, repair,
 * feedback and device-adding screens. Results for request codes 2, 3 and 4 return through
 * onActivityResult and go back to the page, either directly or through the Handler, which turns
 * JSON strings into page events. The "h5" launch parameters reach the page as "AndroidEvent" 100
 * ms after the page calls addEventListener. The page title and URL, taken from web callbacks, feed
 * the share-board link.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.PoiItem;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.application.MyApplication;
import com.f1005468593.hxs.model.LoginBean;
import com.f1005468593.hxs.model.responseModel.LoginRpBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.mine.FeedbackActivity;
import com.tools.Constant.GlobalFied;
import com.tools.Constant.MapConstant;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.log.LogUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.sharepf.SharedHepler;
import com.tools.um_share.UmShareManager;
import com.tools.um_share.UmUtils;
import com.tools.utils.KeyboardUtils;
import com.tools.zxing.scan.MipcaActivityCapture;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.Html5EventListener;
import com.uzmap.pkg.openapi.WebViewProvider;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UZ 测试WebViewActivity
 */

public class TestSuperWebViewUi extends ExternalActivity implements UMShareListener, ShareBoardlistener {
    private static final String TAG = TestSuperWebViewUi.class.getSimpleName();
    /**
     * Page title from onReceivedTitle, used as both the share title and the share text; stays ""
     * until the page reports a title.
     */
    private String title = "";
    /**
     * Title-bar text, read from the "fileNames" extra with "" as the default.
     */
    private String name;
    private Button left_btn;
    private Button right_btn;
    private TextView title_text;
    private LinearLayout left_layout;
    /**
     * Raw JSON text from the "h5" extra; the MSG case parses it and sends it to the page as
     * "AndroidEvent".
     */
    private String h5param;
    private String back;
    /**
     * box_id of the device whose location is being edited, set when "event_editDevLocation"
     * arrives.
     */
    private String mBoxId;

    /**
     * Updated on every onPageStarted, so a share always links to the page most recently started.
     */
    private String currUrl = "";//获取当前度url
    /**
     * Message codes for the handler: MSG sends the launch parameters, SEND_LOCATION a picked map
     * point, SEND_SN a scanned device id.
     */
    private static final int MSG = 0;
    private static final int SEND_LOCATION = 1;
    private static final int SEND_SN = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView; the custom title
        // layout can be set only after the content view exists.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.ui_superwebview_layout);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.item_custom_title_layout);
        super.onCreate(savedInstanceState);

        KeyboardUtils.fixAndroidBug5497(this);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep an opaque status
        // bar.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Must run before the listeners below fire, because it reads the launch extras into name
        // and h5param.
        initView();

        // Payload text is read as JSON; latitude and longitude are passed only when present, so
        // the map opens without a preset point if they are missing. Request code 2 routes the
        // picked point back through onActivityResult to updateLocation.
        addHtml5EventListener(new Html5EventListener("event_editDevLocation") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                if (o != null) {
                    mBoxId = JsonUtil.JsonValue(o.toString(), "box_id");
                    String latitude = JsonUtil.JsonValue(o.toString(), "latitude");
                    String longitude = JsonUtil.JsonValue(o.toString(), "longitude");
                    Intent intent = new Intent();
                    intent.setClass(TestSuperWebViewUi.this, MapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("FLAG", MapConstant.VALUE_FLAG_H5);
                    if (latitude != null) {
                        // Double.valueOf throws NumberFormatException if the page sends
                        // non-numeric text.
                        bundle.putDouble("Latitude", Double.valueOf(latitude));
                    }
                    if (longitude != null) {
                        bundle.putDouble("Longitude", Double.valueOf(longitude));
                    }
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2);
                }
            }
        });

        /**
         *  扫描SN地址事件
         *
         */
        addHtml5EventListener(new Html5EventListener("event_addDevSN") {
            // Request code 3 makes the scanned text come back as a "sendSNEvent" carrying
            // device_id.
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                if (o != null) {
                    Intent intent = new Intent(TestSuperWebViewUi.this, MipcaActivityCapture.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", "code");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 3);
                }
            }
        });
        /**
         *  设备分享事件
         *
         */

        addHtml5EventListener(new Html5EventListener("event_showDevShare") {
            // Reads box_id and name from the JSON payload and passes them to the share screen
            // under the SHARE_* keys.
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                if (o != null) {
                    String boxid = o.toString();
                    boxid = JsonUtil.JsonValue(boxid, "box_id");
                    String name = JsonUtil.JsonValue(o.toString(), "name");
                    Intent intent = new Intent(TestSuperWebViewUi.this, DeviceShareActivity.class);
                    intent.putExtra("SHARE_BOX_ID", boxid);
                    intent.putExtra("SHARE_DEVICE_NAME", name);
                    startActivity(intent);
                }
            }
        });

        /**
         *  设备维修事件
         *
         */

        addHtml5EventListener(new Html5EventListener("event_showDevRepair") {
            // Uses the same extras keys as the share event, so MaintainActivity reads SHARE_BOX_ID
            // and SHARE_DEVICE_NAME too.
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                if (o != null) {
                    String boxid = o.toString();
                    boxid = JsonUtil.JsonValue(boxid, "box_id");
                    String name = JsonUtil.JsonValue(o.toString(), "name");
                    Intent intent = new Intent(TestSuperWebViewUi.this, MaintainActivity.class);
                    intent.putExtra("SHARE_BOX_ID", boxid);
                    intent.putExtra("SHARE_DEVICE_NAME", name);
                    startActivity(intent);
                }
            }
        });

        /**
         * 意见反馈
         */
        addHtml5EventListener(new Html5EventListener("event_showFeedBack") {
            // Ignores the payload and opens feedback even when it is null.
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                Intent intent = new Intent(TestSuperWebViewUi.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        /**
         * 返回 事件
         */
        addHtml5EventListener(new Html5EventListener("eventBackToClose") {
            // Only a non-null payload triggers back navigation.
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                if (o != null) {
                    onBackPressed();
                }
            }
        });

        /**
         *  扫描添加设备事件
         */
        addHtml5EventListener(new Html5EventListener("eventScanfAddCode") {
            // Unlike "event_addDevSN", runs even with a null payload; request code 4 returns the
            // scan as "scanfConfResult".
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                Bundle bundle = new Bundle();
                bundle.putString("data", "code");
                Intent intent = new Intent(TestSuperWebViewUi.this, MipcaActivityCapture.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 4);
            }
        });
        /**
         *  u137添加设备事件
         */
        addHtml5EventListener(new Html5EventListener("addDeviceToU137") {
            // Marks the add flow with addType "u137" so ProtocolUI can tell it apart from other
            // add flows.
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                if (o != null) {
                    String box_id = JsonUtil.JsonValue(o.toString(), "box_id");
                    Bundle bundle = new Bundle();
                    bundle.putString("box_id", box_id);
                    bundle.putString("addType", "u137");
                    Intent intent = new Intent(TestSuperWebViewUi.this, ProtocolUI.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        /**
         *  与h5交互获取token事件
         */
        addHtml5EventListener(new Html5EventListener("token_event") {
            // The page receives its answer later, as "token_eventfrom_app", once the login request
            // succeeds.
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                getTokenKey();
            }
        });

    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that builds the
     * activity. Each case parses a JSON string and forwards it to the page; a parse failure still
     * sends the event with a null body.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG:
                    JSONObject json = null;
                    try {
                        json = new JSONObject(h5param);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendEventToHtml5("AndroidEvent", json);
                    break;
                case SEND_LOCATION:
                    JSONObject job = null;
                    try {
                        job = new JSONObject((String) msg.obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendEventToHtml5("sendLocationEvent", job);
                    break;
                case SEND_SN:
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject( (String)msg.obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendEventToHtml5("sendSNEvent", obj);
                    break;
                default:
                    break;
            }

            // Returning false lets Handler.handleMessage run after the callback as well.
            return false;
        }
    });

    /**
     * Logs in again with the account and password stored under "usernamkey" and "pswkey" to get a
     * fresh token. Only a response whose code equals GlobalFied.SUCCESS and that holds a
     * "userinfo" object moves on.
     */
    private void getTokenKey() {
        LoginBean bean = new LoginBean();
        bean.setAccount(SharedHepler.getString("usernamkey", ""));
        bean.setPw(SharedHepler.getString("pswkey", ""));
        String request = JsonUtil.obj2Json(bean);
        OkHttpUtil.postJson(MyApplication.getAppContext(), "https://api.vendor.example/native/login/", null, request, "data", new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResult(String json) {
                MessageBean mb = JsonUtil.getResult(json);
                if (mb != null && mb.getCode() == GlobalFied.SUCCESS) {
                    LoginRpBean obj = JsonUtil.json2Obj(json, "userinfo", LoginRpBean.class);
                    if (obj != null) {
                        String token = obj.getToken();
                        // Saves the token before telling the page, so native code reading "token"
                        // sees the new value.
                        SharedHepler.putString("token", token);

                        // Wraps the token as {"token":"<value>"} so the page receives an object,
                        // not a bare string.
                        String requst = "{\"token\":\"" + token + "\"}";

                        JSONObject json2 = null;
                        try {
                            json2 = new JSONObject(requst);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEventToHtml5("token_eventfrom_app", json2);
                    }

                }
            }

        }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are forwarded to the page; canceled screens send nothing, but
        // super still sees every result.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 2:         //地图选点
                        if (data != null) {
                            double Lat;
                            double Lon;
                            String address;
                            // Address is the area prefix plus the POI snippet, e.g. area
                            // "Hangzhou" and snippet "West Lake Rd" give "HangzhouWest Lake Rd".
                            String urban = data.getStringExtra("PROVINCIAL_URBAN_AREA");
                            PoiItem poiItem = data.getParcelableExtra("MAP_POI_ITEM");
                            if (poiItem != null) {
                                Lat = poiItem.getLatLonPoint().getLatitude();
                                Lon = poiItem.getLatLonPoint().getLongitude();
                                address = poiItem.getSnippet();
                                address = urban + address;
                            } else {
                                // With no POI chosen, the page still gets a location event, with
                                // 0,0 and an empty address.
                                Lat = 0;
                                Lon = 0;
                                address = "";
                            }
                            updateLocation(address, Lat, Lon);
                        }
                        break;
                    case 3:
                        if (data != null) {
                            String deviceID = data.getStringExtra("data");
                            // Scanned text is wrapped as {"device_id":"<text>"} and posted through
                            // the handler as SEND_SN.
                            String setDeviceId = "{\"device_id\":\"" + deviceID + "\"}";
                            LogUtil.d("deviceIdView", deviceID);
                            Message message = new Message();
                            message.what = SEND_SN;
                            message.obj = setDeviceId;
                            handler.sendMessage(message);
                        }
                        break;
                    case 4:
                        JSONObject json4 = null;
                        // Sent straight to the page rather than through the handler, wrapped as
                        // {"codeResult":"<text>"}.
                        String codeResult = data.getStringExtra("data");
                        try {
                            json4 = new JSONObject("{\"codeResult\":\"" + codeResult + "\"}");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEventToHtml5("scanfConfResult", json4);
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the location JSON with every value quoted as a string, e.g. lat 30.5, lon 120.1,
     * address "A" give {"latitude":"30.5","longitude":"120.1","address":"A"}, then posts it as
     * SEND_LOCATION.
     */
    private void updateLocation(String address, double lat, double lon) {
        String locationStr = "{\"latitude\":\"" + lat + "\",\"longitude\":\"" + lon + "\",\"address\":\"" + address + "\"}";
        Message message = new Message();
        message.what = SEND_LOCATION;
        message.obj = locationStr;
        handler.sendMessage(message);
    }

    private void initView() {
        left_btn = (Button) findViewById(R.id.left_btn);
        title_text = (TextView) findViewById(R.id.toolbar_title);
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        title_text.setVisibility(View.VISIBLE);
        left_btn.setBackgroundResource(R.drawable.back_selector);
        left_btn.setVisibility(View.VISIBLE);
        right_btn = (Button) findViewById(R.id.right_btn);
        // The whole left area, not only the button, handles back presses.
        left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A null name is possible only if the extras hold an explicit null, since "" is
                // the default.
                name = bundle.getString("fileNames", "");
                h5param = bundle.getString("h5");
                back = bundle.getString("back");
                if (name != null) {
                    title_text.setText(name);

                }
            }
        }
        // box_type is fixed to "528", so the 503 branch is not taken; the right button gets the
        // share icon and opens the share board, and its visibility is not changed here.
        String box_type = "528";
        if ("503".equals(box_type)) {

            //D002_hds 设备显示右侧按钮
            if (!StringUtil.isEmptyString(h5param)) {
                // In the 503 branch, only devtype "D002_hds" shows the right button, with the hds1
                // icon.
                com.alibaba.fastjson.JSONObject json = JSON.parseObject(h5param);
                String devtype = json.getString("devtype");
                if (!StringUtil.isEmptyString(devtype) && devtype.equals("D002_hds")) {
                    right_btn.setVisibility(View.VISIBLE);
                    right_btn.setBackgroundResource(R.drawable.hds1);
                }
            }
        } else {
            right_btn.setBackgroundResource(R.drawable.share);
            right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is both the board listener, whose onclick runs the share, and
                    // the share-result listener.
                    UmUtils.shareDisPlayList(TestSuperWebViewUi.this, TestSuperWebViewUi.this);
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        // Removes the page event listeners before the container is torn down.
        removeAllHtml5EventListener();
        super.onDestroy();
    }

    @Override
    protected void onProgressChanged(WebViewProvider webViewProvider, int newProgress) {
        super.onProgressChanged(webViewProvider, newProgress);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebViewProvider webViewProvider, String url) {
        com.tools.utils.LogUtil.e(TAG, "********shouldOverrideUrlLoading**********" + webViewProvider.canGoBack() + url);

        // Returning false leaves loading of every URL to the container instead of handling it
        // natively.
        return false;
    }

    @Override
    protected boolean onHtml5AccessRequest(WebViewProvider webViewProvider, UZModuleContext moduleContext) {
        com.tools.utils.LogUtil.e(TAG, "********onHtml5AccessRequest**********" + webViewProvider.canGoBack());
        // Only logs; the access decision is left to the container.
        return super.onHtml5AccessRequest(webViewProvider, moduleContext);
    }

    @Override
    protected void onPageStarted(WebViewProvider webViewProvider, String url, Bitmap bitmap) {
        com.tools.utils.LogUtil.e(TAG, "********onPageStarted**********" + webViewProvider.canGoBack() + "<>" + url);
        // Recorded here rather than in onPageFinished, so a share started during loading already
        // uses the new URL.
        currUrl = url;//获取当前页面的地址
        String boxType = "";
        if (!StringUtil.isEmptyString(boxType)) {
            // Shows the right button only on pages whose URL contains "faqhtml", and hides it on
            // others.
            if (url.contains("faqhtml")) {
                right_btn.setVisibility(View.VISIBLE);
            } else {
                right_btn.setVisibility(View.GONE);
            }
        }
        super.onPageStarted(webViewProvider, url, bitmap);
    }

    @Override
    protected void onPageFinished(WebViewProvider webViewProvider, String url) {
        com.tools.utils.LogUtil.e(TAG, "********onPageFinished**********" + webViewProvider.canGoBack() + "<>" + url);
        super.onPageFinished(webViewProvider, url);
    }

    @Override
    protected void onReceivedTitle(WebViewProvider webViewProvider, String title) {
        // Kept for the share link; a page without a title leaves the last value in place.
        this.title = title;
        com.tools.utils.LogUtil.e(TAG, "********onReceivedTitle**********" + webViewProvider.canGoBack() + "<>" + title);
        super.onReceivedTitle(webViewProvider, title);
    }

    @Override
    protected boolean shouldForbiddenAccess(String appId, String moduleName, String api) {
        com.tools.utils.LogUtil.e(TAG, "********shouldForbiddenAccess**********" + "module: " + moduleName + " api: " + api + "host:" + appId);

        // Each time the page calls addEventListener, the launch parameters are sent again 100 ms
        // later, giving the page time to register its listener first. A page that adds several
        // listeners receives "AndroidEvent" several times.
        if (api != null && api.equals("addEventListener")) {
            handler.sendEmptyMessageDelayed(MSG, 100);
        }

        // Returning false allows every module and API the page asks for.
        return false;
    }

    /**
     * Share outcome callbacks do nothing, so success, failure and cancel are not reported to the
     * user or the page.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * Runs when a platform is picked on the share board: shares currUrl with the page title as
     * title and description, and the app logo as the image.
     */
    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        UmShareManager.instance().shareLink(this, this, share_media,
                title, title, new UMImage(this, R.mipmap.jiull_s_logo), currUrl);
    }

}
