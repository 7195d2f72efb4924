package com.valdelix.pcr.utils;

/**
 * 大陆手机号正则（11 位）。
 */
public class PhoneRegexp {

    /** 任意大陆手机号：1 开头，第二位 3-9 */
    public static final String NSString_MOBILE = "^1[3-9]\\d{9}$";

    /** 中国移动 */
    public static final String NSString_CM =
            "^1(34[0-8]\\d{7}|(3[5-9]|4[78]|5[0-27-9]|7[28]|8[2-478]|9[578])\\d{8})$";

    /** 中国联通 */
    public static final String NSString_CU = "^1(3[0-2]|4[56]|5[56]|6[67]|7[156]|8[56]|96)\\d{8}$";

    /** 中国电信 */
    public static final String NSString_CT = "^1(349\\d{7}|(33|4[19]|53|7[347]|8[019]|9[0139])\\d{8})$";
}
