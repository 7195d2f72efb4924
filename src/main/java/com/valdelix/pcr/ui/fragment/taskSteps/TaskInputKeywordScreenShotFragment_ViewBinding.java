/*
 * Binds the keyword-screenshot page: the step title by an optional lookup and the upload box by a
 * plain findViewById. unbind clears both and can run only once.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class TaskInputKeywordScreenShotFragment_ViewBinding implements Unbinder {
  private TaskInputKeywordScreenShotFragment target;

  @UiThread
  public TaskInputKeywordScreenShotFragment_ViewBinding(TaskInputKeywordScreenShotFragment target, View source) {
    this.target = target;

    target.stepNameTv = Utils.findOptionalViewAsType(source, R.id.tv_step_name, "field 'stepNameTv'", TextView.class);
    // Plain findViewById, which also returns null for a missing id; the image inside this box is
    // found later, in init.
    target.v_screenshot1 = source.findViewById(R.id.v_screenshot1);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskInputKeywordScreenShotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepNameTv = null;
    target.v_screenshot1 = null;
  }
}
