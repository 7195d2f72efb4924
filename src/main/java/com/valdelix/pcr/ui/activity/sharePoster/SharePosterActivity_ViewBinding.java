/*
 * Fills three view fields of a SharePosterActivity from its layout by resource id, and empties
 * them again on unbind. The activity reference kept by the constructor marks the binding as live,
 * so unbind can release it only once.
 */
package com.valdelix.pcr.ui.activity.sharePoster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class SharePosterActivity_ViewBinding implements Unbinder {
    private SharePosterActivity target;

    @UiThread
    public SharePosterActivity_ViewBinding(SharePosterActivity target) {
        // Uses the window's decor view as the search root, so it finds the views only after the
        // activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SharePosterActivity_ViewBinding(SharePosterActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findOptionalViewAsType(source, R.id.toolBar, "field 'mToolBar'", RqfToolbar.class);
        target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SpeedRecyclerView.class);
        target.bt_share = Utils.findOptionalViewAsType(source, R.id.bt_share, "field 'bt_share'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SharePosterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mRecyclerView = null;
        target.bt_share = null;
    }
}
