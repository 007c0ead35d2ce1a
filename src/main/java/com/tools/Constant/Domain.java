package com.tools.Constant;

/**
 * 域名常量管理类
 */
public class Domain
{

    //公司代码(必配)
    public static final String COMPANY = "jiull-s";
    //品牌ID，用于显示产品型号
    public static final String BRANDID = "528";
    //代理、线上
    public static final String AGENT = "1";
    //pms_sse 的app_id 
    public static final String APP_ID = "";
    //pms_sse 的app_key
    public static final String APP_KEY = "";


    //配置oss的pic_workspace
    public static final String PIC_WORKSPACE = "youdian-app";
    //配置分享表名
    public static final String SHARE_TABLE_NAME = "sharef_youdian";


    //PMS_SSE接口域名
    public static final String HTTP_BASE = "https://api.vendor.example";


    //h5统一的域名
    public final static String H5_BASE = "https://apph5.vendor.example";

    //H5的跳转界面
    public final static String H5_BASE_URL = H5_BASE + "/patrol/patrol.html";

    //H5地址，用于获取帮助文档
    public final static String FAQ_BASE_URL = "https://cms.vendor.example" ;

    //H5地址，用于完善用户信息
    public final static String H5_COMPLETE_USERINFOR_URL = H5_BASE + "/minecenter/center.html";

    //H5地址，用于app开通用户账号
    public final static String H5_EAM_URL = H5_BASE + "/minecenter/center.html";
    
    //国际化语言选择
    public static final String LANGUAGE = "zh";       // en     zh

}
