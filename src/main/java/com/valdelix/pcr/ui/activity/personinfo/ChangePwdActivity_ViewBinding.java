/*
 * Looks up each of the activity's annotated views by id under a root view and stores it in the
 * matching field; unbind later sets those fields back to null. Each lookup is optional, so a view
 * missing from the layout leaves its field null instead of failing. This is why every bound field
 * in the activity is marked Nullable.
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

public class ChangePwdActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private ChangePwdActivity target;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // With no root given, the window's decor view is searched, so any view in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target, View source) {
    this.target = target;

    // Returns the view cast to the given class, or null when no view has this id. The string names
    // the field in any error message.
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
    ChangePwdActivity target = this.target;
    // A second call throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released from this point on.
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
