/*
 * Checks resident ID numbers in a fixed order. It tests length and characters first, then the
 * province prefix and the birth date, and for 18-digit numbers finally the weighted check
 * character. Each step returns false on the first failure, so the later number parsing only ever
 * sees digits.
 */
package com.valdelix.pcr.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 居民身份证号校验。
 * <ul>
 * <li>18 位：前 17 位数字，末位数字或 X；省级行政区代码有效；出生日期 yyyyMMdd 真实存在、不早于 1900 年、
 * 不晚于今天；末位校验码按 GB 11643 加权（系数 7 9 10 5 8 4 2 1 6 3 7 9 10 5 8 4 2，模 11 对应 1 0 X 9 8 7 6 5 4 3 2）。</li>
 * <li>15 位（旧证）：全为数字；省级代码有效；出生日期 yyMMdd 按 19yy 年解析且真实存在。</li>
 * </ul>
 */
public class IdcardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final int[] PROVINCE_CODES = {
            11, 12, 13, 14, 15,
            21, 22, 23,
            31, 32, 33, 34, 35, 36, 37,
            41, 42, 43, 44, 45, 46,
            50, 51, 52, 53, 54,
            61, 62, 63, 64, 65,
            71, 81, 82, 91
    };

    public static boolean isValidate18Idcard(String idcard) {
        if (idcard == null || idcard.length() != 18) {
            return false;
        }
        // Upper-casing lets a trailing lowercase 'x' match the 'X' check code.
        String id = idcard.toUpperCase();
        for (int i = 0; i < 17; i++) {
            char c = id.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        char last = id.charAt(17);
        if (!(last >= '0' && last <= '9') && last != 'X') {
            return false;
        }
        if (!isValidProvince(id.substring(0, 2))) {
            return false;
        }
        // The birth date sits at positions 6 to 13 as yyyyMMdd. parseInt cannot fail here, because
        // the first 17 characters were already checked to be digits.
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        if (year < 1900 || !isValidDate(year, month, day)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder indexes CHECK_CODES. For example, a weighted sum of 189 gives 189 % 11 =
        // 2, so the last character must be 'X'.
        return CHECK_CODES[sum % 11] == last;
    }

    public static boolean isValidate15Idcard(String idcard) {
        if (idcard == null || idcard.length() != 15) {
            return false;
        }
        for (int i = 0; i < 15; i++) {
            char c = idcard.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        if (!isValidProvince(idcard.substring(0, 2))) {
            return false;
        }
        // Two-digit years are read as 19yy, so "00" becomes 1900 and the year is always between
        // 1900 and 1999.
        int year = 1900 + Integer.parseInt(idcard.substring(6, 8));
        int month = Integer.parseInt(idcard.substring(8, 10));
        int day = Integer.parseInt(idcard.substring(10, 12));
        return isValidDate(year, month, day);
    }

    private static boolean isValidProvince(String code) {
        int c;
        try {
            c = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return false;
        }
        for (int p : PROVINCE_CODES) {
            if (p == c) {
                return true;
            }
        }
        return false;
    }

    /**
     * 日期真实存在且不晚于今天。
     */
    private static boolean isValidDate(int year, int month, int day) {
        if (month < 1 || month > 12 || day < 1) {
            return false;
        }
        // GregorianCalendar months are 0-based, hence month - 1. Starting on day 1 avoids a
        // rollover before the month length is known.
        GregorianCalendar cal = new GregorianCalendar(year, month - 1, 1);
        // getActualMaximum follows leap years: February 1900 has 28 days, so 19000229 fails, while
        // 20000229 passes.
        if (day > cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        cal.set(Calendar.DAY_OF_MONTH, day);
        // The calendar sits at midnight of the birth day, so a birth date of today is still
        // accepted and any later day is not.
        return !cal.after(Calendar.getInstance());
    }
}
