/*
 * Hosts one camera's screens as pager tabs: live video, survey, an optional message page and
 * videotape, kept in that order in mFragments. initView reads the extras passed on from the
 * channel list, adds the message page only when ezType is 0, and links the tab bar and pager both
 * ways. On rotation the video and videotape pages switch between fullscreen and normal, and the
 * other pages are sent back to portrait. Back first leaves fullscreen before it closes the screen.
 * The toolbar's right button opens a popup that leads to maintenance or, for master or agent
 * users, to sharing; public getters expose the extras.
 */
package com.f1005468593.hxs.ui.video.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.activity.DeviceShareActivity;
import com.f1005468593.hxs.ui.activity.MaintainActivity;
import com.f1005468593.hxs.ui.adapter.MyViewPagerAdapter;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.video.fragment.EZMessageFragment;
import com.f1005468593.hxs.ui.video.fragment.EZSurveyFragment;
import com.f1005468593.hxs.ui.video.fragment.EZVideoFragment;
import com.f1005468593.hxs.ui.video.fragment.EZVideotapeFragment;
import com.tools.net.NetUtil;
import com.tools.utils.LogUtil;
import com.tools.utils.ToastUtil;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.MyViewPager;
import com.tools.widgets.UTopTabBar;
import com.tools.widgets.omnipotence.OmnipotencePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class EzvizActivity extends BaseActivity
{

    /**
     * [TAG]
     */
    private static final String TAG = EzvizActivity.class.getSimpleName();

    /**
     * 沉浸式自定义状态栏
     */
    @BindView(R.id.llayt_ezviz_video_immersive)
    LinearLayout llaytImmersive;

    /**
     * 根布局
     */
    @BindView(R.id.llayt_ezviz_video_root)
    LinearLayout llaytRoot;

    /**
     * toolbar
     */
    @BindView(R.id.mtb_ezviz_video_toolbar)
    MyToolBar mtbToolbar;

    /**
     * tab
     */
    @BindView(R.id.uttb_ezviz_tab_bar)
    UTopTabBar uttbTabBar;

    /**
     * content
     */
    @BindView(R.id.vp_ezviz_content_container)
    MyViewPager vpContentContainer;

    /**
     * [全屏 true->全屏 false->非全屏]
     */
    private boolean ISFULLSCREEN = false;

    /**
     * [ViewPagerAdapter]
     */
    private List<Fragment> mFragments;

    /**
     * [萤石云直播]
     */
    EZVideoFragment ezVideoFragment;

    /**
     * [萤石云调查]
     */
    EZSurveyFragment surveyFragment;

    /**
     * [萤石云录影]
     */
    EZVideotapeFragment ezVideotapeFragment;

    /**
     * [调取萤石云控制]
     */
    public static final String KEY_EZ_DEVICE_SERIAL = "EZ_DEVICE_SERIAL";

    /**
     * [萤石云录制控制]
     */
    public static final String KEY_EZ_VERIFY_CODE = "EZ_VERIFY_CODE";

    /**
     * [萤石云推送状态]
     */
    private int mEZType;

    /**
     * [萤石云推送第几个屏幕]
     */
    private int mEZCameraNo;
    /**
     * [萤石云推送serial]
     */
    private String mEZDeviceSerial;

    /**
     * [萤石云推送双向传输验证码]
     */
    private String mEZVerifyCode;

    private Bundle mBundle;


    /**
     * Device name from ezName, passed as SHARE_DEVICE_NAME to both the maintenance and the sharing
     * screen.
     */
    private String mEZName;

    /**
     * Read from cameraDevMaster and cameraDevAgent; a value of 1 in either one lets the share item
     * open DeviceShareActivity.
     */
    private int master;
    private int angent;

    /**
     * [获取萤石云全屏 true->全屏 false->不全屏]
     * @return boolean
     */
    public boolean ISFULLSCREEN()
    {
        // True only while the video or videotape page is in landscape fullscreen; rotating to
        // portrait or pressing back clears it.
        return ISFULLSCREEN;
    }

    /**
     * 绑定布局
     *
     * @return int
     */
    @Override
    public int bindLayout()
    {
        return R.layout.activity_ezviz_video;
    }

    @Override
    protected boolean isBindEventBus()
    {
        return false;
    }

    @Override
    protected boolean setOverridePendingMode()
    {
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType()
    {
        return null;
    }

    @Override
    protected void onEventComming(EventData eventData)
    {

    }

    @Override
    protected void onNetWorkDisConnect()
    {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type)
    {

    }

    @Override
    protected void initView()
    {
        mBundle = getIntent().getExtras();
        if (mBundle != null)
        {
            // Missing keys give 0 or null; ezCamerNo is spelled as EZChannelActivity writes it,
            // and ezName and the two user flags are not set by EZChannelActivity itself but come
            // from the extras it copies on.
            mEZType = mBundle.getInt("ezType");
            mEZCameraNo = mBundle.getInt("ezCamerNo");
            mEZDeviceSerial = mBundle.getString(KEY_EZ_DEVICE_SERIAL);
            mEZVerifyCode = mBundle.getString(KEY_EZ_VERIFY_CODE);
            mEZName = mBundle.getString("ezName");
            master=mBundle.getInt("cameraDevMaster");
            angent=mBundle.getInt("cameraDevAgent");
        }

        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);

        mtbToolbar.setToolbar_title(R.string.ys_camera);
        mtbToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbToolbar.getLeftBtn().setVisibility(View.VISIBLE);
        mtbToolbar.getRightBtn().setBackgroundResource(R.mipmap.yinshi_icon_gengduo);
        mtbToolbar.getRightBtn().setVisibility(View.VISIBLE);

        // 初始化实例
        ezVideoFragment = new EZVideoFragment();
        surveyFragment = new EZSurveyFragment();
        ezVideotapeFragment = new EZVideotapeFragment();

        // Position checks depend on this order: index 0 is always live video, the last index is
        // always videotape, and index 2 is the message page only when it is added.
        mFragments = new ArrayList<>();
        mFragments.add(ezVideoFragment);
        mFragments.add(surveyFragment);

        // 0 == mEZType 显示推送消息
        if (0 == mEZType)
        {
            EZMessageFragment ezMessageFragment = new EZMessageFragment();
            mFragments.add(ezMessageFragment);
        } else
        {
            uttbTabBar.setChildVisible(2, false);
        }

        mFragments.add(ezVideotapeFragment);
        uttbTabBar.addOnTabItemClickCallback(new UTopTabBar.OnTabItemClickCallback()
        {
            @Override
            public void onTabItemClick(int position)
            {
                // Together with the pager listener added below, this keeps the selected tab and
                // the shown page in step in both directions.
                vpContentContainer.setCurrentItem(position);
            }
        });
        vpContentContainer.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), mFragments));
        vpContentContainer.addOnPageChangeListener(uttbTabBar);

    }

    @Override
    protected void initViewEvent()
    {
        mtbToolbar.getLeftBtn().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        mtbToolbar.getRightBtn().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showPopWindow();
            }
        });
    }

    /**
     * [设置tab visible]
     * @param isShow boolean
     */
    public void setTabShow(boolean isShow)
    {
        if (isShow)
        {
            uttbTabBar.setVisibility(View.VISIBLE);
            mtbToolbar.setVisibility(View.VISIBLE);
        } else
        {
            uttbTabBar.setVisibility(View.GONE);
            mtbToolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Example: with three pages the videotape page is index 2 and is mapped to 3 here so that
        // both layouts share case 3; with four pages it is already 3, and case 2 is then the
        // message page.
        int position = vpContentContainer.getCurrentItem();
        // the last page is the videotape page, also when there is no message page
        if (position == mFragments.size() - 1)
        {
            position = 3;
        }
        // 检查屏幕方向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            LogUtil.d(TAG, "当前为横屏");

            // Landscape on video or videotape hides the tab bar and toolbar, stops swiping and
            // enlarges that page's player; on survey or message it requests portrait, which turns
            // the screen back.
            switch (position)
            {
                case 0:
                    setTabShow(false);
                    ISFULLSCREEN = true;

                    vpContentContainer.setScrollble(false);
                    ezVideoFragment.setViedoSize(true);
                    break;
                case 1:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    ISFULLSCREEN = false;
                    break;
                case 2:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    ISFULLSCREEN = false;
                    break;
                case 3:
                    setTabShow(false);

                    ISFULLSCREEN = true;

                    vpContentContainer.setScrollble(false);
                    ezVideotapeFragment.setViedoSize(true);
                    break;
                default:
                    break;
            }

        } else
        {
            LogUtil.d(TAG, "当前为竖屏");

            // Portrait undoes the fullscreen layout for video and videotape, while cases 1 and 2
            // repeat the portrait request and keep the flag false.
            switch (position)
            {
                case 0:
                    setTabShow(true);

                    ISFULLSCREEN = false;

                    vpContentContainer.setScrollble(true);
                    ezVideoFragment.setViedoSize(false);
                    break;
                case 1:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    ISFULLSCREEN = false;
                    break;
                case 2:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    ISFULLSCREEN = false;
                    break;
                case 3:
                    setTabShow(true);

                    ISFULLSCREEN = false;

                    vpContentContainer.setScrollble(true);
                    ezVideotapeFragment.setViedoSize(false);
                    break;
                default:
                    break;
            }

        }

        LogUtil.d(TAG, "position:" + position + " isfull:" + ISFULLSCREEN);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed()
    {

        int position = vpContentContainer.getCurrentItem();

        // In fullscreen, back restores the bars, swiping and the player size of the current page
        // and requests portrait instead of leaving; the raw last index finds the videotape page
        // whether there are three pages or four.
        if (ISFULLSCREEN)
        {

            setTabShow(true);
            ISFULLSCREEN = false;

            vpContentContainer.setScrollble(true);
            if (position == 0)
            {
                ezVideoFragment.setViedoSize(false);
            } else if (position == mFragments.size() - 1)
            {
                ezVideotapeFragment.setViedoSize(false);
            }

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else
        {
            super.onBackPressed();
        }
    }

    /**
     * [添加其他操作窗口]
     */
    private void showPopWindow()
    {
        // A new popup is built on every tap of the right button, with the del item hidden, the
        // rename item labelled for maintenance and del_f labelled for sharing.
        mPopWindow = new OmnipotencePopupWindow.Builder(this).setView(R.layout.popwindow_bottom).create();

        mPopWindow.setVisible(R.id.del, false);
        if ("1".equals("0"))
        {
            mPopWindow.setText(R.id.rename, R.string.repair);
        } else if ("1".equals("1"))
        {
            mPopWindow.setText(R.id.rename, R.string.maintain);
        }
        mPopWindow.setText(R.id.del_f, R.string.share);
        mPopWindow.setText(R.id.cancel, R.string.device_cancel);


        mPopWindow.addOnClickListener(R.id.rename, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(EzvizActivity.this, MaintainActivity.class);
                intent.putExtra("SHARE_BOX_ID", mEZDeviceSerial);
                intent.putExtra("SHARE_DEVICE_NAME", mEZName);
                startActivity(intent);

                mPopWindow.dismiss();
            }
        });

        mPopWindow.addOnClickListener(R.id.del_f, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sharing needs cameraDevMaster or cameraDevAgent to be 1; otherwise a toast
                // refuses it, and both paths dismiss the popup.
                if(master==1||angent==1){
                    Intent intent = new Intent(EzvizActivity.this, DeviceShareActivity.class);
                    intent.putExtra("SHARE_BOX_ID", mEZDeviceSerial);
                    intent.putExtra("SHARE_DEVICE_NAME", mEZName);
                    startActivity(intent);

                    mPopWindow.dismiss();
                }
                else{
                    ToastUtil.showLong(EzvizActivity.this,"非主用户不可分享");
                    mPopWindow.dismiss();
                }
            }
        });

        mPopWindow.addOnClickListener(R.id.cancel, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mPopWindow.dismiss();
            }
        });

        // Anchored to the root layout, at the bottom and centred horizontally.
        mPopWindow.show(llaytRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * [获取推送类型]
     * @return int
     */
    public int getEZType()
    {
        // 0 when the launch extras had no ezType; the same value decided in initView whether the
        // message page was added.
        return mEZType;
    }

    /**
     * [获取第几个屏幕]
     * @return int
     */
    public int getEZCameraNo()
    {
        // Camera number from ezCamerNo, or 0 when it is absent.
        return mEZCameraNo;
    }

    /**
     * [获取设备serial]
     * @return String
     */
    public String getEZDeviceSerial()
    {
        // Serial from the EZ_DEVICE_SERIAL extra, or null when the activity was started without
        // extras.
        return mEZDeviceSerial;
    }

    /**
     * [获取双向传输验证码]
     * @return String
     */
    public String getEZVerifyCode()
    {
        return mEZVerifyCode;
    }

}
