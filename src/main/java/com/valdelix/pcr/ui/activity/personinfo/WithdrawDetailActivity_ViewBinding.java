package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

/**
 * Assigns WithdrawDetailActivity's view fields by id, and unbind() nulls them again.
 */
public class WithdrawDetailActivity_ViewBinding implements Unbinder {
  private WithdrawDetailActivity target;

  @UiThread
  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target, View source) {
    this.target = target;

    target.withdrawRecordDetailMoney = Utils.findOptionalViewAsType(source, R.id.withdraw_record_detail_money, "field 'withdrawRecordDetailMoney'", TextView.class);
    target.withdrawRecordDetailWays = Utils.findOptionalViewAsType(source, R.id.withdraw_record_detail_ways, "field 'withdrawRecordDetailWays'", TextView.class);
    target.withdrawRecordDetailNumbers = Utils.findOptionalViewAsType(source, R.id.withdraw_record_detail_numbers, "field 'withdrawRecordDetailNumbers'", TextView.class);
    target.withdrawRecordDetailDate = Utils.findOptionalViewAsType(source, R.id.withdraw_record_detail_date, "field 'withdrawRecordDetailDate'", TextView.class);
    target.withdrawRecordDetailWaterNumber = Utils.findOptionalViewAsType(source, R.id.withdraw_record_detail_waterNumber, "field 'withdrawRecordDetailWaterNumber'", TextView.class);
    target.mToolBar = Utils.findOptionalViewAsType(source, R.id.withdraw_detail_toolBar, "field 'mToolBar'", RqfToolbar.class);
    target.infoStates = Utils.findOptionalViewAsType(source, R.id.info_states, "field 'infoStates'", TextView.class);
    target.llDetail = Utils.findOptionalViewAsType(source, R.id.ll_detail, "field 'llDetail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.withdrawRecordDetailMoney = null;
    target.withdrawRecordDetailWays = null;
    target.withdrawRecordDetailNumbers = null;
    target.withdrawRecordDetailDate = null;
    target.withdrawRecordDetailWaterNumber = null;
    target.mToolBar = null;
    target.infoStates = null;
    target.llDetail = null;
  }
}
