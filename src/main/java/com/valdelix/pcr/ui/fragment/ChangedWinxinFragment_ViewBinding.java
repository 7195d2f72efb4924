/*
 * Binds the input view and commit button of a ChangedWinxinFragment layout onto its fields and
 * nulls them on unbind, which may run only once after construction.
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

public class ChangedWinxinFragment_ViewBinding implements Unbinder {
  private ChangedWinxinFragment target;

  @UiThread
  public ChangedWinxinFragment_ViewBinding(ChangedWinxinFragment target, View source) {
    this.target = target;

    target.changeWeixinMyCompView = Utils.findOptionalViewAsType(source, R.id.change_weixin_myCompView, "field 'changeWeixinMyCompView'", MyCompView.class);
    target.changeWeixinCommit = Utils.findOptionalViewAsType(source, R.id.change_weixin_commit, "field 'changeWeixinCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and clearing target first means a repeated unbind throws IllegalStateException rather
    // than clearing the fields twice.
    ChangedWinxinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeWeixinMyCompView = null;
    target.changeWeixinCommit = null;
  }
}
