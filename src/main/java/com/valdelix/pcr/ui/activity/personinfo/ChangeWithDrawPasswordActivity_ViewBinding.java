/*
 * Connects the activity's annotated fields to views in its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * looks up all eleven ids with findOptionalViewAsType, which leaves a field null, rather than
 * failing, when its id is missing from the layout. unbind sets every field back to null and can
 * succeed only once per binding.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyCompView;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class ChangeWithDrawPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which activity to clear; set to null by the first unbind.
   */
  private ChangeWithDrawPasswordActivity target;

  @UiThread
  public ChangeWithDrawPasswordActivity_ViewBinding(ChangeWithDrawPasswordActivity target) {
    // Searching from the decor view finds views from the content layout only once it is set, which
    // is why onCreate binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeWithDrawPasswordActivity_ViewBinding(ChangeWithDrawPasswordActivity target,
      View source) {
    this.target = target;

    target.changeToolbar = Utils.findOptionalViewAsType(source, R.id.change_toolbar, "field 'changeToolbar'", RqfToolbar.class);
    target.writeIdentCode = Utils.findOptionalViewAsType(source, R.id.write_ident_code, "field 'writeIdentCode'", MyCompView.class);
    target.tvGetphoneCode = Utils.findOptionalViewAsType(source, R.id.tv_getphone_code, "field 'tvGetphoneCode'", TextView.class);
    target.writeNewPwd = Utils.findOptionalViewAsType(source, R.id.write_new_pwd, "field 'writeNewPwd'", MyCompView.class);
    target.writeAgainPwd = Utils.findOptionalViewAsType(source, R.id.write_again_pwd, "field 'writeAgainPwd'", MyCompView.class);
    target.confimChange = Utils.findOptionalViewAsType(source, R.id.confim_change, "field 'confimChange'", Button.class);
    target.errorCodeDesc = Utils.findOptionalViewAsType(source, R.id.error_code_desc, "field 'errorCodeDesc'", TextView.class);
    target.erroePwdDesc = Utils.findOptionalViewAsType(source, R.id.erroe_pwd_desc, "field 'erroePwdDesc'", TextView.class);
    target.telephone = Utils.findOptionalViewAsType(source, R.id.telephone, "field 'telephone'", TextView.class);
    target.iv_password = Utils.findOptionalViewAsType(source, R.id.iv_password, "field 'iv_password'", ImageView.class);
    target.iv_password_confirm = Utils.findOptionalViewAsType(source, R.id.iv_password_confirm, "field 'iv_password_confirm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeWithDrawPasswordActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeToolbar = null;
    target.writeIdentCode = null;
    target.tvGetphoneCode = null;
    target.writeNewPwd = null;
    target.writeAgainPwd = null;
    target.confimChange = null;
    target.errorCodeDesc = null;
    target.erroePwdDesc = null;
    target.telephone = null;
    target.iv_password = null;
    target.iv_password_confirm = null;
  }
}
