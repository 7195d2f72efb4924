/*
 * Wires the views of a PhoneLoginActivity layout into the activity's fields and later releases
 * them. The constructor looks up each id under a root view and stores the result straight into the
 * activity. unbind then nulls those same fields and drops the stored activity, so each binding can
 * be unbound only once.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.ImageCodeView;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
    private PhoneLoginActivity target;

    @UiThread
    public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
        // The window's decor view is the search root, so the activity's content view should
        // already be set; otherwise each optional lookup finds nothing and leaves its field null.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
        this.target = target;

        // Each lookup is optional: a missing id gives null rather than an error, while a view of
        // another type makes Butterknife throw an IllegalStateException naming the quoted field.
        target.loginAccount = Utils.findOptionalViewAsType(source, R.id.login_account, "field 'loginAccount'", EditText.class);
        target.loginPassword = Utils.findOptionalViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
        target.errorAccorpwd = Utils.findOptionalViewAsType(source, R.id.error_accorpwd, "field 'errorAccorpwd'", TextView.class);
        target.notFoundName = Utils.findOptionalViewAsType(source, R.id.not_found_name, "field 'notFoundName'", TextView.class);
        // The field login_by_way is filled from the login_by_account id, so renaming either side
        // must keep this pairing.
        target.login_by_way = Utils.findOptionalViewAsType(source, R.id.login_by_account, "field 'login_by_way'", Button.class);
        target.btn_login = Utils.findOptionalViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
        target.getConifCode = Utils.findOptionalViewAsType(source, R.id.get_conif_code, "field 'getConifCode'", RelativeLayout.class);
        target.tvGetCode = Utils.findOptionalViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        target.ivTakeImg = Utils.findOptionalViewAsType(source, R.id.iv_take_img, "field 'ivTakeImg'", ImageCodeView.class);
        target.errorImgpwd = Utils.findOptionalViewAsType(source, R.id.error_imgpwd, "field 'errorImgpwd'", TextView.class);
        target.inputImgPwd = Utils.findOptionalViewAsType(source, R.id.input_img_pwd, "field 'inputImgPwd'", EditText.class);
        target.txtAgreement = Utils.findOptionalViewAsType(source, R.id.txtAgreement, "field 'txtAgreement'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneLoginActivity target = this.target;
        // A second call finds target already null and fails here, which is how repeated unbinding
        // is reported.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, so the activity keeps no references to these
        // views once unbound.
        target.loginAccount = null;
        target.loginPassword = null;
        target.errorAccorpwd = null;
        target.notFoundName = null;
        target.login_by_way = null;
        target.btn_login = null;
        target.getConifCode = null;
        target.tvGetCode = null;
        target.ivTakeImg = null;
        target.errorImgpwd = null;
        target.inputImgPwd = null;
        target.txtAgreement = null;
    }
}
