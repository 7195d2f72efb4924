/*
 * Routes 18- and 15-digit ID card checks to IdcardValidator with the string unchanged, adding no
 * checks of its own.
 */
package com.valdelix.pcr.utils;

/**
 * 身份证号校验，同 {@link IdcardValidator}。
 */
public class IdCardUtils {

    public static boolean isIdCard18(String idCard) {
        return IdcardValidator.isValidate18Idcard(idCard);
    }

    public static boolean isIdCard15(String idCard) {
        return IdcardValidator.isValidate15Idcard(idCard);
    }
}
