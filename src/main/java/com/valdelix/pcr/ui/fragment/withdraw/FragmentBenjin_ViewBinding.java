/*
 * Connects FragmentBenjin's view fields to the views of a given root and later releases them. The
 * constructor stores the target and fills ten fields by id through Utils.findOptionalViewAsType,
 * so an id absent from the layout leaves its field null instead of failing. unbind() then clears
 * the target and every field. Construction must come before unbind(), and unbind() may run only
 * once per instance.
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
import com.valdelix.pcr.ui.widget.elvanimation.AnimatedExpandableListView;

/**
 * Assigns FragmentBenjin's view fields by id, and unbind() nulls them again.
 */
public class FragmentBenjin_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null value is what marks the bindings as
   * cleared.
   */
  private FragmentBenjin target;

  @UiThread
  public FragmentBenjin_ViewBinding(FragmentBenjin target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the view with this id is not
    // a TextView.
    target.mShowView = Utils.findOptionalViewAsType(source, R.id.withdraw_benjin_showView, "field 'mShowView'", TextView.class);
    target.mWithdrawMoney = Utils.findOptionalViewAsType(source, R.id.withdraw_benjin_expand, "field 'mWithdrawMoney'", TextView.class);
    target.withdrawBenjinAccountNumber = Utils.findOptionalViewAsType(source, R.id.withdraw_benjin_account_number, "field 'withdrawBenjinAccountNumber'", TextView.class);
    target.withdrawBenjinAccountName = Utils.findOptionalViewAsType(source, R.id.withdraw_benjin_account_name, "field 'withdrawBenjinAccountName'", TextView.class);
    target.withdrawBenjinAccountBankName = Utils.findOptionalViewAsType(source, R.id.withdraw_benjin_account_bankName, "field 'withdrawBenjinAccountBankName'", TextView.class);
    target.withdrawBenjinCommit = Utils.findOptionalViewAsType(source, R.id.withdraw_benjin_commit, "field 'withdrawBenjinCommit'", Button.class);
    target.allselectButton = Utils.findOptionalViewAsType(source, R.id.withdraw_benjin_select_layout, "field 'allselectButton'", LinearLayout.class);
    target.v_textprompt = Utils.findOptionalViewAsType(source, R.id.v_textprompt, "field 'v_textprompt'", View.class);
    target.withdraw = Utils.findOptionalViewAsType(source, R.id.withdraw_danshu_number, "field 'withdraw'", RelativeLayout.class);
    target.elistView = Utils.findOptionalViewAsType(source, R.id.withdraw_benjin_expandListView, "field 'elistView'", AnimatedExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBenjin target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the fragment holding no reference to the released view tree; a
    // field added to the constructor needs its matching line here.
    target.mShowView = null;
    target.mWithdrawMoney = null;
    target.withdrawBenjinAccountNumber = null;
    target.withdrawBenjinAccountName = null;
    target.withdrawBenjinAccountBankName = null;
    target.withdrawBenjinCommit = null;
    target.allselectButton = null;
    target.v_textprompt = null;
    target.withdraw = null;
    target.elistView = null;
  }
}
