/*
 * Binds BandBuyerActivity's one toolbar field, searching the window's decor view when no root is
 * passed, and nulls it on unbind; a second unbind throws because target is cleared first.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class BandBuyerActivity_ViewBinding implements Unbinder {
  private BandBuyerActivity target;

  @UiThread
  public BandBuyerActivity_ViewBinding(BandBuyerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BandBuyerActivity_ViewBinding(BandBuyerActivity target, View source) {
    this.target = target;

    // This is an optional lookup: buyerToolbar stays null if buyer_toolbar is not under source.
    target.buyerToolbar = Utils.findOptionalViewAsType(source, R.id.buyer_toolbar, "field 'buyerToolbar'", RqfToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BandBuyerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyerToolbar = null;
  }
}
