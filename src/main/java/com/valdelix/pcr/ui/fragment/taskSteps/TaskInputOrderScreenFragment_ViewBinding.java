/*
 * Binds the views of a TaskInputOrderScreenFragment target and sends clicks on tvExample to its
 * onClick; unbind clears the bound fields and the listener. The four screenshot containers are
 * looked up here but get no listener; the fragment attaches those itself.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class TaskInputOrderScreenFragment_ViewBinding implements Unbinder {
    private TaskInputOrderScreenFragment target;
    /**
     * Holds the tvExample view so unbind can detach its listener.
     */
    private View view2131297091;

    @UiThread
    public TaskInputOrderScreenFragment_ViewBinding(final TaskInputOrderScreenFragment target, View source) {
        this.target = target;
        target.llAllRoundHint = Utils.findOptionalViewAsType(source, R.id.llAllRoundHint, "field 'llAllRoundHint'", LinearLayout.class);
        target.tvStepName = Utils.findOptionalViewAsType(source, R.id.tvStepName, "field 'tvStepName'", TextView.class);
        // Plain findViewById returns null for an absent id, so these fields can be null, matching
        // their @Nullable declarations.
        target.v_screenshot1 = source.findViewById(R.id.v_screenshot1);
        target.v_screenshot2 = source.findViewById(R.id.v_screenshot2);
        target.v_screenshot3 = source.findViewById(R.id.v_screenshot3);
        target.v_screenshot4 = source.findViewById(R.id.v_screenshot4);
        // tvExample must exist in the layout; findRequiredView fails otherwise, and its clicks go
        // through the debouncing listener to onClick.
        View view = Utils.findRequiredView(source, R.id.tvExample, "method 'onClick'");
        this.view2131297091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Throws on a second call because target is already null; otherwise it clears every bound
     * field and detaches the tvExample listener.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        TaskInputOrderScreenFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.llAllRoundHint = null;
        target.tvStepName = null;
        target.v_screenshot1 = null;
        target.v_screenshot2 = null;
        target.v_screenshot3 = null;
        target.v_screenshot4 = null;
        View view = this.view2131297091;
        if (view != null) {
            view.setOnClickListener(null);
            this.view2131297091 = null;
        }
    }
}
