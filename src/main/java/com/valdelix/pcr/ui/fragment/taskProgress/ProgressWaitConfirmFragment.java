/*
 * Gives ProgressListFragment a fixed status and one delegate, and adds a public reload. Since
 * accept is not overridden, it keeps whatever rows the base class lets through.
 */
package com.valdelix.pcr.ui.fragment.taskProgress;

import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.ui.fragment.taskProgress.Delegates.ProgresWaitConfirmDelegate;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.Collections;
import java.util.List;

/**
 * 待确认: the orders whose refund has been paid (order status "5"); a row confirms the refund
 * (order/complete) or disputes its amount (order/reject_refund).
 */
public class ProgressWaitConfirmFragment extends ProgressListFragment {

    @Override
    protected String orderStatus() {
        // A literal code, unlike the tabs that read their status from ApiConfig.
        return "5";
    }

    @Override
    protected List<ItemViewDelegate<TaskStatus>> createDelegates() {
        // One delegate type renders every row, together with its confirm and dispute actions.
        return Collections.singletonList(new ProgresWaitConfirmDelegate(getContext()));
    }

    /** Reloads the list from page 1 (TaskProgressFragment's name for this tab's refresh). */
    public void requestData() {
        refreshData();
    }
}
