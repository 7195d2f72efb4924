/*
 * Loads the current user's orders in the back-cash status and shows them in an animated expandable
 * list with two groups, or shows a no-data text when there are none. A load starts each time the
 * fragment becomes visible to the user and on every OrderRefreshEvent; init registers the fragment
 * with EventBus and onDestroy unregisters it. The order/batch response is handled on the UI
 * thread. Its quick rows and list rows are stored in AppState, and setupExpandableList then
 * rebuilds the adapter from those shared lists. An error, a failure, an unknown result code or a
 * result with no lists hides the list and shows the no-data text.
 */
package com.valdelix.pcr.ui.fragment.taskprogress;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdelix.pcr.R;
import com.valdelix.pcr.event.OrderRefreshEvent;
import com.valdelix.pcr.bean.task.TaskBackCash;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.JsonCallback2;
import com.valdelix.pcr.ui.adapter.TaskGroupAdapter;
import com.valdelix.pcr.ui.fragment.BaseFragment;
import com.valdelix.pcr.ui.widget.elvanimation.AnimatedExpandableListView;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DialogHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class WbackCashFragment extends BaseFragment {

    @ViewInject(R.id.tv_warn3)
    private TextView tvWarn3;
    @ViewInject(R.id.tv_nodata)
    private TextView tvNoData;
    private View view;

    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    private Handler mHandler; // 在主线程中执行需要和界面打交道的工作
    private Gson gson;
    /**
     * Maps each group title to its rows. A LinkedHashMap keeps insertion order, so groupTitles[0]
     * with the list rows is shown first and groupTitles[1] with the quick rows second. Running
     * setupExpandableList again overwrites the same keys instead of adding groups.
     */
    private LinkedHashMap<String, List<TaskStatus>> groupData = new LinkedHashMap<>();
    private TaskGroupAdapter adapter;
    @ViewInject(R.id.elistview)
    private AnimatedExpandableListView expandableListView;

    private int currentGroup = -1;


    /**
     * Rebuilds the list from AppState.listData and AppState.quickData, so those must be set before
     * this runs. Each call makes a new TaskGroupAdapter over groupData.
     */
    private void setupExpandableList() {
        expandableListView.setVisibility(View.VISIBLE);
        groupData.put(TaskGroupAdapter.groupTitles[0], AppState.listData);
        groupData.put(TaskGroupAdapter.groupTitles[1], AppState.quickData);

        adapter = new TaskGroupAdapter(groupData, getActivity());

        expandableListView.setAdapter(adapter);
        expandableListView.setGroupIndicator(null);
        expandableListView.setDivider(null);

        // 默认展开所有的组
        int cc = expandableListView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < cc; i++) {
            expandableListView.expandGroup(i);
        }

        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state hides the warning text, and nothing in this fragment
                // shows it again.
                tvWarn3.setVisibility(View.GONE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // 单击组列表时的操作：如果当前组是开的就合起；反之，让当前组展开
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.collapseGroupWithAnimation(groupPosition);
                } else {
                    expandableListView.expandGroupWithAnimation(groupPosition);
                }
                // Returning true consumes the click, so the list's own instant expand or collapse
                // does not also run on top of the animated one.
                return true;
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wbackcash, container, false);
        return view;
    }

    @Override
    protected void init() {
        mHandler = okHttpHelper.getHandler();
        gson = okHttpHelper.getGson();
        EventBus.getDefault().register(this);
    }

    /**
     * No thread mode is given, so this runs on the thread that posts the event. The views are only
     * touched later, inside the callbacks, through runOnUiThread.
     */
    @Subscribe
    public void onEvent(OrderRefreshEvent event) {
        loadOrders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible starts a request; becoming hidden does nothing.
        if (isVisibleToUser) {
            loadOrders();
        }
    }

    // 加载数据到控件并显示
    public void loadOrders() {
        // The status comes from ApiConfig.backCashStatus and user_id comes from
        // AppState.getUser(). The user must be set here, or the call fails before any request is
        // sent.
        HashMap<String, Object> formatParams = okHttpHelper.createParams();
        formatParams.put("order_status", ApiConfig.backCashStatus);
        formatParams.put("user_id", AppState.getUser().getUser_id());
        okHttpHelper.post(ApiConfig.baseUrl + "order/batch", formatParams, new JsonCallback2<TaskBackCash>(getContext()) {
            @Override
            public void onError(Request call, Exception e) {
                // getActivity() returns null once the fragment is detached. The callback then
                // returns without touching the views, because runOnUiThread needs an activity.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    expandableListView.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onResponseCode(Response response, int resCode) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    expandableListView.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onFailure(Response response, int responseCode, Exception e) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    expandableListView.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                });

            }

            @Override
            public void onSuccess(Response response, TaskBackCash orders) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    // Result code "0001" is the only path that shows the list, and only when at
                    // least one of the two lists is present. "2222" opens the same-user-login
                    // dialog and leaves the views as they are. Any other code shows the no-data
                    // text.
                    if (!StringUtils.isEmpty(orders.getResBusCode()) && orders.getResBusCode().equals("0001")) {
                        // A response with one list present and the other null passes this check.
                        // The null is stored in AppState and handed to the adapter as that group's
                        // rows.
                        if (orders.getResData().getList_data() != null || orders.getResData().getQuick_data() != null) {
                            //获取列表数据
                            if (AppState.quickData == null || AppState.listData == null) {
                                AppState.quickData = new ArrayList<TaskStatus>();
                                AppState.listData = new ArrayList<TaskStatus>();
                            }
                            // The response lists replace the AppState ones outright, so any other
                            // reader of AppState.quickData and AppState.listData sees this latest
                            // load.
                            AppState.quickData = orders.getResData().getQuick_data();
                            AppState.listData = orders.getResData().getList_data();
                            setupExpandableList(); //加载数据到控件并显示
                            tvNoData.setVisibility(View.GONE);

                        } else {
                            // adapter stays null until a load has reached setupExpandableList,
                            // hence the check before notifying it.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            expandableListView.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else if (!StringUtils.isEmpty(orders.getResBusCode()) && orders.getResBusCode().equals("2222")) {
                        DialogHelper.getInstance().setMessage(R.string.sameuserlogin).show(getActivity(), 134).setScale(1.5f, true);
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        expandableListView.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }
}
