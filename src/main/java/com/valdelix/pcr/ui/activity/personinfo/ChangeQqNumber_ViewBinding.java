/*
 * Copies the toolbar, commit button and input layout of a ChangeQqNumber activity out of a view
 * tree into its fields, and nulls them again in unbind. The one-argument constructor takes the
 * activity window's decor view as the tree, so the content view must already be set when it runs.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyCompView;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class ChangeQqNumber_ViewBinding implements Unbinder {
  private ChangeQqNumber target;

  @UiThread
  public ChangeQqNumber_ViewBinding(ChangeQqNumber target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeQqNumber_ViewBinding(ChangeQqNumber target, View source) {
    this.target = target;

    // Optional lookups return null instead of throwing when the id is absent from the tree, so
    // each field may stay null.
    target.mToolBar = Utils.findOptionalViewAsType(source, R.id.change_qq_toolBar, "field 'mToolBar'", RqfToolbar.class);
    target.mCommit = Utils.findOptionalViewAsType(source, R.id.change_qq_commit, "field 'mCommit'", Button.class);
    target.myCompView = Utils.findOptionalViewAsType(source, R.id.change_qq_myCompView, "field 'myCompView'", MyCompView.class);
  }

  @Override
  @CallSuper public void unbind() {
    ChangeQqNumber target = this.target;
    // Clearing target first makes a second unbind call fail with this exception rather than
    // re-nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mCommit = null;
    target.myCompView = null;
  }
}
