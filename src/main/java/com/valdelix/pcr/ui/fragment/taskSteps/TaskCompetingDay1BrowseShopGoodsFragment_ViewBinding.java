/*
 * Butter Knife binding for the two-link step: it assigns four required views from the inflated
 * root and nulls them in unbind. findRequiredViewAsType throws if an id is absent from the layout,
 * so these fields are never left null after a successful bind.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class TaskCompetingDay1BrowseShopGoodsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; clearing it lets a second unbind be detected.
   */
  private TaskCompetingDay1BrowseShopGoodsFragment target;

  @UiThread
  public TaskCompetingDay1BrowseShopGoodsFragment_ViewBinding(
      TaskCompetingDay1BrowseShopGoodsFragment target, View source) {
    this.target = target;

    target.tvStepName = Utils.findRequiredViewAsType(source, R.id.tvStepName, "field 'tvStepName'", TextView.class);
    target.tvShareCopy = Utils.findRequiredViewAsType(source, R.id.tvShareCopy, "field 'tvShareCopy'", TextView.class);
    target.etUrl1 = Utils.findRequiredViewAsType(source, R.id.etUrl1, "field 'etUrl1'", EditText.class);
    target.etUrl2 = Utils.findRequiredViewAsType(source, R.id.etUrl2, "field 'etUrl2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCompetingDay1BrowseShopGoodsFragment target = this.target;
    // A repeated unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStepName = null;
    target.tvShareCopy = null;
    target.etUrl1 = null;
    target.etUrl2 = null;
  }
}
