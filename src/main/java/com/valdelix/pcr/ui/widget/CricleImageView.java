/*
 * Draws the image as a circle by painting a circle with a BitmapShader whose matrix scales and
 * centres the bitmap in the padded area. onDraw builds a new shader on each pass and reuses one
 * Paint and one Matrix.
 */
package com.valdelix.pcr.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture cropped to a centred circle (the avatar). Drawables that are not
 * bitmaps are drawn as usual.
 */
public class CricleImageView extends ImageView {
    /**
     * Reused across draws; only its shader changes each time.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();

    public CricleImageView(Context context) {
        super(context);
    }

    public CricleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CricleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A zero-sized view or bitmap draws nothing at all, not even the plain image.
        if (width <= 0 || height <= 0 || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        float diameter = Math.min(width, height);
        // Centre-crop: the shorter bitmap side fills the circle.
        float scale = diameter / Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Example: a 200×200 area and a 400×300 bitmap give scale = 200/300 ≈ 0.667, a scaled size
        // of 267×200 and left = (200 − 267)/2 ≈ −33, so the overflow is cut equally on both sides.
        float left = getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f;
        float top = getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f;
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(left, top);
        // CLAMP matters only at the edges; with centre-crop the circle lies inside the scaled
        // bitmap.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        // The radius is half the shorter side, so a wider view leaves empty space left and right
        // of the circle.
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, diameter / 2f, paint);
    }
}
