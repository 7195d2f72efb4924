/*
 * Entry animation that drops a view into place from above its final position while fading it from
 * partly visible to fully opaque.
 */
package com.valdelix.pcr.ui.widget.flycodialog;

import android.util.DisplayMetrics;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class SlideTopEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();
        // The offset is given in dp and scaled by density to pixels; at density 2, the view starts
        // 500 px above its final place.
        float dis = displayMetrics.density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", -250 * dis, 0f),//像素值需要乘以系统分辨率
                ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f)

        );
    }
}
