/*
 * Main screen: a three-page pager holding the home, device and personal-centre fragments, kept in
 * step with three radio buttons. Button clicks move the pager, and page changes mark the matching
 * button as selected. When the window attaches, the screen asks the server for version info and
 * may start the update flow. Two back presses within a set delay send the user to the launcher. A
 * granted file permission starts the APK download.
 */
package com.f1005468593.hxs;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.VersionInfo;
import com.f1005468593.hxs.ui.adapter.MyViewPagerAdapter;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.fragment.MyDeviceFragment;
import com.f1005468593.hxs.ui.fragment.MyIndexFrg;
import com.f1005468593.hxs.ui.fragment.MyPersonCenterFrg;
import com.tools.common.Tool;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.update.UpdateManager;
import com.tools.viewUtil.PromptUtil;
import com.tools.Constant.GlobalFied;
import com.tools.widgets.MyVievPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @description: 主页面
 */
public class MainActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * onDestroy cancels pending OkHttp requests under this tag.
     */
    public static final String TAG = MainActivity.class.getSimpleName();
    private LinearLayout linearLayout;
    private RadioGroup radio_group;
    private RadioButton rb_home;
    private RadioButton rb_device;
    private RadioButton rb_my;
    private MyVievPager viewPager;
    private List<Fragment> fragments;
    private MyIndexFrg myIndexFrg;
    private MyDeviceFragment myDeviceFragment;
    private MyPersonCenterFrg personCenterFrg;
    private MyViewPagerAdapter myViewPagerAdapter;

    /**
     * Request codes checked in onRequestPermissionsResult; the camera code currently leads to no
     * action there.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_FILE = 2;
    /**
     * Time of the last back press that showed the exit prompt; starting at 0 makes the first press
     * always show the prompt.
     */
    private long exitTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_main;
    }

    @Override
    protected void initView() {
        linearLayout = (LinearLayout) findViewById(R.id.linear_bar);
        viewPager = (MyVievPager) findViewById(R.id.viewpage);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        rb_home = (RadioButton) findViewById(R.id.rb_home);
        rb_device = (RadioButton) findViewById(R.id.rb_device);
        rb_my = (RadioButton) findViewById(R.id.rb_my);
        // The bar is given the translucent status treatment and then hidden.
        translucentStatus(linearLayout);
        linearLayout.setVisibility(View.GONE);

        // The order of this list fixes the page indexes: home is 0, device is 1 and the personal
        // centre is 2, as the click handlers below expect.
        fragments = new ArrayList<Fragment>();
        myIndexFrg = new MyIndexFrg();
        myDeviceFragment = new MyDeviceFragment();
        personCenterFrg = new MyPersonCenterFrg();
        fragments.add(myIndexFrg);
        fragments.add(myDeviceFragment);
        fragments.add(personCenterFrg);
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(myViewPagerAdapter);
        // Marks home as selected to match page 0, which is shown first.
        setChecked(rb_home);
        viewPager.setScroll(true);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initViewEvent() {
        rb_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                setChecked(v);
            }
        });
        rb_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                setChecked(v);
            }
        });
        rb_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
                setChecked(v);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // Maps the page index to the RadioGroup child at that same index, so the group's
                // children must be the three RadioButtons in page order; any other child would
                // make the cast in setChecked fail.
                setChecked(radio_group.getChildAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 设置导航图片
     */
    private void setChecked(View view) {
        // Uses the selected state rather than checked state, so all three are cleared first to
        // leave exactly one button highlighted.
        rb_home.setSelected(false);
        rb_device.setSelected(false);
        rb_my.setSelected(false);
        ((RadioButton) view).setSelected(true);
    }

    @Override
    public void onAttachedToWindow() {
        // Errors are ignored, and a response is used only when both JsonUtil.getResult and the
        // VersionInfo parse return non-null.
        OkHttpUtil.get(this, "https://api.appserver.example/notoken/update/", null, null, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResult(String response) {
                MessageBean bean = JsonUtil.getResult(response);
                if (bean != null) {
                    VersionInfo versionInfo = JsonUtil.json2Obj(response, null,
                            VersionInfo.class);
                    if (versionInfo != null) {
                        // Compares the server's Android version with the installed version code
                        // and starts the update dialog only when compareVersion returns true.
                        boolean isNeedUpdate = UpdateManager.getManager().compareVersion(
                            versionInfo.getAndroid_version(), Tool.getVersionCode(MainActivity.this));
                        if (isNeedUpdate) {
                            // AGENT "1" picks the server download link, and any other value picks
                            // the client one; with BuildConfig.AGENT set to "1", the server link
                            // is used.
                            UpdateManager.getManager().checkUpdateVersion(
                                    MainActivity.this,
                                    (BuildConfig.AGENT.equals("1") ?  versionInfo.getAndroid_server() :
                                            versionInfo.getAndroid_client()),
                                    versionInfo.getUpdate_info(),
                                    versionInfo.getAndroid_version(),
                                    versionInfo.isForced());
                        }
                    }
                }
            }
        }, false);
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        long current = System.currentTimeMillis();
        // For example, if the previous prompt was at t=10000 ms and the next press is at t=11000,
        // the app goes home only if 1000 does not exceed BACK_DELAY_MILLIS; otherwise the prompt
        // shows again and the timer restarts.
        if (current - exitTime > GlobalFied.BACK_DELAY_MILLIS) {
            PromptUtil.showToastShortId(this, R.string.again_try_exit);
            exitTime = current;
        } else {
            // Brings up the home screen instead of finishing, so this activity stays alive in the
            // background.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtil.cancelRequest(TAG);
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected boolean setOverridePendingMode() {
        // Enables a custom transition, and activityInOutType chooses fade for it.
        return true;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return OverridePendingMode.FADE;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_FILE:
                // An empty result array, as when the request is interrupted, does nothing; only
                // the first permission's result is checked.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        UpdateManager.getManager().downLoadApk(this);
                    } else {
                        PromptUtil.showToastLongId(MainActivity.this, R.string.prompt_file);
                    }
                }
                break;
            case REQUEST_CAMERA:
                break;
        }
    }

}
