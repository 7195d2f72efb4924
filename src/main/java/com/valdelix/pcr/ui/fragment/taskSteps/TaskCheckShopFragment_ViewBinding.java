/*
 * Butter Knife binding for the shop-check step: it assigns five optional views from the inflated
 * root and clears them in unbind. Because it uses findOptionalViewAsType, a missing id leaves that
 * field null instead of failing the bind.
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

public class TaskCheckShopFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private TaskCheckShopFragment target;

  @UiThread
  public TaskCheckShopFragment_ViewBinding(TaskCheckShopFragment target, View source) {
    this.target = target;

    target.courseTv = Utils.findOptionalViewAsType(source, R.id.tv_coures2, "field 'courseTv'", TextView.class);
    target.tv_tips_check_shop = Utils.findOptionalViewAsType(source, R.id.tv_tips_check_shop, "field 'tv_tips_check_shop'", TextView.class);
    target.tv_encrypted_shop_name = Utils.findOptionalViewAsType(source, R.id.tv_encrypted_shop_name, "field 'tv_encrypted_shop_name'", TextView.class);
    target.shopNameEt = Utils.findOptionalViewAsType(source, R.id.et_shop_name, "field 'shopNameEt'", EditText.class);
    target.checkShopNameBtn = Utils.findOptionalViewAsType(source, R.id.bt_check_shop_name, "field 'checkShopNameBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCheckShopFragment target = this.target;
    // Rejects a repeated unbind by throwing IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTv = null;
    target.tv_tips_check_shop = null;
    target.tv_encrypted_shop_name = null;
    target.shopNameEt = null;
    target.checkShopNameBtn = null;
  }
}
