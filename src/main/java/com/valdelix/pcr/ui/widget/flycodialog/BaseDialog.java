/*
 * Base for custom dialogs whose subclass supplies the content view and fills it before each
 * appearance; setters return the subclass type so calls can be chained. onCreate runs once per
 * dialog and wraps the content in a centred frame, sized to a share of the screen width, on a
 * transparent window. onStart runs on every show, refills the views and plays the enter animation.
 * dismiss plays the exit animation and closes the dialog only when that animation ends.
 */
package com.valdelix.pcr.ui.widget.flycodialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Dialog whose content comes from onCreateView, sized to a share of the screen width and shown and
 * dismissed with optional animations. setUiBeforShow runs each time before it appears.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    /**
     * Read only in onCreate, so changing it after the first show does not change the width.
     */
    private float widthScale = 1f;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private View contentView;
    /**
     * True from the start of an exit animation until the next onStart; it stops a second dismiss
     * from starting another animation.
     */
    private boolean dismissing;

    public BaseDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /** Builds the content view; widthScale and the animations may be set here. */
    public abstract View onCreateView();

    /** Fills the views; runs before every show. */
    public abstract void setUiBeforShow();

    /** Share of the screen width, 0 to 1. */
    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // onCreateView runs before the width is worked out, so a widthScale set inside it still
        // counts.
        contentView = onCreateView();
        FrameLayout root = new FrameLayout(mContext);
        // Example: a 1080 px wide screen with widthScale 0.8 gives an 864 px wide content view.
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * widthScale);
        root.addView(contentView, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        setContentView(root);
        if (getWindow() != null) {
            // A transparent, full-width window, so only the centred content view shows and its own
            // width decides the size.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared on every show, so a dialog shown again can be dismissed with its animation.
        dismissing = false;
        setUiBeforShow();
        if (showAnim != null && contentView != null) {
            // Clears any end listener left on this set, which would otherwise run when the enter
            // animation ends; the same set may also be used as the dismiss animation.
            showAnim.listener(null);
            showAnim.playOn(contentView);
        }
    }

    /**
     * With a dismiss animation the dialog closes when it ends; a second call meanwhile is ignored.
     */
    @Override
    public void dismiss() {
        // Closes at once when there is no exit animation, when onCreate has not yet made the
        // content, or when the dialog is not showing.
        if (dismissAnim == null || contentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        dismissAnim.listener(new BaseAnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationEnd() {
                // BaseDialog.super skips this override, so the real dismissal runs instead of
                // starting the animation again.
                BaseDialog.super.dismiss();
            }
        });
        dismissAnim.playOn(contentView);
    }
}
