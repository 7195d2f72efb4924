/*
 * Connects the QR-code fragment's two optional views to its fields when constructed, and sets them
 * back to null on unbind, through ButterKnife's Unbinder contract.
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

public class TaskSearchGoodsByQrCodeFragment_ViewBinding implements Unbinder {
  private TaskSearchGoodsByQrCodeFragment target;

  @UiThread
  public TaskSearchGoodsByQrCodeFragment_ViewBinding(TaskSearchGoodsByQrCodeFragment target,
      View source) {
    this.target = target;

    // findOptionalViewAsType leaves the field null when the layout has no view with this id,
    // instead of throwing.
    target.courseTv = Utils.findOptionalViewAsType(source, R.id.tv_coures1, "field 'courseTv'", TextView.class);
    target.evmIv = Utils.findOptionalViewAsType(source, R.id.iv_evm, "field 'evmIv'", MyImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskSearchGoodsByQrCodeFragment target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTv = null;
    target.evmIv = null;
  }
}
