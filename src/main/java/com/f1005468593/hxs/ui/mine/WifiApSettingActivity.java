/*
 * Collects a Wi-Fi name and password, checks them, sends them to a device in one UDP packet, and
 * waits for the device's answer. A commit tap validates the input and, if the phone is connected,
 * calls broadcastData. That method shows a progress dialog and starts two threads: one listens on
 * port 9999 for a reply, and the other sends the encoded credentials from port 9998. A reply, a
 * timeout or a send error reaches the screen through configWifiSuccess or configWifiFail, which
 * dismiss the dialog and show a toast.
 */
package com.f1005468593.hxs.ui.mine;

import android.graphics.Typeface;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.common.RegularUtil;
import com.tools.common.StringUtil;
import com.tools.log.LogUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.manager.PostMainTheard;
import com.tools.viewUtil.PromptUtil;
import com.tools.viewUtil.UiUtil;
import com.tools.widgets.LordingProgressBar;
import com.tools.widgets.MyToolBar;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class WifiApSettingActivity extends BaseActivity {
    private static final String TAG = WifiApSettingActivity.class.getSimpleName();
    @BindView(R.id.llayt_wifiap_setting_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.mtb_wifiap_setting_topbar)
    MyToolBar mtbTopbar;
    @BindView(R.id.et_wifiap_setting_acount)
    EditText etAccout;
    @BindView(R.id.et_wifiap_setting_pwd)
    EditText etPwd;
    @BindView(R.id.checkbox_show_pwd)
    CheckBox cbShowPwd;
    @BindView(R.id.tv_wifiap_setting_commit)
    TextView tvCommit;
    /**
     * These fields are shared with the worker threads. Each thread closes a leftover socket before
     * binding a new one and nulls the field in finally, so the fixed ports can be bound again on
     * the next attempt.
     */
    DatagramSocket socket = null;
    DatagramSocket socket_client = null;
    InetAddress serverAddress = null;
    /**
     * Holds the dialog of the latest attempt; while it is showing, broadcastData starts nothing
     * new.
     */
    LordingProgressBar dialog = null;

    @Override
    public int bindLayout() {
        return R.layout.activity_wifi_ap_setting;
    }

    @Override
    protected void initView() {
        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);
        mtbTopbar.setToolbar_title(getResources().getString(R.string.wifiap_setting));
        mtbTopbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbTopbar.getLeftBtn().setVisibility(View.VISIBLE);
        etPwd.setTypeface(Typeface.DEFAULT);
        // Masks the password at start, matching the show-password box's initial unchecked state.
        etPwd.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    protected void initViewEvent() {
        mtbTopbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WifiApSettingActivity.this.finish();
            }
        });
        cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Moves the cursor back to the end of the text after the transformation is
                    // swapped.
                    etPwd.setSelection(etPwd.getText().length());
                } else {
                    //隐藏密码
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().length());
                }
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed but the password is kept as typed, so spaces in a password
                // count toward its length and are sent.
                final String apSSID = etAccout.getText().toString().trim();
                final String apPassword = etPwd.getText().toString();
                if (StringUtil.isEmptyString(apSSID)) {
                    PromptUtil.showToastShortId(WifiApSettingActivity.this, R.string.please_input_wifi_account);
                } else if (RegularUtil.isWifiAccountStandard(apSSID)) {
                    PromptUtil.showToastShortId(WifiApSettingActivity.this, R.string.wifi_setting_err);
                } else {
                    // An empty password skips both checks and is sent as empty. A non-empty
                    // password needs at least 8 characters: 7 is rejected and 8 passes.
                    if (!StringUtil.isEmptyString(apPassword)) {
                        if (RegularUtil.isWifiAccountStandard(apPassword)) {
                            PromptUtil.showToastShortId(WifiApSettingActivity.this, R.string.wifi_pwd_err);
                            return;
                        } else if (apPassword.length() < 8) {
                            PromptUtil.showToastShortId(WifiApSettingActivity.this, R.string.wifi_pwd_eight);
                            return;
                        }
                    }
                    if (NetUtil.isNetworkConnected(WifiApSettingActivity.this)) {
                        broadcastData(apSSID, apPassword);
                    } else {
                        PromptUtil.showToastShortId(WifiApSettingActivity.this, R.string.network);
                    }
                }
            }
        });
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
    protected void onNetWorkConnect(NetUtil.NetType netType) {

    }

    private void broadcastData(final String apSSID, final String apPassword) {
        // A repeat tap does nothing while the dialog is still showing; once the dialog is absent
        // or dismissed, a new attempt can start.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new LordingProgressBar(this);
            dialog.showAll(R.string.wifi_setting_dialog);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                    try {
                        socket = new DatagramSocket(9999);
                        // receive waits at most 5 seconds (5 * 1000 ms). With no reply it throws,
                        // and the catch below reports that as a failure.
                        socket.setSoTimeout(5 * 1000);
                        // A reply longer than 1024 bytes is cut to the buffer size, and the string
                        // is built only from the received length.
                        byte[] data = new byte[1024];
                        DatagramPacket packet = new DatagramPacket(data, data.length);
                        socket.receive(packet);
                        String result = new String(packet.getData(), packet.getOffset(),
                                packet.getLength());
                        // Success needs the reply to be exactly OK; any other text, even OK with
                        // trailing whitespace, counts as a failure.
                        if ("OK".equals(result)) {
                            configWifiSuccess(dialog);
                            LogUtil.d(TAG, result);
                        } else {
                            LogUtil.d(TAG, result);
                            configWifiFail(dialog);
                        }

                    } catch (Exception e) {
                        configWifiFail(dialog);
                        LogUtil.e(TAG, "exception", e);
                    } finally {
                        if (socket != null) {
                            socket.close();
                            socket = null;
                        }
                    }

                }
            }).start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (socket_client != null) {
                        socket_client.close();
                        socket_client = null;
                    }
                    try {
                        socket_client = new DatagramSocket(9998);
                        // the box listens at 255.255.255.255:9998; the setting wifiap.box ("host:port")
                        // points the broadcast elsewhere (runs and tests: the box stand-in on this machine)
                        String[] box = System.getProperty("wifiap.box", "255.255.255.255:9998").split(":");
                        serverAddress = InetAddress.getByName(box[0]);
                        // Builds one hex string from the bytes of the fixed AP+SN prefix, then the
                        // name's length via Int2Hex and its bytes, then the password's length and
                        // bytes. hexStringToByte then turns that string into the raw bytes of the
                        // datagram.
                        String sendData = StringUtil.bytesToHexString("AP+SN".getBytes()) + StringUtil.Int2Hex(apSSID.length()) + StringUtil.bytesToHexString(apSSID.getBytes()) + StringUtil.Int2Hex(apPassword.length()) + StringUtil.bytesToHexString(apPassword.getBytes());
                        byte[] data = StringUtil.hexStringToByte(sendData);
                        // The port is the second part of the property value, so a value with no
                        // colon throws here, and the catch reports it as a failure.
                        DatagramPacket packet = new DatagramPacket(data, data.length, serverAddress, Integer.parseInt(box[1]));
                        socket_client.send(packet);
                    } catch (Exception e) {
                        // A send error dismisses the dialog at once. The listener thread keeps
                        // waiting until its own reply or timeout and then posts its own result.
                        configWifiFail(dialog);
                        LogUtil.e(TAG, "exception", e);
                    } finally {
                        if (socket_client != null) {
                            socket_client.close();
                            socket_client = null;
                        }
                    }
                }
            }).start();
        }

    }

    /**
     * Called from the worker threads, it hands the dialog dismissal and the toast to
     * PostMainTheard instead of running them on the calling thread.
     */
    private void configWifiFail(final LordingProgressBar dialog) {
        PostMainTheard.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UiUtil.disMissDiolog(dialog);
                PromptUtil.showToastShortId(WifiApSettingActivity.this, R.string.setting_wifi_failed);
            }
        });

    }

    /**
     * Posts the same way as configWifiFail and is reached only when the device replied OK.
     */
    private void configWifiSuccess(final LordingProgressBar dialog) {
        PostMainTheard.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UiUtil.disMissDiolog(dialog);
                PromptUtil.showToastShortId(WifiApSettingActivity.this, R.string.setting_wifi_success);
            }
        });
    }


}
