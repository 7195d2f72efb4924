/*
 * Butter Knife binding for the goods head. The constructor finds the five views by id and assigns
 * them to the fragment, and unbind sets them back to null, after which the binding cannot be used
 * again.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyImageView;

public class TaskGoodsInfoFragment_ViewBinding implements Unbinder {
  private TaskGoodsInfoFragment target;

  @UiThread
  public TaskGoodsInfoFragment_ViewBinding(TaskGoodsInfoFragment target, View source) {
    this.target = target;

    // Each lookup is optional, so a missing id yields a null field rather than an exception.
    target.taskLogoIv = Utils.findOptionalViewAsType(source, R.id.iv_task_logo, "field 'taskLogoIv'", ImageView.class);
    target.taskIv = Utils.findOptionalViewAsType(source, R.id.iv_task, "field 'taskIv'", MyImageView.class);
    target.wareNameTv = Utils.findOptionalViewAsType(source, R.id.tv_ware_name, "field 'wareNameTv'", TextView.class);
    target.priceTv = Utils.findOptionalViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    // The id is tv_bugnum while the field is buyNumTv; the id must keep matching the one in the
    // layout.
    target.buyNumTv = Utils.findOptionalViewAsType(source, R.id.tv_bugnum, "field 'buyNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskGoodsInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskLogoIv = null;
    target.taskIv = null;
    target.wareNameTv = null;
    target.priceTv = null;
    target.buyNumTv = null;
  }
}
