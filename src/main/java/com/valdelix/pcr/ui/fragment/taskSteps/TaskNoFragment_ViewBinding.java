/*
 * Binds the three optional views of the order-number step (give-up text, order-number text and
 * copy button) through typed lookups in the constructor. unbind nulls them and drops the target
 * reference. A second unbind throws IllegalStateException instead of clearing again, so each
 * binding may be released only once.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class TaskNoFragment_ViewBinding implements Unbinder {
  private TaskNoFragment target;

  @UiThread
  public TaskNoFragment_ViewBinding(TaskNoFragment target, View source) {
    this.target = target;

    target.tv_giveup_task = Utils.findOptionalViewAsType(source, R.id.tv_giveup_task, "field 'tv_giveup_task'", TextView.class);
    target.tv_task_number = Utils.findOptionalViewAsType(source, R.id.tv_task_number, "field 'tv_task_number'", TextView.class);
    target.bt_copy = Utils.findOptionalViewAsType(source, R.id.bt_copy, "field 'bt_copy'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskNoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_giveup_task = null;
    target.tv_task_number = null;
    target.bt_copy = null;
  }
}
