/*
 * Binds the views of a TaskInputOrderInfoAndConfirmAddress target to its fields and routes clicks
 * on two of them to the target's onClick. The constructor fills each field from the source view
 * hierarchy. It also attaches listeners to the receiver-region and price-wrong views. unbind later
 * clears those fields and detaches the listeners. The constructor runs once per binding, and
 * unbind may then be called once: a second call throws.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class TaskInputOrderInfoAndConfirmAddress_ViewBinding implements Unbinder {
    /**
     * The bound object is kept so unbind can reach its fields; it is set to null on unbind, which
     * marks this binding as cleared.
     */
    private TaskInputOrderInfoAndConfirmAddress target;
    /**
     * Holds the tvReceiverRegion view so unbind can remove the click listener attached to it.
     */
    private View view2131297116;
    /**
     * Holds the tvPriceWrong view, which has no field on the target, so unbind can remove its
     * click listener.
     */
    private View view2131297112;

    /**
     * Must run on the UI thread because it looks up views and installs listeners; the target's
     * fields are usable only after this returns.
     */
    @UiThread
    public TaskInputOrderInfoAndConfirmAddress_ViewBinding(final TaskInputOrderInfoAndConfirmAddress target, View source) {
        this.target = target;
        // Optional lookups leave a field null when the source has no view with that id, so target
        // code must tolerate null for every field assigned this way.
        target.tvStepName = Utils.findOptionalViewAsType(source, R.id.tvStepName, "field 'tvStepName'", TextView.class);
        target.llOrderNumber = Utils.findOptionalViewAsType(source, R.id.llOrderNumber, "field 'llOrderNumber'", LinearLayout.class);
        target.llPayMoney = Utils.findOptionalViewAsType(source, R.id.llPayMoney, "field 'llPayMoney'", LinearLayout.class);
        target.etPay = Utils.findOptionalViewAsType(source, R.id.etPay, "field 'etPay'", EditText.class);
        target.etOrderNumber = Utils.findOptionalViewAsType(source, R.id.etOrderNumber, "field 'etOrderNumber'", EditText.class);
        target.tvStepTip4 = Utils.findOptionalViewAsType(source, R.id.tvStepTip4, "field 'tvStepTip4'", TextView.class);
        target.tvStepTip3 = Utils.findOptionalViewAsType(source, R.id.tvStepTip3, "field 'tvStepTip3'", TextView.class);
        target.tvChatKeyWords = Utils.findOptionalViewAsType(source, R.id.tvChatKeyWords, "field 'tvChatKeyWords'", TextView.class);
        target.tvStepTip5 = Utils.findOptionalViewAsType(source, R.id.tvStepTip5, "field 'tvStepTip5'", TextView.class);
        target.llStepTip5 = Utils.findOptionalViewAsType(source, R.id.llStepTip5, "field 'llStepTip5'", LinearLayout.class);
        target.tvStepTip6No = Utils.findOptionalViewAsType(source, R.id.tvStepTip6No, "field 'tvStepTip6No'", TextView.class);
        target.tvStepTip6 = Utils.findOptionalViewAsType(source, R.id.tvStepTip6, "field 'tvStepTip6'", TextView.class);
        target.llStepTip7 = Utils.findOptionalViewAsType(source, R.id.llStepTip7, "field 'llStepTip7'", LinearLayout.class);
        target.tvStepTip7No = Utils.findOptionalViewAsType(source, R.id.tvStepTip7No, "field 'tvStepTip7No'", TextView.class);
        target.tvStepTip7 = Utils.findOptionalViewAsType(source, R.id.tvStepTip7, "field 'tvStepTip7'", TextView.class);
        target.tvReceiverInfo = Utils.findOptionalViewAsType(source, R.id.tvReceiverInfo, "field 'tvReceiverInfo'", TextView.class);
        target.tvReceiverAddress = Utils.findOptionalViewAsType(source, R.id.tvReceiverAddress, "field 'tvReceiverAddress'", TextView.class);
        target.rgConfirmAddress = Utils.findOptionalViewAsType(source, R.id.rgConfirmAddress, "field 'rgConfirmAddress'", RadioGroup.class);
        target.rbConfirm = Utils.findOptionalViewAsType(source, R.id.rbConfirm, "field 'rbConfirm'", RadioButton.class);
        target.rbConfirmNot = Utils.findOptionalViewAsType(source, R.id.rbConfirmNot, "field 'rbConfirmNot'", RadioButton.class);
        target.llModifyReceiverInfo = Utils.findOptionalViewAsType(source, R.id.llModifyReceiverInfo, "field 'llModifyReceiverInfo'", LinearLayout.class);
        target.etReceiverName = Utils.findOptionalViewAsType(source, R.id.etReceiverName, "field 'etReceiverName'", EditText.class);
        target.etReceiverPhone = Utils.findOptionalViewAsType(source, R.id.etReceiverPhone, "field 'etReceiverPhone'", EditText.class);
        // Required lookup: findRequiredView fails if tvReceiverRegion is absent, so the layout
        // must contain it; the same view is then cast into a field and given a listener.
        View view = Utils.findRequiredView(source, R.id.tvReceiverRegion, "method 'onClick'");
        target.tvReceiverRegion = Utils.castView(view, R.id.tvReceiverRegion, "field 'tvReceiverRegion'", TextView.class);
        this.view2131297116 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to target.onClick,
        // which tells the two clickable views apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Looked up after the region view, but the order does not matter because each lookup is
        // independent.
        target.etReceiverAddress = Utils.findOptionalViewAsType(source, R.id.etReceiverAddress, "field 'etReceiverAddress'", EditText.class);
        // tvPriceWrong is required only for its click handler; no field on the target receives it.
        View view2 = Utils.findRequiredView(source, R.id.tvPriceWrong, "method 'onClick'");
        this.view2131297112 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls this.target before touching the fields, so any later call sees null and throws instead
     * of clearing twice.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        TaskInputOrderInfoAndConfirmAddress target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvStepName = null;
        target.llOrderNumber = null;
        target.llPayMoney = null;
        target.etPay = null;
        target.etOrderNumber = null;
        target.tvStepTip4 = null;
        target.tvStepTip3 = null;
        target.tvChatKeyWords = null;
        target.tvStepTip5 = null;
        target.llStepTip5 = null;
        target.tvStepTip6No = null;
        target.tvStepTip6 = null;
        target.llStepTip7 = null;
        target.tvStepTip7No = null;
        target.tvStepTip7 = null;
        target.tvReceiverInfo = null;
        target.tvReceiverAddress = null;
        target.rgConfirmAddress = null;
        target.rbConfirm = null;
        target.rbConfirmNot = null;
        target.llModifyReceiverInfo = null;
        target.etReceiverName = null;
        target.etReceiverPhone = null;
        target.tvReceiverRegion = null;
        target.etReceiverAddress = null;
        // Listeners are detached because each anonymous listener captures the target; leaving them
        // would keep the target reachable through the views.
        View view2 = this.view2131297116;
        if (view2 != null) {
            view2.setOnClickListener(null);
            this.view2131297116 = null;
        }
        View view3 = this.view2131297112;
        if (view3 != null) {
            view3.setOnClickListener(null);
            this.view2131297112 = null;
        }
    }
}
