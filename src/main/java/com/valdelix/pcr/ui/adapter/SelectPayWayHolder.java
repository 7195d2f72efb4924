/*
 * Builds the pay-way section once through BaseListViewHolder and keeps its three checkboxes
 * mutually exclusive. Each row's click sets exactly one box by comparing the clicked view's id
 * with the three layout ids. 符点 is checked when the view is built, so the getters report a choice
 * even before any click. The fields are only filled in initHolderView, so the view must exist
 * (through getHolderView or getUsableFudian) before any getter is read.
 */
package com.valdelix.pcr.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.RenqifuApplication;
import com.valdelix.pcr.ui.adapter.records.BaseListViewHolder;

/**
 * Pay-way section of LeaguerRenewActivity: the usable points, then 符点支付, 微信支付 and 银联支付.
 * The three checkboxes act as one single choice, driven by clicks on their rows; 符点 starts
 * checked. The activity reads the choice back through the get*Checked methods.
 */
public class SelectPayWayHolder extends BaseListViewHolder implements View.OnClickListener {
    private TextView usableFudian;
    private CheckBox checkFudian, checkWechat, checkUpmp;

    @Override
    protected View initHolderView() {
        View view = View.inflate(RenqifuApplication.getAppContext(), R.layout.holder_select_payway, null);
        usableFudian = (TextView) view.findViewById(R.id.payway_usable_fudian);
        checkFudian = (CheckBox) view.findViewById(R.id.payway_check_fudian);
        checkWechat = (CheckBox) view.findViewById(R.id.payway_check_wechat);
        checkUpmp = (CheckBox) view.findViewById(R.id.payway_check_upmp);
        LinearLayout layoutFudian = (LinearLayout) view.findViewById(R.id.payway_layout_fudian);
        LinearLayout layoutWechat = (LinearLayout) view.findViewById(R.id.payway_layout_wechat);
        LinearLayout layoutUpmp = (LinearLayout) view.findViewById(R.id.payway_layout_upmp);
        layoutFudian.setOnClickListener(this);
        layoutWechat.setOnClickListener(this);
        layoutUpmp.setOnClickListener(this);
        checkFudian.setChecked(true);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The listener is only set on the three layouts, so exactly one of these comparisons is
        // true per click; clicking the row already chosen keeps it checked.
        checkFudian.setChecked(v.getId() == R.id.payway_layout_fudian);
        checkWechat.setChecked(v.getId() == R.id.payway_layout_wechat);
        checkUpmp.setChecked(v.getId() == R.id.payway_layout_upmp);
    }

    @Override
    public void bindData(Object data) {

    }

    /**
     * The view that shows the usable points; the activity writes the user's value into it.
     */
    public TextView getUsableFudian() {
        // Building the view first makes sure usableFudian has been found before it is handed out.
        getHolderView();
        return usableFudian;
    }

    /**
     * Usable points as shown, e.g. "12.5".
     */
    public String getUsableMoney() {
        // Reads back whatever the activity wrote, trimmed, so " 12.5 " reads as "12.5"; an empty
        // view gives an empty string.
        return usableFudian.getText().toString().trim();
    }

    public boolean getFudianChecked() {
        return checkFudian.isChecked();
    }

    public boolean getWechatChecked() {
        return checkWechat.isChecked();
    }

    public boolean getUpmpChecked() {
        return checkUpmp.isChecked();
    }
}
