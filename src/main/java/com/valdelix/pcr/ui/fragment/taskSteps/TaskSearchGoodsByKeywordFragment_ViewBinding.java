/*
 * Binds the keyword-search fragment's course label and clears it in unbind(). A second unbind()
 * throws, because the target is already null by then.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class TaskSearchGoodsByKeywordFragment_ViewBinding implements Unbinder {
  private TaskSearchGoodsByKeywordFragment target;

  @UiThread
  public TaskSearchGoodsByKeywordFragment_ViewBinding(TaskSearchGoodsByKeywordFragment target,
      View source) {
    this.target = target;

    // Optional lookup, so a layout without tv_coures1 leaves the field null, and the fragment's
    // init then fails on it.
    target.courseTv = Utils.findOptionalViewAsType(source, R.id.tv_coures1, "field 'courseTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskSearchGoodsByKeywordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTv = null;
  }
}
