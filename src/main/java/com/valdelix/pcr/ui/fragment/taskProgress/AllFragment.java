/*
 * Shows every task of the current user (empty order_status) in a paged RecyclerView with
 * pull-to-refresh and pull-up load-more. Entry points that start a request through loadTaskList:
 * the fragment becoming visible, the refresh layout's two callbacks, and an OrderRefreshEvent2
 * from EventBus. Before each request they set curPage and state. The callback either passes the
 * page to showTaskList, which uses state to decide whether to build, replace or append adapter
 * data, or calls onLoadFinished, which undoes a load-more page step and shows the empty view. The
 * user, AppState.taskStatus and the page number are saved to the Bundle and put back into AppState
 * in createView.
 */
package com.valdelix.pcr.ui.fragment.taskprogress;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.valdelix.pcr.R;
import com.valdelix.pcr.event.OrderRefreshEvent2;
import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.bean.task.AllTaskStatus;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.JsonCallback2;
import com.valdelix.pcr.ui.adapter.TaskStatusAdapter;
import com.valdelix.pcr.ui.fragment.BaseFragment;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DialogHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 全部任务页面
 */
public class AllFragment extends BaseFragment {
    @ViewInject(R.id.rcview_all)
    private RecyclerView recyclerView;
    private TaskStatusAdapter taskAdapter;
    private Handler mHandler;
    private Gson gson;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    private View view;
    @ViewInject(R.id.tv_nodata)
    private TextView emptyView;
    @ViewInject(R.id.refresh_layout)
    private MaterialRefreshLayout refreshLayout;
    /**
     * Pages are 1-based: refresh resets to 1, load-more increments before the request, and
     * onLoadFinished steps back after a failed or empty load-more.
     */
    private int curPage = 1;
    /**
     * 0 is the first load on becoming visible, 1 is pull-to-refresh and 2 is load-more;
     * showTaskList and onLoadFinished read it to choose how to merge rows and which indicator to
     * stop.
     */
    private int state = 0;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all, container, false);

        // Restores the values saved in onSaveInstanceState; setUserVisibleHint resets curPage to 1
        // whenever the page becomes visible.
        if (savedInstanceState != null) {
            AppState.setUser((User) savedInstanceState.getParcelable("user"));
            AppState.taskStatus = savedInstanceState.getParcelable("taskStatus");
            curPage = savedInstanceState.getInt("page");
        }
        return view;
    }

    @Override
    protected void init() {
        gson = okHttpHelper.getGson();
        mHandler = okHttpHelper.getHandler();
        initRefreshLayout();
        // Registered in init() and paired with unregister(this) in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressWarnings("unchecked")
    private void showTaskList(List<TaskStatus> taskStatuses) {
        recyclerView.setVisibility(View.VISIBLE);

        //切换状态设置标识
        switch (state) {
            case 0://初次加载
                // An adapter already attached to the list is reused and its contents are replaced;
                // a new adapter and layout manager are set up only when none exists.
                if (taskAdapter == null || recyclerView.getAdapter() == null) {
                    taskAdapter = new TaskStatusAdapter(getContext(), taskStatuses);
                    recyclerView.setAdapter(taskAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    } else {
                    taskAdapter = (TaskStatusAdapter) recyclerView.getAdapter();
                    taskAdapter.clear();
                    taskAdapter.addItems(taskStatuses);
                    taskAdapter.notifyDataSetChanged();
                 }
                break;
            case 1://下拉刷新
                // Refresh replaces all rows with page 1, scrolls to the top and stops the refresh
                // spinner.
                if (taskAdapter != null) {
                    taskAdapter.refreshItems(taskStatuses);
                    taskAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                    refreshLayout.finishRefresh();
                } else {
                    taskAdapter = new TaskStatusAdapter(getContext(), taskStatuses);
                    recyclerView.setAdapter(taskAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    refreshLayout.finishRefresh();
                }
                break;
            case 2://上拉加载更多
                // Load-more appends the new page and scrolls to the end; with no adapter yet the
                // page is not shown.
                if (taskAdapter != null) {
                    taskAdapter.appendItems(taskStatuses);
                    recyclerView.scrollToPosition(taskAdapter.getItems().size());
                    refreshLayout.finishRefreshLoadMore();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载完成、清空当前数据
     */
    private void onLoadFinished() {
        // Steps the page back so the next pull asks for the same page again, for example 3 goes
        // back to 2 and the next load-more requests 3.
        if (state == 2) {
            curPage--;
            Log.i("xx", "当前页数：" + curPage);
        }
        // Posted through the helper's handler so that the view changes run on that handler's
        // thread.
        okHttpHelper.getHandler().post(() -> {
            if (taskAdapter != null) {
                // First load and refresh clear stale rows; load-more keeps the pages already
                // shown.
                if (state == 0 || state == 1) {
                    taskAdapter.clear();
                }
                taskAdapter.notifyDataSetChanged();
            }
            if (state == 2) {
                refreshLayout.finishRefreshLoadMore();
            } else {
                refreshLayout.finishRefresh();
                // The empty view is shown only for states 0 and 1, never after a load-more.
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setLoadMore(true);//开启上拉加载
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshData();// 下拉刷新
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                loadMoreData();//上拉加载
            }
        });
    }

    /**
     * 下拉刷新数据
     */
    private void refreshData() {
        curPage = 1;
        state = 1;
        // page 1 with state 1 makes showTaskList replace the rows instead of appending them.
        loadTaskList();
    }

    /**
     * 上拉加载更多
     */
    private void loadMoreData() {
        curPage++;
        state = 2;
        loadTaskList();
    }

    /**
     * 加载全部状态任务
     */
    public void loadTaskList() {
        HashMap<String, Object> params = okHttpHelper.getParams();
        params.put("order_status", "");//全部
        params.put("user_id", AppState.getUser().getUser_id());
        // Sends curPage as already adjusted by refreshData, loadMoreData or setUserVisibleHint.
        params.put("page", curPage);//第几页
        okHttpHelper.request(ApiConfig.baseUrl + "order/batch", params, new JsonCallback2<AllTaskStatus>(getContext()) {
            @Override
            public void onFailure(Request call, Exception e) {
                // Only onFailure also calls the base handling; the other error paths go straight
                // to onLoadFinished.
                super.onFailure(call, e);
                onLoadFinished();// 加载完成，并恢复上一页
            }

            @Override
            public void onErrorCode(Response resp, int retCode) {
                onLoadFinished();// 加载完成
            }

            @Override
            public void onError(Response resp, int retCode, Exception e) {
                onLoadFinished();// 加载完成
            }

            @Override
            public void onSuccess(Response resp, AllTaskStatus status) {
                if (status != null) {
                    // Rows are shown only when the business code is "0001" and the list count is
                    // above zero; AppState.taskList then holds just this page, not all loaded
                    // pages.
                    if (!StringUtils.isEmpty(status.getResBusCode()) && status.getResBusCode().equals("0001")) {//调用成功
                        if (status.getResData() != null && status.getResData().getList_des().getCount() > 0) {
                            AppState.taskList = status.getResData().getList_data();//添加数据源  供下级界面预览
                            recyclerView.setVisibility(View.VISIBLE);
                            showTaskList(status.getResData().getList_data());
                            emptyView.setVisibility(View.GONE);
                        } else {
                            onLoadFinished();// 加载完成
                        }
                    } else {
                        onLoadFinished();// 加载完成
                        // Code "2222" also shows the sameuserlogin message dialog after the list
                        // is cleared.
                        if (!StringUtils.isEmpty(status.getResBusCode()) && status.getResBusCode().equals("2222")) {
                            DialogHelper.getInstance().setMessage(R.string.sameuserlogin).attach(getActivity(), 134).show(1.5f, true);
                        }
                    }
                }else {
                    onLoadFinished();// 加载完成
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(OrderRefreshEvent2 event) {
        // Takes the pull-to-refresh path: page 1, state 1.
        refreshData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read back in createView.
        outState.putParcelable("user", AppState.getUser());
        outState.putParcelable("taskStatus", AppState.taskStatus);
        outState.putInt("page", curPage);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it reloads page 1 as a first load.
        if (isVisibleToUser) {
            state = 0;
            curPage = 1;
            loadTaskList();
        }
    }
}
