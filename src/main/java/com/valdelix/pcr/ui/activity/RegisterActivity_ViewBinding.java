/*
 * Fills and clears RegisterActivity's single toolbar field. The lookup by id is optional, so an
 * absent view leaves the field null. unbind clears the field and drops the target, so a second
 * call throws.
 */
package com.valdelix.pcr.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the decor view, so the toolbar is found wherever it sits in the content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.rqf_toolbar_r = Utils.findOptionalViewAsType(source, R.id.rqf_toolbar_r, "field 'rqf_toolbar_r'", RqfToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Reached when unbind is called again after the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rqf_toolbar_r = null;
  }
}
