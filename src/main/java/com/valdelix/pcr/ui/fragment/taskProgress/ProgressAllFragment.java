/*
 * Makes the 全部 tab. It asks for every status and registers the delegate of every status, so
 * ProgressListFragment keeps any row that at least one of them matches.
 */
package com.valdelix.pcr.ui.fragment.taskProgress;

import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.ui.fragment.taskProgress.Delegates.ProgresWaitConfirmDelegate;
import com.valdelix.pcr.ui.fragment.taskProgress.Delegates.ProgressOtherStatusDelegate;
import com.valdelix.pcr.ui.fragment.taskProgress.Delegates.ProgressWaitAddCommentDelegate;
import com.valdelix.pcr.ui.fragment.taskProgress.Delegates.ProgressWaitOrderDelegate;
import com.valdelix.pcr.ui.fragment.taskProgress.Delegates.ProgressWaitReceiveDelegate;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.Arrays;
import java.util.List;

/**
 * 全部: every order of the user (order_status ""), each row in the delegate for its status.
 */
public class ProgressAllFragment extends ProgressListFragment {

    @Override
    protected String orderStatus() {
        return "";
    }

    @Override
    protected List<ItemViewDelegate<TaskStatus>> createDelegates() {
        // The order only matters where two delegates match the same row. Arrays.asList gives a
        // fixed-size list, which the base class only reads.
        return Arrays.asList(
                new ProgressOtherStatusDelegate(getContext()),
                new ProgresWaitConfirmDelegate(getContext()),
                new ProgressWaitAddCommentDelegate(getContext()),
                new ProgressWaitOrderDelegate(getContext()),
                new ProgressWaitReceiveDelegate(getContext()));
    }
}
