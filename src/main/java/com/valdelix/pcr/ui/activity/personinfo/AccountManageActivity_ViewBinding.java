/*
 * Connects AccountManageActivity's fields to views in its layout and disconnects them again. The
 * one-argument constructor searches the window's decor view, so it covers the activity's whole
 * view tree. The two-argument constructor fills each field with an optional lookup, which leaves
 * the field null instead of throwing when that id is not under the given root. unbind nulls every
 * field and may run only once per binding.
 */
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

public class AccountManageActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set in the constructor and set to null by unbind, which is how a
   * repeated unbind is detected.
   */
  private AccountManageActivity target;

  @UiThread
  public AccountManageActivity_ViewBinding(AccountManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManageActivity_ViewBinding(AccountManageActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findOptionalViewAsType(source, R.id.account_manage_toolBar, "field 'mToolBar'", RqfToolbar.class);
    target.mTaoBao = Utils.findOptionalViewAsType(source, R.id.account_manage_taobao, "field 'mTaoBao'", TextView.class);
    target.mJd = Utils.findOptionalViewAsType(source, R.id.account_manage_jd, "field 'mJd'", TextView.class);
    target.notupmpband = Utils.findOptionalViewAsType(source, R.id.notupmpband, "field 'notupmpband'", TextView.class);
    target.nottenband = Utils.findOptionalViewAsType(source, R.id.nottenband, "field 'nottenband'", TextView.class);
    target.notaliband = Utils.findOptionalViewAsType(source, R.id.notaliband, "field 'notaliband'", TextView.class);
    target.notIdCardband = Utils.findOptionalViewAsType(source, R.id.notIdCardband, "field 'notIdCardband'", TextView.class);
    target.mQqNumber = Utils.findOptionalViewAsType(source, R.id.account_manage_qqNumber, "field 'mQqNumber'", TextView.class);
    target.mWeiXinNumber = Utils.findOptionalViewAsType(source, R.id.account_manage_weixinNumber, "field 'mWeiXinNumber'", TextView.class);
    // The two account rows are bound as RelativeLayouts, unlike the TextViews above;
    // account_manage_line1 feeds mAccountTaobao and account_manage_line2 feeds mAccountJD.
    target.mAccountTaobao = Utils.findOptionalViewAsType(source, R.id.account_manage_line1, "field 'mAccountTaobao'", RelativeLayout.class);
    target.mAccountJD = Utils.findOptionalViewAsType(source, R.id.account_manage_line2, "field 'mAccountJD'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManageActivity target = this.target;
    // Because target is cleared before the fields, a second unbind fails here with
    // IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTaoBao = null;
    target.mJd = null;
    target.notupmpband = null;
    target.nottenband = null;
    target.notaliband = null;
    target.notIdCardband = null;
    target.mQqNumber = null;
    target.mWeiXinNumber = null;
    target.mAccountTaobao = null;
    target.mAccountJD = null;
  }
}
