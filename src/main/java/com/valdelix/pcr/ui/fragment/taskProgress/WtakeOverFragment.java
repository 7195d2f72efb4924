/*
 * Shows the current user's orders in the take-over status in a paged RecyclerView with pull-down
 * refresh and pull-up load-more. Each request sends the page held in curPage. The state field
 * records which action started the request, so the response is applied to match. State 0 is the
 * load when the fragment becomes visible; state 1 is a pull-down or a TakeOverEvent, and both
 * restart at page 1; state 2 is load-more, which moves to the next page. A "0001" result with a
 * positive count goes to applyTaskList, which replaces or appends rows. Every other outcome goes
 * to finishRefresh, which undoes the page step of a load-more and closes the refresh indicator.
 */
package com.valdelix.pcr.ui.fragment.taskprogress;

import android.os.Bundle;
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
import com.valdelix.pcr.event.TakeOverEvent;
import com.valdelix.pcr.bean.task.AllTaskStatus;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.JsonCallback2;
import com.valdelix.pcr.ui.adapter.CartAdapter;
import com.valdelix.pcr.ui.fragment.BaseFragment;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DialogHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class WtakeOverFragment extends BaseFragment {

    // ----------------------------------------控件定义---------------------------------------------
    @ViewInject(R.id.rcview_takeover)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_nodata)
    private TextView tvNoData;
    @ViewInject(R.id.tv_warn2)
    private TextView tvWarn2;
    @ViewInject(R.id.refresh_layout)
    private MaterialRefreshLayout refreshLayout;

    private View view;
    /**
     * The page sent with each request. It starts at 1, is reset to 1 by a visible load or a
     * pull-down, and is raised by one for each load-more.
     */
    private int curPage = 1;
    /**
     * Read when the response arrives, not when the request is sent, so a response is handled under
     * whatever value was set last.
     */
    private int state = 0;
    private Gson gson;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    private CartAdapter adapter;
    public static List<TaskStatus> takeOverList = new ArrayList<>();

    /**
     * 方法名称: applyTaskList()
     * 功能描述: 这里state的作用是区分 刷新，下拉和上啦。三种状态并给出状态码
     * 0为刷新， 1为下拉，2为上拉
     */
    private void applyTaskList(List<TaskStatus> listData) {
        recyclerView.setVisibility(View.VISIBLE);
        switch (state) {
            case 0: // 每次刚进入页面会走这里
                // The adapter and listeners are created once per view. Later state-0 loads keep
                // the same adapter and replace its rows.
                if (adapter == null || recyclerView.getAdapter() == null) {
                    adapter = new CartAdapter(getContext(), listData, 2);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            tvWarn2.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // The adapter is taken from the RecyclerView rather than from the field, so
                    // the new rows go to the adapter actually on screen.
                    adapter = (CartAdapter) recyclerView.getAdapter();
                    adapter.clear();
                    adapter.addAll(listData);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                if (adapter != null) {
                    // A pull-down replaces the rows already shown with the page-1 rows.
                    adapter.clear();
                    adapter.addAll(listData);
                    adapter.notifyDataSetChanged();
                    // Jumps back to the top because the list now starts again at page 1.
                    recyclerView.scrollToPosition(0);
                } else {
                    // A pull-down before any adapter exists builds one here, but without the
                    // scroll listener that hides tvWarn2.
                    adapter = new CartAdapter(getContext(), listData, 2);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                }
                refreshLayout.finishRefresh(); // 刷新完成
                break;
            case 2:
                if (adapter != null) {
                    // Load-more appends this page's rows after the rows already shown. With no
                    // adapter the rows are dropped, but the load-more indicator is still closed.
                    adapter.addAllToBottom(listData);
                    recyclerView.scrollToPosition(adapter.getData().size());
                }
                refreshLayout.finishRefreshLoadMore();// 加载完成

            default:
                break;
        }
    }

    /**
     * 方法名称: finishRefresh()
     * 功能描述: 接口集合中各种回调要调用的方法
     */
    private void finishRefresh() {
        // A load-more that fails or returns nothing steps the page back, so the next pull-up asks
        // for the same page again. For example, page 3 fails, curPage goes back to 2, and the next
        // pull-up raises it to 3 again.
        if (state == 2) {
            curPage--;
            Log.i("xx", "当前页数：" + curPage);
        }
        // 取消加载圈
        okHttpHelper.getHandler().post(() -> {
            if (adapter != null) {
                // A failed first load or pull-down empties the list and shows the no-data text. A
                // failed load-more keeps the rows already shown and only stops the load-more
                // spinner.
                if (state == 0 || state == 1) {
                    adapter.clear();
                }
                adapter.notifyDataSetChanged();
            }
            if (state == 2) {
                refreshLayout.finishRefreshLoadMore();
            } else {
                refreshLayout.finishRefresh();
                tvNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 方法名称: setupRefresh(),init()子方法
     * 功能描述: 设置刷新功能
     */
    private void setupRefresh() {
        refreshLayout.setLoadMore(true); // 允许加载更多
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout refreshLayout) {
                reloadOrders();
            }

            // 上拉加载
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout refreshLayout) {
                loadMoreOrders();
                // Three seconds after a pull-up, the pull-down indicator is closed whether or not
                // the load-more request has answered.
                okHttpHelper.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WtakeOverFragment.this.refreshLayout.finishRefresh();
                    }
                }, 3000);
            }
        });
    }

    //刷新订单
    private void reloadOrders() {
        // Page 1 with state 1 makes the response replace the current rows in applyTaskList.
        curPage = 1;
        state = 1;
        loadOrders();
    }

    //加载更多订单
    private void loadMoreOrders() {
        // The page is raised before the request is sent, so finishRefresh has to lower it again
        // when nothing comes back.
        curPage++;
        state = 2;
        loadOrders();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_takeover, container, false);
        return view;
    }

    @Override
    protected void init() {
        gson = okHttpHelper.getGson();
        // EventBus throws if the same subscriber is registered twice, so a repeated init checks
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupRefresh();
    }

    public void loadOrders() {
        // 准备数据,完成网络数据请求
        HashMap<String, Object> params = okHttpHelper.createParams();
        params.put("order_status", ApiConfig.takeOverStatus);
        params.put("user_id", AppState.getUser().getUser_id());
        params.put("page", curPage);

        // 网络connect,注意这里使用JSONcallback2回调接口
        okHttpHelper.post(ApiConfig.baseUrl + "order/batch", params, new JsonCallback2<AllTaskStatus>(getContext()) {
            @Override
            public void onError(Request call, Exception e) {
                super.onError(call, e);
                // finishRefresh() already steps the page back when loading more
                finishRefresh();
            }

            @Override
            public void onResponseCode(Response response, int responseCode) {
                finishRefresh();
            }

            @Override
            public void onFailure(Response response, final int responseCode, Exception e) {
                finishRefresh();
            }

            // 主要逻辑
            @Override
            public void onSuccess(Response response, final AllTaskStatus orders) {
                if (orders != null) {
                    if (!StringUtils.isEmpty(orders.getResBusCode()) && orders.getResBusCode().equals("0001")) {
                        // The count in list_des decides whether rows are applied. A count of 0 on
                        // a load-more means no further rows, and finishRefresh then rolls curPage
                        // back.
                        if (orders.getResData() != null && orders.getResData().getList_des().getCount() > 0) {                   // 显示任务列表
                            applyTaskList(orders.getResData().getList_data());
                            tvNoData.setVisibility(View.GONE);
                            // Returning skips finishRefresh, which would otherwise clear the rows
                            // just applied in states 0 and 1.
                            return;
                        }
                    } else if (!StringUtils.isEmpty(orders.getResBusCode()) && orders.getResBusCode().equals("2222")) {
                        DialogHelper.getInstance().setMessage(R.string.sameuserlogin).show(getActivity(), 134).setScale(1.5f, true);
                    }
                }
                finishRefresh();
            }
        });
    }

    // EventBus生命周期
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessage(TakeOverEvent event) {
        // The event is handled as a pull-down refresh, so the new rows replace the current ones.
        reloadOrders();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Each time the page becomes visible it starts again from page 1 in state 0, reusing
            // the adapter if the view already has one.
            state = 0;
            curPage = 1;
            loadOrders();
        }
    }
}
