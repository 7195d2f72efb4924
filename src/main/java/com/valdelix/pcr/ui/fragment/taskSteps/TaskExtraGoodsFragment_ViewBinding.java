/*
 * Binds the step title and the four extra-good slot layouts of a TaskExtraGoodsFragment to its
 * fields, with no click listeners. unbind() nulls those fields and may run only once.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class TaskExtraGoodsFragment_ViewBinding implements Unbinder {
  private TaskExtraGoodsFragment target;

  @UiThread
  public TaskExtraGoodsFragment_ViewBinding(TaskExtraGoodsFragment target, View source) {
    this.target = target;

    // Each slot is required even if the fragment never fills it, so a layout missing any of the
    // four ids fails here.
    target.tvStepName = Utils.findRequiredViewAsType(source, R.id.tvStepName, "field 'tvStepName'", TextView.class);
    target.llExtraGood1 = Utils.findRequiredViewAsType(source, R.id.llExtraGood1, "field 'llExtraGood1'", LinearLayout.class);
    target.llExtraGood2 = Utils.findRequiredViewAsType(source, R.id.llExtraGood2, "field 'llExtraGood2'", LinearLayout.class);
    target.llExtraGood3 = Utils.findRequiredViewAsType(source, R.id.llExtraGood3, "field 'llExtraGood3'", LinearLayout.class);
    target.llExtraGood4 = Utils.findRequiredViewAsType(source, R.id.llExtraGood4, "field 'llExtraGood4'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskExtraGoodsFragment target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStepName = null;
    target.llExtraGood1 = null;
    target.llExtraGood2 = null;
    target.llExtraGood3 = null;
    target.llExtraGood4 = null;
  }
}
