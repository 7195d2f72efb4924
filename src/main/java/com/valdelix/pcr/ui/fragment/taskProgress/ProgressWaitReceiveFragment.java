/*
 * Fetches the orders under ApiConfig.takeOverStatus and renders them with two row delegates. There
 * is no accept override, so any filtering is left to ProgressListFragment.
 */
package com.valdelix.pcr.ui.fragment.taskProgress;

import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.ui.fragment.taskProgress.Delegates.ProgressOtherStatusDelegate;
import com.valdelix.pcr.ui.fragment.taskProgress.Delegates.ProgressWaitReceiveDelegate;
import com.valdelix.pcr.utils.ApiConfig;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.Arrays;
import java.util.List;

/**
 * 待收货: the orders waiting to be received (ApiConfig.takeOverStatus). A row opens the receipt and
 * review screen of its comments_type; ProgressWaitReceiveDelegate comes first so it takes these
 * rows even where ProgressOtherStatusDelegate would label the same status.
 */
public class ProgressWaitReceiveFragment extends ProgressListFragment {

    @Override
    protected String orderStatus() {
        return ApiConfig.takeOverStatus;
    }

    @Override
    protected List<ItemViewDelegate<TaskStatus>> createDelegates() {
        // Arrays.asList gives a fixed-size list that keeps the order in which the delegates are
        // listed here.
        return Arrays.asList(
                new ProgressWaitReceiveDelegate(getContext()),
                new ProgressOtherStatusDelegate(getContext()));
    }
}
