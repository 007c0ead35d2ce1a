/*
 * Holds the HTTPS endpoint addresses of the back-end service as public string constants, grouped
 * by comments into payment, all-in-one device, registration and login, device and group
 * management, protocol lookup, the user's own pages and order handling. Nothing here builds
 * requests: callers pass a constant to the request helpers, as HttpUtil does with LOGIN_URL. A
 * constant ending in "?" is a prefix for a query string the caller appends. One ending in "/" can
 * take extra path segments, which CommonBuilder adds for DELETE requests as "value/". Several
 * names share one address, so changing one string changes every action that uses it.
 */
package com.tools.okhttp;

/**
 * Every field is a static final String set from a literal, so Java treats it as a compile-time
 * constant and copies its value into each class that reads it; after editing a value, rebuild all
 * callers, not just this class. Shared addresses include DEL_URL and RENAME_URL, the three
 * group-manager constants, MOVETOGROUP_URL1 and RMFGROUP_URL, PAY_ORDER and PAY_BOX_ORDER,
 * CAMERA_API and DEV_CONF_URL, and DEV_RELA_URL with MINE_DEVICE_RELATION_API.
 */
public class Api {
    // 微信支付宝充值
    public static final String PAY_WEPAY = "https://api.vendor-cloud.example/pay/wxpay/wap/";
    /**
     * PAY_WEPAY and PAY_ALIPAY differ only in the wxpay or alipay path segment; both end in "/"
     * and sit under the pay path, as PAY_ACCOUNT, PAY_ORDER and the other order addresses further
     * down do.
     */
    public static final String PAY_ALIPAY = "https://api.vendor-cloud.example/pay/alipay/wap/";


    //一体机设备列表
    public final static String U147_LISTS = "https://api.vendor-cloud.example/native/device/u147/mydevices";
    //新增一体机服务人员信息
    public final static String BECOME_SERVICE = "https://api.vendor-cloud.example/notoken/user/become_service/";
    /**
     * Unlike the u147 entries around it, this address points at the u137 list path and ends in
     * "/", so parameter values that a CommonBuilder DELETE appends would follow it directly as
     * "value/".
     */
    public final static String ADD_DEVICE_TO_U137 = "https://api.vendor-cloud.example/api/u137/list/";
    /**
     * Ends in "?", so the caller adds only the query, e.g. "id=7" gives ".../u147/detail/?id=7";
     * adding a second "?" would put that character inside the query.
     */
    public final static String U147_DETAIL_URL = "https://api.vendor-cloud.example/native/device/u147/detail/?";
    //一体机设置界面
    public final static String U147_CONF = "https://api.vendor-cloud.example/native/device/u147/modules";
    //删除一体机终端设备
    public final static String U147_DEL = "https://api.vendor-cloud.example/native/device/u147/del";
    //重命名一体机终端设备
    public final static String U147_RENAME = "https://api.vendor-cloud.example/native/device/u147/rename";

    //注册请求验证码
    public static final String CODE_URL = "https://api.vendor-cloud.example/notoken/user/register/?";
    //提交注册信息
    public static final String REGIST_URL = "https://api.vendor-cloud.example/notoken/user/register/";
    //我的设备
    public static final String MYDEVICE_URL = "https://api.vendor-cloud.example/native/device/list/?";
    //意见反馈
    public static final String FEEDBACK_URL = "https://api.vendor-cloud.example/native/faq/feedback/";
    //我的消息
    public static final String MSG_URL = "https://api.vendor-cloud.example/native/message/?";
    //首页图片
    public static final String INDEX_PIC_URL = "https://api.vendor-cloud.example/native/appindex/photo/?";
    //首页统计数据
    public static final String IDEX_COUNT_URL = "https://api.vendor-cloud.example/native/appindex/data/";
    //列表
    public static final String DEVICE_URL = "https://api.vendor-cloud.example/native/device/group/index";
    //带参数的分组列表
    public static final String SECONDGROUP_URL = "https://api.vendor-cloud.example/native/device/group/index?";
    //删除设备
    public static final String DEL_URL = "https://api.vendor-cloud.example/native/device/info/";
    //搜索设备
    public static final String SEARCH_URL = "https://api.vendor-cloud.example/native/device/info/?";
    //重命名设备
    public static final String RENAME_URL = "https://api.vendor-cloud.example/native/device/info/";
    //修改设备地址
    public static final String DEVICE_ADDRESS = "https://api.vendor-cloud.example/native/device/address/";
    //新建组
    public static final String ADDGROUP_URL = "https://api.vendor-cloud.example/native/device/group/manager/";
    //删除组
    public static final String DEL_GROUP_URL = "https://api.vendor-cloud.example/native/device/group/manager/";
    //重命名分组
    public static final String RENGROUP_URL = "https://api.vendor-cloud.example/native/device/group/manager/";
    //转移到别人的组
    public static final String MOVETOGROUP_URL = "https://api.vendor-cloud.example/native/device/group/type/";
    //转移到我的组
    public static final String MOVETOGROUP_URL1 = "https://api.vendor-cloud.example/native/device/group/nexus/";
    //移除组
    public static final String RMFGROUP_URL = "https://api.vendor-cloud.example/native/device/group/nexus/";
    //版本升级
    public static final String VERSION_UPDATE = "https://api.vendor-cloud.example/notoken/update/";
    //登录
    public static final String LOGIN_URL = "https://api.vendor-cloud.example/native/login/";

    //修改密码
    public static final String FPD_URL = "https://api.vendor-cloud.example/notoken/user/reset/";
    //修改密码之验证手机号
    public static final String FPD_CODE_URL = "https://api.vendor-cloud.example/notoken/user/reset/?";

    /** 设备相关URL地址 **/

    //终端协议类型列表
    public static final String DEV_TYPE_URL = "https://api.vendor-cloud.example/native/device/protocol/type/?";
    //协议厂家列表
    public static final String DEV_VENDOR_URL = "https://api.vendor-cloud.example/native/device/protocol/vendor/?";
    //协议系列列表
    public static final String DEV_SERIES_URL = "https://api.vendor-cloud.example/native/device/protocol/series/?";
    //协议型号列表
    public static final String DEV_MODEL_URL = "https://api.vendor-cloud.example/native/device/protocol/products/?";
    //SC & NF 设备添加
    public static final String SCNF_CODE_URL = "https://api.vendor-cloud.example/native/device/added/?";
    //设备关联
    public static final String DEV_RELA_URL = "https://api.vendor-cloud.example/native/device/association";
    //获取设备配置
    public static final String DEV_CONF_URL = "https://api.vendor-cloud.example/native/device/data/config/";

    /** 我的设备页面URL地址 **/

    // 设备分享
    public static final String DEVICE_SHARE_API = "https://api.vendor-cloud.example/native/device/share/";
    // 摄像头控制地址
    public static final String CAMERA_API = "https://api.vendor-cloud.example/native/device/data/config/";
    //摄像头控制权
    public static final String CAMERA_TOKEN_API = "https://api.vendor-cloud.example/native/device/camera_token/";
    //Gprs剩余信息
    public static final String GET_GPRS_INFOR = "https://api.vendor-cloud.example/native/gprs_infor/";


    /** 我的模块URL地址 **/
    // 我的-用户信息
    public static final String USER_INFO_API = "https://api.vendor-cloud.example/native/user/info/";
    // 我的设备-重置密码
    public static final String MINE_RESET_GET_CODE_API = "https://api.vendor-cloud.example/notoken/user/reset/?";
    /**
     * Same string as MINE_RESET_GET_CODE_API and FPD_CODE_URL, and FPD_URL differs from all three
     * only by the trailing "?"; whatever separates getting a code from resetting the password
     * comes from the query, body or method each caller uses.
     */
    public static final String MINE_RESET_API = "https://api.vendor-cloud.example/notoken/user/reset/?";
    // 修改绑定手机实际调取的地址
    public static final String MINE_REBINDING_API = "https://api.vendor-cloud.example/native/user/rebinding/";
    // 修改绑定手机-获取验证码地址
    public static final String MINE_REBINDING_CODE_API = "https://api.vendor-cloud.example/native/user/rebinding/?";
    // 我的设备-设备拥有情况
    public static final String MINE_DEVICE_RELATION_API = "https://api.vendor-cloud.example/native/device/association";
    // 我的-修改手机号
    public static final String MINE_CELL_NUM_CHANGE = "https://api.vendor-cloud.example/native/tool/sendsms/";

    //根据协议获取设备信息
    public static final String GET_CONF_BY_PROTCOL = "https://api.vendor-cloud.example/notoken/java/device/info";

    //验证用户信息
    public static final String CHECK_USER_INFOR = "https://api.vendor-cloud.example/bms_service/User/users/";



    //一体机 用户更换绑定
    public static final String MAINTAIN_API = "https://api.vendor-cloud.example/native/device/service";


    //结算网络数据
    //获取支付账户
    public static final String PAY_ACCOUNT="https://api.vendor-cloud.example/pay/account";
    //购买
    public static final String PAY_ORDER = "https://api.vendor-cloud.example/pay/order/orders";
    //充值
    public static final String PAY_BOX_ORDER = "https://api.vendor-cloud.example/pay/order/orders";
    //获取订单类型
    public static final String PAY_ORDER_TYPE="https://api.vendor-cloud.example/bms_service/dict/dicts/order_type";
    //获取sim卡
    public static final String PAY_SIMS = "https://api.vendor-cloud.example/native/ppay/simlists/";
    //获取设备列表
    public static final String PAY_DEVICES = "https://api.vendor-cloud.example/native/ppay/devlists/";
    //获取设备间的数量
    public static final String PAY_NUM = "https://api.vendor-cloud.example/native/ppay/show_content/";

    //订单列表
    public static final String PAY_ORDERLIST = "https://api.vendor-cloud.example/pay/order/my_orders";
    //订单详情
    public static final String PAY_ORDERDETAIL = "https://api.vendor-cloud.example/pay/order/orders/";
    //余额支付
    public static final String PAY_ACCPAY = "https://api.vendor-cloud.example/pay/bapay/";
    //订单待支付（取消－》产生新的订单支付，支付-》待支付）
    public static final String PAY_ORDERD_CANCLE = "https://api.vendor-cloud.example/pay/order/wait-pay-orders/order-state/";
    //判断是否有待支付的订单
    public static final String CHECK_SHOWPAY ="https://api.vendor-cloud.example/native/showpay";
    //查询未支付的订单数量
    public static final String CHECK_NUM ="https://api.vendor-cloud.example/ipqc/count";




}
