/*
 * Binds the toolbar, commit button and input layout of ChangeWeiXinActiticy from a view tree into
 * the activity's fields, using the change_weixin ids, and clears them in unbind. The one-argument
 * constructor uses the window's decor view, so the content view must already be set.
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

public class ChangeWeiXinActiticy_ViewBinding implements Unbinder {
  private ChangeWeiXinActiticy target;

  @UiThread
  public ChangeWeiXinActiticy_ViewBinding(ChangeWeiXinActiticy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeWeiXinActiticy_ViewBinding(ChangeWeiXinActiticy target, View source) {
    this.target = target;

    // Each lookup is optional: a missing id leaves the field null instead of throwing, which
    // matches the @Nullable fields.
    target.mToolBar = Utils.findOptionalViewAsType(source, R.id.change_weixin_toolBar, "field 'mToolBar'", RqfToolbar.class);
    target.mCommit = Utils.findOptionalViewAsType(source, R.id.change_weixin_commit, "field 'mCommit'", Button.class);
    target.myCompView = Utils.findOptionalViewAsType(source, R.id.change_weixin_myCompView, "field 'myCompView'", MyCompView.class);
  }

  @Override
  @CallSuper public void unbind() {
    ChangeWeiXinActiticy target = this.target;
    // Nulling target before the fields means a repeated unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mCommit = null;
    target.myCompView = null;
  }
}
