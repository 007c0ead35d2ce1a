// Stand-in for APICloud's WebViewProvider: the engine's web view, which holds the one page it loaded.
package com.uzmap.pkg.openapi;

public class WebViewProvider {

    public boolean canGoBack() {
        return false;
    }
}
