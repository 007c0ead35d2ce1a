/*
 * Collects the Wi-Fi SSID and password for device network setup and sends them on one of two paths
 * chosen by the incoming "FLAG" extra. In the camera path, onViewClicked stores the SSID on the
 * camera object, puts the password into the shared bundle and hands over to ConfWifiActivity. In
 * the other path, EsptouchAsyncTask3 broadcasts the credentials in the background while a progress
 * dialog is shown, then routes to the rename or protocol screen on success. mBundle is read in
 * initView and then mutated and forwarded by later handlers. The network callbacks show or hide
 * the form, and back or destroy cancels a running task.
 */
package com.f1005468593.hxs.ui.mine;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchListener;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.AddDeviceBean;
import com.f1005468593.hxs.model.CameraRequest;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.ScanfAddDeviceBean;
import com.f1005468593.hxs.ui.activity.ProtocolUI;
import com.f1005468593.hxs.ui.activity.RenameUI;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.video.activity.ConfWifiActivity;
import com.tools.Constant.MapConstant;
import com.tools.common.RegularUtil;
import com.tools.common.StringUtil;
import com.tools.net.NetUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyDialogListener;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.omnipotence.OmnipotenceDialog;
import com.tools.wifi.EspWifiUtil;

import java.util.List;

public class WifiSettingActivity extends BaseActivity
{

    private static final String     TAG          = WifiSettingActivity.class.getSimpleName();

    @BindView(R.id.llayt_wifi_setting_immersive)
    LinearLayout                    llaytImmersive;
    @BindView(R.id.mtb_wifi_setting_topbar)
    MyToolBar                       mtbTopbar;
    @BindView(R.id.tv_wifi_setting_no_wifi_tip)
    TextView                        tvNoWifiTip;
    @BindView(R.id.tv_wifi_setting_name)
    TextView                        tvName;
    @BindView(R.id.et_wifi_setting_pwd)
    EditText                        etPwd;
    @BindView(R.id.tv_wifi_setting_commit)
    TextView                        tvCommit;
    @BindView(R.id.skip_text)
    TextView                        skip_text;
    @BindView(R.id.cb_show_pwd)
    CheckBox                        cbShowPwd;
    @BindView(R.id.get_wifi_name_tip)
    TextView                        tvGetWifiNameTip;              // 获取wifi名称 tip

    private EspWifiUtil             mWifiAdmin;                    // wifi 管理类
    /**
     * Holds the intent extras; later handlers add keys to this same bundle and pass it on, so keys
     * written by one step are still present for the next screen.
     */
    private Bundle                  mBundle;                       // 传递过来的数据
    private EsptouchAsyncTask3      esptouchAsyncTask3;            // 配网线程
    /**
     * Stays 0 when no extras arrive, so it then matches neither flag constant checked in initView.
     */
    private int                     mMapFlag;                      // 判断标识
    private ScanfAddDeviceBean      mScanf;                        // 扫描完成后的数据
    private CameraRequest           mCamera;                       // 摄像头数据
    private String                  mCameraType;                   // 摄像头设备类型

    @Override
    public int bindLayout()
    {
        return R.layout.activity_wifi_setting;
    }

    @Override
    protected void initView()
    {
        // The immersive container is prepared for the translucent status bar and then removed from
        // layout with GONE.
        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);

        mtbTopbar.setToolbar_title(getResources().getString(R.string.wifi_setting));
        mtbTopbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbTopbar.getLeftBtn().setVisibility(View.VISIBLE);

        // 接收页面传递的数据，判断从何处进入的配网操作
        mBundle = getIntent().getExtras();
        if (null != mBundle)
        {
            // Bundle.getInt returns 0 when "FLAG" is absent, which leaves both branches below
            // untaken.
            mMapFlag = mBundle.getInt("FLAG");
            if (mMapFlag == MapConstant.VALUE_FLAG_BOX)
            {
                // A non-null mScanf marks the box flow; the skip button and later routing both
                // depend on it.
                mScanf = mBundle.getParcelable("data");
                if (null != mScanf)
                {
                    skip_text.setVisibility(View.VISIBLE);
                }
            } else if (mMapFlag == MapConstant.VALUE_FLAG_CAMERA)
            {
                mCamera = (CameraRequest) mBundle.getSerializable("data");
                if (null != mCamera)
                {
                    mCameraType = mCamera.getDevtype();
                    if (!StringUtil.isEmptyString(mCameraType))
                    {
                        // Only "camera_hk" and "camera_ys" reveal the skip button with the skip
                        // text; any other type leaves its visibility untouched.
                        switch (mCameraType)
                        {
                            case "camera_hk":
                            case "camera_ys":
                                skip_text.setVisibility(View.VISIBLE);
                                skip_text.setText(R.string.skip_netword_setting);
                                break;
                        }
                    }
                }
            }
        }

        // 是否显示密码
        cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    // 显示密码
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Swapping the transformation method can move the cursor, so it is put back at
                    // the end of the typed text.
                    etPwd.setSelection(etPwd.getText().length());
                } else
                {
                    // 隐藏密码
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Same cursor reset for the hidden-password state.
                    etPwd.setSelection(etPwd.getText().length());
                }
            }
        });

        // On Android 8.1 (API 27) and later, reading the connected SSID depends on location
        // access, so a hint about getting the Wi-Fi name is shown there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
        {
            tvGetWifiNameTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViewEvent()
    {
        mtbTopbar.getLeftBtn().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                WifiSettingActivity.this.finish();
            }
        });

        // onResume and onNetWorkConnect both dereference mWifiAdmin, so it must be created here
        // before either of them runs.
        mWifiAdmin = new EspWifiUtil(this);

        String wifiSsid = mWifiAdmin.getWifiConnectedSsid();
        // A null or empty SSID is shown as an empty string, which onViewClicked treats as no Wi-Fi
        // connection.
        tvName.setText(StringUtil.isEmptyString(wifiSsid) ? "" : wifiSsid);
    }

    @Override
    protected boolean isBindEventBus()
    {
        return false;
    }

    @Override
    protected void onEventComming(EventData eventData)
    {
    }

    @Override
    protected void onNetWorkDisConnect()
    {
        // 无网络连接
        tvNoWifiTip.setVisibility(View.VISIBLE);
        etPwd.setVisibility(View.GONE);
        tvName.setVisibility(View.GONE);
        tvCommit.setVisibility(View.GONE);
    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType netType)
    {
        // Only a Wi-Fi connection shows the form; any other network type is handled like having no
        // connection.
        if (netType == NetUtil.NetType.WIFI)
        {
            String wifiSsid = mWifiAdmin.getWifiConnectedSsid();
            tvName.setText(StringUtil.isEmptyString(wifiSsid) ? "" : wifiSsid);

            tvNoWifiTip.setVisibility(View.GONE);
            etPwd.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            tvCommit.setVisibility(View.VISIBLE);
        } else
        {
            // 无网络连接
            tvNoWifiTip.setVisibility(View.VISIBLE);
            etPwd.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            tvCommit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refreshes the SSID when the screen returns to the foreground, for example after the user
        // changes networks in system settings.
        String wifiSsid = mWifiAdmin.getWifiConnectedSsid();
        tvName.setText(StringUtil.isEmptyString(wifiSsid) ? "" : wifiSsid);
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

    @OnClick(
            {R.id.tv_wifi_setting_commit, R.id.skip_text})
    public void onViewClicked(View view)
    {
        // The SSID comes from the displayed text, so it is whatever the last refresh showed, not a
        // fresh query.
        String apSSID = tvName.getText().toString();      // wifi的名称
        String apPassword = etPwd.getText().toString();   // wifi的密码
        // The BSSID, unlike the SSID, is read from the Wi-Fi helper at click time.
        String apBSSID = mWifiAdmin.getWifiConnectedBssid(); // wifi热点的BSSID
        switch (view.getId())
        {
            case R.id.tv_wifi_setting_commit: // 提交
                if (StringUtil.isEmptyString(apSSID))
                {
                    PromptUtil.showToastShortId(this, R.string.no_connection_to_wifi);
                    // Each break below leaves the switch, ending this tap without starting setup.
                    break;
                }
                // An empty password is allowed and skips both checks; a non-empty one must pass
                // both.
                if (!StringUtil.isEmptyString(apPassword))
                {
                    // The password is rejected when this helper returns true.
                    if (RegularUtil.isWifiAccountStandard(apPassword))
                    {
                        PromptUtil.showToastShortId(this, R.string.wifi_pwd_err);
                        break;
                    }
                    // Shorter than 8 characters is rejected: "1234567" (7) fails here, while
                    // "12345678" (8) passes.
                    if (apPassword.length() < 8)
                    {
                        PromptUtil.showToastShortId(this, R.string.wifi_pwd_eight);
                        break;
                    }
                }
                // The camera flow never starts the Esptouch task; if the camera type is empty, the
                // tap does nothing.
                if (mMapFlag == MapConstant.VALUE_FLAG_CAMERA)
                {
                    if (!StringUtil.isEmptyString(mCameraType))
                    {
                        mCamera.setWifi_ssid(apSSID);
                        // The next screen receives the password under "WiFiPwd" together with
                        // every key already in mBundle, including the original "data" entry.
                        mBundle.putString("WiFiPwd", apPassword);
                        startUIThenFinish(ConfWifiActivity.class, mBundle);
                    }
                    break;
                }
                // AsyncTask parameters are all Strings, so the expected result count of 1 is
                // passed as text and parsed back in doInBackground.
                String taskResultCountStr = Integer.toString(1);     // 期望的配网结果数量
                if (esptouchAsyncTask3 != null)
                {
                    esptouchAsyncTask3 = null;
                }
                // The argument order must match doInBackground: index 0 SSID, 1 BSSID, 2 password,
                // 3 result count.
                esptouchAsyncTask3 = new EsptouchAsyncTask3();
                esptouchAsyncTask3.execute(apSSID, apBSSID, apPassword,
                        taskResultCountStr);

                break;
            case R.id.skip_text: // 跳过
                // 跳过，根据设备的类型，选择下一个页面
                if (null != mScanf)
                {
                    // 判断是否有类型数据
                    if (!StringUtil.isEmptyString(mScanf.getDevtype()))
                    { // 有类型数据
                        // With a device type, showTipDialog decides the route; without one,
                        // skipNextUI routes directly.
                        showTipDialog();
                    } else
                    { // 无类型数据
                        skipNextUI();
                    }
                } else
                { // 摄像头
                    // A null mScanf is taken as the camera flow; only "camera_hk" continues, and
                    // it builds a fresh bundle rather than reusing mBundle.
                    if (!StringUtil.isEmptyString(mCameraType)
                            && mCameraType.equals("camera_hk"))
                    {
                        Bundle bundle = new Bundle();
                        mCamera.setWifi_ssid(apSSID);
                        bundle.putString("tran_flag",
                                "addCameraName");
                        bundle.putSerializable("data", mCamera);
                        bundle.putString("Address",
                                mBundle.getString("Address"));
                        bundle.putDouble("Latitude",
                                mBundle.getDouble("Latitude"));
                        bundle.putDouble("Longitude",
                                mBundle.getDouble("Longitude"));
                        startUIThenFinish(RenameUI.class, bundle);
                    }
                }
                break;
        }
    }

    /**
     * 显示tip
     */
    private void showTipDialog()
    {
        // The 'A' test reads index 1 and the protocol choice reads index 4, so this branch needs a
        // box id of at least five characters.
        String boxid = mScanf.getBox_id();
        if (boxid.charAt(1) == 'A')
        {
            AddDeviceBean adb = new AddDeviceBean();
            adb.setBox_id(boxid);
            // The protocol string is picked by the character at index 4: '0' selects the first
            // literal, any other character the second.
            adb.setProtocol(boxid.charAt(4) == '0' ? "P008-D007-B0000-S008" : "P008-D007-B0000-S009");
            adb.setModel("温湿度");
            // mBundle itself is mutated here, so "tran_flag" and "data" are overwritten for any
            // later use of the bundle.
            mBundle.putString("tran_flag", "T4");
            mBundle.putParcelable("data", adb);
            startUI(RenameUI.class, mBundle);
        } else
        {
            // Boxes whose id has no 'A' at index 1 get a confirmation dialog naming the model
            // already found on the device.
            String content = getString(R.string.device_exist_pro) + mScanf.getModel();
            PromptUtil.showDialogById(this, R.string.dialog_title, content,
                    R.string.dialog_conf, R.string.dialog_continue, true, new MyDialogListener()
                    {

                        /** 去修改 */
                        @Override
                        public void onPositive()
                        { // 去修改
                            // Positive choice: the scanned bean replaces "data" in mBundle and the
                            // protocol screen is opened.
                            mBundle.putParcelable("data", mScanf);
                            startUI(ProtocolUI.class, mBundle);
                        }

                        /** 继续 */
                        @Override
                        public void onNegative()
                        { // 继续
                            // Negative choice: a fresh bundle carries only the box id, a fixed
                            // "tran_flag" and the location values copied from mBundle.
                            Bundle bdle = new Bundle();
                            bdle.putString("tran_flag",
                                    "data");
                            bdle.putString("box_id",
                                    mScanf.getBox_id());
                            bdle.putString("Address", mBundle.getString("Address"));
                            bdle.putDouble("Latitude", mBundle.getDouble("Latitude"));
                            bdle.putDouble("Longitude", mBundle.getDouble("Longitude"));
                            startUI(RenameUI.class, bdle);
                        }
                    });
        }
    }

    /**
     * 跳过下一个页面
     */
    private void skipNextUI()
    {
        // Same routing as showTipDialog for 'A' boxes; other boxes go straight to the protocol
        // screen without asking.
        String boxid = mScanf.getBox_id();
        if (boxid.charAt(1) == 'A')
        {
            AddDeviceBean adb = new AddDeviceBean();
            adb.setBox_id(boxid);
            adb.setProtocol(boxid.charAt(4) == '0' ? "P008-D007-B0000-S008" : "P008-D007-B0000-S009");
            adb.setModel("温湿度");
            mBundle.putString("tran_flag", "T4");
            mBundle.putParcelable("data", adb);
            startUI(RenameUI.class, mBundle);
        } else
        {
            mBundle.putParcelable("data", mScanf);
            startUI(ProtocolUI.class, mBundle);
        }
    }


    /**
     * onPreExecute shows the progress dialog on the UI thread, doInBackground builds the Esptouch
     * task and blocks until it returns, and onPostExecute updates that dialog and, on success in
     * the box flow, moves on.
     */
    private class EsptouchAsyncTask3 extends AsyncTask<String, Void, List<IEsptouchResult>>
    {

        /**
         * Guards the setup of mEsptouchTask; in the code shown, doInBackground is the only place
         * that takes it.
         */
        private final Object  mLock = new Object();
        private IEsptouchTask mEsptouchTask;
        private OmnipotenceDialog mDialog;

        @Override
        protected void onPreExecute()
        {
            mDialog = new OmnipotenceDialog.Builder(WifiSettingActivity.this, R.style.DialogDefaultStyle2)
                    .setLayout(R.layout.dialog_wifi_setting)
                    .create();

            // Moves the dialog 100 pixels up from its default position.
            mDialog.setPosition(0, -100);

            mDialog.setText(R.id.tv_dialog_wifi_setting_title, R.string.wifi_setting_dialog);

            mDialog.show();
        }

        @Override
        protected List<IEsptouchResult> doInBackground(String... params)
        {
            int taskResultCount = -1;
            synchronized (mLock)
            {
                // The SSID shown on screen is passed through the helper's ASCII conversion before
                // being sent.
                String apSsid = mWifiAdmin.getWifiConnectedSsidAscii(params[0]);
                String apBssid = params[1];
                String apPassword = params[2];
                String taskResultCountStr = params[3];
                // With the "1" passed from onViewClicked this yields 1, so the task waits for one
                // device result.
                taskResultCount = Integer.parseInt(taskResultCountStr);
                mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, WifiSettingActivity.this);
                mEsptouchTask.setEsptouchListener(myListener);
            }
            // Runs outside the lock and blocks this background thread until the library returns
            // its results.
            List<IEsptouchResult> resultList = mEsptouchTask.executeForResults(taskResultCount);
            return resultList;
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result)
        {
            // Only the first entry is inspected; when it reports cancellation, the dialog keeps
            // its loading state.
            IEsptouchResult firstResult = result.get(0);
            // check whether the task is cancelled and no results received
            if (!firstResult.isCancelled())
            {
                // The spinner and message are replaced by a confirm button that only dismisses the
                // dialog.
                mDialog.setVisible(R.id.pb_dialog_wifi_setting_loading, false);

                mDialog.setVisible(R.id.tv_dialog_wifi_setting_message, false);

                mDialog.setVisible(R.id.tv_dialog_wifi_setting_confirm, true);

                mDialog.addOnClickListener(R.id.tv_dialog_wifi_setting_confirm, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mDialog.dismiss();
                    }
                });

                // On success the box flow routes onward; with a null mScanf only the dialog title
                // changes.
                if (firstResult.isSuc())
                {
                    if (null != mScanf)
                    {
                        // 判断是否有类型数据
                        if (!StringUtil.isEmptyString(mScanf.getDevtype()))
                        { // 有类型数据
                            showTipDialog();
                        } else
                        { // 无类型数据
                            skipNextUI();
                        }
                    }
                    // The title is updated after navigation has been requested, so the dialog
                    // shows the success text.
                    mDialog.setText(R.id.tv_dialog_wifi_setting_title, R.string.setting_wifi_success);
                } else
                {
                    mDialog.setText(R.id.tv_dialog_wifi_setting_title, R.string.setting_wifi_failed);
                }
            }
        }
    }

    /**
     * 监听配网结果
     */
    private IEsptouchListener myListener = new IEsptouchListener()
    {

        @Override
        public void onEsptouchResultAdded(final IEsptouchResult result)
        {
        }
    };

    @Override
    public void onBackPressed()
    {
        // cancel(true) interrupts the background thread and, under AsyncTask rules, keeps
        // onPostExecute from running, so no dialog update or navigation follows.
        super.onBackPressed();
        if (esptouchAsyncTask3 != null)
        {
            esptouchAsyncTask3.cancel(true);
            esptouchAsyncTask3 = null;
        }
    }

    @Override
    protected void onDestroy()
    {
        // The same cancellation runs on destroy, so a task still running cannot act after the
        // activity is gone.
        super.onDestroy();
        if (esptouchAsyncTask3 != null)
        {
            esptouchAsyncTask3.cancel(true);
            esptouchAsyncTask3 = null;
        }
    }
}
