/*
 * Squeezes each page horizontally toward its outer edge as it scrolls away, like an accordion
 * fold.
 */
package com.valdelix.pcr.ui.widget.anim;

import android.view.View;

public class AccordionTransformer extends ABaseTransformer {
    @Override protected void onTransform(View view, float position) {
        view.setPivotX(position < 0F ? 0F : view.getWidth());
        // At position -0.25 the page keeps its left edge fixed and scales to 0.75 width.
        view.setScaleX(position < 0F ? 1F + position : 1F - position);
    }
}
