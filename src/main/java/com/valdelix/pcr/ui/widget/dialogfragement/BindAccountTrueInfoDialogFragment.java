/*
 * Hint dialog whose behaviour all lives in HintDialogFragment; this class only supplies the title,
 * the message and a fixed tag that show passes to showOnce.
 */
package com.valdelix.pcr.ui.widget.dialogfragement;

import android.support.v4.app.FragmentManager;

/**
 * Reminds the user, before binding a buyer account, that every detail must be true.
 */
public class BindAccountTrueInfoDialogFragment extends HintDialogFragment {

    public void show(FragmentManager fm) {
        showOnce(fm, "BindAccountTrueInfoDialogFragment");
    }

    @Override
    protected CharSequence getHintTitle() {
        return "温馨提示";
    }

    @Override
    protected CharSequence getHintMessage() {
        return "请如实填写买号信息，姓名、收货地址和截图须与该淘宝账号一致。\n信息不实将无法通过审核，情节严重的买号会被冻结。";
    }
}
