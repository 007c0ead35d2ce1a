/*
 * Shows one web page in a WebView, with its title and URL taken from the launching intent, and
 * lets the user share that link through the Umeng share board. initView reads both extras and sets
 * up the toolbar. initViewEvent then configures the WebView and loads the stored URL, so the
 * extras must be read before the page is loaded. The share button opens the board with this
 * activity as its ShareBoardlistener. Picking a platform calls onclick, which shares mTitle and
 * mUrl with this activity as the UMShareListener, whose result callbacks are all left empty.
 */
package com.f1005468593.hxs.ui.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.common.StringUtil;
import com.tools.net.NetUtil;
import com.tools.um_share.UmShareManager;
import com.tools.um_share.UmUtils;
import com.tools.widgets.MyToolBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class WebActivity extends BaseActivity implements UMShareListener, ShareBoardlistener {

    /**
     * Intent extra keys: a caller puts the toolbar title under KEY_WEB_TITLE and the page address
     * under KEY_WEB_URL.
     */
    public static final String KEY_WEB_TITLE = "WEB_TITLE";
    public static final String KEY_WEB_URL = "WEB_URL";

    private String mUrl;// 需要加载的网络地址
    private String mTitle;// 需要加载的标题

    /**
     * Passed to translucentStatus in initView and then set to GONE.
     */
    @BindView(R.id.llayt_web_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.mtb_web_topbar)
    MyToolBar mtbTopbar;
    @BindView(R.id.wv_web_show)
    WebView wvShow;


    @Override
    public int bindLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        // getStringExtra yields null for a missing key, so both fields are null when the caller
        // omits them.
        mTitle = getIntent().getStringExtra(KEY_WEB_TITLE);
        mUrl = getIntent().getStringExtra(KEY_WEB_URL);

        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);

        mtbTopbar.setToolbar_title(mTitle);
        mtbTopbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbTopbar.getLeftBtn().setVisibility(View.VISIBLE);
        mtbTopbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!StringUtil.isEmptyString("")) {
            mtbTopbar.getRightBtn().setVisibility(View.VISIBLE);
            mtbTopbar.getRightBtn().setBackgroundResource(R.drawable.share);
            mtbTopbar.getRightBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This activity is both the context and the board listener, so the selected
                    // platform comes back through onclick below.
                    UmUtils.shareDisPlayList(WebActivity.this, WebActivity.this);
                }
            });
        }

    }

    @Override
    protected void initViewEvent() {
        WebSettings webSettings = wvShow.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);  //设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);      //支持缩放，是下面那个的前提
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);   //只要缓存中有，就用缓存，要是没有就下载
        webSettings.setAllowFileAccess(true);    //设置是否允许WebView使用其文件系统
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //JS脚本是否允许自动打开弹窗，利用js可以打开一个新的窗口
        webSettings.setLoadsImagesAutomatically(true);; //设置是否加载图片资源
        webSettings.setDefaultTextEncodingName("utf-8");  //设置web编码格式
        // Loads the address read in initView; with LOAD_CACHE_ELSE_NETWORK a cached copy, if there
        // is one, is used instead of the network.
        wvShow.loadUrl(mUrl);

    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return null;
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
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // Shares the page as a link, with mTitle as the title, the app logo as the thumbnail and
        // mUrl in both URL positions; outcome callbacks return to the empty methods of this
        // activity.
        UmShareManager.instance().shareLink(WebActivity.this, WebActivity.this, share_media, mTitle,
                mUrl, new UMImage(WebActivity.this, R.mipmap.jiull_s_logo), mUrl);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
