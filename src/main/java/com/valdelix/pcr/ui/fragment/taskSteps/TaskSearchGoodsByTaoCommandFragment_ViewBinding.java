/*
 * Connects the tao-command fragment's copy button, tkl text and course link to its fields when
 * constructed, and sets them back to null on unbind, through ButterKnife's Unbinder contract.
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

public class TaskSearchGoodsByTaoCommandFragment_ViewBinding implements Unbinder {
  private TaskSearchGoodsByTaoCommandFragment target;

  @UiThread
  public TaskSearchGoodsByTaoCommandFragment_ViewBinding(TaskSearchGoodsByTaoCommandFragment target,
      View source) {
    this.target = target;

    // Each lookup is optional: a view missing from the layout leaves its field null instead of
    // throwing.
    target.copyUrlBtn = Utils.findOptionalViewAsType(source, R.id.bt_copykurl, "field 'copyUrlBtn'", Button.class);
    target.tklUrlTv = Utils.findOptionalViewAsType(source, R.id.tv_tklurl, "field 'tklUrlTv'", TextView.class);
    target.courseTv = Utils.findOptionalViewAsType(source, R.id.tv_coures1, "field 'courseTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskSearchGoodsByTaoCommandFragment target = this.target;
    // target is cleared before the fields are nulled, so calling unbind twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.copyUrlBtn = null;
    target.tklUrlTv = null;
    target.courseTv = null;
  }
}
