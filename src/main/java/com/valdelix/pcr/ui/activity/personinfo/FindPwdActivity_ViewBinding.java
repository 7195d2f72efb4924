/*
 * Looks up the toolbar and complete button of a FindPwdActivity by id and writes them into its
 * fields; unbind nulls both. The single-argument constructor searches the window's decor view.
 * Each lookup is optional, so a missing id leaves its field null.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class FindPwdActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as released.
   */
  private FindPwdActivity target;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target, View source) {
    this.target = target;

    target.rqf_toolbar_f = Utils.findOptionalViewAsType(source, R.id.rqf_toolbar_f, "field 'rqf_toolbar_f'", RqfToolbar.class);
    target.bt_complete = Utils.findOptionalViewAsType(source, R.id.bt_complete, "field 'bt_complete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call hits the check above and throws.
    this.target = null;

    target.rqf_toolbar_f = null;
    target.bt_complete = null;
  }
}
