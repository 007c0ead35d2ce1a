/*
 * Shared key names, result codes, timeouts and filter tables for the app. Most members are string
 * names for stored values or request and response fields. The four static maps turn Chinese filter
 * labels into codes. These maps are mutable HashMaps filled once when the class loads, so their
 * iteration order need not match insertion order.
 */
package com.tools.Constant;

import java.util.HashMap;
import java.util.Map;

public class GlobalFied
{
    //SharePrefences文件名
    public static final String DATA_KEY = "userinfo";

    //sharePrefences文件名
    public static final String BUNDLE_KEY = "bundle_key";

    //flag类型
    public static final String TRAN_FLAG = "tran_flag";
    //盒子mac
    public static final String BOX_ID = "box_id";

    //国际化变量
    public static final String LANGUAGE_KEY = "language";

    //国际化变量(代理)
    public static final String AGENT_KEY = "agent";

    //图片上传服务器的名字
    public static final String BUCKET_NAME = "bucket_name";

    //分享相关变量
    public static final String FILE_TYPE = "filetype";

    //分享相关变量
    public static final String FILE_TYPE_VAL = "image";

    //分享的url
    public static final String START_URL = "startUrl";

    //手机位置信息
    public static final String ADDRESS = "address";

    //日志记录位置信息
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";

    //log上传文件的名字
    public static final String NAME = "fileNames";

    //父目录
    public static final String PARENT = "parent";

    /**
     * The constant name and its value "desctext" are spelled differently, so search by value when
     * matching stored data.
     */
    public static final String DESTEXT = "desctext";

    //u137接口常量
    public static final String U137_PROTOCOL_ID = "P002-D060-B0143-S001";

    //公司
    public static final String COMPANY = "jiull-s";

    /**
     * COMPANY repeats Domain.COMPANY's value. The two copies are independent, so changing one does
     * not change the other.
     */
    public static final String COMPANY_TEST = "gems";

    //U137网关型号
    public static final String U137_MODEL = "U137Pro";

    /**
     * Holds Chinese text meaning temperature and humidity, unlike U137_MODEL, which holds a model
     * code.
     */
    public static final String MODEL = "温湿度";

    //APK下载路径
    public static final String APK_PATH = "/apk_download_path/";

    //Jpush账号中的别名键
    public static final String JPUSH_ALIAS_KEY = "alias_key";

    //登录中的帐号键,密码键
    public static final String ACCOUNT_KEY = "account";

    public static final String PWD_KEY = "pwd";

    public static final String SIGN_KEY = "sign";

    public static final String USER_ID_KEY = "userid";

    public static final String BRANDID_KEY = "brandid";

    public static final String TIMESTAMP_KEY = "timestamp";

    //登录过程中的Code码,User_ID
    public static final String MSG = "msg";

    public static final String DATA = "data";

    public static final String CODE = "code";

    public static final int SUCCESS = 0; //表示接口请求成功

    public static final int  NODATA = 404;//表示接口返回无数据

    public static final String JSON_FAIL = "Json Change fail";

    //中英文切换标识:en-英文，zh-中文
    public static final String EN = "en";

    /**
     * Domain.LANGUAGE currently equals ZN.
     */
    public static final String ZN = "zh";

    // 延迟
    public static final int BACK_DELAY_MILLIS = 2 * 1000;

    // HTTP超时配置
    public static final int HTTP_CONNECT_TIMEOUT = 10 * 1000;
    /**
     * Derived from the connect timeout: writes get 4 × 10 000 = 40 000 ms and reads 2 × 10 000 =
     * 20 000 ms. Changing HTTP_CONNECT_TIMEOUT scales both.
     */
    public static final int HTTP_WRITE_TIMEOUT = 4 * HTTP_CONNECT_TIMEOUT;
    public static final int HTTP_READ_TIMEOUT = 2 * HTTP_CONNECT_TIMEOUT;

    // Toast 延迟
    public static final int TOAST_DELAY_MILLIS = 2 * 1000;


    // 设备标识
    public static final int DEVICE_TYPE = 1;
    /**
     * DEVICE_TYPE and DIR_TYPE are 1 and 2, while TOP and BOTTOM reuse 1 and 0. Keep each pair in
     * its own comparisons.
     */
    public static final int DIR_TYPE = 2;
    public static final int TOP = 1;
    public static final int BOTTOM = 0;

    /**
     * 分类类型列表
     */
    public static final String NOR = "normal";
    /**
     * The values differ from the names ("dev_odd", "net_odd"), so trace uses by value.
     */
    public static final String WARN = "dev_odd";
    public static final String DISC = "net_odd";


    /** 过期状态筛选项*/
    public static final Map<String, Integer> expireStatusMap = new HashMap<>();
    static {
        // The "all" label maps to -1 here. The codes jump from 0 to 2, so nothing maps to 1.
        expireStatusMap.put("全部",-1);
        expireStatusMap.put("已过期",0);
        expireStatusMap.put("7天内过期",2);
        expireStatusMap.put("15天内过期",3);
        expireStatusMap.put("30天内过期",4);
    }

    public static final Map<String, String> payTypeMap = new HashMap<>();
    static {
        // In the string-valued maps the "all" entry is an empty string, except orderTimeMap, whose
        // "all time" entry is "0".
        payTypeMap.put("全部类型","");
        payTypeMap.put("云盒年服务续费","2");
        payTypeMap.put("SIM卡年流量续费","1");
    }

    public static final Map<String, String> orderStatusMap = new HashMap<>();
    static {
        orderStatusMap.put("全部状态","");
        orderStatusMap.put("已作废","-2");
        orderStatusMap.put("已失效","-1");
        orderStatusMap.put("已驳回","0");
        orderStatusMap.put("待付款","1");
        orderStatusMap.put("待审核","2");
        orderStatusMap.put("已支付","3");
        orderStatusMap.put("已完成","4");
    }
    public static final Map<String, String> orderTimeMap = new HashMap<>();
    static {
        orderTimeMap.put("全部时间","0");
        orderTimeMap.put("一周内","1");
        orderTimeMap.put("一个月内","2");
        orderTimeMap.put("三个月内","3");
    }

}
