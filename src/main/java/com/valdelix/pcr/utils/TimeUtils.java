/*
 * Formats Unix seconds as a minute-precision date in the device's default time zone, multiplying
 * by 1000 because Date takes milliseconds.
 */
package com.valdelix.pcr.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * unix 秒格式化。
 */
public class TimeUtils {

    /**
     * unix 秒 -> "yyyy-MM-dd HH:mm"（淘抢购开抢时间）。
     */
    public static String formatTime(long unixSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(unixSeconds * 1000L));
    }
}
