/*
 * Zoomable image driven by one Matrix that holds the picture's scale and offset. fitToView
 * rebuilds that matrix whenever the drawable or the view size changes. The pinch and gesture
 * detectors then change it through zoomBy or a translation, each followed by keepInBounds and
 * setImageMatrix. fitScale, the scale at which the picture just fits, is the baseline that the
 * zoom limits and the double-tap toggle are measured against.
 */
package com.valdelix.pcr.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for previewing a picture: it starts fitted to the view, pinch zooms between 1x and
 * MAX_SCALE, drags while zoomed, and a double tap toggles between fitted and 2x.
 */
public class ZoomImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer for Matrix.getValues, reused so that currentScale allocates nothing per touch
     * event.
     */
    private final float[] values = new float[9];
    /**
     * Scale at which the whole picture fits the view; it stays 1 until fitToView has a drawable
     * and a size.
     */
    private float fitScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setImageMatrix only takes effect with ScaleType.MATRIX, so every zoom and drag depends
        // on this line.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the last position minus the current one, so negating
                // them moves the picture with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                keepInBounds();
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1% margin absorbs float error in the matrix values. With fitScale 0.5 and
                // current 0.5 the target is 1.0 (factor 2). With current 1.0 the target is 0.5
                // (factor 0.5).
                float target = currentScale() > fitScale * 1.01f ? fitScale : fitScale * DOUBLE_TAP_SCALE;
                zoomBy(target / currentScale(), e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Refits on every new picture, so the zoom of the previous picture never carries over.
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits after layout, because fitScale depends on the view's width and height, which are
        // 0 before the first layout.
        fitToView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // Drags and double taps are ignored while a pinch runs, so a two-finger move does not also
        // pan through onScroll.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // While zoomed in, a parent (pager, scroll view) must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(currentScale() > fitScale * 1.01f);
        }
        return true;
    }

    /** Centres the picture and scales it to fit inside the view. */
    private void fitToView() {
        Drawable d = getDrawable();
        // matrix is still null while the ImageView constructor applies an XML src.
        if (matrix == null || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // min picks the tighter axis. A 2000x1000 picture in a 1000x1000 view gets min(0.5, 1) =
        // 0.5, so it is drawn at 1000x500 and offset by (0, 250) to centre it.
        fitScale = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - dw * fitScale) / 2f, (getHeight() - dh * fitScale) / 2f);
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The clamp recomputes the factor rather than the target. With fitScale 0.5 and current
        // scale 1.9, a pinch factor of 1.2 would reach 2.28, above 0.5*4 = 2. The factor becomes
        // 2/1.9, so the scale lands exactly on 2.
        float target = currentScale() * factor;
        if (target < fitScale) {
            factor = fitScale / currentScale();
        } else if (target > fitScale * MAX_SCALE) {
            factor = fitScale * MAX_SCALE / currentScale();
        }
        matrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
        setImageMatrix(matrix);
    }

    private float currentScale() {
        matrix.getValues(values);
        // This class only ever scales with equal factors and translates, so MSCALE_X alone is the
        // zoom level.
        return values[Matrix.MSCALE_X];
    }

    /** A picture smaller than the view stays centred; a larger one may not leave a gap at an edge. */
    private void keepInBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Maps the drawable's own bounds through the matrix to get where the picture is drawn in
        // view coordinates.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // Each axis is handled on its own. For example, a picture 1500 wide whose left edge sits
        // at 30 in a 1000-wide view gets dx = -30, pulling that edge back to the view edge.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // Only the matrix is moved here; every caller then applies it with setImageMatrix.
        matrix.postTranslate(dx, dy);
    }
}
