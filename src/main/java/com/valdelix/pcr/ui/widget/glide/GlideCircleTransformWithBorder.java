/*
 * Glide bitmap transformation that cuts the middle square out of the loaded picture, paints it as
 * a circle into a pooled bitmap and strokes an optional border ring on top. The border width is
 * turned from dp to px once, in the constructor. Both border values go into getId, so Glide's
 * cache keeps results with different borders apart.
 */
package com.valdelix.pcr.ui.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that crops the picture to a centred circle and rings it with a border.
 */
public class GlideCircleTransformWithBorder extends BitmapTransformation {
    private final float borderWidth;
    private final int borderColor;

    /**
     * borderWidthDp is in dp: 1 on a density-3 screen draws a 3 px ring.
     */
    public GlideCircleTransformWithBorder(Context context, int borderWidthDp, int borderColor) {
        super(context);
        this.borderWidth = context.getResources().getDisplayMetrics().density * borderWidthDp;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (source == null) {
            return null;
        }
        // Centre crop to a square: a 400 x 300 source gives size 300, x 50 and y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // The output is always size x size, whatever outWidth and outHeight ask for; a pooled
        // bitmap is reused when one fits, and a new one is made otherwise.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so the ring's radius is cut by half the stroke
            // width to keep it inside the bitmap: size 300 with a 6 px border draws the ring from
            // 144 to 150 px out.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);
        }
        // createBitmap may return the source itself when the crop covers all of it, so only a
        // separate copy is recycled.
        if (squared != source) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName() + "-" + borderWidth + "-" + borderColor;
    }
}
