/*
 * Connects a FragmentFudian instance to views in its layout: the constructor looks up five views
 * by id under the given root and stores them in the fragment's fields, and unbind later sets those
 * same fields back to null so the fragment no longer holds the views. The constructor must run on
 * the UI thread.
 */
package com.valdelix.pcr.ui.fragment.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class FragmentFudian_ViewBinding implements Unbinder {
  private FragmentFudian target;

  @UiThread
  public FragmentFudian_ViewBinding(FragmentFudian target, View source) {
    this.target = target;

    // Each lookup is optional, so a layout without that id leaves the field null instead of
    // failing; the quoted text only names the field in the error raised when the view has another
    // type.
    target.withdraw_bind_card = Utils.findOptionalViewAsType(source, R.id.withdraw_bind_card, "field 'withdraw_bind_card'", TextView.class);
    target.withdraw_fudian_accountInfo = Utils.findOptionalViewAsType(source, R.id.withdraw_fudian_accountInfo, "field 'withdraw_fudian_accountInfo'", RelativeLayout.class);
    target.withdrawFudianDommit = Utils.findOptionalViewAsType(source, R.id.withdraw_fudian_commit, "field 'withdrawFudianDommit'", Button.class);
    target.withdraw_chance_number = Utils.findOptionalViewAsType(source, R.id.withdraw_chance_number, "field 'withdraw_chance_number'", TextView.class);
    target.ll_vip_money = Utils.findOptionalViewAsType(source, R.id.ll_vip_money, "field 'll_vip_money'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFudian target = this.target;
    // A second unbind on the same binding finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.withdraw_bind_card = null;
    target.withdraw_fudian_accountInfo = null;
    target.withdrawFudianDommit = null;
    target.withdraw_chance_number = null;
    target.ll_vip_money = null;
  }
}
