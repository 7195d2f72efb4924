/*
 * Static helpers for text and picked images. isEmpty is the null test the other utilities share,
 * and it treats blank text and the literal "null" as empty. The span builders return a
 * SpannableString for the caller to set on a TextView. getRealPathFromUri resolves file, document
 * and content URIs to a file path, querying providers through queryDataColumn, which closes its
 * own cursor.
 */
package com.valdelix.pcr.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、比较、价格隐藏、步骤序号、高亮/可点击文字、图片 Uri 转本地路径。
 */
public class StringUtils {

    /**
     * Matches http or https followed by common URL characters, case-insensitively. The match ends
     * at the first space or character outside the set, so Chinese text right after a link is left
     * out.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("(https?://[\\w\\-._~:/?#\\[\\]@!$&'()*+,;=%]+)",
            Pattern.CASE_INSENSITIVE);

    private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * null、空串、只有空白以及服务端返回的 "null" 都算空。
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null) {
            return true;
        }
        String s = str.toString().trim();
        // Trimming first means "  null " and "NULL" both count as empty, so a real value that is
        // exactly that word cannot be told apart from no value.
        return s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    /**
     * 两个都为 null 时相等；只有一个为 null 时不相等。
     */
    public static boolean isEquals(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * 以 http:// 或 https:// 开头的完整地址。
     */
    public static boolean isTopURL(String url) {
        if (url == null) {
            return false;
        }
        String u = url.trim().toLowerCase();
        return u.startsWith("http://") || u.startsWith("https://");
    }

    /**
     * 从分享文字里取出第一个链接，没有时返回 null。
     */
    public static String extractUrl(String text) {
        if (isEmpty(text)) {
            return null;
        }
        Matcher matcher = URL_PATTERN.matcher(text);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * 隐藏价格：保留第一位数字，其余数字换成 *，例如 "128.50" 显示为 "1**.**"。
     */
    public static String getSecretPrice(String price) {
        if (isEmpty(price)) {
            return "";
        }
        String p = price.trim();
        StringBuilder sb = new StringBuilder(p.length());
        boolean keptFirst = false;
        for (int i = 0; i < p.length(); i++) {
            char c = p.charAt(i);
            // Only digits change; signs, points and currency symbols stay, so "-0.99" becomes
            // "-0.**".
            if (Character.isDigit(c)) {
                if (!keptFirst) {
                    sb.append(c);
                    keptFirst = true;
                } else {
                    sb.append('*');
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 步骤序号转中文：1 -> 一，10 -> 十，12 -> 十二，20 -> 二十，99 以内。
     */
    public static String toChinese(int number) {
        if (number < 0) {
            return String.valueOf(number);
        }
        if (number < 10) {
            return CHINESE_DIGITS[number];
        }
        if (number < 100) {
            int tens = number / 10;
            int ones = number % 10;
            StringBuilder sb = new StringBuilder();
            // A tens digit of 1 is left out, giving 十 for 10 to 19; 35 gives 三十五 and 40 gives 四十.
            // Negative numbers and numbers from 100 up fall back to Arabic digits.
            if (tens > 1) {
                sb.append(CHINESE_DIGITS[tens]);
            }
            sb.append("十");
            if (ones > 0) {
                sb.append(CHINESE_DIGITS[ones]);
            }
            return sb.toString();
        }
        return String.valueOf(number);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds a positive result to the nearest pixel: 15 dp at
        // density 1.5 is 22.5, plus 0.5 gives 23.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 把 [start, end) 之间的文字设为 color，越界时自动收窄。
     */
    public static SpannableString getHighLightText(String text, int color, int start, int end) {
        if (text == null) {
            text = "";
        }
        SpannableString span = new SpannableString(text);
        // Both bounds are clamped into the text and end is kept at least start. On "abcdef", start
        // -2 and end 10 colour the whole string, and a start greater than end colours nothing.
        int s = Math.max(0, Math.min(start, text.length()));
        int e = Math.max(s, Math.min(end, text.length()));
        if (e > s) {
            span.setSpan(new ForegroundColorSpan(color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 把 text 里出现的每一处 key 标红。
     */
    public static SpannableString initHighLight(String key, String text) {
        if (text == null) {
            text = "";
        }
        SpannableString span = new SpannableString(text);
        // isEmpty rejects whitespace-only keys and the word "null", so those are never
        // highlighted.
        if (isEmpty(key)) {
            return span;
        }
        int index = text.indexOf(key);
        while (index >= 0) {
            span.setSpan(new ForegroundColorSpan(0xFFFF0000), index, index + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so occurrences do not overlap: key "aa" in
            // "aaaa" marks positions 0 and 2.
            index = text.indexOf(key, index + key.length());
        }
        return span;
    }

    /**
     * 协议文字：从第一个 "<<" 到最后一个 ">>" 的部分用 colorRes 着色、textSizeSp 字号，并可点击，
     * 点击打开用户协议页（H5/agreement）。调用方需给 TextView 设置 LinkMovementMethod。
     */
    public static SpannableString getSpannableColorClickString(final Context context, String text, int colorRes,
                                                               int textSizeSp) {
        if (text == null) {
            text = "";
        }
        SpannableString span = new SpannableString(text);
        int start = text.indexOf("<<");
        int end = text.lastIndexOf(">>");
        // With no "<<", or a last ">>" that comes before the first "<<", the text is returned
        // unstyled.
        if (start < 0 || end < start) {
            return span;
        }
        // Extending by 2 includes the closing marker: in "Agree <<Terms>>" the span runs from 6 to
        // 15 and covers "<<Terms>>".
        end += 2;
        final int color = ContextCompat.getColor(context, colorRes);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivUtils.setWebH5Single(context, "H5/agreement");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // A clickable span otherwise draws in the link colour with an underline; setting
                // the colour here and removing the underline makes the agreement match the other
                // spans.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second argument true makes the size a dp value.
        span.setSpan(new AbsoluteSizeSpan(textSizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 选图后的 Uri 转成本地文件路径：file:// 或无 scheme 的路径直接返回路径，
     * content:// 查询媒体库的 _data 列（含 DocumentsProvider 的图片）。取不到时返回 null。
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A URI with no scheme, or a file URI, already carries the path; any scheme other than
        // content returns null.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(scheme) || context == null) {
            return null;
        }
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String authority = uri.getAuthority();
                String docId = DocumentsContract.getDocumentId(uri);
                // For primary external storage the document id is "primary:relative/path", which
                // maps onto the external storage directory; other volumes fall through to null.
                if ("com.android.externalstorage.documents".equals(authority)) {
                    String[] split = docId.split(":");
                    if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                        return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(authority)) {
                    // A raw: id already holds the path. Otherwise the id must be numeric, and a
                    // parse failure is caught below and gives null.
                    if (docId.startsWith("raw:")) {
                        return docId.substring(4);
                    }
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(docId));
                    return queryDataColumn(context, contentUri, null, null);
                } else if ("com.android.providers.media.documents".equals(authority)) {
                    // An id such as "image:42" is split, and the number after the colon is looked
                    // up by _ID in the external images table.
                    String[] split = docId.split(":");
                    if (split.length > 1) {
                        return queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
                    }
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Non-document content URIs are queried directly; this call is outside the try, but
        // queryDataColumn catches its own exceptions.
        return queryDataColumn(context, uri, null, null);
    }

    public static String getRealPath(Context context, Uri uri) {
        return getRealPathFromUri(context, uri);
    }

    public static String getPath(Context context, Uri uri) {
        return getRealPathFromUri(context, uri);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getRealPathFromUri(context, uri);
    }

    public static String getFilePath(Context context, Uri uri) {
        return getRealPathFromUri(context, uri);
    }

    /**
     * Reads the DATA column of the first row. A null cursor, no rows, a missing column or any
     * exception gives null, and the cursor is closed in every case.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
