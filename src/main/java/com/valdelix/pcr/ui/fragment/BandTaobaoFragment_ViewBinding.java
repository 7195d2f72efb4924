/*
 * Connects BandTaobaoFragment's annotated view fields to the views in its inflated layout, and
 * clears them again. The constructor, reached through ButterKnife.bind in createView, looks up
 * each field by id in the source view. unbind drops the fragment reference and nulls every field,
 * and can succeed only once.
 */
package com.valdelix.pcr.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class BandTaobaoFragment_ViewBinding implements Unbinder {
  private BandTaobaoFragment target;

  @UiThread
  public BandTaobaoFragment_ViewBinding(BandTaobaoFragment target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent, which matches the @Nullable
    // fields; otherwise it casts the view to the requested class. The quoted string names the
    // field in error messages.
    target.emptyBuyer = Utils.findOptionalViewAsType(source, R.id.empty_buyer, "field 'emptyBuyer'", TextView.class);
    target.auditingState = Utils.findOptionalViewAsType(source, R.id.auditing_state, "field 'auditingState'", TextView.class);
    target.auditingError = Utils.findOptionalViewAsType(source, R.id.auditing_error, "field 'auditingError'", LinearLayout.class);
    target.freeze_info = Utils.findOptionalViewAsType(source, R.id.freeze_info, "field 'freeze_info'", LinearLayout.class);
    target.tv_freezereason = Utils.findOptionalViewAsType(source, R.id.tv_freezereason, "field 'tv_freezereason'", TextView.class);
    target.stateDesc = Utils.findOptionalViewAsType(source, R.id.state_desc, "field 'stateDesc'", TextView.class);
    target.btnBandBuyer = Utils.findOptionalViewAsType(source, R.id.btn_band_buyer, "field 'btnBandBuyer'", Button.class);
    target.buyerDesc = Utils.findOptionalViewAsType(source, R.id.buyer_desc, "field 'buyerDesc'", RelativeLayout.class);
    target.ivState = Utils.findOptionalViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.buyerAccount = Utils.findOptionalViewAsType(source, R.id.buyer_account, "field 'buyerAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BandTaobaoFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException, so each binding
    // can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer refers to views it has unbound.
    target.emptyBuyer = null;
    target.auditingState = null;
    target.auditingError = null;
    target.freeze_info = null;
    target.tv_freezereason = null;
    target.stateDesc = null;
    target.btnBandBuyer = null;
    target.buyerDesc = null;
    target.ivState = null;
    target.buyerAccount = null;
  }
}
