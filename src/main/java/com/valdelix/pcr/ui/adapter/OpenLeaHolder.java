/*
 * Shows a membership duration picker with five rows (3, 6, 9, 12 and 24 months) and keeps exactly
 * one row's checkbox ticked. Each row click clears the other checkboxes, then checkMoney writes
 * the month count and price into two text views, then setVipState recomputes the purchase label
 * from that month count. The host activity reads the choice back through getPayMouth and
 * getPayMoney, and supplies the remaining-days text that setVipState needs. The twelve-month row
 * is preselected when the view is built.
 */
package com.valdelix.pcr.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.RenqifuApplication;
import com.valdelix.pcr.ui.activity.LeaguerRenewActivity;
import com.valdelix.pcr.ui.adapter.records.BaseListViewHolder;

public class OpenLeaHolder extends BaseListViewHolder implements View.OnClickListener {
    /**
     * Value from the last setVipState call; onClick passes it back into setVipState after each
     * selection, so setVipState must run once before any row is clicked.
     */
    private String gid;
    View view;
    TextView accountYearbuylea, accountChoice, accountMoney;
    LinearLayout layoutThree, layoutSix, layoutNine, layoutTwelve, layoutTwenty;
    private CheckBox accountCheckThree, accountCheckSix, accountCheckNine, accountCheckTwelve, accountCheckTwenty;
    private LeaguerRenewActivity activity;

    public OpenLeaHolder(LeaguerRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected View initHolderView() {
        view = View.inflate(RenqifuApplication.getAppContext(), R.layout.seclect_mouth, null);
        initView();
        return view;
    }

    private void initView() {
        accountYearbuylea = (TextView) view.findViewById(R.id.account_yearbuylea);
        accountCheckThree = (CheckBox) view.findViewById(R.id.account_check_three);
        accountCheckSix = (CheckBox) view.findViewById(R.id.account_check_six);
        accountCheckNine = (CheckBox) view.findViewById(R.id.account_check_nine);
        accountCheckTwelve = (CheckBox) view.findViewById(R.id.account_check_twelve);
        accountCheckTwenty = (CheckBox) view.findViewById(R.id.account_check_twenty);
        accountChoice = (TextView) view.findViewById(R.id.account_choice);
        accountMoney = (TextView) view.findViewById(R.id.account_money);
        layoutThree = (LinearLayout) view.findViewById(R.id.layout_three);
        layoutSix = (LinearLayout) view.findViewById(R.id.layout_six);
        layoutNine = (LinearLayout) view.findViewById(R.id.layout_nine);
        layoutTwelve = (LinearLayout) view.findViewById(R.id.layout_twelve);
        layoutTwenty = (LinearLayout) view.findViewById(R.id.layout_twenty);

        setclick();
    }


    private void setclick() {
        layoutThree.setOnClickListener(this);
        layoutSix.setOnClickListener(this);
        layoutNine.setOnClickListener(this);
        layoutTwelve.setOnClickListener(this);
        layoutTwenty.setOnClickListener(this);
        // Preselects twelve months; the checkMoney call right after fills the text views, so
        // getPayMouth returns "12" and getPayMoney "60.00" before any click.
        accountCheckTwelve.setChecked(true);
        checkMoney();

    }

    /**
     * Chooses the label text; for gid "1" it adds the chosen months, counted as 30 days each, to
     * the remaining days shown by the activity, and both texts must parse as integers.
     */
    public void setVipState(String gid) {
        this.gid = gid;
        if (gid.equals("1")) {
            String remainingDate = activity.getRemainingDate().getText().toString().trim();
            String s = accountChoice.getText().toString().trim();
            // Example: 3 months with 200 remaining days gives 90 + 200 = 290, below 360, so
            // account_notbuylea is shown; 12 months gives at least 360, so account_buylea is
            // shown.
            if (Integer.parseInt(s) * 30 + Integer.parseInt(remainingDate) >= 360) {
                accountYearbuylea.setText(R.string.account_buylea);
            } else {
                accountYearbuylea.setText(R.string.account_notbuylea);
            }
        } else {
            // Any gid other than "1" shows account_buylea without looking at the duration.
            accountYearbuylea.setText(R.string.account_buylea);
        }

    }


    @Override
    public void onClick(View v) {
        // Every case follows the same order: tick only the clicked row, run checkMoney, then
        // setVipState, which reads the month count that checkMoney has just written.
        switch (v.getId()) {
            case R.id.layout_three:
                accountCheckThree.setChecked(true);
                accountCheckSix.setChecked(false);
                accountCheckNine.setChecked(false);
                accountCheckTwelve.setChecked(false);
                accountCheckTwenty.setChecked(false);
                checkMoney();
                setVipState(gid);
                break;
            case R.id.layout_six:
                accountCheckThree.setChecked(false);
                accountCheckSix.setChecked(true);
                accountCheckNine.setChecked(false);
                accountCheckTwelve.setChecked(false);
                accountCheckTwenty.setChecked(false);
                checkMoney();
                setVipState(gid);
                break;
            case R.id.layout_nine:
                accountCheckThree.setChecked(false);
                accountCheckSix.setChecked(false);
                accountCheckNine.setChecked(true);
                accountCheckTwelve.setChecked(false);
                accountCheckTwenty.setChecked(false);
                checkMoney();
                setVipState(gid);
                break;
            case R.id.layout_twelve:
                accountCheckThree.setChecked(false);
                accountCheckSix.setChecked(false);
                accountCheckNine.setChecked(false);
                accountCheckTwelve.setChecked(true);
                accountCheckTwenty.setChecked(false);
                checkMoney();
                setVipState(gid);
                break;
            case R.id.layout_twenty:
                accountCheckThree.setChecked(false);
                accountCheckSix.setChecked(false);
                accountCheckNine.setChecked(false);
                accountCheckTwelve.setChecked(false);
                accountCheckTwenty.setChecked(true);
                checkMoney();
                setVipState(gid);
                break;
        }
    }

    @Override
    public void bindData(Object data) {

    }

    /**
     * Maps the ticked checkbox to a month count and a price at 5.00 per month, checking the rows
     * from shortest to longest.
     */
    private void checkMoney() {
        if (accountCheckThree.isChecked()) {
            accountChoice.setText("3");
            accountMoney.setText("15.00");
        } else if (accountCheckSix.isChecked()) {
            accountChoice.setText("6");
            accountMoney.setText("30.00");
        } else if (accountCheckNine.isChecked()) {
            accountChoice.setText("9");
            accountMoney.setText("45.00");
        } else if (accountCheckTwelve.isChecked()) {
            accountChoice.setText("12");
            accountMoney.setText("60.00");
        } else {
            // Reached for the twenty row, and also whenever none of the other four checkboxes is
            // ticked, so 24 months is the fallback.
            accountChoice.setText("24");
            accountMoney.setText("120.00");
        }
    }

    /**
     * Returns the price exactly as displayed, for example "60.00", without parsing it.
     */
    public String getPayMoney() {
        String s = accountMoney.getText().toString().trim();
        return s;
    }

    public TextView getAccountYearbuy() {
        return accountYearbuylea;
    }

    /**
     * Returns the month count as text, for example "12", taken from the view that checkMoney last
     * set.
     */
    public String getPayMouth() {
        return accountChoice.getText().toString().trim();
    }


}
