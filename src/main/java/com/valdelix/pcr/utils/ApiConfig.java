/*
 * Holds static server addresses and order_status filter values for older screens. The addresses
 * are seeded from Constant when the class loads.
 */
package com.valdelix.pcr.utils;

/**
 * The older generation's server settings. The addresses are Constant's (Constant.resetBaseUrl and
 * resetImgUrl keep them in step); the order_status filters are the ones the progress tabs send to
 * order/batch.
 */
public class ApiConfig {

    /**
     * These are copied from Constant once, at class load. After that, the two base fields change
     * only when Constant.resetBaseUrl writes them, and IMAGE_URL only when resetImgUrl does.
     * Assigning them here directly would leave Constant out of step.
     */
    public static String BASE_URL = Constant.BASE_URL;
    public static String baseUrl = Constant.BASE_URL;
    public static String IMAGE_URL = Constant.IMAGE_URL;

    /** 待加购 / 待下单 tabs: order_status 0, accepted and not yet ordered */
    public static String orderStatus = "0";
    /** 待收货 tab: order_status 2, ordered and waiting for the goods */
    public static String takeOverStatus = "2";
    /** 待确认 tab: order_status 4 待返款 (list_data: refund from the shop, quick_data: from the platform) */
    public static String backCashStatus = "4";

    /** 引导页是否显示（首次打开） */
    public static boolean showGuide;
    public static boolean guideShown;
    public static boolean bandGuideShown;
    public static boolean isGuideShown;
}
