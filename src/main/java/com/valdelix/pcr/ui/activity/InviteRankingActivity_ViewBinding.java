/*
 * Fills InviteRankingActivity's nine view fields from a root view by id and clears them on unbind.
 * The one-argument constructor searches from the window's decor view. Toolbar, text views and list
 * use optional type-checked lookups, while the three underline views use plain findViewById with
 * no type check; in both cases a missing id gives a null field.
 */
package com.valdelix.pcr.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class InviteRankingActivity_ViewBinding implements Unbinder {
  private InviteRankingActivity target;

  @UiThread
  public InviteRankingActivity_ViewBinding(InviteRankingActivity target) {
    // The decor view holds the content view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteRankingActivity_ViewBinding(InviteRankingActivity target, View source) {
    this.target = target;

    target.rqf_toolbar_i_r = Utils.findOptionalViewAsType(source, R.id.rqf_toolbar_i_r, "field 'rqf_toolbar_i_r'", RqfToolbar.class);
    target.tv_week = Utils.findOptionalViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.tv_month = Utils.findOptionalViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_total = Utils.findOptionalViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    // The underlines are declared as plain View, so no cast or type check is needed.
    target.line1 = source.findViewById(R.id.line1);
    target.line2 = source.findViewById(R.id.line2);
    target.line3 = source.findViewById(R.id.line3);
    target.recyclerview_ranking = Utils.findOptionalViewAsType(source, R.id.recyclerview_ranking, "field 'recyclerview_ranking'", RecyclerView.class);
    target.tv_bottom_text = Utils.findOptionalViewAsType(source, R.id.tv_bottom_text, "field 'tv_bottom_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRankingActivity target = this.target;
    // Calling unbind twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's click handlers would hit null views, so unbind belongs at the end
    // of the screen's life.
    target.rqf_toolbar_i_r = null;
    target.tv_week = null;
    target.tv_month = null;
    target.tv_total = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.recyclerview_ranking = null;
    target.tv_bottom_text = null;
  }
}
