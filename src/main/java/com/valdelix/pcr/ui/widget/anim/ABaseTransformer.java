/*
 * ViewPager calls transformPage for each page on every scroll step. Resetting rotation, scale,
 * pivot and translation first means each subclass's onTransform starts from an untouched page,
 * whatever an earlier call left behind.
 */
package com.valdelix.pcr.ui.widget.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the page transformers: resets each page before onTransform changes it, and hides pages
 * that are fully off screen.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * position is -1 for the page on the left, 0 for the current one and 1 for the page on the
     * right.
     */
    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View page, float position) {
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        page.setTranslationX(0);
        // Pages at or beyond a full page away become transparent, and the rest opaque; onTransform
        // may still change alpha afterwards.
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        onTransform(page, position);
    }
}
