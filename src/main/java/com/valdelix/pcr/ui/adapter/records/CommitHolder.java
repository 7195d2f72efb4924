/*
 * Inflates the holder_commit layout with the application context and keeps its confirm button,
 * which getConfirmTopay hands out; binding data changes nothing here.
 */
package com.valdelix.pcr.ui.adapter.records;

import android.view.View;
import android.widget.Button;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.RenqifuApplication;

/**
 * Bottom section of LeaguerRenewActivity: the 确认支付 button, whose click the activity sets.
 */
public class CommitHolder extends BaseListViewHolder {
    private Button confirmTopay;

    @Override
    protected View initHolderView() {
        View view = View.inflate(RenqifuApplication.getAppContext(), R.layout.holder_commit, null);
        confirmTopay = (Button) view.findViewById(R.id.commit_confirm_topay);
        return view;
    }

    @Override
    public void bindData(Object data) {

    }

    public Button getConfirmTopay() {
        // confirmTopay is set only inside initHolderView, so getHolderView runs before the field
        // is read.
        getHolderView();
        return confirmTopay;
    }
}
