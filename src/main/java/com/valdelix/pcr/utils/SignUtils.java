/*
 * Delegates straight to MD5Utils.MD5ArrayMethod, so the key, sorting, secret and sign rules are
 * exactly those of that method.
 */
package com.valdelix.pcr.utils;

import java.util.Map;

/**
 * Request signing for the older screens: the same signed URL as {@link MD5Utils#MD5ArrayMethod}.
 */
public class SignUtils {

    /** The signed request URL for a map whose keys end in '=' ({@code "method="}, {@code "user_id="}). */
    public static String sign(Map<String, ?> params) {
        return MD5Utils.MD5ArrayMethod(params);
    }
}
