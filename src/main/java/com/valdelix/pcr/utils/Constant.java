/*
 * Resolves the server, test-server, image and update addresses from system properties when the
 * class loads. It also keeps the addresses derived from the server in step. After load,
 * resetBaseUrl and resetImgUrl are the only writers, and they copy the new values into ApiConfig
 * so both classes show the same host. UPDATE_VERSION and the test address are never changed by
 * them.
 */
package com.valdelix.pcr.utils;

/**
 * Server addresses and app-wide flags.
 * <p>
 * The app's server comes from the system property {@code pcr.base_url} (default
 * {@code http://127.0.0.1:8765/}); the test server from {@code pcr.base_url_test} (default the same
 * as the online one); images from {@code pcr.image_url} (default the server address). Every address
 * ends in '/', since callers append paths such as {@code "auth/passlogin"}.
 */
public class Constant {

    /** 线上服务器 */
    public static final String BASE_URL_ONLINE = withSlash(System.getProperty("pcr.base_url", "http://127.0.0.1:8765/"));

    /** 测试服务器；登录页隐藏开关在两者之间切换（比较的是引用） */
    public static final String BASE_URL_TEST = withSlash(System.getProperty("pcr.base_url_test", BASE_URL_ONLINE));

    /** 当前服务器 */
    public static String BASE_URL = BASE_URL_ONLINE;

    /** 图片服务器，服务器返回的相对图片路径都拼在它后面 */
    public static String IMAGE_URL = withSlash(System.getProperty("pcr.image_url", BASE_URL_ONLINE));

    /** 版本检查所在的服务器（banner/version） */
    public static String UPDATE_VERSION = withSlash(System.getProperty("pcr.update_url", BASE_URL_ONLINE));

    /** 分享海报地址 */
    public static String QRZIMGURL = BASE_URL + "share/poster_img";

    /** 支付下单（Charge）地址 */
    public static String YOUR_URL = BASE_URL + "pay/charge";

    /** 首次进入绑定支付宝页 */
    public static boolean isFirst;
    /** 首次进入提现页 */
    public static boolean isFirstDRAW;
    /** 首次进入绑定京东页 */
    public static boolean isFirstJD;
    /** 首次进入绑定淘宝页 */
    public static boolean isFirstTB;

    /**
     * Points the app at another API host (banner/version's app_host). The addresses built on the
     * host follow it, and so do the older ApiConfig ones.
     */
    public static void resetBaseUrl(String host) {
        // A null or blank host is ignored, so the current addresses stay in force.
        if (host == null || host.trim().length() == 0) {
            return;
        }
        BASE_URL = withSlash(host.trim());
        // QRZIMGURL and YOUR_URL were built from BASE_URL at load and hold no link to it. They
        // must be rebuilt here, or they keep the old host.
        QRZIMGURL = BASE_URL + "share/poster_img";
        YOUR_URL = BASE_URL + "pay/charge";
        ApiConfig.BASE_URL = BASE_URL;
        ApiConfig.baseUrl = BASE_URL;
    }

    /** Points image paths at another host (banner/version's img_host). */
    public static void resetImgUrl(String host) {
        if (host == null || host.trim().length() == 0) {
            return;
        }
        IMAGE_URL = withSlash(host.trim());
        ApiConfig.IMAGE_URL = IMAGE_URL;
    }

    private static String withSlash(String url) {
        // Adds a slash only when it is missing, so an address already ending in '/' is not
        // doubled.
        return url.endsWith("/") ? url : url + "/";
    }
}
