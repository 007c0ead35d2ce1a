/*
 * Shows a payment screen with two pages held in a view pager: a device page at index 0 and a SIM
 * page at index 1. The user switches pages with two tab buttons or by swiping. initView builds
 * both fragments, gives them to the pager adapter and marks the device tab. initViewEvent wires
 * the back button, the tab clicks and the page-change listener. Each of these paths ends in
 * setChecked, which clears both tabs and then marks one, so one tab at a time looks active.
 */
package com.f1005468593.hxs.ui.mine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.adapter.MyViewPagerAdapter;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.fragment.pay.PayDeviceFrg;
import com.f1005468593.hxs.ui.fragment.pay.PaySimFrg;
import com.tools.net.NetUtil;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.MyVievPager;

import java.util.ArrayList;
import java.util.List;

public class MyPayListActivity extends BaseActivity {
    public static final String TAG = MyPayListActivity.class.getSimpleName();

    @BindView(R.id.pay_linear)
    LinearLayout pay_linear;
    @BindView(R.id.pay_toolbar)
    MyToolBar pay_toolbar;
    @BindView(R.id.payviewpage)
    MyVievPager viewPager;
    @BindView(R.id.pay_radio_group)
    RadioGroup radio_group;
    @BindView(R.id.rb_dev)
    RadioButton rb_dev;
    @BindView(R.id.rb_sim)
    RadioButton rb_sim;

    @BindView(R.id.llayt_pay_rb_line)
    LinearLayout llayt_pay_rb_line;
    @BindView(R.id.rb_dev_line)
    View rb_dev_line;
    @BindView(R.id.rb_sim_line)
    View rb_sim_line;

    /**
     * The adapter takes its page indices from this list: index 0 is payDeviceFrg and index 1 is
     * paySimFrg, matching the setCurrentItem calls in the tab listeners.
     */
    private List<Fragment> fragments;
    private PayDeviceFrg payDeviceFrg;
    private PaySimFrg paySimFrg;

    private MyViewPagerAdapter myViewPagerAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_pay_list;
    }

    @Override
    protected void initView() {
        // pay_linear is passed to the base class's translucentStatus and then set to GONE, so it
        // takes no layout space.
        translucentStatus(pay_linear);
        pay_linear.setVisibility(View.GONE);

        pay_toolbar.setToolbar_title(getResources().getString(R.string.pay_center));
        pay_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        pay_toolbar.getLeftBtn().setVisibility(View.VISIBLE);

        fragments = new ArrayList<>();
        payDeviceFrg = new PayDeviceFrg();
        paySimFrg = new PaySimFrg();
        fragments.add(payDeviceFrg);
        fragments.add(paySimFrg);

        // The pager gets its pages from the support fragment manager, so both fragments must be in
        // the list before this call.
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(myViewPagerAdapter);

        // The screen starts on the device page with its tab marked, so the tab state matches the
        // pager before any touch event arrives.
        setChecked(rb_dev, rb_dev_line);
        viewPager.setCurrentItem(0);
    }

    /**
     * Both tabs are reset to unselected with the colorGrayF7 underline, then v is selected and
     * lineV gets colorTheme. v and lineV must be a matching pair. Example: tapping the SIM tab
     * calls setChecked(rb_sim, rb_sim_line), which leaves rb_dev unselected with a grey line.
     */
    private void setChecked(View v, View lineV) {
        rb_dev.setSelected(false);
        rb_sim.setSelected(false);

        rb_dev_line.setBackgroundResource(R.color.colorGrayF7);
        rb_sim_line.setBackgroundResource(R.color.colorGrayF7);

        v.setSelected(true);
        lineV.setBackgroundResource(R.color.colorTheme);
    }

    @Override
    protected void initViewEvent() {
        pay_toolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rb_dev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is switched before the tab is marked. If the page changes,
                // onPageSelected may mark the same tab again, which gives the same result.
                viewPager.setCurrentItem(0);
                setChecked(v, rb_dev_line);
            }
        });

        rb_sim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                setChecked(v, rb_sim_line);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                viewPager.setCurrentItem(i);
                // This relies on the i-th child of radio_group and of llayt_pay_rb_line being the
                // tab and underline for page i. Example: swiping to page 1 must pick rb_sim and
                // rb_sim_line.
                setChecked(radio_group.getChildAt(i), llayt_pay_rb_line.getChildAt(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * The remaining overrides return false or null, or do nothing, so this screen adds no
     * event-bus handling, transition mode or network reaction of its own.
     */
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
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }
}
