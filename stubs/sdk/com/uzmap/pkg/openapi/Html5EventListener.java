// Stand-in for APICloud's Html5EventListener: the app's listener for one event fired by the H5 page.
package com.uzmap.pkg.openapi;

public abstract class Html5EventListener {

    final String name;

    public Html5EventListener(String name) {
        this.name = name;
    }

    public abstract void onReceive(WebViewProvider webViewProvider, Object extra);
}
