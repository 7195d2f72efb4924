/*
 * Binds the day-header fragment's single label and clears it in unbind(). After the first unbind()
 * the target is null, so a second call throws.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class TaskReturnDayHeadFragment_ViewBinding implements Unbinder {
  private TaskReturnDayHeadFragment target;

  @UiThread
  public TaskReturnDayHeadFragment_ViewBinding(TaskReturnDayHeadFragment target, View source) {
    this.target = target;

    // Optional lookup: a layout without this id leaves the field null, and init in the fragment
    // would then fail.
    target.taskReturnDayTv = Utils.findOptionalViewAsType(source, R.id.tv_task_return_day, "field 'taskReturnDayTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskReturnDayHeadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskReturnDayTv = null;
  }
}
