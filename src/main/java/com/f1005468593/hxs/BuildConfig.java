package com.f1005468593.hxs;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.vendor.server";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vendorServer";
  public static final int VERSION_CODE = 433;
  public static final String VERSION_NAME = "2.8.1";
  public static final String HTTP_BASE = "https://api.appserver.example";
  public static final String WX_APPID = "";
  public static final String WX_APPSECRET = "";
  public static final String UM_APPKEY = "";
  public static final String COMPANY = "vendor-s";
  public static final int LOGO = R.mipmap.jiull_s_logo;
  public static final int LANUCH_IMG = R.mipmap.jiull_lanuch;
  public static final String BOX_REG = "";
  public static final String AGENT = "1";
  public static final String BRANDID = "528";
}
