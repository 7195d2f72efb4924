/*
 * Connects CompletedReturnTaskActivity1's six view fields to views in its layout and clears them
 * again. Each id is looked up with Utils.findOptionalViewAsType, which leaves the field null when
 * the id is absent and throws only when the found view has the wrong type. bt_back_tasklist is
 * requested as a Button, so the layout view with that id must be a Button or a subclass of one.
 * unbind may be called once; it drops the target reference before nulling the fields.
 */
package com.valdelix.pcr.ui.activity.task.complete;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class CompletedReturnTaskActivity1_ViewBinding implements Unbinder {
    private CompletedReturnTaskActivity1 target;

    @UiThread
    public CompletedReturnTaskActivity1_ViewBinding(CompletedReturnTaskActivity1 target) {
        // With no root given, the decor view is the search root, so the activity's content view
        // must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompletedReturnTaskActivity1_ViewBinding(CompletedReturnTaskActivity1 target, View source) {
        this.target = target;

        target.rqf_toolbar_c = Utils.findOptionalViewAsType(source, R.id.rqf_toolbar_c, "field 'rqf_toolbar_c'", RqfToolbar.class);
        // tvTradeType is requested as a TextView, because the activity only sets text on it.
        target.tvTradeType = Utils.findOptionalViewAsType(source, R.id.tvTradeType, "field 'tvTradeType'", TextView.class);
        target.tv_predict_time = Utils.findOptionalViewAsType(source, R.id.tv_predict_time, "field 'tv_predict_time'", TextView.class);
        target.bt_back_tasklist = Utils.findOptionalViewAsType(source, R.id.bt_back_tasklist, "field 'bt_back_tasklist'", Button.class);
        target.bt_copy = Utils.findOptionalViewAsType(source, R.id.bt_copy, "field 'bt_copy'", Button.class);
        target.tv_order_id = Utils.findOptionalViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompletedReturnTaskActivity1 target = this.target;
        // target is nulled by the first unbind, so any later call fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rqf_toolbar_c = null;
        target.tvTradeType = null;
        target.tv_predict_time = null;
        target.bt_back_tasklist = null;
        target.bt_copy = null;
        target.tv_order_id = null;
    }
}
