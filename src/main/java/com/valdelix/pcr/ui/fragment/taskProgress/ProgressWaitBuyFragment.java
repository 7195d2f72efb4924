/*
 * Keeps the in-progress orders that the add-to-cart test rejects, handing ProgressListFragment the
 * status to fetch, one row delegate and the filter.
 */
package com.valdelix.pcr.ui.fragment.taskProgress;

import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.ui.fragment.taskProgress.Delegates.ProgressWaitOrderDelegate;
import com.valdelix.pcr.utils.ApiConfig;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.Collections;
import java.util.List;

/**
 * 待下单: the tasks in progress (ApiConfig.orderStatus) that wait for the order, i.e. all but the
 * ones on their add-to-cart day (待加购); a row re-enters its task.
 */
public class ProgressWaitBuyFragment extends ProgressListFragment {

    @Override
    protected String orderStatus() {
        return ApiConfig.orderStatus;
    }

    @Override
    protected List<ItemViewDelegate<TaskStatus>> createDelegates() {
        return Collections.singletonList(new ProgressWaitOrderDelegate(getContext()));
    }

    @Override
    protected boolean accept(TaskStatus taskStatus) {
        // Negation of the 待加购 tab's filter: a row that isWaitAddCart flags true shows there, and
        // every other row shows here.
        return !ProgressWaitOrderDelegate.isWaitAddCart(taskStatus);
    }
}
