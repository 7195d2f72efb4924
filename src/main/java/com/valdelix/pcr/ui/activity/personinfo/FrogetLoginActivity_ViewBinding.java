/*
 * Finds the eight views FrogetLoginActivity uses, namely the image code view, two edit texts, two
 * buttons and three error labels, in a given root view and writes them into the activity's fields;
 * unbind nulls all of them. The single-argument constructor searches the activity window's decor
 * view. Each lookup is optional, so an id missing from the layout leaves its field null rather
 * than failing at bind time.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.ImageCodeView;

public class FrogetLoginActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as released.
   */
  private FrogetLoginActivity target;

  @UiThread
  public FrogetLoginActivity_ViewBinding(FrogetLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FrogetLoginActivity_ViewBinding(FrogetLoginActivity target, View source) {
    this.target = target;

    target.ivLoginProving = Utils.findOptionalViewAsType(source, R.id.iv_login_proving, "field 'ivLoginProving'", ImageCodeView.class);
    target.forgetLoginPwd = Utils.findOptionalViewAsType(source, R.id.forget_login_pwd, "field 'forgetLoginPwd'", EditText.class);
    // btnBack is bound to the goback_to_login id, which is the id the activity's onClick switches
    // on for the back action.
    target.btnBack = Utils.findOptionalViewAsType(source, R.id.goback_to_login, "field 'btnBack'", Button.class);
    target.forgetLoginAccount = Utils.findOptionalViewAsType(source, R.id.forget_login_account, "field 'forgetLoginAccount'", EditText.class);
    target.btnForgetLogin = Utils.findOptionalViewAsType(source, R.id.btn_forget_login, "field 'btnForgetLogin'", Button.class);
    target.notFoundName = Utils.findOptionalViewAsType(source, R.id.not_found_name, "field 'notFoundName'", TextView.class);
    target.erroeFoundName = Utils.findOptionalViewAsType(source, R.id.erroe_found_name, "field 'erroeFoundName'", TextView.class);
    target.emptyPwd = Utils.findOptionalViewAsType(source, R.id.empty_pwd, "field 'emptyPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrogetLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.ivLoginProving = null;
    target.forgetLoginPwd = null;
    target.btnBack = null;
    target.forgetLoginAccount = null;
    target.btnForgetLogin = null;
    target.notFoundName = null;
    target.erroeFoundName = null;
    target.emptyPwd = null;
  }
}
