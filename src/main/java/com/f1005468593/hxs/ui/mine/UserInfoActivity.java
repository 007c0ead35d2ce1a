/*
 * Shows the signed-in user's profile and sends each row tap to the screen that edits or rebinds
 * that field. Every onResume issues a GET for the profile. handlerResponse parses the reply into
 * mUserInfo and fills the TextViews, showing an unfilled or unbound label where a value is empty.
 * onViewClicked reads mUserInfo to pass the current value onward, so taps do nothing until a load
 * has succeeded. Because the fetch repeats on each resume, coming back from a launched screen
 * shows the server's values again.
 */
package com.f1005468593.hxs.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.UserInfoBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.sharepf.SharedHepler;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;

import okhttp3.Call;

public class UserInfoActivity extends BaseActivity {

    /**
     * Passed as the request tag to OkHttpUtil.get in getUserInfo.
     */
    private static final String TAG = UserInfoActivity.class.getCanonicalName();

    /**
     * Status-bar spacer that is handed to translucentStatus and then hidden in onCreate.
     */
    @BindView(R.id.llayt_user_info_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.mtb_user_info_topbar)
    MyToolBar mtbTopbar;
    @BindView(R.id.tv_user_info_nick)
    TextView tvNick;
    @BindView(R.id.tv_user_info_name)
    TextView tvName;
    @BindView(R.id.tv_user_info_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_user_info_email)
    TextView tvEmail;
    @BindView(R.id.tv_user_info_password)
    TextView tvPassword;
    @BindView(R.id.tv_user_info_company)
    TextView tvCompany;
    @BindView(R.id.tv_user_info_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_user_info_address)
    TextView tvAddress;
    @BindView(R.id.tv_user_info_service_phone)
    TextView tvServicePhone;

    /**
     * Last profile parsed from a successful response. It is null before the first one, and it is
     * reset to null when a success response fails to map. onViewClicked ignores taps while it is
     * null.
     */
    private UserInfoBean mUserInfo;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must be bound by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        translucentStatus(llaytImmersive);
        // The spacer is set up by translucentStatus first and then hidden, so it takes no room in
        // this layout.
        llaytImmersive.setVisibility(View.GONE);
        mtbTopbar.setToolbar_title(getResources().getString(R.string.person_info));
        mtbTopbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);//设置返回键
        mtbTopbar.getLeftBtn().setVisibility(View.VISIBLE);
        mtbTopbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched on every resume, not only at creation, so values changed on the
        // screens opened from onViewClicked appear on return.
        getUserInfo();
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
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    @OnClick({R.id.llayt_user_info_nick, R.id.llayt_user_info_name, R.id.llayt_user_info_phone_num,
            R.id.llayt_user_info_email, R.id.llayt_user_info_password, R.id.llayt_user_info_company,
            R.id.llayt_user_info_industry, R.id.llayt_user_info_address, R.id.llayt_user_info_service_phone})
    public void onViewClicked(View view) {
        // Rows can be tapped before the first response arrives, and without this guard the getters
        // below would throw on a null profile.
        if (mUserInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.llayt_user_info_nick:
                // The first argument becomes EDIT_TYPE for EditInfoActivity, assigned in this
                // switch as 0 nick, 1 name, 2 company, 3 industry, 4 address and 5 service phone.
                enterEditActivity(0, getResources().getString(R.string.nick), mUserInfo.getNickname());
                break;
            case R.id.llayt_user_info_name:
                enterEditActivity(1, getResources().getString(R.string.name), mUserInfo.getName());
                break;
            case R.id.llayt_user_info_phone_num:
                // The stored languageKey defaults to zh. In zh mode the phone row opens
                // OldCellNumActivity with the current number; otherwise it opens the binding
                // screen with type mob.
                if (SharedHepler.getString("languageKey", "zh").equals("zh")) {
                    String cellPhoneNum = mUserInfo.getMob();
                    Bundle extras = new Bundle();
                    extras.putString("CURRENT_CELL_NUM", cellPhoneNum);
                    startUI(OldCellNumActivity.class, extras);
                } else {
                    enterBindingActivity("mob");
                }
                break;
            case R.id.llayt_user_info_email:
                enterBindingActivity("email");
                break;
            case R.id.llayt_user_info_password:
                // The email row always goes to binding, and the password row goes to reset
                // regardless of which fields are filled.
                enterResetPwdActivity();
                break;
            case R.id.llayt_user_info_company:
                enterEditActivity(2, getResources().getString(R.string.company), mUserInfo.getCorp());
                break;
            case R.id.llayt_user_info_industry:
                enterEditActivity(3, getResources().getString(R.string.industry), mUserInfo.getTrade());
                break;
            case R.id.llayt_user_info_address:
                enterEditActivity(4, getResources().getString(R.string.address), mUserInfo.getAddr());
                break;
            case R.id.llayt_user_info_service_phone:
                enterEditActivity(5, getResources().getString(R.string.service_phone), mUserInfo.getPhone());
                break;
        }
    }

    /**
     * 获取个人的基本信息
     */
    private void getUserInfo() {

        // This is an asynchronous GET with no params or headers. onError covers transport
        // failures, while failures reported by the server arrive through onResult and are sorted
        // out in handlerResponse.
        OkHttpUtil.get(this, "https://api.backend.example/native/user/info/", null, null, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(UserInfoActivity.this, R.string.get_user_info_failed);
            }

            @Override
            public void onResult(String response) {
                handlerResponse(response);
            }
        }, true);

    }

    /**
     * 处理服务器返回来的响应数据
     *
     * @param response 服务器响应数据
     */
    private void handlerResponse(String response) {
        // getResult reads the status envelope. A null result means the body could not be read that
        // way, and it gets the generic failure toast.
        MessageBean result = JsonUtil.getResult(response);
        if (result != null) {
            //请求成功
            if (result.getCode() == GlobalFied.SUCCESS) {
                // The same raw response is mapped a second time, now onto UserInfoBean. A null
                // here also drops any earlier profile, which disables row taps until the next load
                // succeeds.
                mUserInfo = JsonUtil.json2Obj(response, null, UserInfoBean.class);
                if (mUserInfo == null) {
                    PromptUtil.showToastShortId(this, R.string.get_user_info_failed);
                } else {
                    //初始化UI数据
                    tvNick.setText(TextUtils.isEmpty(mUserInfo.getNickname()) ? getString(R.string.unfilled) : mUserInfo.getNickname());
                    tvName.setText(TextUtils.isEmpty(mUserInfo.getName()) ? getString(R.string.unfilled) : mUserInfo.getName());
                    // Mobile and email show the unbound label when empty. The other fields show
                    // unfilled.
                    String mob = mUserInfo.getMob();
                    if (StringUtil.isEmptyString(mob)) {
                        tvPhoneNum.setText(getString(R.string.unbound));
                    } else {
                        // A number shorter than 11 characters gets a 1 prepended for display only;
                        // for example, the 10 characters 3800000000 show as 13800000000. mUserInfo
                        // keeps the raw value, and that raw value is what the phone and password
                        // screens receive.
                        if (mob.length() < 11) {
                            tvPhoneNum.setText("1" + mob);
                        } else {
                            tvPhoneNum.setText(mob);
                        }
                    }
                    tvEmail.setText(TextUtils.isEmpty(mUserInfo.getEmail()) ? getString(R.string.unbound) : mUserInfo.getEmail());
                    tvCompany.setText(TextUtils.isEmpty(mUserInfo.getCorp()) ? getString(R.string.unfilled) : mUserInfo.getCorp());
                    tvIndustry.setText(TextUtils.isEmpty(mUserInfo.getTrade()) ? getString(R.string.unfilled) : mUserInfo.getTrade());
                    tvAddress.setText(TextUtils.isEmpty(mUserInfo.getAddr()) ? getString(R.string.unfilled) : mUserInfo.getAddr());
                    tvServicePhone.setText(TextUtils.isEmpty(mUserInfo.getPhone()) ? getString(R.string.unfilled) : mUserInfo.getPhone());
                }
            } else {
                // For a failure reported by the server, its message is shown if present and the
                // generic string otherwise. mUserInfo keeps whatever it held before.
                String msg = result.getMsg();
                if (StringUtil.isEmptyString(msg)) {
                    PromptUtil.showToastShortId(this, R.string.get_user_info_failed);
                } else {
                    PromptUtil.showToastShort(this, msg);
                }
            }
        } else {
            // The response could not be read as a status envelope.
            PromptUtil.showToastShortId(this, R.string.get_user_info_failed);
        }
    }

    /**
     * 进入修改界面
     *
     * @param type 编辑的类型
     * @param name 编辑项的名称
     */
    private void enterEditActivity(int type, String name, String value) {
        // The value may be null when the field is unset, and it is placed in the bundle as is.
        Bundle bundle = new Bundle();
        bundle.putInt("EDIT_TYPE", type);
        bundle.putString("EDIT_VALUE", value);
        bundle.putString("EDIT_NAME", name);
        startUI(EditInfoActivity.class, bundle);
    }

    /**
     * 进入重置密码界面
     */
    private void enterResetPwdActivity() {
        Bundle bundle = new Bundle();
        // LANGUAGE comes from the profile, but the choice of phone or email uses the app's stored
        // languageKey. Both are put under the MOBILE key, so outside zh mode MOBILE carries the
        // email address.
        bundle.putString("LANGUAGE", mUserInfo.getLang());
        if (SharedHepler.getString("languageKey", "zh").equals("zh")) { //如果当前的语言环境是中文
            bundle.putString("MOBILE", mUserInfo.getMob());
        } else {
            bundle.putString("MOBILE", mUserInfo.getEmail());
        }
        startUI(ResetPwdActivity.class, bundle);
    }

    /**
     * 进入绑定验证界面
     */
    private void enterBindingActivity(String bindingStr) {
        // BINDING_TYPE is either mob or email, as chosen in onViewClicked.
        Bundle bundle = new Bundle();
        bundle.putString("BINDING_TYPE", bindingStr);
        startUI(BindingActivity.class, bundle);
    }
}
