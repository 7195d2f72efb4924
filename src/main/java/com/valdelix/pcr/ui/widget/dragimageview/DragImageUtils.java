/*
 * Pure bitmap helpers. createDragBitmap draws a scaled, faded, framed copy into a new bitmap, and
 * the three other methods delegate to it unchanged.
 */
package com.valdelix.pcr.ui.widget.dragimageview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Builds the floating preview shown while a screenshot is long-pressed and dragged: the picture
 * scaled down to at most PREVIEW_MAX px on its long side, half transparent, with a thin frame.
 */
public class DragImageUtils {
    /**
     * Longest side of the preview, in pixels.
     */
    private static final int PREVIEW_MAX = 480;
    /**
     * Paint alpha for the picture: 0xB0 = 176 out of 255.
     */
    private static final int PREVIEW_ALPHA = 0xB0;

    /**
     * Returns null for a null or empty bitmap. The older screens call the same step
     * createDragBitmap, toDragBitmap, createPreview or processDragBitmap.
     */
    public static Bitmap createDragBitmap(Bitmap source) {
        if (source == null || source.getWidth() <= 0 || source.getHeight() <= 0) {
            return null;
        }
        // Never enlarges. A 1080x1920 picture gets 480/1920 = 0.25 and becomes 270x480, while a
        // 300x200 picture keeps scale 1.
        float scale = Math.min(1f, (float) PREVIEW_MAX / Math.max(source.getWidth(), source.getHeight()));
        // At least 1 px, so a very thin picture such as 1x4000 (scale 0.12, width rounds to 0)
        // still gives a valid bitmap.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(PREVIEW_ALPHA);
        // A null source rect draws the whole picture, stretched into the target size.
        canvas.drawBitmap(source, null, new RectF(0, 0, width, height), paint);
        Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2);
        frame.setColor(Color.parseColor("#999999"));
        // Inset by 1 px so the 2 px stroke, centred on the rectangle's edge, stays inside the
        // bitmap.
        canvas.drawRect(1, 1, width - 1, height - 1, frame);
        return result;
    }

    public static Bitmap toDragBitmap(Bitmap source) {
        return createDragBitmap(source);
    }

    public static Bitmap createPreview(Bitmap source) {
        return createDragBitmap(source);
    }

    public static Bitmap processDragBitmap(Bitmap source) {
        return createDragBitmap(source);
    }
}
