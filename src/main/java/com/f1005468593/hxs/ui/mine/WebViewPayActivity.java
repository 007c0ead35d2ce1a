package com.f1005468593.hxs.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.log.LogUtil;
import com.tools.net.NetUtil;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.omnipotence.OmnipotenceDialog;

import java.util.HashMap;
import java.util.Map;

public class WebViewPayActivity extends BaseActivity {

    private static final String TAG = WebViewPayActivity.class.getSimpleName();

    @BindView(R.id.pay_web_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.pay_web_topbar)
    MyToolBar mtbTopbar;
    @BindView(R.id.pay_web_show)
    WebView wvShow;

    private OmnipotenceDialog mDialog;
    private String mUrl, domain;

    @Override
    public int bindLayout() {
        return R.layout.activity_web_view_pay;
    }

    @Override
    protected void initView() {

        Intent intent = this.getIntent();
        mUrl = intent.getStringExtra("pay_url");
        domain = "http://"+intent.getStringExtra("h5Domain");

        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);
        mtbTopbar.setToolbar_title(getResources().getString(R.string.pay_ui_tai));
        mtbTopbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);//设置返回键
        mtbTopbar.getLeftBtn().setVisibility(View.VISIBLE);
        mtbTopbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The dialog starts with the loading layout and is only shown after the catch below
        // switches it to the confirm layout.
        mDialog = new OmnipotenceDialog.Builder(this, R.style.DialogDefaultStyle2)
                .setLayout(R.layout.dialog_loading_default)
                .create();
    }

    @Override
    protected void initViewEvent() {
        //设置WebView属性，能够执行Javascript脚本
        WebSettings webSettings = wvShow.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        wvShow.setWebChromeClient(new WebChromeClient());
        wvShow.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
                String url;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The URL is taken from request.getUrl on LOLLIPOP and later.
                    url = request.getUrl().toString();
                } else {
                    url = request.toString();
                }
                LogUtil.d(TAG, "***********shouldOverrideUrlLoading***" + url + "**********");
                // All handling sits in one try, so a failed launch or load lands in the catch.
                // Only a weixin pay URL gets the prompt there; other failures end with no message.
                try{
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        // Finishing right after the launch closes the payment page once control
                        // passes to the other app.
                        finish();
                    }else{
                        // Every other URL, whatever its scheme, is reloaded by hand with the
                        // Referer. Headers given to loadUrl apply only to that one request, so
                        // this is how each navigation keeps it.
                        Map<String,String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer",domain);
                        view.loadUrl(url,extraHeaders);
                    }
                }catch (Exception e) {
                    if (url.contains("weixin://wap/pay?")){
                        // The loading dialog is reused: commit opens the app's website in a
                        // browser, and cancel only dismisses.
                        mDialog.setLayout(R.layout.dialog_confirm)
                                .setClickable(R.id.tv_dialog_confirm_commit, true)
                                .setText(R.id.tv_dialog_confirm_title, R.string.pay_ui_weixin_uninstall)
                                .setText(R.id.tv_dialog_confirm_commit, R.string.pay_ui_alipay_install)
                                .addOnClickListener(R.id.tv_dialog_confirm_commit, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Uri alipayUrl = Uri.parse("https://weixin.qq.com/");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                        mDialog.dismiss();
                                    }
                                })
                                .setClickable(R.id.tv_dialog_confirm_cancel, true)
                                .addOnClickListener(R.id.tv_dialog_confirm_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                    }
                                });
                        mDialog.show();
                    }
                }
                // This always returns true. Each navigation is either handed off or reloaded
                // above, so the WebView never loads it on its own.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.d(TAG, "***********onReceivedSslError*************");
                // Any certificate error cancels the load.
                handler.cancel();
            }
        });
        //加载URL
        Map<String,String> extraHeaders = new HashMap<>();
        // The first load carries only the Referer header.
        extraHeaders.put("Referer",domain);
        wvShow.loadUrl(mUrl,extraHeaders);
    }

    @Override
    protected void onPause() {
        LogUtil.d(TAG, "***********onPause*************");
        // There is no finish here, so the page is still there when the user returns, unless the
        // weixin branch has already finished it.
        super.onPause();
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
}
