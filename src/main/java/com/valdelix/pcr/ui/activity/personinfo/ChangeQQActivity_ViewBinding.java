/*
 * Looks up the toolbar and commit button of a ChangeQQActivity by id and writes them into its
 * fields, then nulls them on unbind. The one-argument constructor uses the window's decor view as
 * the search root. Lookups are optional, so a missing id leaves its field null rather than failing
 * here.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class ChangeQQActivity_ViewBinding implements Unbinder {
  private ChangeQQActivity target;

  @UiThread
  public ChangeQQActivity_ViewBinding(ChangeQQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeQQActivity_ViewBinding(ChangeQQActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findOptionalViewAsType(source, R.id.change_qq_toolBar, "field 'mToolBar'", RqfToolbar.class);
    target.mCommit = Utils.findOptionalViewAsType(source, R.id.change_qq_commit, "field 'mCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeQQActivity target = this.target;
    // Once target has been cleared, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mCommit = null;
  }
}
