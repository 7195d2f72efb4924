/*
 * Binds the QR-code step fragment's views to its fields and clears them again. The constructor
 * looks up each id in the inflated source view and assigns the result to the target's field.
 * unbind() nulls those same six fields and drops the target. Once unbind() has run, a second call
 * throws.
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
import com.valdelix.pcr.ui.widget.MyImageView;

public class TaskReturn02Step01QrCodeFragment_ViewBinding implements Unbinder {
  private TaskReturn02Step01QrCodeFragment target;

  @UiThread
  public TaskReturn02Step01QrCodeFragment_ViewBinding(TaskReturn02Step01QrCodeFragment target,
      View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent from this layout and casts the
    // view to the given class, so every field here may be null.
    target.courseTv = Utils.findOptionalViewAsType(source, R.id.tv_coures1, "field 'courseTv'", TextView.class);
    target.stepNameTv = Utils.findOptionalViewAsType(source, R.id.tv_step_name, "field 'stepNameTv'", TextView.class);
    // Plain findViewById with no cast, because the field is typed as View; an absent id leaves it
    // null.
    target.ll_return_oneday = source.findViewById(R.id.ll_return_oneday);
    target.evmIv = Utils.findOptionalViewAsType(source, R.id.iv_evm, "field 'evmIv'", MyImageView.class);
    target.et_shop_name_url = Utils.findOptionalViewAsType(source, R.id.et_shop_name_url, "field 'et_shop_name_url'", EditText.class);
    target.bt_check_shop_name_url = Utils.findOptionalViewAsType(source, R.id.bt_check_shop_name_url, "field 'bt_check_shop_name_url'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskReturn02Step01QrCodeFragment target = this.target;
    // target is nulled right after this check, so this line is what makes a repeated unbind fail
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTv = null;
    target.stepNameTv = null;
    target.ll_return_oneday = null;
    target.evmIv = null;
    target.et_shop_name_url = null;
    target.bt_check_shop_name_url = null;
  }
}
