/*
 * Constant key names for preference entries; each is a plain string, and distinct names must map
 * to distinct strings so entries do not overwrite each other.
 */
package com.tools.sharepf;

public class ConstantKey {
    /**
     * 基础信息
     */
    public static final String PSW_KEY = "pswkey";
    public static final String USERNAME_KEY = "usernamkey";
    public static final String LANGUAGE_KEY = "languageKey";
    public static final String TOKEN_KEY = "token";
    public static final String KEY_USER_ID = "userId";
    public static final String LANGUAGE = "language";
    public static final String SCRIPT = "script";
    public static final String COUNTRY="country";
}
