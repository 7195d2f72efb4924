/*
 * Fills WithdrawActivity's four view fields by id from a root view, by default the window's decor
 * view, and clears them again in unbind. findOptionalViewAsType leaves a field null rather than
 * throwing when its id is missing, which matches the @Nullable fields. No click listeners are
 * bound here. unbind works once, and a second call throws IllegalStateException.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    target.iv_guid = Utils.findOptionalViewAsType(source, R.id.iv_guid, "field 'iv_guid'", ImageView.class);
    target.mToolBar = Utils.findOptionalViewAsType(source, R.id.withdraw_toolbar, "field 'mToolBar'", RqfToolbar.class);
    target.mRadioButtonLeft = Utils.findOptionalViewAsType(source, R.id.withdraw_radiobt1, "field 'mRadioButtonLeft'", RadioButton.class);
    target.mRadioButtonRight = Utils.findOptionalViewAsType(source, R.id.withdraw_radiobt2, "field 'mRadioButtonRight'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A repeated unbind fails here because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_guid = null;
    target.mToolBar = null;
    target.mRadioButtonLeft = null;
    target.mRadioButtonRight = null;
  }
}
