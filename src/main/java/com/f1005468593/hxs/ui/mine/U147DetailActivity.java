/*
 * Shows the details of one device whose id arrives in the launching intent, and lets the user
 * delete up to seven of its modules. initView reads the "u147_id" extra and, when it is non-empty,
 * loadData fetches the detail. handlerU147Detail fills in the name and address, and for each
 * module writes its module_id into the text of the row picked by pass_id, then shows that row. A
 * click on a row's button reads that text back and asks for confirmation in deleteModule. It then
 * sends a DELETE, and handlerDelResponse hides the same row when the reply reports success.
 * Between loading and deleting, the row texts are the only place the module ids are kept.
 */
package com.f1005468593.hxs.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.DetailBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.U147Detail;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.log.LogUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyDialogListener;
import com.tools.widgets.MyToolBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class U147DetailActivity extends BaseActivity {

    /**
     * Simple class name, used as the log tag and also passed as the tag of each OkHttpUtil
     * request.
     */
    private static final String TAG = U147DetailActivity.class.getSimpleName();

    /**
     * Status-bar spacer; initView passes it to translucentStatus and then sets it GONE.
     */
    @BindView(R.id.u147detail_linear_bar)
    LinearLayout u147detail_linear_bar;
    @BindView(R.id.u147detail_my_toolbar)
    MyToolBar u147detail_my_toolbar;
    @BindView(R.id.tv_u147_name)
    TextView tv_u147_name;
    @BindView(R.id.u147detail_dev_addr)
    TextView u147detail_dev_addr;
    /**
     * Seven row containers, one for each pass_id from 1 to 7. Loading sets a row VISIBLE when a
     * module with that pass_id arrives, and a successful delete sets it GONE.
     */
    @BindView(R.id.u147_module1_layout)
    LinearLayout u147_module1_layout;
    @BindView(R.id.u147_module2_layout)
    LinearLayout u147_module2_layout;
    @BindView(R.id.u147_module3_layout)
    LinearLayout u147_module3_layout;
    @BindView(R.id.u147_module4_layout)
    LinearLayout u147_module4_layout;
    @BindView(R.id.u147_module5_layout)
    LinearLayout u147_module5_layout;
    @BindView(R.id.u147_module6_layout)
    LinearLayout u147_module6_layout;
    @BindView(R.id.u147_module7_layout)
    LinearLayout u147_module7_layout;
    /**
     * Each row's text holds the module_id shown to the user. onViewClicked later reads this text
     * back as the id to delete, so whatever is written here is exactly what gets sent.
     */
    @BindView(R.id.u147detail_module1_text)
    TextView u147detail_module1_text;
    @BindView(R.id.u147detail_module2_text)
    TextView u147detail_module2_text;
    @BindView(R.id.u147detail_module3_text)
    TextView u147detail_module3_text;
    @BindView(R.id.u147detail_module4_text)
    TextView u147detail_module4_text;
    @BindView(R.id.u147detail_module5_text)
    TextView u147detail_module5_text;
    @BindView(R.id.u147detail_module6_text)
    TextView u147detail_module6_text;
    @BindView(R.id.u147detail_module7_text)
    TextView u147detail_module7_text;

    /**
     * Device id taken from the intent extras. It stays null when there is no intent, no extras or
     * no such key, and in that case no load is made.
     */
    private String u147_id;
    /**
     * Delete buttons for rows 7 down to 1; all of them are routed to onViewClicked.
     */
    @BindView(R.id.u147detail_module7_btn)
    TextView u147detail_module7_btn;
    @BindView(R.id.u147detail_module6_btn)
    TextView u147detail_module6_btn;
    @BindView(R.id.u147detail_module5_btn)
    TextView u147detail_module5_btn;
    @BindView(R.id.u147detail_module4_btn)
    TextView u147detail_module4_btn;
    @BindView(R.id.u147detail_module3_btn)
    TextView u147detail_module3_btn;
    @BindView(R.id.u147detail_module2_btn)
    TextView u147detail_module2_btn;
    @BindView(R.id.u147detail_module1_btn)
    TextView u147detail_module1_btn;
    @Override
    public int bindLayout() {
        return R.layout.activity_u147_detail;
    }

    @Override
    protected void initView() {
        // The toolbar's left button is shown with the back drawable and simply finishes the
        // activity.
        u147detail_my_toolbar.setToolbar_title(R.string.u147);
        u147detail_my_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        u147detail_my_toolbar.getLeftBtn().setVisibility(View.VISIBLE);
        u147detail_my_toolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });
        translucentStatus(u147detail_linear_bar);
        u147detail_linear_bar.setVisibility(View.GONE);

        // The device id is read only here, once, when the view is set up.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                u147_id = bundle.getString("u147_id");
                // A null or empty id skips the request, so the rows stay as the layout declares
                // them.
                if (!StringUtil.isEmptyString(u147_id)) {
                    loadData(false);
                }
            }

        }
    }

    /**
     * Sends a GET with u147_id as the box_id parameter. A transport failure shows the generic tip
     * toast, and any reply body goes to handlerU147Detail.
     */
    private void loadData(boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        params.put("box_id", u147_id);
        OkHttpUtil.get(U147DetailActivity.this, "https://api.device-service.example/native/device/u147/detail/?", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // 错误提示
                PromptUtil.showToastShortId(U147DetailActivity.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                handlerU147Detail(response);
            }
        }, false);

    }

    /**
     * First parses the envelope, then its "data" object. The rows are filled only when the
     * envelope is non-null, its code equals GlobalFied.SUCCESS and the DetailBean is non-null.
     * Every other case falls through to the generic tip toast at the bottom. A null modules list
     * still counts as success: only the name and address are shown.
     */
    private void handlerU147Detail(String response) {
        MessageBean bean = JsonUtil.getResult(response);
        if (null != bean) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                DetailBean detailBean = JsonUtil.json2Obj(response, "data", DetailBean.class);
                if (null != detailBean){
                    LogUtil.d(TAG, response);
                    tv_u147_name.setText(detailBean.getName4user());
                    u147detail_dev_addr.setText(detailBean.getAddress());
                    List<U147Detail> modules = detailBean.getModules();
                    if(null != modules){
                        int size = modules.size();
                        // Example: for modules [{pass_id 2, module_id M}, {pass_id 9, ...}], M is
                        // written into row 2 and that row is shown, while pass_id 9 matches no
                        // case and is skipped. If two modules share a pass_id, the later one's id
                        // is left in that row.
                        for (int i = 0; i < size; i++){
                            U147Detail u147Detail = modules.get(i);
                            int pass_id = u147Detail.getPass_id();
                            switch (pass_id){
                                case 1:
                                    u147detail_module1_text.setText(u147Detail.getModule_id());
                                    u147_module1_layout.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    u147detail_module2_text.setText(u147Detail.getModule_id());
                                    u147_module2_layout.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    u147detail_module3_text.setText(u147Detail.getModule_id());
                                    u147_module3_layout.setVisibility(View.VISIBLE);
                                    break;
                                case 4:
                                    u147detail_module4_text.setText(u147Detail.getModule_id());
                                    u147_module4_layout.setVisibility(View.VISIBLE);
                                    break;
                                case 5:
                                    u147detail_module5_text.setText(u147Detail.getModule_id());
                                    u147_module5_layout.setVisibility(View.VISIBLE);
                                    break;
                                case 6:
                                    u147detail_module6_text.setText(u147Detail.getModule_id());
                                    u147_module6_layout.setVisibility(View.VISIBLE);
                                    break;
                                case 7:
                                    u147detail_module7_text.setText(u147Detail.getModule_id());
                                    u147_module7_layout.setVisibility(View.VISIBLE);
                                    break;
                            }

                        }
                    }
                    // Returning here skips the failure toast below, which every other path
                    // reaches.
                    return;
                }
            }

        }

        PromptUtil.showToastShortId(this,R.string.comon_tip);

    }

    @Override
    protected void initViewEvent() {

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
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType netType) {

    }

    /**
     * Maps the clicked button to its row. The trimmed row text becomes the id to delete, and the
     * row number becomes pass_id; for example, the row 3 button yields row 3's text and pass_id 3.
     * The starting values "" and 0 would remain only for a view outside these seven, and the
     * annotation binds only these seven ids.
     */
    @OnClick({R.id.u147detail_module1_btn, R.id.u147detail_module2_btn, R.id.u147detail_module3_btn, R.id.u147detail_module4_btn, R.id.u147detail_module5_btn, R.id.u147detail_module6_btn, R.id.u147detail_module7_btn})
    public void onViewClicked(View view) {
        String box_id = "";
        int pass_id = 0;
        switch (view.getId()) {
            case R.id.u147detail_module1_btn:
                box_id = u147detail_module1_text.getText().toString().trim();
                pass_id = 1;
                break;
            case R.id.u147detail_module2_btn:
                box_id = u147detail_module2_text.getText().toString().trim();
                pass_id = 2;
                break;
            case R.id.u147detail_module3_btn:
                box_id = u147detail_module3_text.getText().toString().trim();
                pass_id = 3;
                break;
            case R.id.u147detail_module4_btn:
                box_id = u147detail_module4_text.getText().toString().trim();
                pass_id = 4;
                break;
            case R.id.u147detail_module5_btn:
                box_id = u147detail_module5_text.getText().toString().trim();
                pass_id = 5;
                break;
            case R.id.u147detail_module6_btn:
                box_id = u147detail_module6_text.getText().toString().trim();
                pass_id = 6;
                break;
            case R.id.u147detail_module7_btn:
                box_id = u147detail_module7_text.getText().toString().trim();
                pass_id = 7;
                break;
        }
        deleteModule(box_id, pass_id);
    }

    /**
     * Nothing is sent until the user confirms, and the negative button does nothing. On confirm, a
     * DELETE goes out with box_id under the "data" key. pass_id is carried through so the reply
     * handler knows which row to hide. A transport failure shows the delete-failed toast and
     * leaves the row visible.
     */
    private void deleteModule(final String box_id, final int pass_id) {
        PromptUtil.showDialogById(this, R.string.dialog_title, R.string.dialog_del, R.string.dialog_btn_pos, R.string.dialog_btn_neg, true, new MyDialogListener() {
            @Override
            public void onPositive() {
                Map<String, String> params = new HashMap<>();
                params.put("data", box_id);
                OkHttpUtil.commonMethod(U147DetailActivity.this, "DELETE", "https://api.device-service.example/native/device/info/", params, null, null, null, TAG, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        PromptUtil.showToastShortId(U147DetailActivity.this, R.string.device_del_fail);
                    }

                    @Override
                    public void onResult(String response) {
                        handlerDelResponse(response, pass_id);
                    }
                }, false);
            }

            @Override
            public void onNegative() {

            }
        });
    }

    /**
     * Only code 0 hides a slot. A null envelope or any other code shows the delete-failed tip instead. A
     * pass_id of 0, or any value outside 1 to 7, hides nothing.
     */
    private void handlerDelResponse(String response, int pass_id) {
        MessageBean bean = JsonUtil.getResult(response);
        if (null == bean) {
            PromptUtil.showToastShortId(this, R.string.device_del_fail);
        } else {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                PromptUtil.showToastShortId(this, R.string.device_del_succ);
                // This switch mirrors the one in handlerU147Detail, so each row number must name
                // the same slot in both places.
                switch (pass_id){
                    case 1:
                        u147_module1_layout.setVisibility(View.GONE);
                        break;
                    case 2:
                        u147_module2_layout.setVisibility(View.GONE);
                        break;
                    case 3:
                        u147_module3_layout.setVisibility(View.GONE);
                        break;
                    case 4:
                        u147_module4_layout.setVisibility(View.GONE);
                        break;
                    case 5:
                        u147_module5_layout.setVisibility(View.GONE);
                        break;
                    case 6:
                        u147_module6_layout.setVisibility(View.GONE);
                        break;
                    case 7:
                        u147_module7_layout.setVisibility(View.GONE);
                        break;
                }

            }else{
                PromptUtil.showToastShortId(this, R.string.device_del_fail);
            }
        }
    }
}
