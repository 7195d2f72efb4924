/*
 * Connects the activity's three optional view fields to views found by id under a root view, using
 * the activity's decor view by default. unbind sets the fields back to null and can only be called
 * once.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class BankDetailSubCityActivity_ViewBinding implements Unbinder {
  private BankDetailSubCityActivity target;

  @UiThread
  public BankDetailSubCityActivity_ViewBinding(BankDetailSubCityActivity target) {
    // With no root view given, the window's decor view is searched, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankDetailSubCityActivity_ViewBinding(BankDetailSubCityActivity target, View source) {
    this.target = target;

    // Optional lookups store null instead of failing when an id is missing from the layout.
    target.detailToolbar = Utils.findOptionalViewAsType(source, R.id.detail_toolbar, "field 'detailToolbar'", RqfToolbar.class);
    target.listBandDetail = Utils.findOptionalViewAsType(source, R.id.list_band_detail, "field 'listBandDetail'", ListView.class);
    target.rlSearchsubbank = Utils.findOptionalViewAsType(source, R.id.rl_searchsubbank, "field 'rlSearchsubbank'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankDetailSubCityActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailToolbar = null;
    target.listBandDetail = null;
    target.rlSearchsubbank = null;
  }
}
