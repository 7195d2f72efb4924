/*
 * Connects CompletedTaskActivity's six view fields to views in its layout and clears them again.
 * Each field is filled by Utils.findOptionalViewAsType, so an absent id gives a null field, while
 * a view of the wrong type causes an exception that names the field. The field comorderId is bound
 * to the id comorder_id, so that name pairing must be kept if either is renamed. unbind nulls the
 * target and every field, and a repeated call throws IllegalStateException.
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

public class CompletedTaskActivity_ViewBinding implements Unbinder {
    private CompletedTaskActivity target;

    @UiThread
    public CompletedTaskActivity_ViewBinding(CompletedTaskActivity target) {
        // With no root given, lookups search the window's decor view, which holds the layout once
        // the activity has set its content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompletedTaskActivity_ViewBinding(CompletedTaskActivity target, View source) {
        this.target = target;

        target.rqf_toolbar_c = Utils.findOptionalViewAsType(source, R.id.rqf_toolbar_c, "field 'rqf_toolbar_c'", RqfToolbar.class);
        target.bt_back_tasklist = Utils.findOptionalViewAsType(source, R.id.bt_back_tasklist, "field 'bt_back_tasklist'", Button.class);
        target.bt_copy = Utils.findOptionalViewAsType(source, R.id.bt_copy, "field 'bt_copy'", Button.class);
        // Unlike the other fields, the field name and the resource id differ here: comorderId
        // against comorder_id.
        target.comorderId = Utils.findOptionalViewAsType(source, R.id.comorder_id, "field 'comorderId'", TextView.class);
        target.tv_pay = Utils.findOptionalViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        target.tv_get_commission = Utils.findOptionalViewAsType(source, R.id.tv_get_commission, "field 'tv_get_commission'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompletedTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is released before the fields are cleared, and the local copy is
        // what clears them.
        this.target = null;

        target.rqf_toolbar_c = null;
        target.bt_back_tasklist = null;
        target.bt_copy = null;
        target.comorderId = null;
        target.tv_pay = null;
        target.tv_get_commission = null;
    }
}
