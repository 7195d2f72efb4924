/*
 * Loads the current user's orders filtered by the global ApiConfig.orderStatus and shows them in
 * one unpaged RecyclerView through CartAdapter. The list is reloaded when the fragment becomes
 * visible or when a CartRefreshEvent arrives on the main thread. A successful response with rows
 * makes showCartList build a fresh adapter, while failures and empty results hide the list and
 * show the empty view. The user, AppState.taskStatus and the order-status filter are saved to the
 * Bundle and put back into AppState and ApiConfig in createView.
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
import com.valdelix.pcr.event.CartRefreshEvent;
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

/**
 * 按订单状态展示任务列表的页面
 */
public class WaddShoppingCartFragment extends BaseFragment {
    @ViewInject(R.id.rcview_wasc)
    private RecyclerView recyclerView;
    private CartAdapter cartAdapter;
    private Handler mHandler;
    private Gson gson;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    private View view;
    @ViewInject(R.id.tv_nodata)
    private TextView emptyView;
    @ViewInject(R.id.tv_warn)
    private TextView warnText;

    private int curPage =1;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wadd_shoppingcart, container, false);

        if(savedInstanceState !=null){
            AppState.setUser((User) savedInstanceState.getParcelable("user"));
            AppState.taskStatus = savedInstanceState.getParcelable("taskStatus");
            // Restores the shared filter so the next loadCartList asks for the same order status.
            ApiConfig.orderStatus = savedInstanceState.getString("order_status");
        }
        return view;
    }

    @Override
    protected void init() {
        // Registered on every init call without a check; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        mHandler = okHttpHelper.getHandler();
        gson = okHttpHelper.getGson();
    }

    @SuppressWarnings("unchecked")
    private void showCartList(List<TaskStatus> list) {
        recyclerView.setVisibility(View.VISIBLE);
        // Each successful load builds a new adapter, so the whole list is replaced; the third
        // argument 0 is passed as given.
        cartAdapter = new CartAdapter(getContext(), list, 0);
        recyclerView.setAdapter(cartAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Any scroll state change hides warnText; setting the listener again on the next load
        // replaces this one.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                warnText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载完成、清空当前数据
     */
    private void onLoadFinished() {
        okHttpHelper.getHandler().post(() -> {
            if (cartAdapter != null) {
                cartAdapter.notifyDataSetChanged();
                // The list is hidden only when an adapter already exists; the empty view is shown
                // in every case.
                recyclerView.setVisibility(View.GONE); //加载数据为空的数据也需要做隐藏
            }
            emptyView.setVisibility(View.VISIBLE);
        });
    }

    /**
     * 加载不同状态任务
     */
    public void loadCartList() {
        HashMap<String, Object> params = okHttpHelper.getParams();
        // The filter comes from the static ApiConfig.orderStatus and no page is sent, so one
        // response fills the whole list.
        params.put("order_status", ApiConfig.orderStatus);
        params.put("user_id", AppState.getUser().getUser_id());
        okHttpHelper.request(ApiConfig.baseUrl + "order/batch", params, new JsonCallback2<AllTaskStatus>(getActivity()) {
            @Override
            public void onFailure(Request call, Exception e) {
                onLoadFinished();// 加载完成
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
                if (status!=null && !StringUtils.isEmpty(status.getResBusCode()) && status.getResBusCode().equals("0001")) {//调用成功
                    if (status.getResData() != null) {
                        // AppState.taskList is updated whenever resData is present, even when the
                        // count is zero.
                        AppState.taskList = status.getResData().getList_data();//添加数据源  供下级界面预览
                    }
                    if (status.getResData() != null && status.getResData().getList_des().getCount() > 0) {
                        showCartList(status.getResData().getList_data());
                        emptyView.setVisibility(View.GONE);
                    }else {
                        onLoadFinished();// 加载完成
                   }
                } else {
                    onLoadFinished();// 加载完成
                    // Code "2222" also shows the sameuserlogin message dialog.
                    if (status != null && !StringUtils.isEmpty(status.getResBusCode()) && status.getResBusCode().equals("2222")) {
                        DialogHelper.getInstance().setMessage(R.string.sameuserlogin).attach(getActivity(), 134).show(1.5f, true);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MainThread delivery lets loadCartList be started from an event posted on any thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CartRefreshEvent event) {
        loadCartList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", AppState.getUser());
        outState.putParcelable("taskStatus", AppState.taskStatus);
        outState.putString("order_status", ApiConfig.orderStatus);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible the list is fetched again with the current filter.
        if (isVisibleToUser) {
            loadCartList();
        }
    }
}
