package com.rendadex.agent.net;

/**
 * 服务器相关信息
 */
public class ServerUrl {
    /**
     * 版本号
     */
    private static final String version = "v1";

    // ---------------- ip地址相关 -----------------
    //主服务器地址
    public static final String SERVER_ADDRESS = "https://api.service.example";

    // ---------------- IP地址 -----------------
    public static final String FIRST_AD_BANNER = SERVER_ADDRESS + "/api/agent/" + version + "/agent/index/ad";


    /**
     * 代签银行卡绑定
     */
    public static final String ADD_BANK_CARD = SERVER_ADDRESS + "/api/account/" + version + "/app/add/userSigning/bank";
    public static final String BANK_DTAILE = SERVER_ADDRESS + "/api/account/" + version + "/app/get/userSigning/bank";
    public static final String BANK_LIST = SERVER_ADDRESS + "/api/account/" + version + "/app/get/userSigning/bankList";
    public static final String BANK_STATE = SERVER_ADDRESS + "/api/account/" + version + "/app/select/userSigning/bank";
    /**
     * 协议
     */
    public static final String USER_AGREEMENT = WebServiceUrl.Companion.getWebBaseUrl() + "/agent-user";
    /**
     * Like USER_AGREEMENT, this is not a compile-time constant, because
     * WebServiceUrl.Companion.getWebBaseUrl() is a method call. It is evaluated once, during
     * static initialization of ServerUrl, and the result is then fixed for the life of the class.
     * A later change to the web base URL is not reflected here. If that call throws during
     * initialization, the class fails to initialize and its non-inlined fields cannot be read. Its
     * value is whatever that call returns followed by "/agent-privacy", so it does not share the
     * SERVER_ADDRESS host unless the call happens to return it.
     */
    public static final String PRIVACY_AGREEMENT = WebServiceUrl.Companion.getWebBaseUrl() + "/agent-privacy";

    // ---------------- 用户模块 -----------------
    //登录token
    public static final String LOGIN_TOKEN = SERVER_ADDRESS + "/api/auth/oauth/token";
    //获取验证码
    public static final String GET_SMS_CODE = SERVER_ADDRESS + "/api/notify/sms/vercode";
    //退出登录
    public static final String LOGIN_OUT = SERVER_ADDRESS + "/api/auth/token/logout";

    // ---------------- 钱包模块 -----------------
    /**
     * 获取钱包余额
     */
    public static final String WALLET_GET_WALLET_BALANCE = SERVER_ADDRESS + "/api/account/" + version + "/app/balance";
    /**
     * 获取银行列表短信
     */
    public static final String WALLET_GET_WALLET_BANK_SMS = SERVER_ADDRESS + "/api/account/" + version + "/app/bank/sms";
    /**
     * 获取银行列表
     */
    public static final String WALLET_GET_WALLET_BANK_LIST = SERVER_ADDRESS + "/api/account/" + version + "/app/bank/bindList/page";
    /**
     * 获取绑定银行信息
     */
    public static final String WALLET_GET_WALLET_BIND_DETAILS = SERVER_ADDRESS + "/api/account/" + version + "/app/bank/bind/";
    /**
     * 重新绑定银行卡
     */
    public static final String WALLET_GET_WALLET_BIND_BANK = SERVER_ADDRESS + "/api/account/" + version + "/app/bank/bind";
    /**
     * 获得钱包余额变更记录列表
     */
    public static final String WALLET_GET_WALLET_BALANCE_CHANGE_LIST = SERVER_ADDRESS + "/api/account/" + version + "/app/balance/change/list";
    /**
     * 钱包余额变更记录-数据字典
     */
    public static final String WALLET_GET_WALLET_BALANCE_DICT = SERVER_ADDRESS + "/api/account/" + version + "/app/change/dict";
    /**
     * 申请提现到银行卡--老接口
     */
    public static final String WALLET_POST_WALLET_WITHDRAW_APPLY = SERVER_ADDRESS + "/api/account/" + version + "/app/withdrawal/apply";
    /**
     * 申请提现到银行卡--新接口
     */
    public static final String WALLET_POST_WALLET_WITHDRAW_APPLY2 = SERVER_ADDRESS + "/api/account/" + version + "/app/jxt/withdrawal/apply";
    /**
     * 获取提现进度
     */
    public static final String WALLET_POST_WALLET_WITHDRAW_PROGRESS = SERVER_ADDRESS + "/api/account/" + version + "/app/withdrawal/process/";
    /**
     * 获取提现记录
     */
    public static final String WALLET_POST_WALLET_WITHDRAW_HISTORY = SERVER_ADDRESS + "/api/account/" + version + "/app/withdrawal/list/";
    /**
     * 解绑银行卡
     */
    public static final String WALLET_PUT_WALLET_BANK_UNBIND = SERVER_ADDRESS + "/api/account/" + version + "/app/bank/cancelBind/";
    /**
     * 获取绑定银行卡
     */
    public static final String WALLET_GET_ADD_BANK_INFO = SERVER_ADDRESS + "/api/account/" + version + "/app/select/bankcard/";
    /**
     * 获取钱包汇总数据-数据字典
     */
    public static final String WALLET_GET_WALLET_BILL_DICT = SERVER_ADDRESS + "/api/account/" + version + "/app/synthesize/dict";
    /**
     * 获取钱包汇总数据-数据字典
     */
    public static final String WALLET_GET_WALLET_BILL_DICT_CLASSIFY = SERVER_ADDRESS + "/api/account/" + version + "/app/subsidiary/dict/";
    /**
     * 获取账单列表明细
     */
    public static final String WALLET_GET_WALLET_BILL_LIST = SERVER_ADDRESS + "/api/account/" + version + "/app/bill/list";
    /**
     * 获取总共消耗参数
     */
    public static final String WALLET_GET_WALLET_BILL_TOTAL_EXPEND = SERVER_ADDRESS + "/api/account/" + version + "/app/bill/total";


    // -------------- 首页 -------------

    //  首页——品牌分销商——获取导购发布中的车源
    public static final String HOME_GET_AGENT_RELEASE_LIST = SERVER_ADDRESS + "/api/agent/" + version + "/agent/home/homeReleaseListPage/";


    // 获取店铺详情-门店信息
    public static final String HOME_GET_STORE_AGENT_HOME = SERVER_ADDRESS + "/api/agent/" + version + "/agent/home/";

    //  首页——导购端——获取客户列表
    public static final String HOME_GET_CLIENT_LIST = SERVER_ADDRESS + "/api/agent/" + version + "/agent/buyerEntrust/customerBuyerList";

    //  首页——导购端——获取定价积分发布信息
    public static final String HOME_GET_CLIENT_DETAILS = SERVER_ADDRESS + "/api/agent/" + version + "/agent/buyerEntrust/home/buyerSellerEntrustDetails/";

    // 首页——导购端——分销商获取其他有事的导购数据
    public static final String HOME_GET_MY_AGENT_LIST = SERVER_ADDRESS + "/api/agent/" + version + "/agent/sellerBasic/complete/agentList";

    // 首页——导购端——分销商获取委托信息
    public static final String BUYER_DETAIL = SERVER_ADDRESS + "/api/agent/" + version + "/agent/buyer/details";

    // 首页——获取买家列表
    public static final String FIRST_BUYER = SERVER_ADDRESS + "/api/agent/" + version + "/agent/buyer/list";

    // 首页——获取买家委托详情
    public static final String HOME_GET_BUYER_DETAIL = SERVER_ADDRESS + "/api/agent/" + version + "/agent/buyerEntrust/home/buyerSellerEntrustDetails/";

    // 首页——导购端——获取促销车源列表
    public static final String HOME_GET_MERCHANT_LIST = SERVER_ADDRESS + "/api/agent/" + version + "/agent/sellerBasic/merchants/entrustList";

    // 首页——导购端——分销商上传发票信息
    public static final String HOME_POST_MERCHANT_UPLOAD_INVOICE = SERVER_ADDRESS + "/api/agent/" + version + "/agent/merchants/entrust/invoice";

    // 首页——导购端——分销商获取委托信息
    public static final String HOME_GET_MERCHANT_DETAILS = SERVER_ADDRESS + "/api/agent/" + version + "/agent/merchants/entrust/";

    // 首页——导购端——导购获取认证信息
    public static final String HOME_GET_SELLER_INTRODUCE = SERVER_ADDRESS + "/api/customer/" + version + "/userAgent/introduce";

    // 首页——导购端——获取买家搜索列表
    public static final String HOME_GET_BUYER_LIST = SERVER_ADDRESS + "/api/agent/" + version + "/agent/buyerEntrust/buyerList";

    // 首页——导购端——获取买家搜索列表
    public static final String HOME_GET_BUYER_LIST_SEARCH = SERVER_ADDRESS + "/api/agent/" + version + "/agent/buyerEntrust/buyerList";

    // 首页——贸易商——获取贸易类型
    public static final String HOME_GET_TRADING_TYPE = SERVER_ADDRESS + "/api/agent/" + version + "/agent/sellerBasic/tradingType/list";

    // 首页——获取车源列表
    public static final String HOME_GET_FIRST_SELLER = SERVER_ADDRESS + "/api/agent/" + version + "/agent/sellerBasic/missionList";

    // 首页——集市——获取车源列表
    public static final String HOME_GET_SELLER_LIST_SEARCH = SERVER_ADDRESS + "/api/agent/" + version + "/agent/sellerBasic/missionList";

    // 首页——集市——获取搜索历史
    public static final String HOME_GET_SELLER_SEARCH_HISTORY = SERVER_ADDRESS + "/api/agent/" + version + "/agent/sellerBasic/search/hostoryList";

    // 首页——集市——获取其他车源详情
    public static final String HOME_GET_SELLER_DETAIL = SERVER_ADDRESS + "/api/agent/" + version + "/agent/home/sellerEntrustDetails/";

    // 首页——集市——阅读接口
    public static final String HOME_POST_SELLER_ACCEPT = SERVER_ADDRESS + "/api/agent/" + version + "/agent/home/sellerEntrustDetails/accept";

    // 首页——集市——贸易商提交车源
    public static final String HOME_POST_SELLER_INTRODUCE_COMMIT = SERVER_ADDRESS + "/api/agent/" + version + "/agent/home/sellerEntrustDetails/introduce";

    // 首页——集市——获取车源数量
    public static final String HOME_GET_FIRST_LISTING_NUM = SERVER_ADDRESS + "/api/agent/" + version + "/agent/sellerBasic/seller/count";

    // ---------------- 订单洽谈 -----------------
    /**
     * 发起洽谈
     */
    public static final String CREATE_CIRCLE = SERVER_ADDRESS + "/api/topic/" + version + "/circle/create";

    /**
     * 获取圈子列表
     */
    public static final String GET_CIRCLE_LIST = SERVER_ADDRESS + "/api/topic/" + version + "/circle/selectUser/search/CirclePage";

    /**
     * 获取圈子详情
     */
    public static final String GET_CIRCLE_DETAIL = SERVER_ADDRESS + "/api/topic/" + version + "/circle/select/CircleDetails";

    /**
     * 修改圈子名称或公告
     */
    public static final String CHANGE_CIRCLE_NAME_OR_NOTICE = SERVER_ADDRESS + "/api/topic/" + version + "/circle/update";

    /**
     * 解散圈子
     */
    public static final String DISMISS_CIRCLE = SERVER_ADDRESS + "/api/topic/" + version + "/circle/update/exitCircle/productId";

    // ---------------- 直播模块 -----------------
    /**
     * 获取直播的用户签名
     */
    public static final String GET_LIVE_USER_SIG = SERVER_ADDRESS + "/api/live/" + version + "/userSig";

    // ---------------- 腾讯IM -----------------
    public static final int TENCENT_IM_APPID = 0;

    // ---------------- 我的模块 -----------------
    // 首页——我的——获取可以绑定的门店信息
    public static final String MY_GET_STORE_LIST_INFO = SERVER_ADDRESS + "/api/store/" + version + "/store/uid/list/uidBindingStore";
    // 首页——我的——分销商获取用户积分明细
    public static final String MY_GET_MY_USER_SCORE_DETAIL = SERVER_ADDRESS + "/api/agent/" + version + "/agent/my/score/details";
    // 首页——我的——分销商获取发布的车源信息
    public static final String MY_GET_RELEASE_CLIENT_DETAILS_CLUE = SERVER_ADDRESS + "/api/innovation/" + version + "/innovationService/getCollectUser/list";

    // 首页——我的——获取店铺列表的详情信息
    public static final String MY_GET_STORE_RELEASE_DETAILS_INFO = SERVER_ADDRESS + "/api/agent/" + version + "/agent/my/home/releaseDetails/";

    // 首页——我的——分销商获取已发布的车源列表
    public static final String MY_GET_MY_PUBLISH_CAR_DATA = SERVER_ADDRESS + "/api/agent/" + version + "/agent/my/home/releaseListPage";
    // 首页——我的——分销商获取退款信息接口
    public static final String MY_PUT_STORE_RELEASE_DETAILS_REFUND = SERVER_ADDRESS + "/api/agent/" + version + "/agent/my/home/releaseDetails/refund";
    // 首页——我的——提交车源的修改信息
    public static final String MY_PUT_STORE_RELEASE_DETAILS_AUDIT_INFO = SERVER_ADDRESS + "/api/agent/" + version + "/agent/my/home/releaseDetails/audit";
    // 首页——我的——提交个人认证信息
    public static final String MY_PUT_EDIT_USER_AGENT = SERVER_ADDRESS + "/api/customer/" + version + "/userAgent";
    // 首页——我的——获取个人认证信息
    public static final String MY_GET_USER_AGENT = SERVER_ADDRESS + "/api/customer/" + version + "/userAgent";
    // 首页——我的——获取个人认证信息度
    public static final String MY_GET_USER_AGENT_INFO = SERVER_ADDRESS + "/api/customer/" + version + "/userAgent/info";
    // 首页——我的——获取个人绑定信息
    public static final String MY_GET_USER_AGENT_INFO_ISBIND = SERVER_ADDRESS + "/api/customer/" + version + "/userAgent/bind";
    // 首页——集市——获取车源详情
    public static final String GET_FIRST_CARS_DETAIL = SERVER_ADDRESS + "/api/store/" + version + "/store/carSource/carDetail/";
    // 首页——门店车源列表
    public static final String STORE_CARS_DETAIL = SERVER_ADDRESS + "/api/store/" + version + "/store/carSource/carSeriesList";
    // 首页——门店详情
    public static final String STORE_DETAIL = SERVER_ADDRESS + "/api/store/" + version + "/store/select/storeId/";
    /**
     * 首页——获取车品牌
     */
    public static final String GET_CAR_BRAND = SERVER_ADDRESS + "/api/car/" + version + "/brand";
    /**
     * 首页——获取车系列
     */
    public static final String GET_CAR_SERIES = SERVER_ADDRESS + "/api/car/" + version + "/series/listByBrandId/";
    /**
     * 首页——获取车型
     */
    public static final String GET_CAR_MODEL = SERVER_ADDRESS + "/api/car/" + version + "/model";
    /**
     * 首页——获取分享地址
     */
    public static final String GET_SHARE_APP_URL = SERVER_ADDRESS + "/api/agent/" + version + "/agent/agent/appShareUrl";

    /**
     * 首页——车源——获取绑定门店信息
     */
    public static final String CAT_GET_BIND_STORE_INFO = SERVER_ADDRESS + "/api/customer/" + version + "/userAgent/store/info";


    /**
     * 车源——获取到默认的头像
     */
    public static final String DEFAULT_HEAD = "https://files.service.example/zero/prod/head/default_avator.png";

    /**
     * 首页——车源——获取新车城车源均价数据
     */
    public static final String CAT_GET_AVERAGE_PRICE = SERVER_ADDRESS + "/api/agent/" + version + "/agent/sellerBasic/getAvgPrice/platfrom/";

    /**
     * 首页——买家——发布新车辆信息
     */
    public static final String CAT_POST_RELEASE_INFO = SERVER_ADDRESS + "/api/agent/" + version + "/agent/sellerBasic/addMission";


    /**
     * 拉卡拉预下单
     */
    public static final String LKL_PAY = SERVER_ADDRESS + "/api/order/" + version + "/order/orderPrePay";

    // ---------------- office oss -----------------
    public static final String GET_OSS_TOKEN = SERVER_ADDRESS + "/api/file/" + version + "/oss/upload-token?businessCode=zero";

    public static final String OSS_ADDRESS = "https://files.service.example/";

    /**
     * 首页——买家发布车源时候的支付
     */
    public static final String BANK_PAY_CODE = SERVER_ADDRESS + "/api/order/" + version + "/order/authPayCommit";
    /**
     * 首页——买家发布车源时下单支付
     */
    public static final String PAY_POST_ORDER = SERVER_ADDRESS + "/api/agent/" + version + "/agent/sellerBasic/entrustPay";

    /**
     * 获取支付方式
     */
    public static final String GET_PAY_TYPE = SERVER_ADDRESS + "/api/pay/lakala/source";

    /**
     * 获取支付状态
     */
    public static final String GET_PAY_STATE = SERVER_ADDRESS + "/api/order/" + version + "/order/payInfo/";

    /**
     * 消息模块——消息管理
     */
    public static final String MESSAGE_GET_MESSAGE_SYSTEM = SERVER_ADDRESS + "/api/customer/v2/msgMessage/system";

}
