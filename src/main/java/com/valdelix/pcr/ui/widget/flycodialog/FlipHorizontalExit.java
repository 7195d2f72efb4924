/*
 * Exit animation that spins a view two full turns about its y axis while fading it to transparent
 * and shrinking it to zero size.
 */
package com.valdelix.pcr.ui.widget.flycodialog;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class FlipHorizontalExit extends BaseAnimatorSet{
    @Override
    public void setAnimation(View view) {
        // All four animators go into the inherited animatorSet together, so they run at the same
        // time.
        animatorSet.playTogether(
                //绕y轴旋转
                ObjectAnimator.ofFloat(view, "rotationY", 0, 360*2),
                //透明
                ObjectAnimator.ofFloat(view, "alpha", 1, 0),
                //缩放
                ObjectAnimator.ofFloat(view, "scaleX", 1, 0),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 0)
        );
    }
}
