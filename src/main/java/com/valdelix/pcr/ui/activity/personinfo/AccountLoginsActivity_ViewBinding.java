/*
 * Wires AccountLoginsActivity to its layout. ButterKnife.bind(activity) creates this object, and
 * its constructor finds each view under a root, casts it into the matching field and routes clicks
 * on seven views to the activity's single onClick. Each clickable view is also kept in a private
 * field so unbind can detach its listener. unbind clears the activity's fields and listeners, and
 * it may run only once per binding.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class AccountLoginsActivity_ViewBinding implements Unbinder {
  private AccountLoginsActivity target;

  /**
   * These fields keep the clickable views only so unbind can remove their listeners.
   */
  private View view2131296394;

  private View view2131296685;

  private View view2131296678;

  private View view2131296679;

  private View view2131296801;

  private View view2131297247;

  private View view2131297252;

  @UiThread
  public AccountLoginsActivity_ViewBinding(AccountLoginsActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountLoginsActivity_ViewBinding(final AccountLoginsActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookup: a missing view leaves the field null instead of throwing.
    target.loginAccount = Utils.findOptionalViewAsType(source, R.id.login_account, "field 'loginAccount'", EditText.class);
    target.loginPassword = Utils.findOptionalViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    // Required lookup: a missing id throws, with a message naming the onClick method that needs
    // it.
    view = Utils.findRequiredView(source, R.id.iv_password, "method 'onClick'");
    target.iv_password = Utils.castView(view, R.id.iv_password, "field 'iv_password'", ImageView.class);
    view2131296685 = view;
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, then
    // forwards to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_account_delete, "method 'onClick'");
    target.iv_login_account_delete = Utils.castView(view, R.id.iv_login_account_delete, "field 'iv_login_account_delete'", ImageView.class);
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_password_delete, "method 'onClick'");
    target.iv_login_password_delete = Utils.castView(view, R.id.iv_login_password_delete, "field 'iv_login_password_delete'", ImageView.class);
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forget_pass_word, "method 'onClick'");
    target.txt_forget_pass_word = Utils.castView(view, R.id.txt_forget_pass_word, "field 'txt_forget_pass_word'", TextView.class);
    view2131297252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_phone, "method 'onClick'");
    target.login_by_phone = Utils.castView(view, R.id.login_by_phone, "field 'login_by_phone'", TextView.class);
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement text is optional and gets no listener.
    target.txtUserAgreement = Utils.findOptionalViewAsType(source, R.id.txtUserAgreement, "field 'txtUserAgreement'", TextView.class);
    // txtPass only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.txtPass, "method 'onClick'");
    view2131297247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountLoginsActivity target = this.target;
    // A second unbind throws because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.loginAccount = null;
    target.loginPassword = null;
    target.iv_password = null;
    target.iv_login_account_delete = null;
    target.iv_login_password_delete = null;
    target.txt_forget_pass_word = null;
    target.btnLogin = null;
    target.login_by_phone = null;
    target.txtUserAgreement = null;

    // Each listener is removed so the views no longer reference this binding or the activity.
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131297252.setOnClickListener(null);
    view2131297252 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296801.setOnClickListener(null);
    view2131296801 = null;
    view2131297247.setOnClickListener(null);
    view2131297247 = null;
  }
}
