/*
 * Butter Knife binding for the drainage-to-task-goods page. The constructor looks up the three
 * views by id in the inflated layout and stores them in the fragment's fields, and unbind clears
 * them again.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyImageView;

public class TaskFindRealGoodWithDrainageGoodFragment_ViewBinding implements Unbinder {
  private TaskFindRealGoodWithDrainageGoodFragment target;

  @UiThread
  public TaskFindRealGoodWithDrainageGoodFragment_ViewBinding(TaskFindRealGoodWithDrainageGoodFragment target, View source) {
    this.target = target;

    // Optional lookups: an id absent from the layout leaves the field null instead of throwing.
    target.stepNameTv = Utils.findOptionalViewAsType(source, R.id.tv_step_name, "field 'stepNameTv'", TextView.class);
    target.stepTipTv = Utils.findOptionalViewAsType(source, R.id.tv_step_tip, "field 'stepTipTv'", TextView.class);
    target.guideIv = Utils.findOptionalViewAsType(source, R.id.iv_guide, "field 'guideIv'", MyImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFindRealGoodWithDrainageGoodFragment target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepNameTv = null;
    target.stepTipTv = null;
    target.guideIv = null;
  }
}
