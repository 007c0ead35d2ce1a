/*
 * Shows three device fragments (warnFrg, discFrg, norFrg) in a swipeable pager, with a row of
 * three tab buttons and a row of underline views kept in step with the current page. initView
 * builds the fragment list and adapter, then picks the starting page from the "bundle_key" extra.
 * initViewEvent wires tab clicks to the pager and page changes back to the tabs. setChecked clears
 * all three tabs and underlines and highlights one, so the tab index, underline index and page
 * index must stay aligned at 0, 1 and 2.
 */
package com.f1005468593.hxs.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.adapter.MyViewPagerAdapter;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.fragment.device.DeviceDiscFrg;
import com.f1005468593.hxs.ui.fragment.device.DeviceNorFrg;
import com.f1005468593.hxs.ui.fragment.device.DeviceWarnFrg;
import com.tools.net.NetUtil;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.MyVievPager;

import java.util.ArrayList;
import java.util.List;

public class DeviceUI extends BaseActivity {
    public static final String TAG = DeviceUI.class.getSimpleName();
    private MyToolBar titleBar = null;
    private LinearLayout linearLayout;
    private MyVievPager viewPager;
    private RadioGroup radio_group;
    private RadioButton rb_home, rb_device, rb_my;
    private LinearLayout radio_groupLine;
    private View rb_homeLine, rb_deviceLine, rb_myLine;
    private DeviceWarnFrg warnFrg;
    private DeviceDiscFrg discFrg;
    private DeviceNorFrg norFrg;
    private List<Fragment> fragments;
    private MyViewPagerAdapter myViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_device;
    }

    @Override
    protected void initView() {
        titleBar = (MyToolBar) findViewById(R.id.my_toolbar);
        linearLayout = (LinearLayout) findViewById(R.id.linear_bar);
        // The status-bar spacer is passed to translucentStatus and then set to GONE, so it takes
        // no space above the toolbar on this screen.
        translucentStatus(linearLayout);
        linearLayout.setVisibility(View.GONE);
        viewPager = (MyVievPager) findViewById(R.id.viewpage);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        rb_home = (RadioButton) findViewById(R.id.rb_home);
        rb_device = (RadioButton) findViewById(R.id.rb_device);
        rb_my = (RadioButton) findViewById(R.id.rb_my);
        radio_groupLine = (LinearLayout) findViewById(R.id.llayt_device_rb_line);
        rb_homeLine = findViewById(R.id.rb_home_line);
        rb_deviceLine = findViewById(R.id.rb_device_line);
        rb_myLine = findViewById(R.id.rb_my_line);
        fragments = new ArrayList<>();
        warnFrg = new DeviceWarnFrg();
        discFrg = new DeviceDiscFrg();
        norFrg = new DeviceNorFrg();
        // List order fixes the page indexes as 0 warnFrg, 1 discFrg and 2 norFrg; the switch below
        // and the tab listeners rely on these numbers.
        fragments.add(warnFrg);
        fragments.add(discFrg);
        fragments.add(norFrg);
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(myViewPagerAdapter);

        // The start page comes from the "bundle_key" string extra: "dev_odd" opens page 0,
        // "net_odd" page 1 and "normal" page 2. A missing bundle, a missing key or any other value
        // falls back to page 0 with the first tab highlighted.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null){
            String data = bundle.getString("bundle_key");
            if (data != null){
                switch (data){
                    case "dev_odd":
                        setChecked(rb_home, rb_homeLine);
                        viewPager.setCurrentItem(0);
                        break;
                    case "net_odd":
                        setChecked(rb_device, rb_deviceLine);
                        viewPager.setCurrentItem(1);
                        break;
                    case "normal":
                        setChecked(rb_my, rb_myLine);
                        viewPager.setCurrentItem(2);
                        break;
                    default:
                        setChecked(rb_home, rb_homeLine);
                        viewPager.setCurrentItem(0);
                        break;
                }
            }else{
                setChecked(rb_home, rb_homeLine);
                viewPager.setCurrentItem(0);
            }
        }else {
            setChecked(rb_home, rb_homeLine);
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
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

    @Override
    protected void initViewEvent() {
        //首页
        rb_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                // When the page actually changes, onPageSelected also fires and calls setChecked
                // again for the same tab, which gives the same result because setChecked resets
                // everything first.
                setChecked(v, rb_homeLine);
            }
        });
        //设备
        rb_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                setChecked(v, rb_deviceLine);
            }
        });
        //我的
        rb_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
                setChecked(v, rb_myLine);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // A swiped-to page is mapped back to a tab by child index, so the first three
                // children of radio_group and of radio_groupLine must be the tabs and underlines
                // in page order. An extra child placed earlier in either layout would highlight
                // the wrong tab or hand setChecked a null view.
                setChecked(radio_group.getChildAt(position), radio_groupLine.getChildAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Resets all three tabs to unselected and all three underlines to colorGrayF7, then selects
     * view and paints viewLine with colorTheme, so exactly one tab shows as active. It uses the
     * selected state rather than RadioButton checking.
     */
    private void setChecked(View view, View viewLine) {
        rb_home.setSelected(false);
        rb_device.setSelected(false);
        rb_my.setSelected(false);
        rb_homeLine.setBackgroundResource(R.color.colorGrayF7);
        rb_deviceLine.setBackgroundResource(R.color.colorGrayF7);
        rb_myLine.setBackgroundResource(R.color.colorGrayF7);
        view.setSelected(true);
        viewLine.setBackgroundResource(R.color.colorTheme);
    }

    @Override
    public void onAttachedToWindow() {
        // The toolbar title and back button are set up here rather than in initView, so titleBar
        // must already have been assigned there; the back button only finishes the activity.
        titleBar.setToolbar_title(R.string.device_title);
        titleBar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        titleBar.getLeftBtn().setVisibility(View.VISIBLE);
        titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        super.onAttachedToWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttp requests tagged with this activity's TAG, so pending requests started
        // under that tag are dropped once the screen is destroyed.
        OkHttpUtil.cancelRequest(TAG);
    }

    /**
     * Asks the base class to apply a custom enter/exit transition, and activityInOutType chooses
     * FADE for it.
     */
    @Override
    protected boolean setOverridePendingMode() {
        return true;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return OverridePendingMode.FADE;
    }

}
