/*
 * Shows the cameras (channels) of one device as a list and opens EzvizActivity for the camera the
 * user taps. initView reads the device serial, the verify code and the type from the intent extras
 * and builds the adapter. initViewEvent then probes the device on a plain thread. The probe result
 * comes back as a message code to mEZVideoHandler. Code 0 or 120020 starts GetEZDeviceInfosTask,
 * whose result fills mCameraInfos. The listed token error codes fetch a new access token once and
 * then probe again. mCameraInfos is the one list the adapter reads, so it is only changed in
 * place.
 */
package com.f1005468593.hxs.ui.video.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.application.MyApplication;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.EZToken;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @name EZChannelActivity
 * @package com.f1005468593.hxs.ui.video.activity
 * @desc 萤石云通道界面
 */
public class EZChannelActivity extends BaseActivity
{

    private static final String TAG = EZChannelActivity.class.getSimpleName();

    /**
     * toolbar
     */
    @BindView(R.id.mtb_ezchannel_toolbar)
    MyToolBar mtbToolbar;

    /**
     * 沉浸式自定义状态栏
     */
    @BindView(R.id.llayt_ezchannel_immersive)
    LinearLayout llaytImmersive;

    /**
     * 组合列表
     */
    @BindView(R.id.rv_ezchannel_camera_list)
    RecyclerView rvCameraList;

    /**
     * 没有数据时显示
     */
    @BindView(R.id.emptylayt_ezchannel_no_data)
    EmptyLayout emptylaytNoData;

    /**
     * [萤石云操作对象]
     */
    private EZOpenSDK mEZOpenSDK;
    // 是否已重新获取过token
    private boolean mTokenRetried;

    /**
     * [萤石云推送对象serial]
     */
    private String mEZDeviceSerial;

    /**
     * [萤石云推送双向传输验证码]
     */
    private String mEZVerifyCode;

    /**
     * [萤石云推送状态]
     */
    private int mEZType;

    /**
     * [获取萤石云设备信息任务]
     */
    private GetEZDeviceInfosTask mGetEZDeviceInfosTask;

    /**
     * [萤石云推送hand_1]
     */
    private Handler mEZVideoHandler;

    /**
     * Incoming extras, kept so that each item click can copy all of them into the next screen's
     * extras; null when the activity was started without extras.
     */
    private Bundle mBundle;

    /**
     * Backing list handed to mCameraInfoAdapter; item clicks index into it with the adapter
     * position, so it must stay the same list object and only be cleared and refilled.
     */
    private List<EZCameraInfo> mCameraInfos;

    private CommonAdapter<EZCameraInfo> mCameraInfoAdapter;

    /**
     * [萤石云设备信息]
     */
    private EZDeviceInfo mEZDeviceInfo;

    /**
     * 绑定布局
     *
     * @return int
     */
    @Override
    public int bindLayout()
    {
        return R.layout.activity_ezchannel;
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
    protected void onEventComming(EventData event)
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
        // getInt falls back to 0 and getString to null for missing keys, so without extras mEZType
        // is 0 and the serial passed to the probe is null.
        mBundle = getIntent().getExtras();
        if (mBundle != null)
        {
            mEZType = mBundle.getInt("ezType");

            mEZDeviceSerial = mBundle.getString(EzvizActivity.KEY_EZ_DEVICE_SERIAL);

            mEZVerifyCode = mBundle.getString(EzvizActivity.KEY_EZ_VERIFY_CODE);

        }

        // Probing, the device lookup and token storage all go through this shared SDK instance,
        // and probeDeviceInfo (started from initViewEvent) needs it and mEZVideoHandler set here
        // first.
        mEZOpenSDK = MyApplication.getOpenSDK();

        mCameraInfos = new ArrayList<>();

        // 萤石云
        mEZVideoHandler = new Handler(new EZRealPlayHandler());

        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);

        mtbToolbar.setToolbar_title(R.string.ys_camera);
        mtbToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbToolbar.getLeftBtn().setVisibility(View.VISIBLE);

        // 初始化列表组合
        mCameraInfoAdapter = new CommonAdapter<EZCameraInfo>(this, R.layout.item_ezchannel_camera_info, mCameraInfos)
        {
            @Override
            protected void convert(ViewHolder holder, EZCameraInfo ezCameraInfo, int position)
            {
                holder.setText(R.id.tv_item_ezchannel_camera_name, ezCameraInfo.getCameraName());
                // The number label is the channel_text string followed by the camera number; for
                // example, camera number 3 shows that text and then 3.
                holder.setText(R.id.tv_item_ezchannel_camera_no, getString(R.string.channel_text) + ezCameraInfo.getCameraNo());
            }
        };

        mCameraInfoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // The adapter shows mCameraInfos in order, so the adapter position is also the
                // index into that list.
                EZCameraInfo ezCameraInfo = mCameraInfos.get(position);

                // Copying mBundle passes on every incoming extra, including ezName,
                // cameraDevMaster and cameraDevAgent that EzvizActivity reads, while the next
                // lines overwrite the serial with this camera's device serial and add ezCamerNo,
                // the exact key EzvizActivity reads back.
                Bundle ezBundle = new Bundle(mBundle);
                ezBundle.putString(EzvizActivity.KEY_EZ_DEVICE_SERIAL, ezCameraInfo.getDeviceSerial());
                ezBundle.putString(EzvizActivity.KEY_EZ_VERIFY_CODE, mEZVerifyCode);
                ezBundle.putInt("ezType", mEZType);
                ezBundle.putInt("ezCamerNo", ezCameraInfo.getCameraNo());

                Intent intent = new Intent(EZChannelActivity.this, EzvizActivity.class);
                intent.putExtras(ezBundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                return false;
            }
        });

        rvCameraList.setLayoutManager(new LinearLayoutManager(this));
        rvCameraList.setAdapter(mCameraInfoAdapter);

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

        // Starts the data load once the listeners are set; the list stays empty until the handler
        // gets code 0 or 120020 and the device info task returns a result.
        probeDeviceInfo();

    }

    private void probeDeviceInfo()
    {
        // Each call starts a new thread whose only output is a message: what is 0 for a found
        // device, or the SDK error code, so a BaseException with code 110002 sends 110002 and
        // takes the token branch.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    EZProbeDeviceInfo probeDeviceInfo = mEZOpenSDK.probeDeviceInfo(mEZDeviceSerial);
                    // A null result with no exception sends nothing, so the screen keeps its
                    // current list.
                    if (probeDeviceInfo != null)
                    {
                        mEZVideoHandler.sendEmptyMessage(0);
                    }

                } catch (BaseException e)
                {
                    mEZVideoHandler.sendEmptyMessage(e.getErrorCode());
                }
            }
        }).start();
    }

    /**
     * [初始化萤石云直播]
     */
    private void initEzPlayer(EZDeviceInfo ezDeviceInfo)
    {
        mEZDeviceInfo = ezDeviceInfo;
        // All four checks must pass before the list is shown; a camera count of 0 or an empty
        // camera list shows the empty layout instead, and older entries in mCameraInfos stay in
        // the list but hidden.
        if (mEZDeviceInfo != null && mEZDeviceInfo.getCameraNum() > 0 && mEZDeviceInfo.getCameraInfoList() != null && mEZDeviceInfo.getCameraInfoList().size() > 0)
        {
            rvCameraList.setVisibility(View.VISIBLE);
            emptylaytNoData.setVisibility(View.GONE);
            // Cleared and refilled rather than replaced because the adapter holds this list
            // object; assigning a new list would leave the adapter drawing the old one.
            mCameraInfos.clear();
            List<EZCameraInfo> mEZCameraInfos = mEZDeviceInfo.getCameraInfoList();
            mCameraInfos.addAll(mEZCameraInfos);
            mCameraInfoAdapter.notifyDataSetChanged();
        } else
        {
            rvCameraList.setVisibility(View.GONE);
            emptylaytNoData.setVisibility(View.VISIBLE);
        }

    }

    /**
     * [获取token]
     */
    private void getEZAccessToken()
    {
        OkHttpUtil.get(this, "https://api.vendor.example/native/device/camera_token/", null, null, null, new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e)
            {
                PromptUtil.showToastShortId(EZChannelActivity.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response)
            {
                //解析返回数据code
                MessageBean messageBean = JsonUtil.getResult(response);
                // When getResult returns null nothing more happens: no toast and no new probe.
                if (messageBean != null)
                {
                    int rCode = messageBean.getCode();
                    if (rCode == 0)
                    {
                        //请求成功
                        EZToken ezToken = JsonUtil.json2Obj(response, null, EZToken.class);
                        // The token is stored before probing again so the repeated probe uses it.
                        // Only code 0 gets here. Other codes keep the old token and do nothing more.
                        mEZOpenSDK.setAccessToken(ezToken.getToken());
                        probeDeviceInfo();
                    }

                }
            }
        }, false);
    }

    /**
     * [推送消息处理]
     */
    class EZRealPlayHandler implements Handler.Callback
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            // The Handler was created in initView without an explicit Looper, so it runs on that
            // thread; msg.what is 0 after a successful probe or else the SDK error code sent by
            // probeDeviceInfo.
            switch (msg.what)
            {
                case 0:
                case 120020:
                {
                    if (mGetEZDeviceInfosTask != null)
                    {
                        mGetEZDeviceInfosTask = null;
                    }
                    // An AsyncTask instance can execute only once, so each success code needs a
                    // fresh task object.
                    mGetEZDeviceInfosTask = new GetEZDeviceInfosTask();
                    mGetEZDeviceInfosTask.execute();
                }
                break;
                // These codes fetch a new token once. On success getEZAccessToken probes again, so
                // the result comes back through this handler.
                case 110001:
                case 110002://accessToken错误等
                case 110003:
                case 400902:
                {
                    //服务器参数错误  获取新的权限凭证accessToken
                    if (!mTokenRetried) {
                        // The flag is never reset, so one activity instance fetches a token at
                        // most once; a second token error, such as when the refreshed token is
                        // also refused, shows the generic tip toast instead of looping.
                        mTokenRetried = true;
                        getEZAccessToken();
                    } else {
                        PromptUtil.showToastShortId(EZChannelActivity.this, R.string.comon_tip);
                    }
                }
                break;
                default:
                    break;
            }
            // Returning false lets the Handler also call its own handleMessage, which this plain
            // Handler leaves empty.
            return false;
        }
    }

    /**
     * [获取萤石云实例]
     */
    class GetEZDeviceInfosTask extends AsyncTask<Void, Void, EZDeviceInfo>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected EZDeviceInfo doInBackground(Void... params)
        {
            // Stays null when the SDK instance is missing or getDeviceInfo throws; the exception
            // is only printed.
            EZDeviceInfo ezDeviceInfo = null;
            try
            {
                if (mEZOpenSDK != null)
                    ezDeviceInfo = mEZOpenSDK.getDeviceInfo(mEZDeviceSerial);
            } catch (BaseException e)
            {
                e.printStackTrace();
            }
            return ezDeviceInfo;
        }

        @Override
        protected void onPostExecute(EZDeviceInfo ezDeviceInfo)
        {
            super.onPostExecute(ezDeviceInfo);

            // A null result leaves the current list and the empty layout as they are.
            if (ezDeviceInfo != null)
            {
                initEzPlayer(ezDeviceInfo);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // Only a RUNNING task is cancelled; cancel(true) interrupts doInBackground, and a
        // cancelled AsyncTask skips onPostExecute, so initEzPlayer does not touch views after
        // destruction.
        if (mGetEZDeviceInfosTask != null && mGetEZDeviceInfosTask.getStatus() == AsyncTask.Status.RUNNING)
        {
            mGetEZDeviceInfosTask.cancel(true);
            mGetEZDeviceInfosTask = null;
        }
        super.onDestroy();
    }

}
