/*
 * Binds, and later clears, ChangedAddressFragment's two optional views: the MyCompView input and
 * the commit button. An id missing from the layout leaves its field null, and unbind throws
 * IllegalStateException if called twice.
 */
package com.valdelix.pcr.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyCompView;

public class ChangedAddressFragment_ViewBinding implements Unbinder {
  private ChangedAddressFragment target;

  @UiThread
  public ChangedAddressFragment_ViewBinding(ChangedAddressFragment target, View source) {
    this.target = target;

    target.myCompView = Utils.findOptionalViewAsType(source, R.id.change_adress_myCompView, "field 'myCompView'", MyCompView.class);
    target.mCommit = Utils.findOptionalViewAsType(source, R.id.change_adress_commit, "field 'mCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangedAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing both fields drops the fragment's references to the unbound views.
    target.myCompView = null;
    target.mCommit = null;
  }
}
