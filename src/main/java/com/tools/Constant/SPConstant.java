/*
 * Holds the SharedPreferences file name and the keys stored in it, grouped by module.
 */
package com.tools.Constant;

/**
 * @描述：SharedPreferences 存储常量，根据每个模块自分
 * 
 */
public final class SPConstant
{

    /**
     * SharedPreferences 文件名
     */
    public static final String KEY_SP_NAME = "Yespowering";
    /**
     * app分享role类型
     */
    public static final String KEY_APP_FLAG = "appFlag";
    /**
     * 判断 是否是第一次登录Key
     */
    
    public static final String KEY_IS_FIRST_IN = "isFirstIn";
    
    /**
     * 登录SP
     */
    
    public static final String KEY_IS_REMBER_PWD = "isRemberPwd";
    
    /**
     * Together with KEY_IS_REMBER_PWD, these keys hold the login state: user name, password and
     * whether to remember the password.
     */
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_PASSWORD = "password";
    //占位符 等于KEY_PASSWORD
    public static final String KEY_PASSWORD_REPEAT = "passwordRepeat";

    /**
     * Its value "account" equals GlobalFied.ACCOUNT_KEY, so the two constants are interchangeable
     * as strings.
     */
    public static final String KEY_ACCOUNT = "account";

    /**
     * app 应用本地国际化key
     * *
     */
    public static final String KEY_LOCALE_KEY = "localeLanguage";
    //手机验证码记录保留时间
    public static final String KEY_CODE = "code";
    //Token过期时间
    public static final String KEY_TOKEN_TIMEOUT = "youdianapp";
    //用户Id
    public static final String KEY_USER_ID = "userId";
    //token
    public static final String KEY_TOKEN = "token";
}
