/*
 * Loads one tab's orders from order/batch. init builds a MultiItemTypeAdapter over the shared rows
 * list with the subclass's delegates, and hooks pull down to load(1) and pull up to load(curPage +
 * 1). Each load tags its request with requestSeq, so only the newest answer is applied, and none
 * is applied once the view is gone. showPage then filters the page into rows through accept and
 * hasDelegate. It fetches further pages by itself while a page adds nothing and the server has
 * more. finishLoad ends both refresh indicators and switches the no-data text. recyclerView is the
 * marker that the view exists: refreshData and every callback check it before touching views.
 */
package com.valdelix.pcr.ui.fragment.taskProgress;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.task.AllTaskStatus;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SimpleCallback;
import com.valdelix.pcr.ui.fragment.BaseFragment;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

/**
 * Base of the five tabs of TaskProgressFragment: the user's orders of one order_status from
 * order/batch, page by page (pull down reloads page 1, pull up loads the next page), each row drawn
 * by the tab's row delegates in a MultiItemTypeAdapter. TaskProgressFragment reloads the tab shown
 * on a TaskRefreshEvent; a tab also reloads whenever it becomes visible.
 */
public abstract class ProgressListFragment extends BaseFragment {

    private View root;
    private RecyclerView recyclerView;
    private TextView tvNoData;
    private MaterialRefreshLayout refreshLayout;

    /**
     * A single shared helper; each request builds its own params.
     */
    private final OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    /**
     * The adapter holds this same list, so rows is only cleared and added to, never replaced, and
     * every change needs a notify.
     */
    private final List<TaskStatus> rows = new ArrayList<>();
    private List<ItemViewDelegate<TaskStatus>> delegates;
    private MultiItemTypeAdapter<TaskStatus> adapter;
    /** The last page loaded (1-based). */
    private int curPage = 1;
    /** Rows the server has sent for the pages loaded so far, before this tab's filter. */
    private int fetched;
    /** Only the answer to the latest request is applied. */
    private int requestSeq;

    /** The order_status the tab sends ("" = every status). */
    protected abstract String orderStatus();

    /** The tab's row delegates, in the order the adapter tries them. */
    protected abstract List<ItemViewDelegate<TaskStatus>> createDelegates();

    /** Whether a row of the status asked for belongs in this tab; every row unless overridden. */
    protected boolean accept(TaskStatus taskStatus) {
        return true;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for init(), which runs before the fragment's getView() is set.
        root = inflater.inflate(R.layout.fragment_all, container, false);
        return root;
    }

    @Override
    protected void init() {
        // findViewById needs root, because getView() is still null while init runs.
        recyclerView = root.findViewById(R.id.rcview_all);
        tvNoData = root.findViewById(R.id.tv_nodata);
        refreshLayout = root.findViewById(R.id.refresh_layout);

        // Delegates are created once per view and added to a new adapter, so a view that is
        // created again gets fresh ones.
        delegates = createDelegates();
        adapter = new MultiItemTypeAdapter<>(getContext(), rows);
        for (ItemViewDelegate<TaskStatus> delegate : delegates) {
            adapter.addItemViewDelegate(delegate);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Load-more is switched on here, and finishLoad ends either kind of refresh.
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                load(1);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                load(curPage + 1);
            }
        });
        // A tab made visible before its view existed loads now.
        if (getUserVisibleHint()) {
            load(1);
        }
    }

    /**
     * Reloads the list from page 1. Does nothing before the tab's view exists; the tab then loads
     * when its view comes, if it is visible.
     */
    public void refreshData() {
        // Before init, and after onDestroyView, recyclerView is null, so nothing is sent.
        if (recyclerView != null) {
            load(1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible reloads. Hiding a tab leaves its rows and any request in flight as
        // they are.
        if (isVisibleToUser) {
            refreshData();
        }
    }

    private void load(final int page) {
        // For example, if a pull down sends seq 3 and the tab then becomes visible and sends seq
        // 4, the answer to seq 3 is dropped when it arrives.
        final int seq = ++requestSeq;
        HashMap<String, Object> params = OkHttpHelper.createParams();
        params.put("order_status", orderStatus());
        // A user must be logged in: getUser() is read directly for every request.
        params.put("user_id", DatasManager.getUser().getUser_id());
        // The page number is put as an Integer; the map takes Object values.
        params.put("page", page);
        okHttpHelper.post(Constant.BASE_URL + "order/batch", params, new SimpleCallback<AllTaskStatus>(getContext()) {
            @Override
            public void onSuccess(Response response, AllTaskStatus status) {
                // A stale answer is dropped whole, and so is one that arrives after the view was
                // destroyed; the newest request will finish the indicators.
                if (seq != requestSeq || recyclerView == null) {
                    return;
                }
                // A missing body or code leaves the rows as they are and only ends the indicators.
                if (status == null || StringUtils.isEmpty(status.getResBusCode())) {
                    finishLoad();
                    return;
                }
                switch (status.getResBusCode()) {
                    case "0001":
                        showPage(page, status.getResData());
                        break;
                    case "2222":
                        // The indicators are ended before the same-user-login dialog is shown, so
                        // the list does not stay refreshing behind it.
                        finishLoad();
                        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin))
                                .setDialogType(getActivity(), 134).builds(1.5f, true);
                        break;
                    default:
                        // Any other code: the list of the first page is empty.
                        if (page == 1) {
                            // A later page with an error code keeps the rows already shown.
                            rows.clear();
                        }
                        finishLoad();
                        break;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Failures change no rows, so on a failed first page the old list stays visible.
                if (seq == requestSeq && recyclerView != null) {
                    finishLoad();
                }
            }

            @Override
            public void onTokenError(Response response, int code) {
                if (seq == requestSeq && recyclerView != null) {
                    finishLoad();
                }
            }
        });
    }

    /**
     * Applies one page: page 1 replaces the rows, a later page adds to them. A page that brings
     * rows of which none belongs in this tab loads the next one as long as the server has more.
     */
    private void showPage(int page, AllTaskStatus.ResDataBean data) {
        // A missing body or list counts as an empty page, and a missing list_des counts as a
        // server count of 0.
        List<TaskStatus> pageRows = data != null && data.getList_data() != null ? data.getList_data() : new ArrayList<>();
        int count = data != null && data.getList_des() != null ? data.getList_des().getCount() : 0;
        if (page == 1) {
            rows.clear();
            // fetched restarts with page 1, because it counts only the pages behind the current
            // rows.
            fetched = 0;
        }
        if (pageRows.isEmpty()) {
            // Past the last page: curPage stays, so the next pull up asks for this page again.
            finishLoad();
            return;
        }
        curPage = page;
        fetched += pageRows.size();
        int before = rows.size();
        for (TaskStatus taskStatus : pageRows) {
            if (accept(taskStatus) && hasDelegate(taskStatus)) {
                rows.add(taskStatus);
            }
        }
        if (rows.size() == before && fetched < count) {
            // The adapter is notified before the next request, because page 1 may have just
            // cleared rows that it still shows.
            adapter.notifyDataSetChanged();
            // For example, with a count of 25, if pages 1 and 2 each bring 10 rows and none are
            // kept, this loads page 3. If page 3 brings 5 rows, fetched reaches 25 and loading
            // stops, even if the tab kept none of them.
            load(page + 1);
            return;
        }
        finishLoad();
    }

    /** Rows no delegate of the tab can draw are left out rather than failing the adapter. */
    private boolean hasDelegate(TaskStatus taskStatus) {
        // These two fields are trimmed by the delegates' isForViewType, so rows where either is
        // null are dropped here before any delegate sees them.
        if (taskStatus.getOrder_status() == null || taskStatus.getTrade_type() == null) {
            return false;
        }
        for (int i = 0; i < delegates.size(); i++) {
            // It is given the position the row would take if it were added.
            if (delegates.get(i).isForViewType(taskStatus, rows.size())) {
                return true;
            }
        }
        return false;
    }

    private void finishLoad() {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
        // The no-data text follows rows after every finished load, including failed and dropped
        // pages.
        tvNoData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing recyclerView stops refreshData and any answers that are still on their way from
        // touching the dead view. The other view fields are only reached through paths guarded by
        // it.
        root = null;
        recyclerView = null;
    }
}
