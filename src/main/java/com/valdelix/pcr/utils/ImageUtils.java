/*
 * Turns local image paths into bitmaps sized for display or upload, and bitmaps into JPEG bytes,
 * Base64 strings, cache files or blurred drawables. Every path-based method goes through
 * decodeSampled. It reads the image bounds, picks a power-of-two sample size with
 * calculateInSampleSize, decodes, then rotates by the EXIF orientation. Byte output comes either
 * from compressToBytes, which lowers JPEG quality until a size limit is met, or from encode, which
 * uses one fixed quality. The public methods are aliases over these helpers with preset bounds or
 * limits.
 */
package com.valdelix.pcr.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.Base64;

import com.valdelix.pcr.common.RenqifuApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具（旧版界面用）：按尺寸采样解码本地图片、压缩、转 Base64 上传串、压缩到缓存文件、模糊背景。
 * 上传的图片都以 Base64 字符串（JPEG，NO_WRAP）作为表单参数发送。
 * 许多方法名是同义的，旧界面各自使用其中一种。
 */
public class ImageUtils {

    /** 一般截图：长边不超过 1280 */
    static final int NORMAL_W = 720;
    /**
     * Each pair gives the short side as W and the long side as H; calculateInSampleSize swaps them
     * for landscape sources, so the same bounds fit either orientation.
     */
    static final int NORMAL_H = 1280;
    /** 大图：长边不超过 1920 */
    static final int LARGE_W = 1080;
    static final int LARGE_H = 1920;
    /** 小图：长边不超过 800 */
    static final int SMALL_W = 480;
    static final int SMALL_H = 800;

    /** 压缩上传的目标大小（KB） */
    static final int COMPRESS_TARGET_KB = 100;
    /** 直接编码时的 JPEG 质量 */
    static final int ENCODE_QUALITY = 80;

    // ---------------------------------------------------------------- 解码

    /**
     * 按 reqWidth x reqHeight 采样解码，并按 EXIF 方向摆正。路径为空或解码失败时返回 null。
     */
    static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        if (StringUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels, and the
        // sample size is chosen from them; inJustDecodeBounds must be cleared again, or the second
        // decode would also return no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the decode is retried once with the sample doubled, which
            // quarters the pixel count; a second OutOfMemoryError is not caught and reaches the
            // caller.
            options.inSampleSize *= 2;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap == null) {
            return null;
        }
        return rotateByExif(path, bitmap);
    }

    /**
     * Returns a power of two. It doubles while halving again would still cover both requested
     * sides, then keeps doubling while the pixel count exceeds four times the requested area. The
     * result can be larger than the bounds: a 4000x3000 photo with 720x1280 bounds compares
     * against 1280x720 after the swap. The first loop stops at 2 because 1000 < 1280, and
     * 2000x1500 = 3,000,000 pixels is under the 3,686,400 cap, so the photo decodes at 2000x1500.
     */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        // 横图按横向比较
        if (width > height && reqWidth < reqHeight) {
            int t = reqWidth;
            reqWidth = reqHeight;
            reqHeight = t;
        }
        int inSampleSize = 1;
        while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        // 长截图等极端比例：总像素不超过目标的 4 倍
        long maxPixels = (long) reqWidth * reqHeight * 4;
        while ((long) (width / inSampleSize) * (height / inSampleSize) > maxPixels) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Reads the EXIF orientation tag and rotates the bitmap by 90, 180 or 270 degrees. Mirrored or
     * other orientations, and files whose EXIF cannot be read, leave the bitmap unchanged and
     * return the same object.
     */
    private static Bitmap rotateByExif(String path, Bitmap bitmap) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException | RuntimeException e) {
            degree = 0;
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may hand back the source itself, so the source is recycled only when a
        // distinct rotated copy was made; recycling a returned source would leave the caller an
        // unusable bitmap.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * This alias and the ones after it up to compressOrderImage all return exactly decodeSampled
     * with the 720x1280 bounds. Despite names containing compress, none of them JPEG-encodes; they
     * only subsample and rotate.
     */
    public static Bitmap decodeBitmap(String path) {
        return decodeSampled(path, NORMAL_W, NORMAL_H);
    }

    public static Bitmap decodeFile(String path) {
        return decodeSampled(path, NORMAL_W, NORMAL_H);
    }

    public static Bitmap loadBitmap(String path) {
        return decodeSampled(path, NORMAL_W, NORMAL_H);
    }

    public static Bitmap getBitmap(String path) {
        return decodeSampled(path, NORMAL_W, NORMAL_H);
    }

    public static Bitmap getBitmapFromPath(String path) {
        return decodeSampled(path, NORMAL_W, NORMAL_H);
    }

    public static Bitmap decodeScaledBitmap(String path) {
        return decodeSampled(path, NORMAL_W, NORMAL_H);
    }

    public static Bitmap decodeCompressedBitmap(String path) {
        return decodeSampled(path, NORMAL_W, NORMAL_H);
    }

    public static Bitmap loadCompressedBitmap(String path) {
        return decodeSampled(path, NORMAL_W, NORMAL_H);
    }

    public static Bitmap decodeKwdBitmap(String path) {
        return decodeSampled(path, NORMAL_W, NORMAL_H);
    }

    public static Bitmap decodeOrderBitmap(String path) {
        return decodeSampled(path, NORMAL_W, NORMAL_H);
    }

    public static Bitmap compressBitmap(String path) {
        return decodeSampled(path, NORMAL_W, NORMAL_H);
    }

    public static Bitmap compressFromPath(String path) {
        return decodeSampled(path, NORMAL_W, NORMAL_H);
    }

    public static Bitmap compressSearchImage(String path) {
        return decodeSampled(path, NORMAL_W, NORMAL_H);
    }

    public static Bitmap compressOrderImage(String path) {
        return decodeSampled(path, NORMAL_W, NORMAL_H);
    }

    public static Bitmap compressBitmapLarge(String path) {
        return decodeSampled(path, LARGE_W, LARGE_H);
    }

    public static Bitmap compressBitmapSmall(String path) {
        return decodeSampled(path, SMALL_W, SMALL_H);
    }

    // ---------------------------------------------------------------- 文件

    /**
     * 路径对应的文件（原图，不压缩）；路径为空时返回 null。
     */
    public static File getFile(String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        // Unlike decodeSampled, this does not check that the file exists, so a non-null result may
        // name a file that is not there.
        return new File(path);
    }

    public static File toFile(String path) {
        return getFile(path);
    }

    public static File getFileFromPath(String path) {
        return getFile(path);
    }

    public static File getImageFile(String path) {
        return getFile(path);
    }

    public static File toImageFile(String path) {
        return getFile(path);
    }

    /**
     * 采样并压缩到不超过 100KB 的 JPEG，写入应用缓存目录，返回新文件（保留原图的修改时间）；失败时返回 null。
     */
    public static File compressFile(String path) {
        // An empty path, a missing file or an undecodable image ends here with null. The written
        // file holds the sampled, rotated and quality-reduced JPEG, never the original bytes.
        Bitmap bitmap = decodeSampled(path, NORMAL_W, NORMAL_H);
        if (bitmap == null) {
            return null;
        }
        byte[] data = compressToBytes(bitmap, COMPRESS_TARGET_KB);
        File dir = cacheDir();
        File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            fos.write(data);
            fos.flush();
            out.setLastModified(new File(path).lastModified()); // callers check the screenshot's time on it
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static File compressToFile(String path) {
        return compressFile(path);
    }

    public static File getCompressedFile(String path) {
        return compressFile(path);
    }

    private static File cacheDir() {
        Context context = RenqifuApplication.getmInstance();
        // Falls back to the JVM temporary directory when the application instance is not
        // available, and creates the directory if it does not exist yet.
        File dir = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    // ---------------------------------------------------------------- Base64

    /**
     * JPEG 质量从 90 起每次降 10，直到不超过 maxKb 或质量降到 10。
     */
    static byte[] compressToBytes(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // The size check uses whole kilobytes, so the real limit is just under (maxKb + 1) * 1024
        // bytes. With maxKb 100, 103,423 bytes gives 100 and passes, while 103,424 gives 101 and
        // forces another pass. At quality 10 the loop stops whatever the size, so the result can
        // still exceed the limit; at most nine encodes run.
        while (baos.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    /**
     * 直接以固定质量编码成 Base64；bitmap 为 null 时返回空串。
     */
    static String encode(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // NO_WRAP keeps the Base64 output on a single line with no line breaks, the form the
        // upload parameters use.
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 压缩到不超过 maxKb 后编码成 Base64；bitmap 为 null 时返回空串。
     */
    static String encodeCompressed(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return "";
        }
        return Base64.encodeToString(compressToBytes(bitmap, maxKb), Base64.NO_WRAP);
    }

    /**
     * These seven aliases encode at fixed quality 80 with no size limit, so a large bitmap yields
     * a long string; compressImage and compressToString apply the 100 KB loop instead.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        return encode(bitmap, ENCODE_QUALITY);
    }

    public static String bitmapToString(Bitmap bitmap) {
        return encode(bitmap, ENCODE_QUALITY);
    }

    public static String toBase64(Bitmap bitmap) {
        return encode(bitmap, ENCODE_QUALITY);
    }

    public static String encodeBitmap(Bitmap bitmap) {
        return encode(bitmap, ENCODE_QUALITY);
    }

    public static String encodeKwdImage(Bitmap bitmap) {
        return encode(bitmap, ENCODE_QUALITY);
    }

    public static String encodeOrderImage(Bitmap bitmap) {
        return encode(bitmap, ENCODE_QUALITY);
    }

    public static String encodeSearchImage(Bitmap bitmap) {
        return encode(bitmap, ENCODE_QUALITY);
    }

    public static String compressImage(Bitmap bitmap) {
        return encodeCompressed(bitmap, COMPRESS_TARGET_KB);
    }

    public static String compressToString(Bitmap bitmap) {
        return encodeCompressed(bitmap, COMPRESS_TARGET_KB);
    }

    /**
     * 先把长边缩到 1280 以内，再压缩编码。
     */
    public static String compressImageByScale(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap scaled = bitmap;
        // Only bitmaps whose long side exceeds 1280 are scaled, keeping the aspect ratio:
        // 3000x4000 gives scale 0.32 and becomes 960x1280, while 1000x1200 is encoded as is.
        if (longSide > NORMAL_H) {
            float scale = (float) NORMAL_H / longSide;
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return encodeCompressed(scaled, COMPRESS_TARGET_KB);
    }

    // ---------------------------------------------------------------- 模糊

    /**
     * 按 inSampleSize 缩小后做模糊，作为背景图；inSampleSize 小于 1 按 1 处理。
     */
    public static Drawable createBlurredImageFromBitmap(Bitmap bitmap, Context context, int inSampleSize) {
        if (bitmap == null) {
            return null;
        }
        // A sample of 8 turns 1080x1920 into 135x240 before blurring, so the blur runs over 32,400
        // pixels and the fixed radius of 8 covers a larger share of the picture.
        int sample = Math.max(1, inSampleSize);
        int w = Math.max(1, bitmap.getWidth() / sample);
        int h = Math.max(1, bitmap.getHeight() / sample);
        // The copy is a mutable ARGB_8888 bitmap, which boxBlur needs because it writes back with
        // setPixels and reads alpha from the top byte.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        Bitmap blurred = boxBlur(small, 8);
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return new BitmapDrawable(res, blurred);
    }

    /**
     * 横向、纵向各做两遍盒式模糊（近似高斯）。
     */
    private static Bitmap boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Each pass blurs rows from pixels into tmp, then columns from tmp back into pixels, so
        // the finished result is always in pixels. Running the box twice makes the weights fall
        // off from the centre instead of staying flat.
        for (int pass = 0; pass < 2; pass++) {
            blurLine(pixels, tmp, w, h, radius, true);
            blurLine(tmp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each channel over a window of up to 2r + 1 samples along a row (horizontal) or a
     * column. Near the edges the window is cut off and n counts only the samples taken: at i = 0
     * with r = 8 the average covers 9 pixels, not 17.
     */
    private static void blurLine(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += (p >>> 24) & 0xff;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                out[idx] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
