/*
 * Wraps one preferences store, opened through SPUtils under the name "Yespowering", with a getter
 * and setter for each user setting: first-launch and remember-password flags, account, password,
 * token, user id, user name and the serialized locale. Each getter and setter pair shares one
 * literal key, so renaming the key in only one method of a pair would leave the other unable to
 * find the stored value.
 */
package com.tools.utils;

/**
 * 类描述：用户信息存储与查询的封装类
 */
public final class MySPUtils {

    /**
     * Obtained once when the class is first used; every accessor goes through this one instance.
     */
    private static SPUtils mSPUtils = SPUtils.getInstance("Yespowering");

    /**
     * 存取用户开启app标志位
     */
    public static boolean getSPIsFirstIn() {
        return mSPUtils.getBoolean("isFirstIn");
    }

    public static void setSPIsFirstIn(boolean value) {
        mSPUtils.put("isFirstIn", value);
    }

    /**
     * 记住密码标志位的存取
     */
    public static boolean getSPIsRemberPwd() {
        return mSPUtils.getBoolean("isRemberPwd");
    }
    public static void setSPIsRemberPwd(boolean value) {
        mSPUtils.put("isRemberPwd", value);
    }

    /**
     * 账号的存取
     */
    public static String getSPAccount() {
        return mSPUtils.getString("account");
    }
    public static void setSPAccount(String value) {
        mSPUtils.put("account", value);
    }

    /**
     * 密码的存取
     */
    public static String getSPPassword() {
        return mSPUtils.getString("password");
    }
    public static void setSPPassowrd(String value) {
        // Writes the same "password" key that getSPPassword reads.
        mSPUtils.put("password", value);
    }

    /**
     * token的存取
     */
    public static String getSPToken() {
        return mSPUtils.getString("token");
    }
    public static void setSPToken(String value) {
        mSPUtils.put("token", value);
    }

    /**
     * 用户id的存取
     */
    public static String getSPUserId() {
        return mSPUtils.getString("userId");
    }
    public static void setSPUserId(String value) {
        mSPUtils.put("userId", value);
    }

    /**
     * 用户名称的存取
     */
    public static String getSPUserName() {
        return mSPUtils.getString("userName");
    }
    public static void setSPUserName(String value) {
        mSPUtils.put("userName", value);
    }

    /**
     * 语言的存取
     */
    public static String getSPLocale() {
        // Holds the Gson JSON of a Locale rather than a bare language code; LocaleUtils writes it
        // and parses it back.
        return mSPUtils.getString("localeLanguage");
    }
    public static void setSPLocale(String value) {
        mSPUtils.put("localeLanguage", value);
    }
}
