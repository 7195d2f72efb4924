/*
 * LinearLayout whose touch interception is a switch set from outside: while on, it takes touch
 * streams away from its children; while off, the default, children receive touches as usual.
 */
package com.valdelix.pcr.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * @Description: 控制是否拦截触屏事件的LinearLayout
 */
public class MyLinearLayout extends LinearLayout {
    private boolean intercept = false;
    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept;
    }

    /**
     * Read at the next intercept check; a gesture this layout has already intercepted stays with
     * it.
     */
    public void setIntercept(boolean intercept){
        this.intercept = intercept;
    }
}
