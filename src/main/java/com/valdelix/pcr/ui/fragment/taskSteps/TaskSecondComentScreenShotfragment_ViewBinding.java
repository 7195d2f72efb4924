/*
 * Binds the screenshot step's help link and screenshot tile from a root view and nulls them on
 * unbind. The TextView uses Butterknife's optional typed lookup, and the tile uses plain
 * findViewById, so either field is null if its id is missing.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class TaskSecondComentScreenShotfragment_ViewBinding implements Unbinder {
  private TaskSecondComentScreenShotfragment target;

  @UiThread
  public TaskSecondComentScreenShotfragment_ViewBinding(TaskSecondComentScreenShotfragment target,
      View source) {
    this.target = target;

    target.tv_coures3 = Utils.findOptionalViewAsType(source, R.id.tv_coures3, "field 'tv_coures3'", TextView.class);
    target.v_screenshot1 = source.findViewById(R.id.v_screenshot1);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskSecondComentScreenShotfragment target = this.target;
    // A second unbind finds target already nulled and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_coures3 = null;
    target.v_screenshot1 = null;
  }
}
