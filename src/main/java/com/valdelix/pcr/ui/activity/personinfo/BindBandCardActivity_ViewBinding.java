/*
 * ButterKnife binding for BindBandCardActivity: it fills the toolbar and the five row fields from
 * the given root view and clears them in unbind. The toolbar uses a typed optional lookup, while
 * the row fields take plain findViewById results. Any of these fields may be null when its id is
 * absent.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class BindBandCardActivity_ViewBinding implements Unbinder {
  private BindBandCardActivity target;

  @UiThread
  public BindBandCardActivity_ViewBinding(BindBandCardActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindBandCardActivity_ViewBinding(BindBandCardActivity target, View source) {
    this.target = target;

    target.rqf_toolbar_b = Utils.findOptionalViewAsType(source, R.id.rqf_toolbar_b, "field 'rqf_toolbar_b'", RqfToolbar.class);
    target.nameItem = source.findViewById(R.id.name_item_ID);
    target.numberItem = source.findViewById(R.id.number_item_ID);
    target.bankNameItem = source.findViewById(R.id.bank_name_item_ID);
    target.cityItem = source.findViewById(R.id.city_item_ID);
    target.childBankItem = source.findViewById(R.id.child_bank_item_ID);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindBandCardActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rqf_toolbar_b = null;
    target.nameItem = null;
    target.numberItem = null;
    target.bankNameItem = null;
    target.cityItem = null;
    target.childBankItem = null;
  }
}
