/*
 * Base for one dialog enter or exit effect built on nineoldandroids animators. A caller sets an
 * optional end listener and then calls playOn. playOn resets the view to its plain transform,
 * hands a fresh AnimatorSet to the subclass's setAnimation to fill, gives it the shared duration
 * and starts it. Ending and cancelling both report onAnimationEnd, so a waiting caller is told
 * either way.
 */
package com.valdelix.pcr.ui.widget.flycodialog;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

/**
 * An enter or exit animation for BaseDialog. Subclasses fill animatorSet in setAnimation; playOn
 * resets the view, runs the set for duration ms and reports the end to the listener.
 */
public abstract class BaseAnimatorSet {
    /**
     * Applied to the whole set in playOn, so it overrides durations set on single animators; 500
     * ms unless a subclass changes it.
     */
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();
    private AnimatorListener listener;

    /** Adds the animators for view to animatorSet. */
    public abstract void setAnimation(View view);

    public void listener(AnimatorListener listener) {
        this.listener = listener;
    }

    public void playOn(View view) {
        reset(view);
        // A new set on each play, so animators added by an earlier playOn are not played again.
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The listener is read when the set ends, so the one set last before that moment
                // is the one told.
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    /** Puts the view back to its plain state before an animation starts. */
    public static void reset(View view) {
        // Pivot points and other view properties are left as they are.
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);
    }

    public interface AnimatorListener {
        void onAnimationEnd();
    }
}
