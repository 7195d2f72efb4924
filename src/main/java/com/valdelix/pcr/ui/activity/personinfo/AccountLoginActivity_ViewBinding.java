/*
 * ButterKnife view binding for AccountLoginActivity. The constructor looks up each view by id
 * under a root view and writes it into the activity's package-visible fields, and unbind clears
 * those fields again. Every lookup is optional, so a missing id leaves the field null instead of
 * throwing.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class AccountLoginActivity_ViewBinding implements Unbinder {
  private AccountLoginActivity target;

  @UiThread
  public AccountLoginActivity_ViewBinding(AccountLoginActivity target) {
    // When no root is given, the window's decor view is used, so the whole content view set by
    // setContentView is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountLoginActivity_ViewBinding(AccountLoginActivity target, View source) {
    this.target = target;

    target.loginAccount = Utils.findOptionalViewAsType(source, R.id.login_account, "field 'loginAccount'", EditText.class);
    target.loginPassword = Utils.findOptionalViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    target.emptyPwd = Utils.findOptionalViewAsType(source, R.id.input_pwd, "field 'emptyPwd'", TextView.class);
    target.iv_delete = Utils.findOptionalViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.iv_password = Utils.findOptionalViewAsType(source, R.id.iv_password, "field 'iv_password'", ImageView.class);
    target.notFoundName = Utils.findOptionalViewAsType(source, R.id.not_found_name, "field 'notFoundName'", TextView.class);
    target.login_by_way = Utils.findOptionalViewAsType(source, R.id.login_by_phone, "field 'login_by_way'", Button.class);
    target.btn_login = Utils.findOptionalViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountLoginActivity target = this.target;
    // A second unbind throws because target was cleared by the first. Nulling the fields drops the
    // activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginAccount = null;
    target.loginPassword = null;
    target.emptyPwd = null;
    target.iv_delete = null;
    target.iv_password = null;
    target.notFoundName = null;
    target.login_by_way = null;
    target.btn_login = null;
  }
}
