// Stand-in for APICloud's engine activity: loads the Intent's "startUrl" (the page itself is the backend's and not here) and carries events between the app and the page through the host.
package com.uzmap.pkg.openapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ExternalActivity extends Activity {

    private final WebViewProvider mWebView = new WebViewProvider();
    private final List<Html5EventListener> mListeners = new ArrayList<>();
    private final List<String> mSentEvents = new ArrayList<>();
    private String mLoadedUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String url = getIntent().getStringExtra("startUrl");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoadedUrl = url;
                onPageStarted(mWebView, url, null);
                onProgressChanged(mWebView, 100);
                // the page is not here: its title is its URL, as a WebView reports for a page without one
                onReceivedTitle(mWebView, url);
                onPageFinished(mWebView, url);
            }
        });
    }

    public void addHtml5EventListener(Html5EventListener listener) {
        mListeners.add(listener);
    }

    public void removeAllHtml5EventListener() {
        mListeners.clear();
    }

    public void sendEventToHtml5(String name, JSONObject extra) {
        mSentEvents.add(name + " " + extra);
    }

    protected void onPageStarted(WebViewProvider provider, String url, Bitmap favicon) {
    }

    protected void onPageFinished(WebViewProvider provider, String url) {
    }

    protected void onProgressChanged(WebViewProvider provider, int newProgress) {
    }

    protected void onReceivedTitle(WebViewProvider provider, String title) {
    }

    protected boolean shouldOverrideUrlLoading(WebViewProvider provider, String url) {
        return false;
    }

    protected boolean onHtml5AccessRequest(WebViewProvider provider, UZModuleContext moduleContext) {
        return false;
    }

    protected boolean shouldForbiddenAccess(String appId, String moduleName, String api) {
        return false;
    }

    /** For the host: the URL the engine loaded, or null before it loaded one. */
    public String getLoadedUrl() {
        return mLoadedUrl;
    }

    /** For the host: every event the app sent to the page, oldest first, as "name {json}". */
    public List<String> getSentEvents() {
        return mSentEvents;
    }

    /** For the host: the page fires event name with its JSON extra (null for none); the app's listeners for name receive it. */
    public void fireHtml5Event(String name, String json) throws JSONException {
        Object extra = json == null ? null : new JSONObject(json);
        for (Html5EventListener listener : new ArrayList<>(mListeners)) {
            if (listener.name.equals(name)) {
                listener.onReceive(mWebView, extra);
            }
        }
    }

    /** For the host: the page calls api of a native module (e.g. "api", "addEventListener"); true when the app forbids it. */
    public boolean callFromHtml5(String moduleName, String api) {
        return shouldForbiddenAccess(getPackageName(), moduleName, api);
    }
}
