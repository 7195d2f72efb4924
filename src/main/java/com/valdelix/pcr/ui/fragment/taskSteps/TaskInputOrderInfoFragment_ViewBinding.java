/*
 * Binds the views of TaskInputOrderInfoFragment's layout into that fragment's fields and clears
 * them again when the fragment's view is torn down, in the form ButterKnife expects of a generated
 * Unbinder. The constructor runs once on the UI thread against the inflated root view and writes
 * each field directly on the fragment. unbind() is the counterpart and must come after the
 * constructor. After it runs, this binding object can no longer touch the fragment.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class TaskInputOrderInfoFragment_ViewBinding implements Unbinder {
    /**
     * Reference to the fragment being bound; set to null by unbind(), so a null here marks the
     * bindings as already cleared.
     */
    private TaskInputOrderInfoFragment target;

    @UiThread
    public TaskInputOrderInfoFragment_ViewBinding(TaskInputOrderInfoFragment target, View source) {
        this.target = target;

        // Optional lookups return null instead of failing when the id is absent, so one fragment
        // can serve layouts that leave some of these views out; the fragment must null-check these
        // fields before use.
        target.liear_all_round_hint = Utils.findOptionalViewAsType(source, R.id.liear_all_round_hint, "field 'liear_all_round_hint'", LinearLayout.class);
        target.linear_order_number = Utils.findOptionalViewAsType(source, R.id.linear_order_number, "field 'linear_order_number'", LinearLayout.class);
        target.linear_pay_money = Utils.findOptionalViewAsType(source, R.id.linear_pay_money, "field 'linear_pay_money'", LinearLayout.class);
        target.et_pay = Utils.findOptionalViewAsType(source, R.id.et_pay, "field 'et_pay'", EditText.class);
        target.etOrderNumber = Utils.findOptionalViewAsType(source, R.id.et_orderNumber, "field 'etOrderNumber'", EditText.class);
        target.tv_text2 = Utils.findOptionalViewAsType(source, R.id.tv_text2, "field 'tv_text2'", TextView.class);
        target.tv_huabai = Utils.findOptionalViewAsType(source, R.id.tv_huabai, "field 'tv_huabai'", TextView.class);
        target.ll_chat_key_words = Utils.findOptionalViewAsType(source, R.id.ll_chat_key_words, "field 'll_chat_key_words'", LinearLayout.class);
        target.tv_chat_key_words = Utils.findOptionalViewAsType(source, R.id.tv_chat_key_words, "field 'tv_chat_key_words'", TextView.class);
        target.tv_dprice = Utils.findOptionalViewAsType(source, R.id.tv_dprice, "field 'tv_dprice'", TextView.class);
        target.tv_coures3 = Utils.findOptionalViewAsType(source, R.id.tv_coures3, "field 'tv_coures3'", TextView.class);
        target.stepNameTv = Utils.findOptionalViewAsType(source, R.id.tv_step_name, "field 'stepNameTv'", TextView.class);

        // Plain findViewById likewise yields null for a missing screenshot view, and it does no
        // type check.
        target.v_screenshot1 = source.findViewById(R.id.v_screenshot1);
        target.v_screenshot2 = source.findViewById(R.id.v_screenshot2);
        target.v_screenshot3 = source.findViewById(R.id.v_screenshot3);
        target.v_screenshot4 = source.findViewById(R.id.v_screenshot4);


    }

    @CallSuper
    @Override
    public void unbind() {
        TaskInputOrderInfoFragment target = this.target;
        // A second unbind() fails fast; the field is cleared before the views so a repeated call
        // cannot pass this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.liear_all_round_hint = null;
        target.linear_order_number = null;
        target.linear_pay_money = null;
        target.et_pay = null;
        target.etOrderNumber = null;
        target.tv_text2 = null;
        target.tv_huabai = null;
        target.ll_chat_key_words = null;
        target.tv_chat_key_words = null;
        target.tv_dprice = null;
        target.tv_coures3 = null;
        target.stepNameTv = null;
        target.v_screenshot1 = null;
        target.v_screenshot2 = null;
        target.v_screenshot3 = null;
        target.v_screenshot4= null;
    }
}
