/*
 * Wires a buyer-account form's views into a BindBuyerAccountActivity and routes its clickable
 * views to that activity's single onClick method. Construction looks up every view by resource id
 * under a root view and assigns it to the activity's fields. It also attaches a debouncing click
 * listener to eight of those views. unbind later clears those fields and listeners. The binder
 * keeps its own references to the eight clickable views so unbind can detach their listeners, and
 * it holds the activity in target until unbind runs, after which a second unbind fails.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class BindBuyerAccountActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats a null value here as proof it already
     * ran.
     */
    private BindBuyerAccountActivity target;

    /**
     * Each click view is kept apart from the activity's field so unbind can still reach it after
     * the activity's fields are nulled; all eight must be non-null when unbind runs.
     */
    private View tvCheckIDClickView;
    private View itemMaritalStatusClickView;
    private View itemOccupationClickView;
    private View itemAccountGradeClickView;
    private View itemShoppingHabitClickView;
    private View itemRegionClickView;
    private View tvExampleClickView;
    private View btSubmitClickView;

    @UiThread
    public BindBuyerAccountActivity_ViewBinding(BindBuyerAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindBuyerAccountActivity_ViewBinding(final BindBuyerAccountActivity target, View source) {
        this.target = target;

        // Holds each clickable view between lookup, cast and listener registration; the same local
        // is reused for all eight.
        View view;
        // Required lookups throw IllegalStateException naming the quoted field when the id is
        // absent from the layout or the view is not of the given class, so a layout change breaks
        // construction instead of leaving a null field.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RqfToolbar.class);
        target.itemAccountName = Utils.findRequiredViewAsType(source, R.id.itemAccountName, "field 'itemAccountName'", ConstraintLayout.class);
        target.edtID = Utils.findRequiredViewAsType(source, R.id.edtID, "field 'edtID'", EditText.class);
        // For clickable views the lookup and the cast are split so the same untyped view can be
        // stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.tvCheckID, "field 'tvCheckID' and method 'onClick'");
        target.tvCheckID = Utils.castView(view, R.id.tvCheckID, "field 'tvCheckID'", TextView.class);
        tvCheckIDClickView = view;
        // The listener captures the activity through the final target parameter; being debouncing,
        // it drops a repeat click that arrives before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eight clickable views share one handler, so onClick must tell them apart by
                // the view passed in, such as its id.
                target.onClick(p0);
            }
        });
        target.edtSex = Utils.findRequiredViewAsType(source, R.id.edtSex, "field 'edtSex'", EditText.class);
        target.edtAge = Utils.findRequiredViewAsType(source, R.id.edtAge, "field 'edtAge'", EditText.class);
        target.itemAliName = Utils.findRequiredViewAsType(source, R.id.itemAliName, "field 'itemAliName'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.itemMaritalStatus, "field 'itemMaritalStatus' and method 'onClick'");
        target.itemMaritalStatus = Utils.castView(view, R.id.itemMaritalStatus, "field 'itemMaritalStatus'", ConstraintLayout.class);
        itemMaritalStatusClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.itemValueOfTao = Utils.findRequiredViewAsType(source, R.id.itemValueOfTao, "field 'itemValueOfTao'", ConstraintLayout.class);
        target.itemHuabeiQuota = Utils.findRequiredViewAsType(source, R.id.itemHuabeiQuota, "field 'itemHuabeiQuota'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.itemOccupation, "field 'itemOccupation' and method 'onClick'");
        target.itemOccupation = Utils.castView(view, R.id.itemOccupation, "field 'itemOccupation'", ConstraintLayout.class);
        itemOccupationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.itemAccountGrade, "field 'itemAccountGrade' and method 'onClick'");
        target.itemAccountGrade = Utils.castView(view, R.id.itemAccountGrade, "field 'itemAccountGrade'", ConstraintLayout.class);
        itemAccountGradeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.itemShoppingHabit, "field 'itemShoppingHabit' and method 'onClick'");
        target.itemShoppingHabit = Utils.castView(view, R.id.itemShoppingHabit, "field 'itemShoppingHabit'", ConstraintLayout.class);
        itemShoppingHabitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.itemRegion, "field 'itemRegion' and method 'onClick'");
        target.itemRegion = Utils.castView(view, R.id.itemRegion, "field 'itemRegion'", ConstraintLayout.class);
        itemRegionClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.itemConsignee = Utils.findRequiredViewAsType(source, R.id.itemConsignee, "field 'itemConsignee'", ConstraintLayout.class);
        target.itemDetailedAddress = Utils.findRequiredViewAsType(source, R.id.itemDetailedAddress, "field 'itemDetailedAddress'", ConstraintLayout.class);
        target.edtDetailedAddress = Utils.findRequiredViewAsType(source, R.id.edtDetailedAddress, "field 'edtDetailedAddress'", EditText.class);
        target.itemPhone = Utils.findRequiredViewAsType(source, R.id.itemPhone, "field 'itemPhone'", ConstraintLayout.class);
        target.edtPhoneNum = Utils.findRequiredViewAsType(source, R.id.edtPhoneNum, "field 'edtPhoneNum'", EditText.class);
        // The resource id tv_example differs in form from the field name tvExample; the quoted
        // string names the field, not the id.
        view = Utils.findRequiredView(source, R.id.tv_example, "field 'tvExample' and method 'onClick'");
        target.tvExample = Utils.castView(view, R.id.tv_example, "field 'tvExample'", TextView.class);
        tvExampleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.gridUpload = Utils.findRequiredViewAsType(source, R.id.gridUpload, "field 'gridUpload'", GridLayout.class);
        // Bound last, so if any earlier required lookup throws, the submit button never gets its
        // listener.
        view = Utils.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'onClick'");
        target.btSubmit = Utils.castView(view, R.id.btSubmit, "field 'btSubmit'", Button.class);
        btSubmitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BindBuyerAccountActivity target = this.target;
        // Guards against a second call, which would otherwise clear fields already cleared and
        // dereference the null click views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field this binder set so the activity drops its references to the views.
        target.toolBar = null;
        target.itemAccountName = null;
        target.edtID = null;
        target.tvCheckID = null;
        target.edtSex = null;
        target.edtAge = null;
        target.itemAliName = null;
        target.itemMaritalStatus = null;
        target.itemValueOfTao = null;
        target.itemHuabeiQuota = null;
        target.itemOccupation = null;
        target.itemAccountGrade = null;
        target.itemShoppingHabit = null;
        target.itemRegion = null;
        target.itemConsignee = null;
        target.itemDetailedAddress = null;
        target.edtDetailedAddress = null;
        target.itemPhone = null;
        target.edtPhoneNum = null;
        target.tvExample = null;
        target.gridUpload = null;
        target.btSubmit = null;

        // Removing each listener breaks the link from the view back to the activity held by the
        // captured target; each view reference is nulled only after its listener is cleared.
        tvCheckIDClickView.setOnClickListener(null);
        tvCheckIDClickView = null;
        itemMaritalStatusClickView.setOnClickListener(null);
        itemMaritalStatusClickView = null;
        itemOccupationClickView.setOnClickListener(null);
        itemOccupationClickView = null;
        itemAccountGradeClickView.setOnClickListener(null);
        itemAccountGradeClickView = null;
        itemShoppingHabitClickView.setOnClickListener(null);
        itemShoppingHabitClickView = null;
        itemRegionClickView.setOnClickListener(null);
        itemRegionClickView = null;
        tvExampleClickView.setOnClickListener(null);
        tvExampleClickView = null;
        btSubmitClickView.setOnClickListener(null);
        btSubmitClickView = null;
    }
}
