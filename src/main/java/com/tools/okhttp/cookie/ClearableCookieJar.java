/*
 * Extends OkHttp's CookieJar with two clearing operations, clear and clearSession.
 */
package com.tools.okhttp.cookie;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    void clear();

    void clearSession();

}
