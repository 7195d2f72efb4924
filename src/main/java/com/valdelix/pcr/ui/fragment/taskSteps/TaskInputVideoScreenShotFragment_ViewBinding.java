/*
 * Binds the video screenshot fragment's slot container and optional step title from an inflated
 * layout. unbind clears both fields, and a repeated unbind throws IllegalStateException because
 * the target reference is already gone.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class TaskInputVideoScreenShotFragment_ViewBinding implements Unbinder {
  private TaskInputVideoScreenShotFragment target;

  @UiThread
  public TaskInputVideoScreenShotFragment_ViewBinding(TaskInputVideoScreenShotFragment target,
      View source) {
    this.target = target;

    target.screenshot1View = source.findViewById(R.id.v_screenshot1);
    target.stepNameTv = Utils.findOptionalViewAsType(source, R.id.tv_step_name, "field 'stepNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskInputVideoScreenShotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenshot1View = null;
    target.stepNameTv = null;
  }
}
