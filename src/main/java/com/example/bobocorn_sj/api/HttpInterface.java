/*
 * Builds the absolute URL of each main-server endpoint the app calls by appending a relative path
 * to the base that getSERVER() returns. That base is read from the public SP store under key
 * "server", and falls back to the AppEnv default server URL when the stored value is null or
 * empty. Every endpoint field is static final, and Java runs the initializers once, in textual
 * order, when the class is first initialized. So all of them share the base found at that moment.
 * A few literal URLs and host strings sit alongside and bypass the lookup altogether.
 */
package com.example.bobocorn_sj.api;

import com.example.bobocorn_sj.environment_tab.SP;

/**
 * Holds only static strings plus one static lookup. Touching any field triggers class
 * initialization, and that calls getSERVER() once per endpoint field, reading SP again each time.
 * Whatever the store holds then is what the constants keep for the rest of the process. The SP
 * public store must therefore already hold its intended value before any code first references
 * this class.
 */
public class HttpInterface {
    //开发环境
    public static final String SERVER_HOST = "http://dev.m.retail-app.example/";

    /**
     * A literal host that getSERVER() never consults, so changing it alters none of the endpoint
     * fields. It names the release host over plain http, whereas the release base in AppEnv uses
     * https. Being a compile-time constant, it is inlined into any class that references it, so
     * editing it needs those classes recompiled too.
     */
    public static final String SERVER_HOST1 = "http://m.retail-app.example/";

    /**
     * HOST 线上
     */
    public static final String HOST = "https://m.retail-app.example/";

    /**
     * HOST_BETA 线下
     */
    public static final String HOST_BETA = "http://beta.m.retail-app.example/";

    /**
     * A complete URL written as a literal instead of being built from getSERVER(), so a stored
     * server override does not redirect it. For example, with the dev base stored under "server",
     * this still points at the http release host. As a compile-time constant it is inlined into
     * referencing classes, unlike the endpoint fields, whose initializers call a method and are
     * therefore fixed only at run time.
     */
    public static final String PLAY_CHANGE_PROTOCOL_CONTENT = "http://m.retail-app.example/common/md_detail?id=3";

    /**
     * Also a literal, unaffected by the stored server, and identical to the protocol-content URL
     * except for its id query parameter: 2 here, 3 there.
     */
    public static final String PLAY_CHANGE_PROTOCOL_EXPLAIN = "http://m.retail-app.example/common/md_detail?id=2";


    /**
     * Returns the base that each endpoint field below is prefixed with. The method itself re-reads
     * SP on every call, but the fields capture its result only while the class initializes. A
     * server switched in SP afterwards is therefore seen by direct callers of getSERVER() but not
     * by the constants already built, until a new process initializes the class again.
     */
    public static String getSERVER() {
        // Key "server" is distinct from the "servers" key that HttpInterfaceCinema reads, so the
        // main base and the cinema base are overridden independently and can point at different
        // environments.
        String server = SP.getPublic().getString("server");
        return server != null && !server.isEmpty() ? server : AppEnv.getDefault().getServerUrl();
    }

    /*****************************************公用接口*******************************************************************/
    /**
     * 优惠券
     */
    public static final String STORE_COUPON = getSERVER() + "store/coupon";


    /**
     * 找回密码
     */
    public static final String PASSWORD_RECOVER = getSERVER() + "password_recover";

    /*****************************************用户系统*******************************************************************/
    /**
     * 用户登录
     */
    public static final String LOGIN = getSERVER() + "api/3/login";

    /**
     * 登出
     */
    public static final String LOGOUT = getSERVER() + "api/3/logout";


    /**
     * 获取用户信息
     */
    public static final String GETINFO = getSERVER() + "api/3/user/getInfo";


    /**
     * 修改账户信息
     */
    public static final String UPDATE = getSERVER() + "api/3/user/update";

    /**
     * 获取地址数据
     */
    public static final String REGION = getSERVER() + "api/3/region";

    /*********************************************店铺管理*************************************************************/
    /**
     * 获取我的信息
     */
    public static final String GET_MAIN_INFO = getSERVER() + "api/3/get_mine_info";

    /**
     * 店铺列表
     */
    public static final String TOTAL_STORE_LIST = getSERVER() + "api/3/store/total_store_list";

    /**
     * 获取主体店铺类型
     */
    public static final String GET_STORE_CATEGORY = getSERVER() + "api/3/store/get_store_category";

    /**
     * 文件上传
     */
    public static final String UPLOAD_FILE = getSERVER() + "api/3/upload_file";

    /**
     * 创建主体店铺
     */
    public static final String CREATE_MAIN_STORE = getSERVER() + "api/3/store/create_main_store";

    /**
     * 创建分店
     */
    public static final String CREATE_SUB_STORE = getSERVER() + "api/3/store/create_sub_store";

    /**
     * 分店列表
     */
    public static final String SUB_STORE_LIST = getSERVER() + "api/3/store/sub_store_list";

    /**
     * 分店详情
     */
    public static final String SUB_STORE_DETAILS = getSERVER() + "api/3/store/sub_store_details";

    /**
     * 删除店铺
     */
    public static final String DELETE_STORE = getSERVER() + "api/3/store/delete_store";

    /**
     * 更新主体店铺
     */
    public static final String UPDATE_MAIN_STORE = getSERVER() + "api/3/store/update_main_store";

    /**
     * 更新分店
     */
    public static final String UPDATE_SUB_STORE = getSERVER() + "api/3/store/update_sub_store";


    /*****************************************设备管理*******************************************************************/
    /**
     * 所有分店列表
     */
    public static final String ALL_SUB_STORE_LIST = getSERVER() + "api/3/store/all_sub_store_list";

    /**
     * 刷新设备状态
     */
    public static final String DEVICE_STATUS_RENEW = getSERVER() + "api/3/device/device_status_renew";

    /**
     * 设备列表
     */
    public static final String DEVICE_LIST = getSERVER() + "api/3/device/device_list";


    /**********************************************收货地址********************************************************************/
    /**
     * 收货地址列表
     */
    public static final String SHIPPING_ADDRESS_LIST = getSERVER() + "api/3/shipping_address/list";


    /**
     * 设置默认
     */
    public static final String SHIPPING_SET_DEFAULT = getSERVER() + "api/3/shipping_address/set_default";

    /**
     * 删除地址
     */
    public static final String SHIPPING_DELETE = getSERVER() + "api/3/shipping_address/delete";

    /**
     * 添加地址
     */
    public static final String SHIPPING_CREATE = getSERVER() + "api/3/shipping_address/create";

    /**
     * 编辑地址
     */
    public static final String SHIPPING_UPDATE = getSERVER() + "api/3/shipping_address/update";


    /***********************************************店主管理****************************************************************/
    /**
     * 业务员列表
     */
    public static final String MANAGER_LIST = getSERVER() + "api/3/manager/list";

    /**
     * 业务员详情
     */
    public static final String MANAGER_DETAIL = getSERVER() + "api/3/manager/detail";

    /**
     * 创建业务员
     */
    public static final String MANAGER_CREATE = getSERVER() + "api/3/manager/create";

    /**
     * 更新业务员
     */
    public static final String MANAGER_UPDATE = getSERVER() + "api/3/manager/update";

    /**
     * 删除业务员
     */
    public static final String MANAGER_DELETE = getSERVER() + "api/3/manager/delete";

    /**
     * 取消绑定店铺
     */
    public static final String MANAGER_CANCEL_BIND = getSERVER() + "api/3/manager/cancel_store_bind";

    /**
     * 添加关联
     */
    public static final String MANAGER_USER_STORE_BIND = getSERVER() + "api/3/manager/user_store_bind";


    /**********************************************代理商设置*********************************************************/
    /**
     * 所有分代列表
     */
    public static final String ALL_SUB_AGENCY_LIST = getSERVER() + "api/3/store/all_sub_agency_list";

    /**
     * 获取子代理
     */
    public static final String SUB_AGENCY_DETAIL = getSERVER() + "api/3/store/sub_agency_detail";


    /***********************************************业务员设置***********************************************************************/
    /**
     * 主体店列表
     */
    public static final String ALL_MAIN_STORE_LIST = getSERVER() + "api/3/store/all_main_store_list";

    /**
     * 业务员店铺列表
     */
    public static final String MANAGER_STORE_LIST = getSERVER() + "api/3/manager/store_list";


    /********************************************价格设置*****************************************/
    /**
     * 价格列表
     */
    public static final String GOODS_PRICE_LIST = getSERVER() + "api/3/goods/goods_price_list";

    /**
     * 设置价格
     */
    public static final String SAVE_GOODS_PRICE = getSERVER() + "api/3/goods/save_goods_price";


    /************************************************首页*************************************************************************/
    /**
     * 封面
     */
    public static final String COVER = getSERVER() + "api/3/cover/555a152d92f3e17";

    /**
     * 启动页封面
     */
    public static final String SPLASH_COVER = getSERVER() + "api/3/cover/525a152d9300f45";
    /**
     * 文章
     */
    public static final String ARTICLE = getSERVER() + "api/3/article/215a152d93011e1";

    /**
     * 启动页文章
     */
    public static final String SPLASH_ARTICLE = getSERVER() + "api/3/article/755a152d9301255";


    /********************************************余额记录***************************************************************************/
    /**
     * 余额列表
     */
    public static final String MONEY_RECORD_LIST = getSERVER() + "api/3/finance/money/record_list";

    /**
     * 余额详情
     */
    public static final String MONEY_DETAIL = getSERVER() + "api/3/finance/money/detail";

    /*********************************************波比币*****************************************************************************/
    /**
     * 波比币列表
     */
    public static final String BBCOIN_RECORD_LIST = getSERVER() + "api/3/finance/bbcoin/record_list";

    /**
     * 波比币详情
     */
    public static final String BBCOIN_DETAIL = getSERVER() + "api/3/finance/bbcoin/detail";

    /*********************************************保证金*****************************************************************************/
    /**
     * 保证金列表
     */
    public static final String DEPOSIT_RECORD_LIST = getSERVER() + "api/3/finance/deposit/record_list";

    /**
     * 保证金详情
     */
    public static final String DEPOSIT_DETAIL = getSERVER() + "api/3/finance/deposit/detail";

    /*********************************************产品管理***********************************************************************/
    /**
     * 查询所有分类
     */
    public static final String GOODS_CATE = getSERVER() + "api/3/goods/cate_list";

    /**
     * 查询分类下所有商品
     */
    public static final String GOODS_LIST = getSERVER() + "api/3/goods/list";

    /**
     * 获取进货分类
     */
    public static final String GOODS_PURCHASE_CATEGORYS = getSERVER() + "api/3/store/purchase_categorys";

    /**
     * 是否改价
     */
    public static final String IS_PLAY_CHANGE_PURCHASE = getSERVER() + "api/3/store/is_play_change_purchase";

    /**********************************************波波机***********************************************************************/

    /**
     * 一键建店
     */
    public static final String GOODS_CUP = getSERVER() + "api/3/goods/cup";

    /**
     * 进货单校验
     */
    public static final String TRADE_VERIFY = getSERVER() + "api/3/trade/verify";

    /**
     * 提交进货单
     */
    public static final String TRADE_CREATE = getSERVER() + "api/3/trade/create";


    /**
     * 交易列表
     */
    public static final String TRADE_LS = getSERVER() + "api/3/trade/ls";


    /**
     * 取消订单
     */
    public static final String TRADE_CANCEL = getSERVER() + "api/3/trade/cancel";

    /**
     * 确认团长收货
     */
    public static final String CONFIRM_RECEIPT = getSERVER() + "api/3/trade/confirm_receipt";

    /**
     * 得到评论
     */
    public static final String GET_REVIEW = getSERVER() + "api/3/trade/get_review";


    /**
     * 接受评论
     */
    public static final String CREATE_REVIEW = getSERVER() + "api/3/trade/create_review";


    /**
     * 订单详情
     */
    public static final String TRADE_DETAIL = getSERVER() + "api/3/trade/detail";

    /**
     * 店主端交易列表
     */
    public static final String TRADE_SHOPKEEPER_LS = getSERVER() + "api/3/trade/shopkeeper_ls";

    /**
     * 店主端交易详情
     */
    public static final String TRADE_SHOPKEEPER_DETAIL = getSERVER() + "api/3/trade/shopkeeper_detail";

    /**
     * 确认收货
     */

    public static final String SHOPKEEPER_CONFIRM_RECIPT = getSERVER() + "api/3/trade/shopkeeper_confirm_receipt";

    /**
     * 取消订单
     */
    public static final String SHOPKEEPER_CANCEL = getSERVER() + "api/3/trade/shopkeeper_cancel";

    /***********************************************首页******************************************************************/
    /**
     * 首页角标
     */
    public static final String INDEX_MENU = getSERVER() + "api/3/index/menu";

    /**
     * 首页角标4_2
     */
    public static final String INDEX_MENU_4_2 = getSERVER() + "api/3/index/menu_4_2";


    /**
     * 业务员端首页
     */
    public static final String INDEX_SHOPPER = getSERVER() + "api/3/index/marketer";

    /****************************************发票管理*********************************************************/

    /**
     * 开发票
     */
    public static final String INVOICE_GET_MONEY = getSERVER() + "api/3/invoice/get_money";


    /**
     * 发票模板
     */
    public static final String INVOICE_TEMPLATE_LIST = getSERVER() + "api/3/invoice/template_list";

    /**
     * 查询交易单可开票信息
     */
    public static final String INVOICE_TRADE = getSERVER() + "api/3/invoice/trade";

    /**
     * 查询可供开票的店铺
     */
    public static final String INVOICE_STORE = getSERVER() + "api/3/invoice/store";

    /**
     * 开票接口
     */
    public static final String INVOICE_CREATE = getSERVER() + "api/3/invoice/create";

    /**
     * 模板详情
     */
    public static final String INVOICE_TEMPLATE_DETAIL = getSERVER() + "api/3/invoice/template_detail";

    /**
     * 开票历史
     */
    public static final String INVOICE_LS = getSERVER() + "api/3/invoice/ls";

    /**
     * 获取所有分店开票抬头
     */
    public static final String ALL_SUB_STORE_TITLE_LIST = getSERVER() + "api/3/store/all_sub_store_title_list";

    /**
     * 获取发票详情
     */
    public static final String INVOICE_DETAIL = getSERVER() + "api/3/invoice/detail";

    /**
     * 删除开票模板
     */
    public static final String INVOICE_TEMPLATE_DELETE = getSERVER() + "api/3/invoice/template_delete";


    /*****************************************店铺升级*********************************************************/

    /**
     * 选择要升级的店铺
     */
    public static final String MANAGE_BRANCH_STORE = getSERVER() + "api/3/manager/manage_branch_store";

    /***********************************************导购中心************************************************************/
    /**
     * 导购店铺列表
     */
    public static final String TRADE_TOTAL_LIST = getSERVER() + "api/3/trade/total_store_list";

    /**
     * 获取店铺信息
     */
    public static final String MANAGE_STORE_INFO = getSERVER() + "api/3/manager/store_info";

    /**
     * 收货地址列表
     */
    public static final String SHIPPING_ADDRESS_TOTAL_LIST = getSERVER() + "api/3/shipping_address/total_list";

    /**
     * 业务员店铺列表
     */
    public static final String STORE_LIST_MARKETER = getSERVER() + "api/3/manager/store_list_marketer";

    /**
     * 获取待发货列表
     */
    public static final String TRADE_LIST_SHIPPING = getSERVER() + "api/3/trade/list_shipping_v1";

    /**
     * 获取发货列表详情
     */
    public static final String TRADE_DETAIL_SHIPPING = getSERVER() + "api/3/trade/detail_shipping";

    /**
     * 业务员进货
     */
    public static final String TRADE_OPERATION_DONE = getSERVER() + "api/3/trade/operation/done";

    /**
     * 进货单列表
     */
    public static final String TRADE_LIST_PURCHASE = getSERVER() + "api/3/trade/list_purchase_v1";

    /**
     * 订单列表
     */
    public static final String ORDER_LIST_PURCHASE = getSERVER() + "api/3/trade/purchase_order";
    /**
     * 获取进货列表详情
     */
    public static final String TRADE_DETAIL_PURCHASE = getSERVER() + "api/3/trade/detail_purchase";

    /**
     * 取消单
     */
    public static final String TRADE_OPERATION_CANCEL = getSERVER() + "api/3/trade/operation/cancel";

    /**
     * 发货处理
     */
    public static final String TRADE_OPERATION_SHIPPING_PROCESS = getSERVER() + "api/3/trade/operation/shipping_process";

    /********************************************通用*******************************************************/

    /**
     * 版本更新
     */
    public static final String VERSION = getSERVER() + "api/3/version";

    /**
     * 修改密码
     */
    public static final String CHANGE_PWD = getSERVER() + "api/3/user/change_pwd";

    /**
     * 渠道列表
     */
    public static final String STORE_CHANNEL_LIST = getSERVER() + "api/3/store/channel_list";

    /**
     * 授信额度
     */
    public static final String CREDIT = getSERVER() + "api/3/credit/no_repayment_trade";


    /*********************************************店员管理***************************************************************/
    /**
     * 店员列表
     */
    public static final String CLERK_LIST = getSERVER() + "api/3/clerk/list";

    /**
     * 店员详情
     */
    public static final String CLERK_DETAIL = getSERVER() + "api/3/clerk/detail";

    /**
     * 创建店员
     */
    public static final String CLERK_CREATE = getSERVER() + "api/3/clerk/create";

    /**
     * 编辑店员
     */
    public static final String CLERK_UPDATE = getSERVER() + "api/3/clerk/update";

    /**
     * 删除店员
     */
    public static final String CLERK_DELETE = getSERVER() + "api/3/clerk/delete";


    /*********************************************广告************************************************************/
    /**
     * 平台信息
     */
    public static final String PLATFORM_INFO = getSERVER() + "api/3/platform_info";

    /**
     * 广告列表
     */
    public static final String AD_LIST = getSERVER() + "api/3/ad_list";

    /**
     * 进货单商品列表
     */
    public static final String TRADE_GOODS_LIST = getSERVER() + "api/3/trade/goods_list";

    /**
     * 获取各个列表数量
     */
    public static final String INDEX_LIST_NUM = getSERVER() + "api/3/index/list_num";

    /**
     * 通知消息列表
     */
    public static final String NOTICE_LIST = getSERVER() + "api/3/notice/notices_list";

    /**
     * 消息设置已读
     */
    public static final String NOTICE_READ = getSERVER() + "api/3/notice/read";


    /*******************************************特殊记录*************************************************************/
    /**
     * 特殊余额列表
     */
    public static final String SPECIAL_MONEY = getSERVER() + "api/3/finance/special_money/record_list";


    /**
     * 特殊余额详情
     */
    public static final String SPECIAL_MONEY_DETAIL = getSERVER() + "api/3/finance/special_money/detail";

    /**
     * 特殊波比币列表
     */
    public static final String SPECIAL_BBCOIN = getSERVER() + "api/3/finance/special_bbcoin/record_list";

    /**
     * 特殊波比币详情
     */
    public static final String SPECIAL_BBCOIN_DETAIL = getSERVER() + "api/3/finance/special_bbcoin/detail";


    /*******************************************交易限制***********************************************************/
    /**
     * 获取交易限制
     */
    public static final String GET_TRADE_LIMIT = getSERVER() + "api/3/trade/get_trade_limit";

    /**
     * zzbID列表
     */
    public static final String GET_ZZBID_LIST = getSERVER() + "api/3/store/get_zzbID_list";


    /*****************************************服务站****************************************************************/
    /**
     * 服务站账号查询
     */
    public static final String ACTIVITY_STORE_SELECT = getSERVER() + "api/3/activity/activity_store_select";

    /**
     * 服务站图片列表
     */
    public static final String ACTIVITY_STORE_LIST = getSERVER() + "api/3/activity/activity_store_list";

    /**
     * 服务站图片详情
     */
    public static final String ACTIVITY_STORE_DETAIL = getSERVER() + "api/3/activity/activity_store_detail";

    /**
     * 服务站图片上传
     */
    public static final String ACTIVITY_STORE_UPLOAD = getSERVER() + "api/3/activity/activity_store_upload";


    /******************************************账单***********************************************************/
    /**
     * 账单概况
     */
    public static final String BILL_INFORMATION = getSERVER() + "api/3/bill/information";

    /**
     * 账单详情
     */
    public static final String BILL_DETAIL = getSERVER() + "api/3/bill/detail";

    /**
     * 账单确认
     */
    public static final String BILL_MODIFY_STATUS = getSERVER() + "api/3/bill/modify_status";

    /**
     * 提交异议
     */
    public static final String BILL_MODIFY_OBJECTION = getSERVER() + "api/3/bill/modify_Objection";

    /**
     * 可开票订单列表
     */
    public static final String INVOICE_GET_ORDERS = getSERVER() + "api/3/invoice/get_orders";

    /**
     * 保存模板
     */
    public static final String TEMPLATE_SAVE = getSERVER() + "api/3/invoice/template_save";


    /*****************************************TMS*******************************************************************/

    /**
     * TMS余额列表
     */
    public static final String TMS_RECORD_LIST = getSERVER() + "api/3/finance/special_tms/record_list";

    /**
     * tms余额详情
     */
    public static final String TMS_SPECIAL_DETAIL = getSERVER() + "api/3/finance/special_tms/detail";


    /***************************************广告金**************************************************************/
    /**
     * 广告金列表
     */
    public static final String ADVERT_ONEY_LIST = getSERVER() + "api/3/finance/ad_cash/record_list";

    /**
     * 广告金详情
     */
    public static final String ADVERT_MONEY_DETAIL = getSERVER() + "api/3/finance/ad_cash/detail";

    /***************************************消息已读*************************************************************/
    /**
     * 消息已读
     */
    public static final String ALREADY_READ_MSG = getSERVER() + "api/3/notice/already_read";


    /*******************************************核销********************************************************/
    /**
     * 获取渠道列表
     */
    public static final String HEXIAO_CHANNEL_LIST = getSERVER() + "api/3/coupon/get_channels_list";

    /**
     * 核销记录
     */
    public static final String HEXIAO_RECORD_LIST = getSERVER() + "api/3/coupon/verification_list";

    /**
     * 获取核销券信息
     */
    public static final String HEXIAO_CODE_INFO = getSERVER() + "api/3/coupon/getinfo";

    /**
     * 提交核销
     */
    public static final String HEXIAO_CARD = getSERVER() + "api/3/coupon/hexiao";

    /************************************kam, 处理员******************************************************/
    /**
     * 获取代办任务
     */
    public static final String CAM_MENU = getSERVER() + "api/3/handler/menu";

    /**
     * kam上销售额
     */
    public static final String CAM_SALES = getSERVER() + "api/3/handler/sales_volume";

    /**
     * kam 我的中心
     */
    public static final String CAM_PERSONAL = getSERVER() + "api/3/handler/customer/personal/center";

    /**
     * 交易列表
     */
    public static final String CAM_TRADE_LIST = getSERVER() + "api/3/handler/customer/trade/list_v1";

    /**
     * 我的客户列表
     */
    public static final String CAM_STORE_LIST = getSERVER() + "api/3/handler/customer/store/list";

    /**
     * 影院筛选
     */
    public static final String CAM_CINEMA_FILTER = getSERVER() + "api/3/handler/cinema_filter";


    /**
     * 按店铺获取订单列表
     */
    public static final String CAM_GET_TRADE_LIST_BY_STOREID = getSERVER() + "api/3/handler/get_trade_list_by_storId";

    /**
     * 客源单时的商品列表
     */
    public static final String CAM_PRODUCT_LIST = getSERVER() + "api/3/handler/product_list";


    /********************************物流信息*********************************************************************/
    /**
     * 查物流详情
     */
    public static final String LOGISTICS_DETAIL = getSERVER() + "api/3/trade/get_trade_branch_list";

    /*****************************************首页通知**************************************************************************/
    /**
     * 通知接口
     */
    public static final String AMOUNT_ORDER_NOTICE = getSERVER() + "api/3/invoice/amount_expiration_notice";

    /*******************************************提交照片************************************************************************/
    /**
     * 提交照片
     */
    public static final String SUBMIT_PHOTO = getSERVER() + "api/3/trade/verify_photo/post";

    /**
     * 查看照片
     */
    public static final String CHECK_PHOTO_DETAIL = getSERVER() + "api/3/trade/verify_photo/get";


    /************************************************独立调价****************************************************************************/
    /**
     * 获取独立调价列表
     */
    public static final String INDEPENDENT_PRICE_LIST = getSERVER() + "api/3/handler/customer/duli_price/list";

    /**
     * 审批详情
     */
    public static final String INDEPENDENT_DETAIL_BEFORE = getSERVER() + "api/3/handler/customer/duli_price/detail";

    /**
     * 通过独立调价
     */
    public static final String INDEPENDENT_PRICE_PASS = getSERVER() + "api/3/handler/customer/duli_price/pass";


    /**
     * 驳回独立调价
     */
    public static final String INDEPENDENT_PRICE_REJECT = getSERVER() + "api/3/handler/customer/duli_price/reject";

    /**
     * 新调价值
     */
    public static final String INDEPENDENT_PRICE_AUDIT = getSERVER() + "api/3/goods/duli_price_audit";

}
