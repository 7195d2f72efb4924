/*
 * Binds the renewal activity's views by id and clears them again. The one-argument constructor
 * uses the window's decor view as the search root. The two-argument constructor looks up each id
 * in source with findOptionalViewAsType, so a view absent from the layout leaves its field null.
 * unbind sets every bound field and the stored target to null.
 */
package com.valdelix.pcr.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class LeaguerRenewActivity_ViewBinding implements Unbinder {
    private LeaguerRenewActivity target;

    @UiThread
    public LeaguerRenewActivity_ViewBinding(LeaguerRenewActivity target) {
        // The decor view is the root of the activity's window, so every view in the layout can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaguerRenewActivity_ViewBinding(LeaguerRenewActivity target, View source) {
        this.target = target;

        target.yearleaguer = Utils.findOptionalViewAsType(source, R.id.yearleaguer, "field 'yearleaguer'", ImageView.class);
        target.activityLeaguer = Utils.findOptionalViewAsType(source, R.id.activity_leaguer_sub, "field 'activityLeaguer'", LinearLayout.class);
        target.rqfToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'rqfToolbar'", RqfToolbar.class);
        target.nameAccount = Utils.findOptionalViewAsType(source, R.id.name_account, "field 'nameAccount'", TextView.class);
        target.remainingDate = Utils.findOptionalViewAsType(source, R.id.remaining_date, "field 'remainingDate'", TextView.class);
        target.tv_vipdate = Utils.findOptionalViewAsType(source, R.id.tv_vipdate, "field 'tv_vipdate'", TextView.class);
        target.ll_vipdate = Utils.findOptionalViewAsType(source, R.id.ll_vipdate, "field 'll_vipdate'", LinearLayout.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        LeaguerRenewActivity target = this.target;
        // target works as the bound flag: it is cleared before the fields, so a second unbind
        // finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.yearleaguer = null;
        target.activityLeaguer = null;
        target.rqfToolbar = null;
        target.nameAccount = null;
        target.remainingDate = null;
        target.tv_vipdate = null;
        target.ll_vipdate = null;
    }
}
