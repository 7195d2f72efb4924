/*
 * Thin wrappers for picking and uploading images. The decoders pass fixed or screen-derived bounds
 * to ImageUtils.decodeSampled; the encoders call ImageUtils.encode at quality 80 or
 * encodeCompressed with the 100 KB limit.
 */
package com.valdelix.pcr.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * 选图上传用的图片加载：按尺寸采样解码本地图片、转 Base64 上传串（JPEG，NO_WRAP）。
 */
public class MyImageLoad {

    /** getSmallestBitmap 的尺寸：长边不超过 640 */
    private static final int SMALLEST_W = 360;
    private static final int SMALLEST_H = 640;

    /**
     * 采样解码到约 480x800；路径为空或解码失败时返回 null。
     */
    public static Bitmap getSmallBitmap(String filePath) {
        return ImageUtils.decodeSampled(filePath, ImageUtils.SMALL_W, ImageUtils.SMALL_H);
    }

    /**
     * 采样解码到约 360x640；路径为空或解码失败时返回 null。
     */
    public static Bitmap getSmallestBitmap(String filePath) {
        return ImageUtils.decodeSampled(filePath, SMALLEST_W, SMALLEST_H);
    }

    /**
     * 按屏幕尺寸采样解码（头像等预览用）。
     */
    public static Bitmap resizePhoto(Context context, String filePath) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = dm.widthPixels > 0 ? dm.widthPixels : ImageUtils.NORMAL_W;
        int h = dm.heightPixels > 0 ? dm.heightPixels : ImageUtils.NORMAL_H;
        // Short and long sides are passed in portrait order and decodeSampled swaps them for
        // landscape images, so a 1080x2340 screen gives the same bounds however the phone is held.
        // A zero display size falls back to 720x1280.
        return ImageUtils.decodeSampled(filePath, Math.min(w, h), Math.max(w, h));
    }

    /**
     * 路径对应的文件；路径为空时返回 null。
     */
    public static File getFile(String filePath) {
        return ImageUtils.getFile(filePath);
    }

    /**
     * 原图文件（不压缩）；路径为空时返回 null。
     */
    public static File getOriginalFile(String filePath) {
        // Same result as getFile: no compression and no existence check.
        return ImageUtils.getFile(filePath);
    }

    /**
     * 以 JPEG 质量 80 编码成 Base64；bitmap 为 null 时返回空串。
     */
    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        return ImageUtils.encode(bitmap, ImageUtils.ENCODE_QUALITY);
    }

    /**
     * 压缩到不超过 100KB 后编码成 Base64；bitmap 为 null 时返回空串。
     */
    public static String Bitmap2StrByBase64Compress(Bitmap bitmap) {
        return ImageUtils.encodeCompressed(bitmap, ImageUtils.COMPRESS_TARGET_KB);
    }
}
