/*
 * Builds the absolute URLs of the cinema-side API by appending relative paths to getCINEMA(). That
 * method reads key "servers" from the public SP store and falls back to the AppEnv default cinema
 * URL. As with the main-server constants, each endpoint field is static final and fixed when the
 * class first initializes, so a later change to the stored value does not reach them. Both the
 * monitor-task upload constant and the create constant resolve to the same
 * content_monitor_task/upload path.
 */
package com.example.bobocorn_sj.api;

import com.example.bobocorn_sj.environment_tab.SP;

public class HttpInterfaceCinema {
    //开发环境
    public static final String DEV_CINEMA = "http://dev.c.retail-app.example/api/";

    //线上环境
    public static final String RELEASE_CINEMA = "https://c.retail-app.example/api/";

    /**
     * getCINEMA() never reads this literal, so editing it changes none of the endpoint fields
     * below. As a compile-time constant it is inlined into any referencing class.
     */
    public static final String CINEMA = "http://c.retail-app.example./api/";

    /**
     * Re-reads SP on every call, but the endpoint fields call it only during class initialization,
     * once per field, so they all share the base present at that moment.
     */
    public static String getCINEMA() {
        // The "servers" key is separate from the "server" key used by HttpInterface.getSERVER().
        String cinema = SP.getPublic().getString("servers");
        return cinema != null && !cinema.isEmpty() ? cinema : AppEnv.getDefault().getCinemaUrl();
    }

    /**
     * 获取内容监控详情
     */
    public static final String CONTENT_MONITOR_DETAIL = getCINEMA() + "supervision/content_monitor_detail";

    /**
     * 获取监控内容列表
     */
    public static final String CONTENT_MONITOR_LIST = getCINEMA() + "supervision/content_monitor_list";

    /**
     * 获取内容排期列表
     */
    public static final String CONTENT_PLAN_LIST = getCINEMA() + "supervision/content_plan_list";

    /**
     * 获取已上传影院信息
     */
    public static final String GET_CINEMA_LIST = getCINEMA() + "supervision/get_cinema_list";

    /**
     * 内容监控任务-拍摄上传
     */
    public static final String CONTENT_MONITOR_TASK_UPLOAD = getCINEMA() + "content_monitor_task/upload";

    /**
     * 内容监控任务-任务列表数
     */
    public static final String CONTENT_MONITOR_TASK_LIST = getCINEMA() + "content_monitor_task/list";

    /**
     * 内容监控任务-任务详情
     */
    public static final String CONTENT_MONITOR_TASK_DETAIL = getCINEMA() + "content_monitor_task/detail";

    /**
     * 内容监控任务-影院列表-下拉列表（搜索，新增）
     */
    public static final String CONTENT_MONITOR_TASK_CINEMA = getCINEMA() + "content_monitor_task/cinema";

    /**
     * 内容监控任务-创建
     */
    public static final String CONTENT_MONITOR_TASK_CREATE = getCINEMA() + "content_monitor_task/upload";


    /**
     * 影院列表-下拉列表（搜索，新增）
     */
    public static final String CINEMA_LIST = getCINEMA() + "pos_content/get_cinema_list";

    /**
     * 获取活动投放记录
     */
    public static final String GET_POS_CONTENT_LIST = getCINEMA() + "pos_content/get_pos_content_list";

    /**
     * 创建投放任务
     */
    public static final String POS_CONTENT_CREATE = getCINEMA() + "pos_content/pos_content_create";

    /**
     * 投放内容列表
     */
    public static final String POS_CONTENT_LIST = getCINEMA() + "pos_content/pos_content_list";

    /**
     * 投放内容详情
     */
    public static final String POS_CONTENT_DETAIL = getCINEMA() + "pos_content/pos_content_detail";

    /**
     * 删除投放内容
     */
    public static final String POS_CONTENT_DEL = getCINEMA() + "pos_content/del";

    /**
     * 编辑投放内容
     */
    public static final String POS_CONTENT_EDIT = getCINEMA() + "pos_content/edit";

    /**
     * 我司影院列表
     */
    public static final String POS_CONTENT_CINEMA_LIST = getCINEMA() + "mumu/cinema_list";

    /**
     * asd影院列表
     */
    public static final String POS_ASDCENTER_CINEMA_LIST = getCINEMA() + "asdcenter/cinema_list";

    /**
     * 获取投放场景
     */
    public static final String GET_POS_CONTENT_SCENE = getCINEMA() + "pos_content/get_scene_tpl";


    /**
     * 获取商品列表
     */
    public static final String BONUS_GOODS = getCINEMA()+"bonus/goods";

    /**
     * 兑换商品
     */
    public static final String BONUS_GOODS_EXCHANGE = getCINEMA()+"bonus/goods_exchange";

    /**
     * 地址列表
     */
    public static final String BONUS_ADDRESS_LIST = getCINEMA()+"bonus/address_list";

    /**
     * 创建地址
     */
    public static final String BONUS_ADDRESS_CREATE = getCINEMA() +"bonus/address_create";

    /**
     * 修改地址
     */
    public static final String BONUS_ADDRESS_UPDATE = getCINEMA()+"bonus/address_update";

    /**
     * 删除地址
     */
    public static final String BONUS_ADDRESS_DELETE = getCINEMA()+"bonus/address_delete";

    /**
     * 兑换列表
     */
    public static final String BONUS_EXCHANGE_LIST = getCINEMA()+"bonus/exchange_list";


    /**
     * 撤销兑换
     */
    public static final String BONUS_REVOKE = getCINEMA()+"bonus/revoke";


    /**
     * 积分信息
     */
    public static final String BONUS_INFO = getCINEMA()+"bonus/bonus_info";

    /**
     * 积分记录
     */
    public static final String BONUS_RECORD = getCINEMA()+"bonus/record";


    /**
     * 兑换详情
     */
    public static final String BONUS_EXCHANGE_DETAIL = getCINEMA()+"bonus/exchange_detail";

    /**
     * tms 影厅中心
     */
    public static final String TMS_AUDITORIUM_CENTER = getCINEMA()+"tms_data/auditorium_center";

    /**
     * 影厅详情
     */
    public static final String TMS_AUDITORIUM_DETAIL = getCINEMA()+"tms_data/auditorium_detail";


    /**
     * 播放列表
     */
    public static final String TMS_GET_PLAY_LIST = getCINEMA() + "tms_data/get_play_list";


    /**
     * 物料库存记录
     */
    public static final String CINEMA_STOCK_RECORD = getCINEMA() + "sku/stock_record";

    /**
     * 内容排期分组
     */
    public static final String CINEMA_GROUP_NAME_SEARCH = getCINEMA() + "sku/content_plan_group";

    /**
     * 计费记录列表
     */
    public static final String WATER_AD_RECORD = getCINEMA() + "sku/ad_record";


    /**
     * 广告列表
     */
    public static final String PLAN_AD_LIST = getCINEMA() + "content_plan_list";

    /**
     * 当前播放
     */
    public static final String CURRENT_TIME_AD_PLAN_TAG = getCINEMA() + "get_content_plan_by_platform";


    /**
     * 广告政策日历
     */
    public static final String AD_POLICY_CALENDAR = getCINEMA() + "adpolicy/calendar";

    /**
     *  广告详情列表
     */
    public static final String AD_POLICY_DETAIL = getCINEMA() + "adpolicy/list";


    /**
     *  投放计划
     */
    public static final String AD_POLICY_PLAN = getCINEMA() + "adpolicy/plan";
}
