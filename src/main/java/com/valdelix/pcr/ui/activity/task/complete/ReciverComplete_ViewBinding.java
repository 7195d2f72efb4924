/*
 * Connects ReciverComplete's three view fields to views in its layout and clears them again. Each
 * id is looked up with Utils.findOptionalViewAsType, so an absent view leaves its field null.
 * unbind releases the target and nulls the fields; a second call throws.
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

public class ReciverComplete_ViewBinding implements Unbinder {
    private ReciverComplete target;

    @UiThread
    public ReciverComplete_ViewBinding(ReciverComplete target) {
        // With no root given, the decor view is the lookup root, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReciverComplete_ViewBinding(ReciverComplete target, View source) {
        this.target = target;

        // This screen binds the toolbar id rqf_toolbar_s, not the rqf_toolbar_c id used by the
        // other completion screens.
        target.rqf_toolbar_s = Utils.findOptionalViewAsType(source, R.id.rqf_toolbar_s, "field 'rqf_toolbar_s'", RqfToolbar.class);
        target.tv_text = Utils.findOptionalViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
        target.bt_back_taskprogress = Utils.findOptionalViewAsType(source, R.id.bt_back_taskprogress, "field 'bt_back_taskprogress'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReciverComplete target = this.target;
        // The target is cleared on the first unbind, which is why a repeat call is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rqf_toolbar_s = null;
        target.tv_text = null;
        target.bt_back_taskprogress = null;
    }
}
