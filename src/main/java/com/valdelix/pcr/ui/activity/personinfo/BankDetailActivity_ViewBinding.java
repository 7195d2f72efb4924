/*
 * Binds BankDetailActivity's toolbar, list, sub-branch search row and search box, and nulls all
 * four on unbind. Each uses an optional lookup, so a view missing from the layout leaves its field
 * null.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class BankDetailActivity_ViewBinding implements Unbinder {
  private BankDetailActivity target;

  @UiThread
  public BankDetailActivity_ViewBinding(BankDetailActivity target) {
    // Without an explicit root, the lookups search the window's decor view, which covers the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankDetailActivity_ViewBinding(BankDetailActivity target, View source) {
    this.target = target;

    // The field names and ids match the @BindView declarations in BankDetailActivity.
    target.detailToolbar = Utils.findOptionalViewAsType(source, R.id.detail_toolbar, "field 'detailToolbar'", RqfToolbar.class);
    target.listBandDetail = Utils.findOptionalViewAsType(source, R.id.list_band_detail, "field 'listBandDetail'", ListView.class);
    target.rlSearchsubbank = Utils.findOptionalViewAsType(source, R.id.rl_searchsubbank, "field 'rlSearchsubbank'", RelativeLayout.class);
    target.editSearch = Utils.findOptionalViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankDetailActivity target = this.target;
    // target is cleared before the fields, so calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailToolbar = null;
    target.listBandDetail = null;
    target.rlSearchsubbank = null;
    target.editSearch = null;
  }
}
