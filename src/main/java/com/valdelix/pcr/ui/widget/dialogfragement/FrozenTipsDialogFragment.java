/*
 * Hint dialog whose message is built from its arguments. show packs the account name and reason
 * into a Bundle before showOnce, and getHintMessage reads them back from getArguments.
 */
package com.valdelix.pcr.ui.widget.dialogfragement;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.valdelix.pcr.utils.updateAPK.download.SystemParams;

/**
 * Tells the user a buyer account is frozen and why. Showing it stores the time under
 * "perday_frozen_account_dialog" in SystemParams, which the mine tab reads to show it once a day.
 */
public class FrozenTipsDialogFragment extends HintDialogFragment {
    private static final String ARG_NAME = "binding_name";
    private static final String ARG_REASON = "frozen_reason";

    public void show(String bindingName, String frozenReason, FragmentManager fm) {
        Bundle args = new Bundle();
        args.putString(ARG_NAME, bindingName);
        args.putString(ARG_REASON, frozenReason);
        setArguments(args);
        showOnce(fm, "FrozenTipsDialogFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stamped on every start, not only the first, so the stored value is the time of the
        // latest showing.
        SystemParams.getInstance().setLong("perday_frozen_account_dialog", System.currentTimeMillis());
    }

    @Override
    protected CharSequence getHintTitle() {
        return "买号已冻结";
    }

    @Override
    protected CharSequence getHintMessage() {
        // Without arguments an empty Bundle is used, so the name comes out empty and the reason
        // falls back to 未说明.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String reason = args.getString(ARG_REASON);
        // For example, name A1 with an empty reason gives 您的买号【A1】已被冻结, followed by 冻结原因：未说明 on
        // the next line.
        return "您的买号【" + args.getString(ARG_NAME, "") + "】已被冻结，暂时无法接单。\n冻结原因："
                + (TextUtils.isEmpty(reason) ? "未说明" : reason)
                + "\n如有疑问请联系在线客服。";
    }
}
