/*
 * Binds the Return01 screenshot fragment's views from an inflated layout and releases them again.
 * The constructor fills courseTv through a typed optional lookup and fills the two slot views with
 * plain findViewById. unbind nulls all three fields and drops the target reference.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class TaskInputReturn01ScreenShotFragment_ViewBinding implements Unbinder {
  private TaskInputReturn01ScreenShotFragment target;

  @UiThread
  public TaskInputReturn01ScreenShotFragment_ViewBinding(TaskInputReturn01ScreenShotFragment target,
      View source) {
    this.target = target;

    target.courseTv = Utils.findOptionalViewAsType(source, R.id.tv_coures2, "field 'courseTv'", TextView.class);
    target.v_screenshot1 = source.findViewById(R.id.v_screenshot1);
    target.v_screenshot2 = source.findViewById(R.id.v_screenshot2);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskInputReturn01ScreenShotFragment target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTv = null;
    target.v_screenshot1 = null;
    target.v_screenshot2 = null;
  }
}
