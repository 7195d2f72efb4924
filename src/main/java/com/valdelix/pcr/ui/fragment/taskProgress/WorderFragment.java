/*
 * Loads the current user's orders in the status held by ApiConfig.orderStatus and shows them in a
 * RecyclerView, or a no-data text when there are none. A request goes out whenever the fragment
 * becomes visible and on each TaskRefreshEvent. EventBus delivers that event on the main thread
 * between init and onDestroy. A successful response with a positive count builds a new CartAdapter
 * through showTaskList, and every other outcome ends in refreshView. The user, the selected task
 * status and the order status are shared static values. They are written into the saved-instance
 * Bundle so createView can restore them when the fragment is recreated.
 */
package com.valdelix.pcr.ui.fragment.taskprogress;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdelix.pcr.R;
import com.valdelix.pcr.event.TaskRefreshEvent;
import com.valdelix.pcr.bean.User;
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

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class WorderFragment extends BaseFragment {
    @ViewInject(R.id.rcview_worder)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_nodata)
    private TextView tvNoData;
    @ViewInject(R.id.tv_warn1)
    private TextView tvWarn1;
    private View view;
    private CartAdapter adapter;

    private Handler mHandler; // 在主线程中执行需要和界面打交道的工作
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    private Gson gson;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_worder, container, false);
        // The Bundle is only present when the fragment is being recreated. Its keys must match the
        // ones written in onSaveInstanceState; otherwise the shared fields are overwritten with
        // null.
        if (savedInstanceState != null) {
            AppState.setUser((User) savedInstanceState.getParcelable("user"));
            AppState.taskStatus = (TaskStatus) savedInstanceState.getParcelable("taskStatus");
            ApiConfig.orderStatus = savedInstanceState.getString("order_status");
        }
        return view;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        mHandler = okHttpHelper.getHandler();
        gson = okHttpHelper.getGson();
    }

    public void loadOrders() {
        HashMap<String, Object> params = okHttpHelper.createParams();
        // The status is read from ApiConfig at call time, so whatever last set
        // ApiConfig.orderStatus decides which orders are fetched.
        params.put("order_status", ApiConfig.orderStatus);
        params.put("user_id", AppState.getUser().getUser_id());
        okHttpHelper.post(ApiConfig.baseUrl + "order/batch", params, new JsonCallback2<AllTaskStatus>(getContext()) {
            @Override
            public void onError(Request call, Exception e) {
                refreshView();
            }

            @Override
            public void onResponseCode(Response response, int code) {
                refreshView();
            }

            @Override
            public void onFailure(Response response, final int responseCode, Exception e) {
                refreshView();
            }

            @Override
            public void onSuccess(Response response, final AllTaskStatus orders) {
                // Every path except a shown list drops through to refreshView: a null body, a code
                // other than "0001", or "0001" with a zero count. For "2222" the login dialog
                // opens and the no-data text is shown as well.
                if (orders != null) {
                    if (!StringUtils.isEmpty(orders.getResBusCode()) && orders.getResBusCode().equals("0001")) {
                        //获取列表数据
                        if (orders.getResData() != null) AppState.taskList = orders.getResData().getList_data();
                        // The count in list_des decides whether rows are shown, not the size of
                        // list_data.
                        if (orders.getResData() != null && orders.getResData().getList_des().getCount() > 0) {                   // 显示任务列表
                            showTaskList(orders.getResData().getList_data());
                            tvNoData.setVisibility(View.GONE);
                            // Returning here skips the refreshView call below, which would
                            // otherwise hide the list that was just shown.
                            return;
                        }
                    } else if (!StringUtils.isEmpty(orders.getResBusCode()) && orders.getResBusCode().equals("2222")) {
                        DialogHelper.getInstance().setMessage(R.string.sameuserlogin).show(getActivity(), 134).setScale(1.5f, true);
                    }
                }
                refreshView();

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three values are global. Saving them lets createView put them back when the
        // fragment is rebuilt from saved state.
        outState.putParcelable("user", AppState.getUser());
        outState.putParcelable("taskStatus", AppState.taskStatus);
        outState.putString("order_status", ApiConfig.orderStatus);
    }

    // EventBus生命周期
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(TaskRefreshEvent event) {
        loadOrders();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadOrders();
        }
    }

    /**
     * 方法名称: refreshView()
     * 功能描述: 无任务时要调用的方法
     */
    private void refreshView() {
        // Posting to the helper's handler runs the view updates there instead of on the callback's
        // thread. The adapter is only notified; its rows are left as they are.
        mHandler.post(() -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            recyclerView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        });
    }

    private void showTaskList(List<TaskStatus> listData) {
        recyclerView.setVisibility(View.VISIBLE);
        // Each successful load builds and sets a new CartAdapter over the response list. The
        // layout manager and scroll listener are set again along with it.
        adapter = new CartAdapter(getContext(), listData, 1);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The first change of scroll state hides the warning text, and nothing here shows
                // it again.
                tvWarn1.setVisibility(View.GONE);
            }
        });

    }

}
