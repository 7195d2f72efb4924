/*
 * Binds the views of BindUpmpActivity by id and clears them again. The constructor looks up each
 * id in the given view, by default the window's decor view; only the toolbar is required and the
 * rest are looked up optionally. unbind nulls every bound field and may be called only once.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyLinearLayout;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class BindUpmpActivity_ViewBinding implements Unbinder {
  private BindUpmpActivity target;

  @UiThread
  public BindUpmpActivity_ViewBinding(BindUpmpActivity target) {
    // The decor view is the root of the activity's window, so ids anywhere in its content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindUpmpActivity_ViewBinding(BindUpmpActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if banddetail_toolbar is missing; the optional lookups below
    // return null for an absent id, matching the @Nullable fields in the activity.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.banddetail_toolbar, "field 'mToolbar'", RqfToolbar.class);
    target.input_area = Utils.findOptionalViewAsType(source, R.id.input_area, "field 'input_area'", MyLinearLayout.class);
    target.ll_warning = Utils.findOptionalViewAsType(source, R.id.ll_warning, "field 'll_warning'", LinearLayout.class);
    target.bankcardnum = Utils.findOptionalViewAsType(source, R.id.bankcardnum, "field 'bankcardnum'", EditText.class);
    target.submitExamine = Utils.findOptionalViewAsType(source, R.id.submit_examine, "field 'submitExamine'", Button.class);
    target.tvBankName = Utils.findOptionalViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankCity = Utils.findOptionalViewAsType(source, R.id.tv_bank_city, "field 'tvBankCity'", TextView.class);
    target.tvBankAdd = Utils.findOptionalViewAsType(source, R.id.tv_bank_add, "field 'tvBankAdd'", TextView.class);
    target.person_name_tv = Utils.findOptionalViewAsType(source, R.id.person_name_tv, "field 'person_name_tv'", TextView.class);
    target.rlBankName = Utils.findOptionalViewAsType(source, R.id.rl_bank_name, "field 'rlBankName'", RelativeLayout.class);
    target.rlBankCity = Utils.findOptionalViewAsType(source, R.id.rl_bank_city, "field 'rlBankCity'", RelativeLayout.class);
    target.rlBankAddress = Utils.findOptionalViewAsType(source, R.id.rl_bank_address, "field 'rlBankAddress'", LinearLayout.class);
    target.ID_card = Utils.findOptionalViewAsType(source, R.id.ID_card, "field 'ID_card'", EditText.class);
    target.phone_no = Utils.findOptionalViewAsType(source, R.id.phone_no, "field 'phone_no'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindUpmpActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them fails.
    target.mToolbar = null;
    target.input_area = null;
    target.ll_warning = null;
    target.bankcardnum = null;
    target.submitExamine = null;
    target.tvBankName = null;
    target.tvBankCity = null;
    target.tvBankAdd = null;
    target.person_name_tv = null;
    target.rlBankName = null;
    target.rlBankCity = null;
    target.rlBankAddress = null;
    target.ID_card = null;
    target.phone_no = null;
  }
}
