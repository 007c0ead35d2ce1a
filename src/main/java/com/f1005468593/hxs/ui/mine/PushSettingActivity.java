/*
 * Shows and edits the user's notification settings. On start it fetches the user-info record,
 * copies its six conf_* flags into the six switches, and only then shows the notice section. Each
 * switch tap is read after the switch has already toggled. Turning a switch on sends the flag as 1
 * at once; turning it off first opens a confirm dialog, whose cancel button turns it back on.
 * Every change is a PUT of a one-key JSON body to the same user-info endpoint, and a failed or
 * rejected PUT flips the matching switch back.
 */
package com.f1005468593.hxs.ui.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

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
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.omnipotence.OmnipotenceDialog;

import okhttp3.Call;

public class PushSettingActivity extends BaseActivity {
    /**
     * The switches below mirror the user-info fields conf_push, conf_sms, conf_voice, conf_email,
     * conf_disc_push and conf_disc_sms, in that order; revertNotice relies on this same
     * key-to-switch pairing.
     */
    @BindView(R.id.llayt_push_setting_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.mtb_push_setting_topbar)
    MyToolBar mtbTopbar;
    @BindView(R.id.sv_push_setting_push)
    SwitchView svPush;
    @BindView(R.id.sv_push_setting_sms)
    SwitchView svSms;
    @BindView(R.id.sv_push_setting_voice)
    SwitchView svVoice;
    @BindView(R.id.sv_push_setting_email)
    SwitchView svEmail;
    @BindView(R.id.sv_push_setting_offline_push)
    SwitchView svOfflinePush;
    @BindView(R.id.sv_push_setting_offline_sms)
    SwitchView svOfflineSms;
    @BindView(R.id.llayt_push_setting_notice)
    LinearLayout llaytNotice;
    @BindView(R.id.llayt_push_setting_root)
    LinearLayout llaytRoot;
    /**
     * The parsed user record; it stays null until handlerResponse gets a SUCCESS reply that parses
     * into a UserInfoBean.
     */
    private UserInfoBean mUserInfo;

    @Override
    public int bindLayout() {
        return R.layout.activity_push_setting;
    }

    @Override
    protected void initView() {
        // The strip is passed to translucentStatus and then hidden, so it takes up no room on this
        // screen.
        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);
        mtbTopbar.setToolbar_title(getResources().getString(R.string.push_setting));
        mtbTopbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbTopbar.getLeftBtn().setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void initViewEvent() {
        mtbTopbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushSettingActivity.this.finish();
            }
        });
        // The settings load starts here, after the back button is wired. Until the reply arrives
        // the switches keep their layout defaults, and the notice section is only made visible
        // once the reply has been applied.
        getUserInfo();
    }

    private void getUserInfo() {
        // A network failure shows the generic load-failed toast; any reply body, including an
        // error reply, goes to handlerResponse.
        OkHttpUtil.get(this, "https://api.app-backend.example/native/user/info/", null, null, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(PushSettingActivity.this, R.string.get_user_info_failed);
            }

            @Override
            public void onResult(String response) {
                PushSettingActivity.this.handlerResponse(response);
            }
        }, false);
    }

    /**
     * Parses the reply twice: once as a MessageBean envelope for the status code, then, on
     * SUCCESS, the whole body into a UserInfoBean. Each flag maps to its switch as on only when it
     * equals 1, so 0, 2 or any other value shows the switch off.
     */
    private void handlerResponse(String response) {
        MessageBean result = JsonUtil.getResult(response);

        if (result != null) {
            if (result.getCode() == GlobalFied.SUCCESS) {
                mUserInfo = JsonUtil.json2Obj(response, null, UserInfoBean.class);

                if (mUserInfo == null) {
                    PromptUtil.showToastShortId(PushSettingActivity.this, R.string.get_user_info_failed);
                } else {
                    svPush.setOpened(mUserInfo.getConf_push() == 1 ? true : false);
                    svSms.setOpened(mUserInfo.getConf_sms() == 1 ? true : false);
                    svVoice.setOpened(mUserInfo.getConf_voice() == 1 ? true : false);
                    svEmail.setOpened(mUserInfo.getConf_email() == 1 ? true : false);
                    svOfflinePush.setOpened(mUserInfo.getConf_disc_push() == 1 ? true : false);
                    svOfflineSms.setOpened(mUserInfo.getConf_disc_sms() == 1 ? true : false);

                    // Revealed here, after every switch has taken the server value, so the section
                    // appears with the loaded settings already in place.
                    llaytNotice.setVisibility(View.VISIBLE);
                }
            } else {
                // Server-side failure: the reply's own message is preferred, falling back to the
                // generic string when StringUtil.isEmptyString reports msg as empty.
                String msg = result.getMsg();
                if (StringUtil.isEmptyString(msg)) {
                    PromptUtil.showToastShortId(PushSettingActivity.this, R.string.get_user_info_failed);
                } else {
                    PromptUtil.showToastShort(PushSettingActivity.this, msg);
                }
            }
        } else {
            PromptUtil.showToastShortId(PushSettingActivity.this, R.string.get_user_info_failed);
        }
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

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return null;
    }

    /**
     * For the six switches, isOpened() is read as the state the click has just produced. Switching
     * on sends 1 straight away; switching off only opens the confirm dialog, and the 0 is sent
     * from there. The two offline switches reuse the push and SMS dialog texts.
     */
    @OnClick({R.id.tv_push_setting_language, R.id.sv_push_setting_push, R.id.sv_push_setting_sms, R.id.sv_push_setting_voice, R.id.sv_push_setting_email, R.id.sv_push_setting_offline_push, R.id.sv_push_setting_offline_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_push_setting_language:
                // Reuses the shared mPopWindow: its rename and del rows are relabelled as the two
                // language choices and the other two rows are hidden. Picking a row sends "zh" or
                // "en", and the popup is dismissed when that request finishes.
                mPopWindow.setText(R.id.rename, getString(R.string.simple_chinese))
                        .setText(R.id.del, getString(R.string.english))
                        .setVisible(R.id.del_f, false)
                        .setVisible(R.id.cancel, false)
                        .addOnClickListener(R.id.rename, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateUserinfo("zh");
                            }
                        })
                        .addOnClickListener(R.id.del, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateUserinfo("en");
                            }
                        })
                        .show(llaytRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                break;
            case R.id.sv_push_setting_push:
                if (svPush.isOpened()) {
                    setNotice("conf_push", 1);
                } else {
                    showTipDialog(R.string.close_push_notice, R.string.close_push_notice_tip_msg,
                            "conf_push", svPush);
                }
                break;
            case R.id.sv_push_setting_sms:
                if (svSms.isOpened()) {
                    setNotice("conf_sms", 1);
                } else {

                    showTipDialog(R.string.close_sms_notice, R.string.close_sms_notice_tip_msg,
                            "conf_sms", svSms);
                }
                break;
            case R.id.sv_push_setting_voice:
                if (svVoice.isOpened()) {
                    setNotice("conf_voice", 1);
                } else {

                    showTipDialog(R.string.close_voice_notice, R.string.close_voice_notice_tip_msg,
                            "conf_voice", svVoice);
                }
                break;
            case R.id.sv_push_setting_email:
                if (svEmail.isOpened()) {
                    setNotice("conf_email", 1);
                } else {

                    showTipDialog(R.string.close_email_notice, R.string.close_email_notice_tip_msg,
                            "conf_email", svEmail);
                }
                break;
            case R.id.sv_push_setting_offline_push:
                if (svOfflinePush.isOpened()) {
                    setNotice("conf_disc_push", 1);
                } else {

                    showTipDialog(R.string.close_push_notice, R.string.close_push_notice_tip_msg,
                            "conf_disc_push", svOfflinePush);
                }
                break;
            case R.id.sv_push_setting_offline_sms:
                if (svOfflineSms.isOpened()) {
                    setNotice("conf_disc_sms", 1);
                } else {

                    showTipDialog(R.string.close_sms_notice, R.string.close_sms_notice_tip_msg,
                            "conf_disc_sms", svOfflineSms);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the body by string concatenation, e.g. "en" gives {"lang":"en"}. The popup is
     * dismissed in both callbacks, so it stays on screen while the PUT is in flight. Success shows
     * the rename_success string; an error code or an unparsable reply shows
     * update_user_info_failed.
     */
    private void updateUserinfo(final String language) {
        String params = "{\"lang\":\"" + language + "\"}";
        OkHttpUtil.commonMethod(this, "PUT", "https://api.app-backend.example/native/user/info/", null, null, params, null, null,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        mPopWindow.dismiss();
                        PromptUtil.showToastShortId(PushSettingActivity.this, R.string.update_user_info_failed);
                    }

                    @Override
                    public void onResult(String response) {
                        mPopWindow.dismiss();
                        MessageBean result = JsonUtil.getResult(response);
                        if (result != null) {
                            int code = result.getCode();
                            if (code == GlobalFied.SUCCESS) {
                                PromptUtil.showToastShortId(PushSettingActivity.this, R.string.rename_success);
                            } else {
                                PromptUtil.showToastShortId(PushSettingActivity.this, R.string.update_user_info_failed);
                            }
                        } else {
                            PromptUtil.showToastShortId(PushSettingActivity.this, R.string.update_user_info_failed);
                        }
                    }
                }, true);
    }

    /**
     * Sends one flag as a single-key JSON object whose value is quoted, e.g. key conf_sms with
     * state 0 becomes {"conf_sms":"0"}. The switch has already moved before this call, so success
     * needs no UI work. A network error, an unparsable reply or a non-SUCCESS code all call
     * revertNotice to undo it.
     */
    private void setNotice(final String key,final int state) {
        String params = "{\""+key+"\":\"" + state + "\"}";
        OkHttpUtil.commonMethod(this, "PUT", "https://api.app-backend.example/native/user/info/", null, null, params, null, null,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        revertNotice(key, state);
                    }

                    @Override
                    public void onResult(String response) {
                        MessageBean result = JsonUtil.getResult(response);
                        if (result == null || result.getCode() != GlobalFied.SUCCESS) {
                            revertNotice(key, state);
                        }
                    }
                }, true);
    }

    /**
     * Shows the failure toast, finds the switch for the key and sets it to the opposite of the
     * state that was sent: a failed 0 reopens the switch, and a failed 1 closes it. An unknown key
     * only shows the toast.
     */
    private void revertNotice(String key, int state) {
        PromptUtil.showToastShortId(PushSettingActivity.this, R.string.update_user_info_failed);
        SwitchView button = "conf_push".equals(key) ? svPush
                : "conf_sms".equals(key) ? svSms
                : "conf_voice".equals(key) ? svVoice
                : "conf_email".equals(key) ? svEmail
                : "conf_disc_push".equals(key) ? svOfflinePush
                : "conf_disc_sms".equals(key) ? svOfflineSms : null;
        if (button != null) {
            button.setOpened(state != 1);
        }
    }

    /**
     * Confirms turning a notice off, with the key and switch captured by the listeners. Confirm
     * sends 0 for the key. Cancel puts the switch back on, because the click that opened this
     * dialog had already turned it off.
     */
    private void showTipDialog(int tipTitle, int tipMsg, final String key, final SwitchView button) {
        final OmnipotenceDialog dialog = new OmnipotenceDialog.Builder(this, R.style.DialogDefaultStyle2)
                .setLayout(R.layout.dialog_confirm_close_notice)
                .create();
        dialog.setText(R.id.tv_dialog_confirm_close_notice_title, tipTitle)
                .setText(R.id.tv_dialog_confirm_close_notice_message, tipMsg)
                .setClickable(R.id.tv_dialog_confirm_close_notice_commit, true)
                .addOnClickListener(R.id.tv_dialog_confirm_close_notice_commit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setNotice(key, 0);
                        dialog.dismiss();
                    }
                }).setClickable(R.id.tv_dialog_confirm_close_notice_cancel, true)
                .addOnClickListener(R.id.tv_dialog_confirm_close_notice_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        button.setOpened(true);

                    }
                });
        dialog.show();
    }

    /**
     * Dialog with three actions on a fixed phone number: commit just closes it, copy puts the
     * number on the clipboard, and save closes it and opens the system insert-contact screen with
     * the number filled in.
     */
    private void showSaveNoticePhoneDialog(int tipTitle, int tipMsg) {
        final OmnipotenceDialog dialog = new OmnipotenceDialog.Builder(this, R.style.DialogDefaultStyle2)
                .setLayout(R.layout.dialog_show_notice_phone)
                .create();
        dialog.setText(R.id.tv_dialog_notice_phone_title, tipTitle)
                .setText(R.id.tv_dialog_notice_phone_message, tipMsg)
                .setClickable(R.id.tv_dialog_notice_phone_commit, true)
                .addOnClickListener(R.id.tv_dialog_notice_phone_commit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setClickable(R.id.tv_dialog_notice_phone_copy, true)
                .addOnClickListener(R.id.tv_dialog_notice_phone_copy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText("075500000000");
                        dialog.dismiss();
                    }
                })
                .setClickable(R.id.tv_dialog_notice_phone_save, true)
                .addOnClickListener(R.id.tv_dialog_notice_phone_save, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        // The number reaches the contact screen through the Insert.PHONE extra;
                        // the activity that handles this action decides how the contact is saved.
                        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                        intent.setType("vnd.android.cursor.dir/person");
                        intent.setType("vnd.android.cursor.dir/contact");
                        intent.setType("vnd.android.cursor.dir/raw_contact");
                        intent.putExtra(ContactsContract.Intents.Insert.PHONE,"075500000000");
                        startActivity(intent);
                    }
                });
        dialog.show();
    }
}
