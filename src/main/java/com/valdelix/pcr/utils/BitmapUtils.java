/*
 * Decodes an image from a Uri in two passes. The first pass reads only the bounds. The second
 * decodes with a sample size chosen against the screen, so a large photo is shrunk on load.
 * getBitmap and loadBitmap call decodeUri unchanged.
 */
package com.valdelix.pcr.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按 Uri（content://、file:// 或普通路径）解码图片，尺寸不超过屏幕，用于长按放大预览。
 * 取不到时返回 null。几个方法名是同义的。
 */
public class BitmapUtils {

    public static Bitmap decodeUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Falls back to ImageUtils' normal size when the display reports zero, which keeps the
        // requested size positive.
        int reqW = dm.widthPixels > 0 ? dm.widthPixels : ImageUtils.NORMAL_W;
        int reqH = dm.heightPixels > 0 ? dm.heightPixels : ImageUtils.NORMAL_H;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = open(context, uri);
            if (in == null) {
                return null;
            }
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            // The shorter screen side goes in as width and the longer as height. A 1080x2340
            // screen therefore asks for 1080 by 2340 whichever way it is held.
            options.inSampleSize = ImageUtils.calculateInSampleSize(options, Math.min(reqW, reqH), Math.max(reqW, reqH));
            options.inJustDecodeBounds = false;
            in = open(context, uri);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getBitmap(Context context, Uri uri) {
        return decodeUri(context, uri);
    }

    public static Bitmap loadBitmap(Context context, Uri uri) {
        return decodeUri(context, uri);
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null) {
            return new FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
