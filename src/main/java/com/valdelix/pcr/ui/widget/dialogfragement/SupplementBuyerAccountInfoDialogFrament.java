/*
 * Hint dialog whose name argument is set in show and read both for the message and for the
 * activity it opens. The positive button starts the account-completion screen, passing the binding
 * id of the current user's Taobao binding when there is one and the account name. It then closes
 * the dialog. The negative button only closes it.
 */
package com.valdelix.pcr.ui.widget.dialogfragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.ui.activity.personinfo.SupplementBuyerAccountInfoActivity;

/**
 * Asks the user to complete the bound Taobao buyer account (its ID card is missing) before taking
 * tasks. 去完善 opens SupplementBuyerAccountInfoActivity with the binding id and account name.
 */
public class SupplementBuyerAccountInfoDialogFrament extends HintDialogFragment {
    private static final String ARG_NAME = "binding_account_name";

    public void show(String bindingName, FragmentManager fm) {
        Bundle args = new Bundle();
        args.putString(ARG_NAME, bindingName);
        setArguments(args);
        showOnce(fm, "SupplementBuyerAccountInfoDialogFrament");
    }

    @Override
    protected CharSequence getHintTitle() {
        return "完善买号信息";
    }

    @Override
    protected CharSequence getHintMessage() {
        // A missing bundle or name shows an empty pair of brackets.
        String name = getArguments() == null ? "" : getArguments().getString(ARG_NAME, "");
        return "您的淘宝买号【" + name + "】尚未完善身份信息，完善后才能继续接单。";
    }

    @Override
    protected String getNegativeText() {
        return "取消";
    }

    @Override
    protected String getPositiveText() {
        return "去完善";
    }

    @Override
    protected void onPositive() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), SupplementBuyerAccountInfoActivity.class);
            // The binding id extra is left out when there is no user or no Taobao binding. The
            // name extra is always put, as "" when absent.
            if (DatasManager.getUser() != null && DatasManager.getUser().getBinding_taobao() != null) {
                intent.putExtra("binding_TB_id", DatasManager.getUser().getBinding_taobao().getBinding_id());
            }
            intent.putExtra("binding_account_name", getArguments() == null ? "" : getArguments().getString(ARG_NAME, ""));
            startActivity(intent);
        }
        // Closes even when there is no activity to start from.
        dismiss();
    }
}
