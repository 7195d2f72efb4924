/*
 * Binds the task grid and the empty-state text view of a CommendFragment layout onto its fields
 * and releases them on unbind.
 */
package com.valdelix.pcr.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyGridView;

public class CommendFragment_ViewBinding implements Unbinder {
  private CommendFragment target;

  @UiThread
  public CommendFragment_ViewBinding(CommendFragment target, View source) {
    this.target = target;

    // Both lookups are optional, so either field is null when its id is not in source. The grid
    // uses the same mgv_tasks id that HomeFragment binds.
    target.myGridView = Utils.findOptionalViewAsType(source, R.id.mgv_tasks, "field 'myGridView'", MyGridView.class);
    target.current_empty = Utils.findOptionalViewAsType(source, R.id.current_empty, "field 'current_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind is single-use: target is cleared before the fields, so the second call throws.
    CommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myGridView = null;
    target.current_empty = null;
  }
}
