/*
 * Shows the settings screen: a toolbar whose back button finishes the activity, and four rows.
 * Three rows open the Wi-Fi, push and AP Wi-Fi setting screens; the fourth opens a bottom popup
 * for choosing the language. Picking a language updates the stored locale, closes every activity
 * and restarts the main screen with settings on top. The event bus, transition overrides and
 * network callbacks are left unused here.
 */
package com.f1005468593.hxs.ui.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.net.NetUtil;
import com.tools.utils.ActivityUtils;
import com.tools.utils.LocaleUtils;
import com.tools.widgets.MyToolBar;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.mtb_setting_topbar)
    MyToolBar mtbTopbar;
    @BindView(R.id.llayt_setting_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.llayt_setting)
    LinearLayout llaytSetting;

    @Override
    public int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        // The immersive strip is handed to translucentStatus and then set to GONE, so it takes no
        // space in the layout.
        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);
        mtbTopbar.setToolbar_title(getResources().getString(R.string.setting));
        mtbTopbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbTopbar.getLeftBtn().setVisibility(View.VISIBLE);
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
    protected void onEventComming(EventData event) {

    }

    @Override
    protected void initViewEvent() {
        mtbTopbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
    }

    /**
     * One handler serves all four rows and dispatches on the clicked view's id. Any other id falls
     * into the empty default branch.
     */
    @OnClick({R.id.tv_setting_wifi_set
            , R.id.tv_setting_push_set
            , R.id.tv_setting_language
            ,R.id.tv_setting_apwifi_set
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_setting_wifi_set:
                startUI(WifiSettingActivity.class);
                break;
            case R.id.tv_setting_push_set:
                startUI(PushSettingActivity.class);
                break;
            case R.id.tv_setting_apwifi_set:
                startUI(WifiApSettingActivity.class);
                break;
            case R.id.tv_setting_language:
                changeLanugage();
                break;
            default:
                break;
        }
    }

    /**
     * Reuses the popup's rename and del rows as the Chinese and English choices and hides the
     * del_f and cancel rows. The popup is then anchored at the bottom centre of the settings
     * layout, so it offers exactly two choices.
     */
    private void changeLanugage() {
        mPopWindow.setText(R.id.rename,getString(R.string.simple_chinese))
                .setText(R.id.del,getString(R.string.english))
                .setVisible(R.id.del_f,false)
                .setVisible(R.id.cancel,false)
                .addOnClickListener(R.id.rename, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The locale update and restart run only when needUpdateLocale returns
                        // true for the chosen locale; otherwise the tap does nothing.
                        boolean b = LocaleUtils.needUpdateLocale(LocaleUtils.LOCALE_CHINESS);

                        if (b) {
                            LocaleUtils.updateLocale(LocaleUtils.LOCALE_CHINESS);
                            // Every activity is finished before the restart so each screen is
                            // rebuilt under the new locale. MainActivity gets mainPosition 2, and
                            // SettingActivity is started after it, so the user lands back on
                            // settings with the main screen beneath.
                            ActivityUtils.finishAllActivities();
                            Bundle bundle = new Bundle();
                            bundle.putInt("mainPosition", 2);
                            ActivityUtils.startActivity(bundle,MainActivity.class, R.anim.alpha_zoom_in, R.anim.alpha_zoom_out);
                            ActivityUtils.startActivity(SettingActivity.class, R.anim.alpha_zoom_in, R.anim.alpha_zoom_out);
                        }

                    }
                }).addOnClickListener(R.id.del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same sequence as the Chinese choice, but for the English locale.
                boolean b = LocaleUtils.needUpdateLocale(LocaleUtils.LOCALE_ENGLISH);
                if (b) {
                    LocaleUtils.updateLocale(LocaleUtils.LOCALE_ENGLISH);
                    ActivityUtils.finishAllActivities();
                    Bundle bundle = new Bundle();
                    bundle.putInt("mainPosition", 2);
                    ActivityUtils.startActivity(bundle,MainActivity.class, R.anim.alpha_zoom_in, R.anim.alpha_zoom_out);
                    ActivityUtils.startActivity(SettingActivity.class, R.anim.alpha_zoom_in, R.anim.alpha_zoom_out);
                }
            }
        })
                .show(llaytSetting, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }
}
