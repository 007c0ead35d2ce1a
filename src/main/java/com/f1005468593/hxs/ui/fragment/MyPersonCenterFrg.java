/*
 * Shows the account page: a toolbar with a logout button, the user's name, version text, and rows
 * that open native screens or web pages. Each time the page becomes visible it sends five GET
 * requests: user info, the count of payments due, pending inspection and review counts, the
 * profile-completion flag, and the pay-row switch. Their callbacks toggle badges and rows. The
 * user-info result is kept in mUserInfo, and the help, handbook and terms rows read it when
 * tapped. All taps go through one click handler that builds an Intent, often with a JSON parameter
 * block holding the stored language, user id and token. The version row runs an update check and
 * stays unclickable until that request ends.
 */
package com.f1005468593.hxs.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.application.MyApplication;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.H5Bean;
import com.f1005468593.hxs.model.UserInfoBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.VersionInfo;
import com.f1005468593.hxs.ui.activity.LoginUI;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;
import com.f1005468593.hxs.ui.activity.WebActivity;
import com.f1005468593.hxs.ui.base.BaseFragment;
import com.f1005468593.hxs.ui.mine.DeviceRelationActivity;
import com.f1005468593.hxs.ui.mine.Find2FindActivity;
import com.f1005468593.hxs.ui.mine.MyOrderListActivity;
import com.f1005468593.hxs.ui.mine.MyPayListActivity;
import com.f1005468593.hxs.ui.mine.SettingActivity;
import com.f1005468593.hxs.ui.mine.UserInfoActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.common.Tool;
import com.tools.json.JsonUtil;
import com.tools.log.LogUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.sharepf.MySharedPreferences;
import com.tools.sharepf.SharedHepler;
import com.tools.update.UpdateManager;
import com.tools.viewUtil.PromptUtil;
import com.tools.viewUtil.UiUtil;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.omnipotence.OmnipotenceDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class MyPersonCenterFrg extends BaseFragment {

    /**
     * Serves as the log tag and as the tag argument given to OkHttpUtil.get for these requests;
     * versionUpdate passes null instead.
     */
    private static final String TAG = MyPersonCenterFrg.class.getSimpleName();

    @BindView(R.id.my_toolbar)
    MyToolBar myToolbar;
    @BindView(R.id.iv_mine_center_head_img)
    ImageView ivHeadImg;
    @BindView(R.id.tv_mine_center_version_num)
    TextView tvVersionNum;
    @BindView(R.id.tv_mine_center_user_name)
    TextView tvUserName;

    /**
     * Wraps the whole terms block; handlerResponse shows it only under the condition described
     * there and hides it otherwise.
     */
    @BindView(R.id.llayt_mine_center_terms_all)
    LinearLayout llaytTermsAll;
    @BindView(R.id.llayt_mine_center_terms)
    LinearLayout llaytTerms;
    @BindView(R.id.llayt_mine_center_gprs_infor)
    LinearLayout llaytTermsGprs;
    /**
     * Spacer used by translucentStatus; it is sized to the status-bar height and then hidden in
     * initViewsAndEvents.
     */
    @BindView(R.id.llayt_mine_center_immersive)
    LinearLayout llaytImmersive;
    /**
     * Version row; made unclickable while an update check is in flight and clickable again when
     * that request finishes.
     */
    @BindView(R.id.llayt_mine_center_version_num)
    LinearLayout llaytVersionNum;

    @BindView(R.id.llayt_mine_center_check_task)
    LinearLayout llayt_mine_center_check_task;

    @BindView(R.id.llayt_mine_center_my_eam)
    LinearLayout llayt_mine_center_my_eam;

    @BindView(R.id.llayt_mine_center_my_backup)
    LinearLayout llayt_mine_center_my_backup;

    @BindView(R.id.llayt_mine_center_order_info)
    LinearLayout llayt_mine_center_order_info;

    /**
     * Its visibility is set from the server's show_pay flag by handlerShowPayResponse.
     */
    @BindView(R.id.llayt_mine_center_pay_info)
    LinearLayout llayt_mine_center_pay_info;

    @BindView(R.id.llayt_mine_center_check_record)
    LinearLayout llayt_mine_center_check_record;

    @BindView(R.id.llayt_mine_center_work_order)
    LinearLayout llayt_mine_center_work_order;

    /**
     * Badge on the payment row with the need_pay_num count; hidden when the count is zero or less.
     */
    @BindView(R.id.tv_num)
    TextView tv_num;

    /**
     * Badge on the work-order row with waitReviewOrderNum from the count request.
     */
    @BindView(R.id.work_order_num)
    TextView work_order_num;
    /**
     * Badge on the inspection-task row with waitExecuteTaskNum from the same request.
     */
    @BindView(R.id.check_task_num)
    TextView check_task_num;


    /**
     * Last parsed user-info response. It is null until handlerResponse parses one, and the
     * feedback, handbook, terms, about and contact rows do nothing while it is null.
     */
    private UserInfoBean mUserInfo;
    Unbinder unbinder;

    /**
     * Shared dialog for the logout confirmation. It is created in initViewsAndEvents with the
     * loading layout and switched to the confirm layout on each tap of the logout button.
     */
    private OmnipotenceDialog mDialog;


    /**
     * First showing: the same five requests as onUserVisible, but the user-info request passes
     * true as its dialog flag; the other four pass false.
     */
    @Override
    protected void onFirstUserVisible() {
        getUserInfo(true);
        getNeedPayNum(false);
        getCheckAndOrderNum(false);

        getCheckUserInfor(false);
        getCheckShowPay(false);
    }

    /**
     * Repeats the refresh on later showings, so the badges, rows and name follow server changes;
     * every request passes false.
     */
    @Override
    protected void onUserVisible() {
        getUserInfo(false);
        getNeedPayNum(false);
        getCheckAndOrderNum(false);

        getCheckUserInfor(false);
        getCheckShowPay(false);
        LogUtil.d(TAG, "onUserVisible");
    }

    /**
     * Asks the server whether the payment row should be shown. No sign headers are sent, and
     * errors are only logged.
     */
    private void getCheckShowPay(boolean showDig) {

        OkHttpUtil.get(getContext(), "https://api.service.example/native/showpay", null, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                LogUtil.d(TAG, e.toString());
            }

            @Override
            public void onResult(String response) {
                handlerShowPayResponse(response);
            }
        }, showDig);
    }

    /**
     * Reads data.show_pay: 0 hides the row and any other value shows it. Empty text, a non-success
     * code or a missing data object leave the row as it was. fastjson's getIntValue gives 0 for a
     * missing key, so a data object without show_pay hides the row.
     */
    private void handlerShowPayResponse(String response) {
        if (!StringUtil.isEmptyString(response)) {
            LogUtil.d(TAG, response);
            JSONObject obj = JSON.parseObject(response);
            if (obj != null) {
                int code = obj.getIntValue("code");
                if (code == GlobalFied.SUCCESS) {
                    JSONObject jobj = obj.getJSONObject("data");
                    if (jobj != null) {
                        int show_pay = jobj.getIntValue("show_pay");
                        if (show_pay == 0) {//不显示缴费信息
                            llayt_mine_center_pay_info.setVisibility(View.GONE);
                        } else {
                            llayt_mine_center_pay_info.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks whether the stored user must complete their profile. When data.isNeedImprove is the
     * string "1", it shows a confirm dialog whose only visible button opens the completion web
     * page. This runs on every showing, so the dialog comes back each time while the server keeps
     * returning "1".
     */
    private void getCheckUserInfor(boolean showDig) {
        // Seconds since the epoch as text, by integer division of the millisecond clock; for
        // example, 12345678 ms gives "12345".
        String timestamp = "" + System.currentTimeMillis() / 1000;
        Map<String, String> heads = new HashMap<>();
        // A TreeMap, so any keys would be iterated in sorted order. It is empty here, so of the
        // two inputs to getSign only the timestamp changes between calls.
        Map<String, String> params = new TreeMap<>();
        String sign = StringUtil.getSign(params, timestamp);
        // The sign and the timestamp it was built from go out together as headers, which is why
        // the timestamp is computed once and reused.
        heads.put("sign", sign);
        heads.put("timestamp", timestamp);
        String url = "https://api.service.example/bms_service/User/users/" + SharedHepler.getString("userId", "") + "/is-need-improve-flag";
        OkHttpUtil.get(getContext(), url, heads, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A toast appears only when the device has no connection; any other failure is
                // only logged.
                if (!NetUtil.isNetworkConnected(ui)) {
                    PromptUtil.showToastShortId(ui, R.string.network);
                }
                LogUtil.d(TAG, e.toString());
            }

            @Override
            public void onResult(String response) {
                // JsonUtil.getResult supplies the code check; the body is then parsed again with
                // fastjson to reach the data object.
                MessageBean bean = JsonUtil.getResult(response);
                if (bean != null) {
                    if (bean.getCode() == GlobalFied.SUCCESS) {
                        JSONObject obj = JSON.parseObject(response);
                        if (obj != null) {
                            JSONObject jobj = obj.getJSONObject("data");
                            if (jobj != null) {
                                if ("1".equals(jobj.getString("isNeedImprove"))) {
                                    // Builds a new local dialog each time instead of using the
                                    // field, so the logout dialog's layout and listeners are left
                                    // alone.
                                    OmnipotenceDialog mDialog = new OmnipotenceDialog.Builder(MyPersonCenterFrg.this.getContext(), R.style.DialogDefaultStyle2).create();
                                    /**
                                     * 加载布局文件
                                     */
                                    mDialog.setLayout(R.layout.dialog_confirm)
                                            .setText(R.id.tv_dialog_confirm_title, getString(R.string.compele_infor_tip))
                                            .setClickable(R.id.tv_dialog_confirm_commit, true)
                                            .addOnClickListener(R.id.tv_dialog_confirm_commit, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Closes the prompt before the page is launched, so
                                                    // it is gone when the user returns.
                                                    mDialog.dismiss();

                                                    // Parameter block read by the web page: fixed agent,
                                                    // host and brand values, plus the stored language
                                                    // (default "zh"), user id and token. complete_info
                                                    // selects the module, and the block travels as JSON
                                                    // in the h5 extra.
                                                    H5Bean h5Bean = new H5Bean();
                                                    h5Bean.setAgent("1");
                                                    h5Bean.setApphostname("https://api.service.example");
                                                    h5Bean.setBrandid("528");
                                                    h5Bean.setLanguage(SharedHepler.getString("languageKey", "zh"));
                                                    h5Bean.setUserid(SharedHepler.getString("userId", ""));
                                                    h5Bean.setToken(SharedHepler.getString("token", ""));
                                                    h5Bean.setModularIder("complete_info");
                                                    String paramjson = JsonUtil.obj2Json(h5Bean);
                                                    Intent intent = new Intent(MyPersonCenterFrg.this.getContext(), TestSuperWebViewUi.class);
                                                    intent.putExtra("startUrl", "https://h5.service.example/minecenter/center.html");
                                                    intent.putExtra("fileNames",
                                                            getString(R.string.compele_infor_title));
                                                    intent.putExtra("h5", paramjson);
                                                    startActivity(intent);
                                                }

                                            }).setVisible(R.id.tv_dialog_confirm_cancel, false);
                                    mDialog.show();
                                }
                            }
                        }
                    }
                }
            }
        }, showDig);
    }

    /**
     * Fetches the pending inspection-task and review-order counts with the same sign headers as
     * getCheckUserInfor, and shows them as badges.
     */
    private void getCheckAndOrderNum(boolean showDig) {
        String timestamp = "" + System.currentTimeMillis() / 1000;
        Map<String, String> heads = new HashMap<>();
        Map<String, String> params = new TreeMap<>();
        String sign = StringUtil.getSign(params, timestamp);
        heads.put("sign", sign);
        heads.put("timestamp", timestamp);
        LogUtil.d(TAG, "待执行巡检任务sign:" + sign);

        OkHttpUtil.get(getContext(), "https://api.service.example/ipqc/count", heads, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Only a missing network is reported; other errors are dropped silently.
                if (!NetUtil.isNetworkConnected(ui)) {
                    PromptUtil.showToastShortId(ui, R.string.network);
                }
            }

            @Override
            public void onResult(String response) {
                MessageBean bean = JsonUtil.getResult(response);
                if (bean != null) {
                    if (bean.getCode() == GlobalFied.SUCCESS) {
                        JSONObject obj = JSON.parseObject(response);
                        if (obj != null) {
                            JSONObject jobj = obj.getJSONObject("data");
                            if (jobj != null) {
                                // A missing key reads as 0 and hides its badge. For example,
                                // waitExecuteTaskNum 3 and waitReviewOrderNum 0 show "3" on the
                                // task row and hide the order badge.
                                int waitExecuteTaskNum = jobj.getIntValue("waitExecuteTaskNum");
                                int waitReviewOrderNum = jobj.getIntValue("waitReviewOrderNum");

                                if (waitExecuteTaskNum > 0) {//显示
                                    check_task_num.setText("" + waitExecuteTaskNum);
                                    check_task_num.setVisibility(View.VISIBLE);
                                } else {
                                    check_task_num.setVisibility(View.GONE);
                                }

                                if (waitReviewOrderNum > 0) {//显示
                                    work_order_num.setText("" + waitReviewOrderNum);
                                    work_order_num.setVisibility(View.VISIBLE);
                                } else {
                                    work_order_num.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }, showDig);
    }

    /**
     * Requests the count of payments due; handlerNumResponse updates the badge from the reply.
     */
    private void getNeedPayNum(boolean showDig) {

        OkHttpUtil.get(getContext(), "https://api.service.example/native/ppay/show_content/", null, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (!NetUtil.isNetworkConnected(ui)) {
                    PromptUtil.showToastShortId(ui, R.string.network);
                }
            }

            @Override
            public void onResult(String response) {
                handlerNumResponse(response);
            }
        }, showDig);
    }

    /**
     * Updates tv_num only on a success code with a data object; otherwise the badge keeps its
     * previous state. For example, need_pay_num 2 shows "2", while 0 or a negative value hides it.
     */
    private void handlerNumResponse(String response) {
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            if (bean.getCode() == GlobalFied.SUCCESS) {
                JSONObject obj = JSON.parseObject(response);
                if (obj != null) {
                    JSONObject jobj = obj.getJSONObject("data");
                    if (jobj != null) {
                        int num = jobj.getIntValue("need_pay_num");
                        if (num > 0) {//显示
                            tv_num.setText("" + num);
                            tv_num.setVisibility(View.VISIBLE);
                        } else {
                            tv_num.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    /**
     * Sets up the status spacer, the toolbar and logout button, the shared dialog and the version
     * text. The logout listener is attached before mDialog is assigned below. This works because
     * mDialog is only read when the button is tapped, which happens after this method has
     * returned.
     */
    @Override
    protected void initViewsAndEvents() {

        // translucentStatus makes the spacer visible and sizes it, and the next line hides it
        // again, so only the translucent window flag stays in effect.
        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);

        // The right toolbar button becomes the logout button.
        myToolbar.getRightBtn().setBackgroundResource(R.drawable.logout_selector);
        myToolbar.setToolbar_title(getString(R.string.mine));

        myToolbar.getRightBtn().setVisibility(View.VISIBLE);
        myToolbar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            // Reconfigures the shared dialog on each tap: the confirm layout with both buttons
            // made clickable and their listeners attached again.
            @Override
            public void onClick(View v) {
                /**
                 * 加载布局文件
                 */
                mDialog.setLayout(R.layout.dialog_confirm)
                        .setClickable(R.id.tv_dialog_confirm_commit, true)
                        .addOnClickListener(R.id.tv_dialog_confirm_commit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears the stored token through both preference helpers, then
                                // calls MyApplication.exit() before opening the login screen.
                                MySharedPreferences.getSPF().remove("token");
                                SharedHepler.putString("token", "");
                                MyApplication.exit();
                                // NEW_TASK together with CLEAR_TASK starts the login screen as the
                                // root of a fresh task and removes the activities beneath it; the
                                // dialog is dismissed last.
                                Intent intent = new Intent(getContext(), LoginUI.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mDialog.dismiss();
                            }
                        }).setClickable(R.id.tv_dialog_confirm_cancel, true)
                        .addOnClickListener(R.id.tv_dialog_confirm_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        });
                mDialog.show();
            }
        });


        // Created with the loading layout; the logout tap replaces it with the confirm layout
        // before showing.
        mDialog = new OmnipotenceDialog.Builder(getContext(), R.style.DialogDefaultStyle2).setLayout(R.layout.dialog_loading_default).create();

        if ("1".equals("1")) {
            llayt_mine_center_check_task.setVisibility(View.VISIBLE);
            llayt_mine_center_work_order.setVisibility(View.VISIBLE);
            llayt_mine_center_my_backup.setVisibility(View.GONE);
        } else {
            llayt_mine_center_check_task.setVisibility(View.GONE);
            llayt_mine_center_work_order.setVisibility(View.GONE);
        }

        // Label text followed by the value from Tool.getVersionCode, the same value versionUpdate
        // compares against the server.
        tvVersionNum.setText(getString(R.string.version) + " " + Tool.getVersionCode(getContext()));
    }

    /**
     * Layout inflated for this page; the ids bound above all live in it.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_center_layout;
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    /**
     * Single ButterKnife handler for every listed row. Each case builds an Intent or leaves it
     * null, and only a non-null Intent is started at the end. The web rows differ only in module
     * id, start page and title.
     */
    @OnClick({R.id.llayt_mine_center_user_info, R.id.llayt_mine_center_check_task, R.id.llayt_mine_center_dev_relation, R.id.llayt_mine_center_gprs_infor, R.id.llayt_mine_center_order_info,
            R.id.llayt_mine_center_pay_info, R.id.llayt_mine_center_setting, R.id.llayt_mine_center_handbook, R.id.llayt_mine_center_feedback, R.id.llayt_mine_center_terms,
            R.id.llayt_mine_center_about_us, R.id.llayt_mine_center_contact_us, R.id.llayt_mine_center_version_num, R.id.llayt_mine_center_my_eam, R.id.llayt_mine_center_my_backup,
            R.id.llayt_mine_center_check_record, R.id.llayt_mine_center_work_order})
    public void onViewClicked(View view) {
        // Stays null for the version row and for rows whose data is missing, so nothing is started
        // in those cases.
        Intent intent = null;
        switch (view.getId()) {

            case R.id.llayt_mine_center_user_info:
                intent = new Intent(getContext(), UserInfoActivity.class);
                break;
            case R.id.llayt_mine_center_my_eam:
                // Opens the asset_manger module on the mine-center page, carrying the account's
                // token.
                H5Bean myEam = new H5Bean();
                myEam.setAgent("1");
                myEam.setApphostname("https://api.service.example");
                myEam.setBrandid("528");
                myEam.setLanguage(SharedHepler.getString("languageKey", "zh"));
                myEam.setUserid(SharedHepler.getString("userId", ""));
                myEam.setToken(SharedHepler.getString("token", ""));
                myEam.setModularIder("asset_manger");
                String myEamjson = JsonUtil.obj2Json(myEam);
                intent = new Intent(getContext(), TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://h5.service.example/minecenter/center.html");
                intent.putExtra("fileNames", getString(R.string.my_eam));
                intent.putExtra("h5", myEamjson);
                break;

            case R.id.llayt_mine_center_my_backup:
                // Opens the mine_spares module on the mine-center page with the spare-part title.
                H5Bean backup = new H5Bean();
                backup.setAgent("1");
                backup.setApphostname("https://api.service.example");
                backup.setBrandid("528");
                backup.setLanguage(SharedHepler.getString("languageKey", "zh"));
                backup.setUserid(SharedHepler.getString("userId", ""));
                backup.setToken(SharedHepler.getString("token", ""));
                backup.setModularIder("mine_spares");
                String backupjson = JsonUtil.obj2Json(backup);
                intent = new Intent(getContext(), TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://h5.service.example/minecenter/center.html");
                intent.putExtra("fileNames",
                        getString(R.string.str_spare_part));
                intent.putExtra("h5", backupjson);
                break;


            case R.id.llayt_mine_center_order_info:
                intent = new Intent(getContext(), MyOrderListActivity.class);
                break;

            case R.id.llayt_mine_center_pay_info:
                intent = new Intent(getContext(), MyPayListActivity.class);
                break;

            case R.id.llayt_mine_center_dev_relation:
                intent = new Intent(getContext(), DeviceRelationActivity.class);
                break;

            case R.id.llayt_mine_center_check_task:
                // Opens the patrol_task module on the patrol page with the check-task title.
                H5Bean h5Bean = new H5Bean();
                h5Bean.setAgent("1");
                h5Bean.setApphostname("https://api.service.example");
                h5Bean.setBrandid("528");
                h5Bean.setLanguage(SharedHepler.getString("languageKey", "zh"));
                h5Bean.setUserid(SharedHepler.getString("userId", ""));
                h5Bean.setToken(SharedHepler.getString("token", ""));
                h5Bean.setModularIder("patrol_task");
                String paramjson = JsonUtil.obj2Json(h5Bean);
                intent = new Intent(getContext(), TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://h5.service.example/patrol/patrol.html");
                intent.putExtra("fileNames",
                        getString(R.string.check_task));
                intent.putExtra("h5", paramjson);
                break;

            case R.id.llayt_mine_center_check_record:
                // Builds the record module's block, which opens on the patrol page with the
                // check_record title.
                H5Bean h5Record = new H5Bean();
                h5Record.setAgent("1");
                h5Record.setApphostname("https://api.service.example");
                h5Record.setBrandid("528");
                h5Record.setLanguage(SharedHepler.getString("languageKey", "zh"));
                h5Record.setUserid(SharedHepler.getString("userId", ""));
                h5Record.setToken(SharedHepler.getString("token", ""));
                if ("1".equals("0")) {
                    h5Record.setModularIder("patrol_record_c");
                } else {
                    h5Record.setModularIder("patrol_record_s");
                }
                String recordjson = JsonUtil.obj2Json(h5Record);
                intent = new Intent(getContext(), TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://h5.service.example/patrol/patrol.html");
                intent.putExtra("fileNames", getString(R.string.check_record));
                intent.putExtra("h5", recordjson);
                break;
            case R.id.llayt_mine_center_work_order:
                // Opens the patrol_work_order module on the patrol page with the work-order title.
                H5Bean h5Order = new H5Bean();
                h5Order.setAgent("1");
                h5Order.setApphostname("https://api.service.example");
                h5Order.setBrandid("528");
                h5Order.setLanguage(SharedHepler.getString("languageKey", "zh"));
                h5Order.setUserid(SharedHepler.getString("userId", ""));
                h5Order.setToken(SharedHepler.getString("token", ""));
                h5Order.setModularIder("patrol_work_order");
                String workOrderjson = JsonUtil.obj2Json(h5Order);
                intent = new Intent(getContext(), TestSuperWebViewUi.class);
                intent.putExtra("startUrl", "https://h5.service.example/patrol/patrol.html");
                intent.putExtra("fileNames", getString(R.string.work_order));
                intent.putExtra("h5", workOrderjson);
                break;

            case R.id.llayt_mine_center_gprs_infor:
                intent = new Intent(getContext(), Find2FindActivity.class);
                break;

            case R.id.llayt_mine_center_setting:
                intent = new Intent(getContext(), SettingActivity.class);
                break;

            case R.id.llayt_mine_center_feedback:
                // The start URL is cms_url from the user info. This block uses the cms host,
                // carries no token, and adds the back extra.
                if (mUserInfo != null) {
                    H5Bean h5 = new H5Bean();
                    h5.setAgent("1");
                    h5.setApphostname("https://cms.service.example");
                    h5.setBrandid("528");
                    h5.setLanguage(SharedHepler.getString("languageKey", "zh"));
                    h5.setUserid(SharedHepler.getString("userId", ""));
                    String h5param = JsonUtil.obj2Json(h5);
                    intent = new Intent(getContext(), TestSuperWebViewUi.class);
                    intent.putExtra("back", "back");
                    intent.putExtra("startUrl", mUserInfo.getCms_url());
                    intent.putExtra("fileNames",
                            getString(R.string.help_and_feedback_text));
                    intent.putExtra("h5", h5param);
                }
                break;

            case R.id.llayt_mine_center_handbook:
                // Same as the feedback row, but the start URL is hand_book from the user info.
                if (mUserInfo != null) {
                    H5Bean handBookH5 = new H5Bean();
                    handBookH5.setAgent("1");
                    handBookH5.setApphostname("https://cms.service.example");
                    handBookH5.setBrandid("528");
                    handBookH5.setLanguage(SharedHepler.getString("languageKey", "zh"));
                    handBookH5.setUserid(SharedHepler.getString("userId", ""));
                    String handBookH5Param = JsonUtil.obj2Json(handBookH5);
                    intent = new Intent(getContext(), TestSuperWebViewUi.class);
                    intent.putExtra("back", "back");
                    intent.putExtra("startUrl", mUserInfo.getHand_book());
                    intent.putExtra("fileNames",
                            getString(R.string.handbook));
                    intent.putExtra("h5", handBookH5Param);
                }
                break;

            // terms index 0 opens the terms page, index 1 contact us and index 2 about us, each
            // guarded by the list size. For example, a list of two URLs opens terms and contact
            // us, while about us does nothing.
            case R.id.llayt_mine_center_terms:
                if (mUserInfo != null) {
                    List<String> terms = mUserInfo.getTerms();
                    if (terms != null && terms.size() > 0) {
                        intent = new Intent(getContext(), WebActivity.class);
                        intent.putExtra("WEB_TITLE", getString(R.string.mine_terms));
                        intent.putExtra("WEB_URL", terms.get(0));
                    }
                }
                break;

            case R.id.llayt_mine_center_about_us:
                if (mUserInfo != null) {
                    List<String> terms = mUserInfo.getTerms();
                    if (terms != null && terms.size() > 2) {
                        intent = new Intent(getContext(), WebActivity.class);
                        intent.putExtra("WEB_TITLE", getString(R.string.about_us));
                        intent.putExtra("WEB_URL", terms.get(2));
                    }
                }
                break;

            case R.id.llayt_mine_center_contact_us:
                if (mUserInfo != null) {
                    List<String> terms = mUserInfo.getTerms();
                    if (terms != null && terms.size() > 1) {
                        intent = new Intent(getContext(), WebActivity.class);
                        intent.putExtra("WEB_TITLE", getString(R.string.contact_us));
                        intent.putExtra("WEB_URL", terms.get(1));
                    }
                }
                break;

            case R.id.llayt_mine_center_version_num:
                // Disabled before the request so repeated taps cannot start overlapping checks;
                // versionUpdate enables it again when the request ends.
                llaytVersionNum.setClickable(false);
                versionUpdate();
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Loads the account info; handlerResponse stores it and updates the name and the terms block.
     */
    public void getUserInfo(boolean showDialog) {

        OkHttpUtil.get(getContext(), "https://api.service.example/native/user/info/", null, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (!NetUtil.isNetworkConnected(ui)) {
                    PromptUtil.showToastShortId(ui, R.string.network);
                }
            }

            @Override
            public void onResult(String response) {
                handlerResponse(response);
            }
        }, showDialog);
    }

    private void versionUpdate() {
        // Passes null as the tag and true as the dialog flag. Both callbacks make the row
        // clickable again.
        OkHttpUtil.get(getContext(), "https://api.service.example/notoken/update/", null, null, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                llaytVersionNum.setClickable(true);
            }

            @Override
            public void onResult(String response) {
                // Any parsed MessageBean lets the check continue, whatever its code; the body is
                // then mapped to VersionInfo.
                MessageBean bean = JsonUtil.getResult(response);
                if (bean != null) {
                    VersionInfo versionInfo = JsonUtil.json2Obj(response, null, VersionInfo.class);
                    if (versionInfo != null) {
                        // Compares the server's android_version with the local version code. When
                        // an update is reported, UpdateManager gets the download address, update
                        // notes, version and forced flag; otherwise a toast says the app is
                        // current.
                        boolean isNeedUpdate = UpdateManager.getManager().compareVersion(versionInfo.getAndroid_version(), Tool.getVersionCode(getContext()));
                        if (isNeedUpdate) {
                            UpdateManager.getManager().checkUpdateVersion(getContext(), "1".equals("1") ? versionInfo.getAndroid_server() : versionInfo.getAndroid_client(), versionInfo.getUpdate_info(),
                                    versionInfo.getAndroid_version(), versionInfo.isForced());
                        } else {
                            PromptUtil.showToastShort(getContext(), getString(R.string.current_version_is_new));
                        }
                    }
                }

                // Runs after the parsing branches whether or not they matched, so a response that
                // fails to parse still re-enables the row.
                llaytVersionNum.setClickable(true);
            }
        }, true);
    }

    /**
     * Changes mUserInfo only on a success code. Whatever json2Obj returns, even null, replaces the
     * previous value, and a null result turns off the rows that read it.
     */
    private void handlerResponse(String response) {
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            if (bean.getCode() == GlobalFied.SUCCESS) {
                mUserInfo = JsonUtil.json2Obj(response, null, UserInfoBean.class);
                if (mUserInfo != null) {
                    String language = SharedHepler.getString("languageKey", Locale.SIMPLIFIED_CHINESE.getLanguage());
                    // The terms section appears only when the server sets has_terms and the
                    // chosen language is Chinese. An unset preference counts as Chinese.
                    if (mUserInfo.isHas_terms() && language.equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
                        llaytTermsAll.setVisibility(View.VISIBLE);
                    } else {
                        llaytTermsAll.setVisibility(View.GONE);
                    }
                    // A null or empty name clears the label.
                    tvUserName.setText(TextUtils.isEmpty(mUserInfo.getName()) ? "" : mUserInfo.getName());
                }
            }
        }
    }

    /**
     * On KitKat (API 19) and later, makes the status bar translucent and gives layout the
     * status-bar height, so content below it starts under the bar. On older versions layout is
     * left untouched.
     */
    protected void translucentStatus(LinearLayout layout) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            layout.setVisibility(View.VISIBLE);

            int statusHeight = UiUtil.getStatusHeight(this.getActivity());
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.height = statusHeight;//获得状态栏高度
            layout.setLayoutParams(params);
        }
    }
}
