/*
 * Measures and empties the app's cache directories. getCacheSize walks the tree recursively and
 * formats the byte total. The clean methods delete everything under the internal or external cache
 * directory but keep the directory itself.
 */
package com.valdelix.pcr.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存的大小与清理。
 */
public class DataCleanManager {

    /**
     * 目录（或文件）总大小，格式如 "0KB"、"12.34KB"、"1.50MB"。
     */
    public static String getCacheSize(File file) throws Exception {
        return getFormatSize(getFolderSize(file));
    }

    /**
     * 清除 /data/data/包名/cache 下的内容。
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /**
     * 清除外部存储上的 Android/data/包名/cache 下的内容。
     */
    public static void cleanExternalCache(Context context) {
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // A null or missing path counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error or for an unreadable directory; such a directory
        // adds nothing.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录里的内容，保留目录本身。
     */
    private static void deleteContents(File dir) {
        // getExternalCacheDir can return null when external storage is unavailable. That case, a
        // missing path and a plain file are all ignored.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Contents are deleted first because File.delete removes only an empty directory.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String getFormatSize(double size) {
        // For example, 1536 bytes gives 1.5 KB, shown as "1.50KB". Anything under 1024 bytes shows
        // "0KB", and 5242880 bytes gives "5.00MB".
        double kb = size / 1024;
        if (kb < 1) {
            return "0KB";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return scale(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return scale(mb) + "MB";
        }
        return scale(gb) + "GB";
    }

    private static String scale(double value) {
        // Double.toString keeps the printed decimal digits, so 1.005 rounds HALF_UP to 1.01. new
        // BigDecimal(1.005) would hold the binary value just below it and give 1.00.
        return new BigDecimal(Double.toString(value)).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
