/*
 * Builds signed request URLs. MD5ArrayMethod normalises a parameter map and signs the sorted plain
 * pairs plus an optional secret with md5. It then appends the URL-encoded pairs and the sign to
 * Constant.BASE_URL. generateString separately produces random alphanumeric strings from a
 * SecureRandom.
 */
package com.valdelix.pcr.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 signing of GET requests to the server root.
 */
public class MD5Utils {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A random string of letters and digits (a trade number). */
    public static String generateString(int length) {
        // Each character is drawn uniformly from the 62 in CHARS; a length of 0 gives an empty
        // string.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Builds the signed URL {@code Constant.BASE_URL?k1=v1&k2=v2...&sign=...} from a map whose keys
     * are written with a trailing '=' ({@code "method="}). The parameters are sorted by name; a null
     * value is left out. The sign is the lower-case hex MD5 of the sorted {@code k=v} pairs joined
     * with '&' (values not URL-encoded), followed by the value of {@code "secret="} when the map has
     * one; the secret itself is not sent.
     */
    public static String MD5ArrayMethod(Map<String, ?> map) {
        TreeMap<String, String> sorted = new TreeMap<>();
        String secret = null;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // Entries with a null key or value are skipped. A key without the trailing '=' is
            // accepted as the bare name; if both "a" and "a=" appear, whichever the map iterates
            // last wins.
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            String name = entry.getKey().endsWith("=")
                    ? entry.getKey().substring(0, entry.getKey().length() - 1) : entry.getKey();
            String value = String.valueOf(entry.getValue());
            if (name.equals("secret")) {
                secret = value;
            } else if (!name.equals("sign")) {
                sorted.put(name, value);
            }
        }
        StringBuilder plain = new StringBuilder();
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (plain.length() > 0) {
                plain.append('&');
                query.append('&');
            }
            plain.append(entry.getKey()).append('=').append(entry.getValue());
            query.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        // Example: {"method=": "x", "user_id=": 5, "secret=": "S"} signs "method=x&user_id=5S" and
        // sends method=x&user_id=5&sign=.... The signature covers raw values, while the query
        // carries URLEncoder output, where a space becomes '+'.
        String sign = md5(secret != null ? plain + secret : plain.toString());
        if (query.length() > 0) {
            query.append('&');
        }
        query.append("sign=").append(sign);
        return Constant.BASE_URL + "?" + query;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking each nibble handles negative bytes, and writing two digits per byte
                // keeps leading zeros, so the result is always 32 lower-case hex characters.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
