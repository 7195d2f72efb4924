/*
 * Binds the toolbar and list view of MissionListctivity's layout to its fields and clears them on
 * unbind. Both lookups are optional, so a missing view leaves its field null.
 */
package com.valdelix.pcr.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class MissionListctivity_ViewBinding implements Unbinder {
  private MissionListctivity target;

  @UiThread
  public MissionListctivity_ViewBinding(MissionListctivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionListctivity_ViewBinding(MissionListctivity target, View source) {
    this.target = target;

    target.listToolbar = Utils.findOptionalViewAsType(source, R.id.list_toolbar, "field 'listToolbar'", RqfToolbar.class);
    target.missionList = Utils.findOptionalViewAsType(source, R.id.mission_list, "field 'missionList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionListctivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listToolbar = null;
    target.missionList = null;
  }
}
