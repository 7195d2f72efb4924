/*
 * Looks up the toolbar, commit button and MyCompView of a ChangePhoneNumberActivity by id and
 * writes them into its fields; unbind sets them back to null. The one-argument constructor
 * searches the window's decor view. Each lookup is optional, so an id missing from the layout
 * leaves its field null, and the activity's later calls on that field would then throw.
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

public class ChangePhoneNumberActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as released.
   */
  private ChangePhoneNumberActivity target;

  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(ChangePhoneNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(ChangePhoneNumberActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findOptionalViewAsType(source, R.id.change_phoneNumber_toolBar, "field 'mToolBar'", RqfToolbar.class);
    target.mCommit = Utils.findOptionalViewAsType(source, R.id.change_phoneNumber_commit, "field 'mCommit'", Button.class);
    target.myCompView = Utils.findOptionalViewAsType(source, R.id.change_phoneNumber_myCompView, "field 'myCompView'", MyCompView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneNumberActivity target = this.target;
    // Guards against unbinding twice by throwing once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mCommit = null;
    target.myCompView = null;
  }
}
