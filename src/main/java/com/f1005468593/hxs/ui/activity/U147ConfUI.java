/*
 * Screen for naming a U147 box, setting its location and binding module ids to seven numbered
 * slots, then saving it to the server. A box_id extra triggers a detail request whose response
 * fills the name, address, coordinates and bound slots. The map button and onActivityResult update
 * addr, latitude and longitude. A slot button stores its slot in btn_flag before the scanner
 * opens, and onEventComming writes the scanned id into that slot. Save gathers the name, location
 * and non-empty slots into a U147ConfBean, posts it as JSON and closes the screen on success.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.U147ConfBean;
import com.f1005468593.hxs.model.responseModel.DetailBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.U147Detail;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.Constant.MapConstant;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.log.LogUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyDialogListener;
import com.tools.widgets.MyToolBar;
import com.tools.zxing.scan.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 文件说明: U147 模块配置
 */

public class U147ConfUI extends BaseActivity {
    /**
     * Used both as the log tag and as the request tag handed to OkHttpUtil for the detail and save
     * calls.
     */
    public static final String TAG=U147ConfUI.class.getSimpleName();
    /**
     * Request code for the map picker; onActivityResult applies a result only when it carries this
     * code together with RESULT_OK.
     */
    public static final int U147_ADD_CODE=10000;
    @BindView(R.id.u147_linear_bar)
    LinearLayout linear_bar;
    @BindView(R.id.u147_my_toolbar)
    MyToolBar     toolBar;
    @BindView(R.id.u147_name)
    EditText      u147_name;
    @BindView(R.id.dev_addr)
    TextView      dev_addr;
    @BindView(R.id.map_btn)
    TextView      map_btn;
    @BindView(R.id.u147_module1_text)
    TextView       u147_module1_text;
    @BindView(R.id.u147_module1_btn)
    TextView       u147_module1_btn;
    @BindView(R.id.u147_module2_text)
    TextView       u147_module2_text;
    @BindView(R.id.u147_module2_btn)
    TextView       u147_module2_btn;
    @BindView(R.id.u147_module3_text)
    TextView       u147_module3_text;
    @BindView(R.id.u147_module3_btn)
    TextView       u147_module3_btn;
    @BindView(R.id.u147_module4_text)
    TextView       u147_module4_text;
    @BindView(R.id.u147_module4_btn)
    TextView       u147_module4_btn;
    @BindView(R.id.u147_module5_text)
    TextView       u147_module5_text;
    @BindView(R.id.u147_module5_btn)
    TextView       u147_module5_btn;
    @BindView(R.id.u147_module6_text)
    TextView       u147_module6_text;
    @BindView(R.id.u147_module6_btn)
    TextView       u147_module6_btn;
    @BindView(R.id.u147_module7_text)
    TextView       u147_module7_text;
    @BindView(R.id.u147_module7_btn)
    TextView       u147_module7_btn;
    /**
     * Made visible only by a successful detail load in handlerU147Detail.
     */
    @BindView(R.id.layout_view)
    LinearLayout   layout_view;
    /**
     * Box id taken from the box_id extra; it stays null when the screen is opened without that
     * extra, and is put into the save request as it stands.
     */
    private String u147_id;
    /**
     * Location shared by the map button, the scanner launch and the save request. These start
     * empty, so the map button then falls back to 0 coordinates; they are replaced by a detail
     * load or a map result.
     */
    private String longitude="";
    private String latitude="";
    private String addr="";
    /**
     * Names the slot that the next scanned module id goes to. onViewClicked sets it to one of
     * module1_btn to module7_btn just before opening the scanner, and onEventComming reads it.
     * While it is empty, incoming events change no slot.
     */
    private String btn_flag="";
    @Override
    public int bindLayout() {
        return R.layout.ui_u147;
    }

    @Override
    protected void initView() {
        // Status-bar spacing is applied to the bar first, and the bar is then hidden.
        translucentStatus(linear_bar);
        linear_bar.setVisibility(View.GONE);
        toolBar.setToolbar_title(getResources().getString(R.string.u147));
        toolBar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        toolBar.getLeftBtn().setVisibility(View.VISIBLE);
        toolBar.getRightBtn().setText(R.string.device_save);
        toolBar.getRightBtn().setVisibility(View.VISIBLE);
        toolBar.setRightBtnTextSize(18);
        // Only an existing box, one with a non-empty box_id, triggers the detail request; without
        // it the form starts blank.
        Intent intent=getIntent();
        if(intent!=null){
            Bundle bundle =intent.getExtras();
            if(bundle!=null){
                u147_id=bundle.getString("box_id");
                if(!StringUtil.isEmptyString(u147_id)){
                    getU147Detail(u147_id);
                }
            }
        }
    }

    /**
     * u147详情
     */
    private void getU147Detail(String u147_id){
        // box_id is the only query parameter. A failed call shows the generic comon_tip toast, and
        // any response body is passed to handlerU147Detail.
        Map<String,String> params=new HashMap<>();
        params.put("box_id",u147_id);
        OkHttpUtil.get(this, "https://api.device-cloud.example/native/device/u147/detail/?",null,params,TAG,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        PromptUtil.showToastShortId(U147ConfUI.this, R.string.comon_tip);
                    }

                    @Override
                    public void onResult(String response) {
                        handlerU147Detail(response);
                    }
                },false);
    }

    /**
     * Fills the form from the detail response. An unparsable envelope, a code other than
     * GlobalFied.SUCCESS or a missing data object each end in the same comon_tip toast and leave
     * the form unchanged.
     */
    private void handlerU147Detail(String response){
        MessageBean bean= JsonUtil.getResult(response);
        if(bean!=null){
            int code=bean.getCode();
            if(code==GlobalFied.SUCCESS){
                DetailBean detailBean=JsonUtil.json2Obj(response,
                        "data", DetailBean.class);
                if(detailBean!=null){
                    LogUtil.d(TAG,response);
                    layout_view.setVisibility(View.VISIBLE);
                    u147_name.setText(detailBean.getName4user());
                    dev_addr.setText(detailBean.getAddress());
                    // Coordinates and address are stored in fields as well as shown, so the map
                    // button, the scanner launch and the save request reuse them.
                    latitude=detailBean.getLatitude();
                    longitude=detailBean.getLongitude();
                    addr=detailBean.getAddress();
                    List<U147Detail> modules=detailBean.getModules();
                    if(modules!=null){
                        int size=modules.size();
                        LogUtil.d(TAG,""+size);
                        // Each module is routed to a row by its pass_id. For example, pass_id 3
                        // fills row 3 with the module id and hides row 3's scan button, so a slot
                        // already bound cannot be rescanned here. A pass_id outside 1 to 7 is
                        // ignored, and a repeated pass_id overwrites the earlier id.
                        for (int i = 0; i < size; i++) {
                            U147Detail u147Detail=modules.get(i);
                            int pass_id=u147Detail.getPass_id();
                            LogUtil.d(TAG,u147Detail.getModule_id());
                            switch (pass_id){
                                case 1:
                                    u147_module1_text.setText(u147Detail.getModule_id());
                                    u147_module1_btn.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    u147_module2_text.setText(u147Detail.getModule_id());
                                    u147_module2_btn.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    u147_module3_text.setText(u147Detail.getModule_id());
                                    u147_module3_btn.setVisibility(View.GONE);
                                    break;
                                case 4:
                                    u147_module4_text.setText(u147Detail.getModule_id());
                                    u147_module4_btn.setVisibility(View.GONE);
                                    break;
                                case 5:
                                    u147_module5_text.setText(u147Detail.getModule_id());
                                    u147_module5_btn.setVisibility(View.GONE);
                                    break;
                                case 6:
                                    u147_module6_text.setText(u147Detail.getModule_id());
                                    u147_module6_btn.setVisibility(View.GONE);
                                    break;
                                case 7:
                                    u147_module7_text.setText(u147Detail.getModule_id());
                                    u147_module7_btn.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }
                }else{
                    PromptUtil.showToastShortId(this, R.string.comon_tip);
                }
            }else{
                PromptUtil.showToastShortId(this, R.string.comon_tip);
            }
        }else{
            PromptUtil.showToastShortId(this, R.string.comon_tip);
        }
    }

    /**
     * Back shows a confirm dialog instead of closing. Only the positive button finishes the
     * screen; the negative button leaves it open with its unsaved edits.
     */
    @Override
    public void onBackPressed() {
        //关闭提示
        PromptUtil.showDialogById(this, R.string.dialog_title,
                R.string.u147_warn,
                R.string.dialog_btn_pos, R.string.dialog_btn_neg, true,
                new MyDialogListener() {
                    @Override
                    public void onPositive() {
                        finish();
                    }

                    @Override
                    public void onNegative() {

                    }
                });
    }

    @Override
    protected void initViewEvent() {
        //返回
        toolBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭提示
                PromptUtil.showDialogById(U147ConfUI.this, R.string.dialog_title,
                        R.string.u147_warn,
                        R.string.dialog_btn_pos, R.string.dialog_btn_neg, true,
                        new MyDialogListener() {
                            @Override
                            public void onPositive() {
                                finish();
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
            }
        });
        //保存
        toolBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: an empty trimmed name stops first with dev_name_hint,
                // then a form with all seven slots empty stops with u147_tip. Nothing is sent in
                // either case.
                String u147Name=u147_name.getText().toString().trim();
                if(StringUtil.isEmptyString(u147Name)){
                    PromptUtil.showToastShortId(U147ConfUI.this, R.string.dev_name_hint);
                    return;
                }
                String module1 =u147_module1_text.getText().toString().trim();
                String module2 =u147_module2_text.getText().toString().trim();
                String module3 =u147_module3_text.getText().toString().trim();
                String module4 =u147_module4_text.getText().toString().trim();
                String module5 =u147_module5_text.getText().toString().trim();
                String module6 =u147_module6_text.getText().toString().trim();
                String module7 =u147_module7_text.getText().toString().trim();
                if(StringUtil.isEmptyString(module1) && StringUtil.isEmptyString(module2)
                        && StringUtil.isEmptyString(module3) && StringUtil.isEmptyString(module4)
                        && StringUtil.isEmptyString(module5)&& StringUtil.isEmptyString(module6)
                        && StringUtil.isEmptyString(module7)){
                    PromptUtil.showToastShortId(U147ConfUI.this, R.string.u147_tip);
                    return;
                }
                U147ConfBean bean=new U147ConfBean();
                bean.setU147_id(u147_id);
                // The location comes from the fields, not from dev_addr, so it reflects the last
                // detail load or map pick.
                bean.setAddress(addr);
                bean.setLatitude(latitude);
                bean.setLongitude(longitude);
                bean.setName4user(u147Name);

                // Only non-empty slots are sent, in slot order, each tagged with its slot number
                // as pass_id. For example, filling slots 2 and 5 gives a two-element array with
                // pass_id 2 and then pass_id 5.
                List<U147Detail> modules=new ArrayList<>();
                if(!StringUtil.isEmptyString(module1)){
                    U147Detail u147module1=new U147Detail();
                    u147module1.setModule_id(module1);
                    u147module1.setPass_id(1);
                    modules.add(u147module1);
                }

                if(!StringUtil.isEmptyString(module2)) {
                    U147Detail u147module2 = new U147Detail();
                    u147module2.setModule_id(module2);
                    u147module2.setPass_id(2);
                    modules.add(u147module2);
                }
                if(!StringUtil.isEmptyString(module3)){
                    U147Detail u147module3=new U147Detail();
                    u147module3.setModule_id(module3);
                    u147module3.setPass_id(3);
                    modules.add(u147module3);
                }
                if(!StringUtil.isEmptyString(module4)){
                    U147Detail u147module4=new U147Detail();
                    u147module4.setModule_id(module4);
                    u147module4.setPass_id(4);
                    modules.add(u147module4);
                }
                if(!StringUtil.isEmptyString(module5)){
                    U147Detail u147module5=new U147Detail();
                    u147module5.setModule_id(module5);
                    u147module5.setPass_id(5);
                    modules.add(u147module5);
                }
                if(!StringUtil.isEmptyString(module6)){
                    U147Detail u147module6=new U147Detail();
                    u147module6.setModule_id(module6);
                    u147module6.setPass_id(6);
                    modules.add(u147module6);
                }
                if(!StringUtil.isEmptyString(module7)){
                    U147Detail u147module7=new U147Detail();
                    u147module7.setModule_id(module7);
                    u147module7.setPass_id(7);
                    modules.add(u147module7);
                }

                // The list is copied into an array sized exactly to its count because U147ConfBean
                // takes an array.
                U147Detail[] datas=new U147Detail[modules.size()];
                modules.toArray(datas);
                bean.setU147_modules(datas);
                String json= JsonUtil.obj2Json(bean);
                // A SUCCESS code closes the screen. A failed call, an unparsable body or any other
                // code shows comon_tip and keeps the form for another try.
                OkHttpUtil.postJson(U147ConfUI.this,"https://api.device-cloud.example/native/device/u147/modules",null,
                        json,TAG,new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                PromptUtil.showToastShortId(U147ConfUI.this, R.string.comon_tip);
                            }

                            @Override
                            public void onResult(String response) {
                                MessageBean bean= JsonUtil.getResult(response);
                                if(bean==null){
                                    PromptUtil.showToastShortId(U147ConfUI.this, R.string.comon_tip);
                                }else{
                                    int code=bean.getCode();
                                    if(code==GlobalFied.SUCCESS){
                                        //关闭页面
                                        finish();
                                    }else{
                                        PromptUtil.showToastShortId(U147ConfUI.this, R.string.comon_tip);
                                    }
                                }
                            }
                        },true);
            }
        });
    }
    /**
     * Handles the map button and the seven slot scan buttons, which all share this one handler.
     */
    @OnClick({R.id.map_btn, R.id.u147_module1_btn,R.id.u147_module2_btn,
            R.id.u147_module3_btn,R.id.u147_module4_btn,R.id.u147_module5_btn,
            R.id.u147_module6_btn,R.id.u147_module7_btn})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            //地图
            case R.id.map_btn:
                bundle=new Bundle();
                bundle.putInt("FLAG", MapConstant.VALUE_FLAG_U147);
                // An empty coordinate string is passed as 0; otherwise the stored string is parsed
                // to a double before the map opens.
                if(StringUtil.isEmptyString(latitude)){
                    bundle.putDouble("Latitude",0);
                }else{
                    bundle.putDouble("Latitude",Double.parseDouble(latitude));
                }
                if(StringUtil.isEmptyString(longitude)){
                    bundle.putDouble("Longitude",0);
                }else{
                    bundle.putDouble("Longitude",Double.parseDouble(longitude));
                }
                //地图返回码
                startUIForResult(MapActivity.class, U147_ADD_CODE,bundle);
                break;
            // Each slot button records its slot in btn_flag before opening the scanner. If the
            // order were reversed, the scan result could go to the slot chosen earlier.
            case R.id.u147_module1_btn:
                btn_flag="module1_btn";
                confModule();
                break;
            case R.id.u147_module2_btn:
                btn_flag="module2_btn";
                confModule();
                break;
            case R.id.u147_module3_btn:
                btn_flag="module3_btn";
                confModule();
                break;
            case R.id.u147_module4_btn:
                btn_flag="module4_btn";
                confModule();
                break;
            case R.id.u147_module5_btn:
                btn_flag="module5_btn";
                confModule();
                break;
            case R.id.u147_module6_btn:
                btn_flag="module6_btn";
                confModule();
                break;
            case R.id.u147_module7_btn:
                btn_flag="module7_btn";
                confModule();
                break;
        }
    }

    /**
     * Opens the scanner with data set to module, together with the current location. No request
     * code is used, so the scanned id is applied in onEventComming rather than onActivityResult.
     */
    private void confModule(){
        Bundle bundle =new Bundle();
        bundle.putString("data","module");
        bundle.putString("longitude",longitude);
        bundle.putString("latitude",latitude);
        bundle.putString("address",addr);
        startUI(MipcaActivityCapture.class,bundle);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK && requestCode==U147_ADD_CODE){
            //拿到返回的地点信息
            if(data!=null){
                // A missing or empty address extra is turned into an empty string. Coordinates
                // change only when a POI item is returned, so a result that carries only an
                // address keeps the earlier latitude and longitude.
                addr=data.getStringExtra("PROVINCIAL_URBAN_AREA");
                PoiItem mPoiItem=data.getParcelableExtra("MAP_POI_ITEM");
                boolean isEmpty= StringUtil.isEmptyString(addr);
                if(isEmpty){
                    addr="";
                }
                if(mPoiItem!=null){
                    longitude=String.valueOf(mPoiItem.getLatLonPoint().getLongitude());
                    latitude=String.valueOf(mPoiItem.getLatLonPoint().getLatitude());
                }
                dev_addr.setText(addr);
            }
        }
    }

    @Override
    protected boolean isBindEventBus() {
        // Returns true; this screen relies on onEventComming to receive scanned module ids.
        return true;
    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        // No custom transition type is given, matching setOverridePendingMode returning false.
        return null;
    }

    @Override
    protected void onEventComming(EventData data) {
        // Writes the payload, cast to String, into the slot chosen by btn_flag. btn_flag is not
        // cleared afterwards, so a later event overwrites the same slot until another scan button
        // is pressed.
        if(data!=null){
            String module_id=(String)data.getData();
            switch (btn_flag){
                case "module1_btn":
                    u147_module1_text.setText(module_id);
                    break;
                case "module2_btn":
                    u147_module2_text.setText(module_id);
                    break;
                case "module3_btn":
                    u147_module3_text.setText(module_id);
                    break;
                case "module4_btn":
                    u147_module4_text.setText(module_id);
                    break;
                case "module5_btn":
                    u147_module5_text.setText(module_id);
                    break;
                case "module6_btn":
                    u147_module6_text.setText(module_id);
                    break;
                case "module7_btn":
                    u147_module7_text.setText(module_id);
                    break;
            }
        }
    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }
}
