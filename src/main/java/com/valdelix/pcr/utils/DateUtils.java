/*
 * Turns server timestamps in whole seconds into display strings, using Locale.CHINA patterns in
 * the device's default time zone. It also counts the days left until a deadline and checks whether
 * a time falls in the current period.
 */
package com.valdelix.pcr.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。服务端的时间都是字符串形式的 unix 秒（如 "1700000000"）。
 */
public class DateUtils {

    private static final long DAY_SECONDS = 24 * 60 * 60;

    /**
     * unix 秒 -> "yyyy-MM-dd HH:mm"；空或不是数字时原样返回（null 返回空串）。
     */
    public static String timedate(String unixSeconds) {
        return format(unixSeconds, "yyyy-MM-dd HH:mm");
    }

    /**
     * unix 秒 -> "yyyy年MM月dd日 HH:mm"（预计返款时间）。
     */
    public static String timet(String unixSeconds) {
        return format(unixSeconds, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * unix 秒 -> "yyyy-MM-dd"（冻结、解冻日期）。
     */
    public static String timethis2(String unixSeconds) {
        return format(unixSeconds, "yyyy-MM-dd");
    }

    /**
     * 从 nowSeconds 到 endSeconds 还剩几天（不足一天按一天算），已过期或无法解析时为 0。
     */
    public static int getSubtractDay(String endSeconds, String nowSeconds) {
        try {
            // Null input throws NullPointerException at trim, and non-numeric input throws
            // NumberFormatException. Both are caught below and give 0.
            long diff = Long.parseLong(endSeconds.trim()) - Long.parseLong(nowSeconds.trim());
            if (diff <= 0) {
                return 0;
            }
            // Rounds up: a 90000-second gap is (90000 + 86399) / 86400 = 2 days, and exactly 86400
            // seconds is 1 day.
            return (int) ((diff + DAY_SECONDS - 1) / DAY_SECONDS);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * timeMillis 与当前时间是否在同一个月。
     */
    public static boolean isThisMonth(long timeMillis) {
        return isThisTime(timeMillis, "yyyy-MM");
    }

    /**
     * 用 pattern 分别格式化 timeMillis 和当前时间，结果相同即为“同一时段”（如同一天）。
     */
    public static boolean isThisTime(long timeMillis, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        // Both times are formatted with the same pattern. With "yyyy-MM", a time in the same month
        // of another year does not match.
        return sdf.format(new Date(timeMillis)).equals(sdf.format(new Date()));
    }

    private static String format(String unixSeconds, String pattern) {
        if (unixSeconds == null) {
            return "";
        }
        String s = unixSeconds.trim();
        long seconds;
        try {
            seconds = Long.parseLong(s);
        } catch (NumberFormatException e) {
            // The untrimmed original is returned, so placeholder text passes through to the screen
            // unchanged.
            return unixSeconds;
        }
        // Seconds are multiplied by 1000 because Date takes milliseconds.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
