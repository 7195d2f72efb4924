/*
 * Connects SystemMessageInfoActivity's toolbar and list view fields to their layout views, and
 * later releases them. Both lookups are optional, so either field stays null when the layout lacks
 * that id. unbind nulls both fields and the stored target, so only the first call succeeds.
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

public class SystemMessageInfoActivity_ViewBinding implements Unbinder {
  private SystemMessageInfoActivity target;

  @UiThread
  public SystemMessageInfoActivity_ViewBinding(SystemMessageInfoActivity target) {
    // Uses the decor view as the search root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageInfoActivity_ViewBinding(SystemMessageInfoActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findOptionalViewAsType(source, R.id.system_message_toolBar, "field 'mToolBar'", RqfToolbar.class);
    target.mListView = Utils.findOptionalViewAsType(source, R.id.message_center_list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageInfoActivity target = this.target;
    // A repeated unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mListView = null;
  }
}
