/*
 * Butter Knife binding for the goods-link step: it assigns the six optional views from the
 * inflated root and sets them back to null in unbind. findOptionalViewAsType leaves a field null
 * when the id is absent instead of throwing, which matches the @Nullable fields.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class TaskCheckGoodsUrlFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private TaskCheckGoodsUrlFragment target;

  @UiThread
  public TaskCheckGoodsUrlFragment_ViewBinding(TaskCheckGoodsUrlFragment target, View source) {
    this.target = target;

    target.stepNameTv = Utils.findOptionalViewAsType(source, R.id.tv_step_name, "field 'stepNameTv'", TextView.class);
    target.tvShareCopy = Utils.findOptionalViewAsType(source, R.id.tvShareCopy, "field 'tvShareCopy'", TextView.class);
    target.stepTipTv = Utils.findOptionalViewAsType(source, R.id.tv_step_tip, "field 'stepTipTv'", TextView.class);
    target.courseTv = Utils.findOptionalViewAsType(source, R.id.tv_coures2, "field 'courseTv'", TextView.class);
    target.urlEt = Utils.findOptionalViewAsType(source, R.id.et_url, "field 'urlEt'", EditText.class);
    target.checkUrlBtn = Utils.findOptionalViewAsType(source, R.id.bt_checkurl, "field 'checkUrlBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCheckGoodsUrlFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepNameTv = null;
    target.tvShareCopy = null;
    target.stepTipTv = null;
    target.courseTv = null;
    target.urlEt = null;
    target.checkUrlBtn = null;
  }
}
