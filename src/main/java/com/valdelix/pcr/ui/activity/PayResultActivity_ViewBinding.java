/*
 * Binds the button, image and text views of PayResultActivity with ButterKnife: the constructor
 * looks each id up under the source view, the window's decor view by default, and assigns it to
 * the matching activity field, leaving null when the id is absent. unbind sets those fields and
 * the target reference to null, and a second call throws IllegalStateException.
 */
package com.valdelix.pcr.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class PayResultActivity_ViewBinding implements Unbinder {
    private PayResultActivity target;

    @UiThread
    public PayResultActivity_ViewBinding(PayResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
        this.target = target;

        target.btn_pay_success = Utils.findOptionalViewAsType(source, R.id.btn_pay_success, "field 'btn_pay_success'", Button.class);
        target.iv_pay_state = Utils.findOptionalViewAsType(source, R.id.iv_pay_state, "field 'iv_pay_state'", ImageView.class);
        target.tv_pay_state = Utils.findOptionalViewAsType(source, R.id.tv_pay_state, "field 'tv_pay_state'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_pay_success = null;
        target.iv_pay_state = null;
        target.tv_pay_state = null;
    }
}
