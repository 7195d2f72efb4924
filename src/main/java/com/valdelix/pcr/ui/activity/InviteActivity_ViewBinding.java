/*
 * Fills InviteActivity's six view fields from a root view by id and clears them again on unbind.
 * The one-argument constructor uses the window's decor view as that root. Each lookup is optional
 * and type-checked, so an id that is not in the layout leaves its field null, which matches the
 * @Nullable fields.
 */
package com.valdelix.pcr.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.segmented.SegmentedGroup;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    // Uses the whole window's view tree as the search root, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    this.target = target;

    // The quoted field name is only the description passed to the lookup.
    target.rqf_toolbar_i = Utils.findOptionalViewAsType(source, R.id.rqf_toolbar_i, "field 'rqf_toolbar_i'", RqfToolbar.class);
    target.segmentGroup = Utils.findOptionalViewAsType(source, R.id.segmentGroup, "field 'segmentGroup'", SegmentedGroup.class);
    target.rb_invites = Utils.findOptionalViewAsType(source, R.id.rb_invites, "field 'rb_invites'", RadioButton.class);
    target.rb_royalties = Utils.findOptionalViewAsType(source, R.id.rb_royalties, "field 'rb_royalties'", RadioButton.class);
    target.llo_titles = Utils.findOptionalViewAsType(source, R.id.llo_titles, "field 'llo_titles'", LinearLayout.class);
    target.recyclerview = Utils.findOptionalViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // unbind works once; a second call throws, because the stored target is cleared before the
    // fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views, so the activity must not touch them after unbind.
    target.rqf_toolbar_i = null;
    target.segmentGroup = null;
    target.rb_invites = null;
    target.rb_royalties = null;
    target.llo_titles = null;
    target.recyclerview = null;
  }
}
