/*
 * Shows a paged grid of tasks inside HomeFragment's pull-to-refresh scroll view and lets the user
 * take one. requestData posts the filters to trade/lists, and the reply is handled on the main
 * thread. There, showDataTasks or showNullData update the shared DatasManager.taskList according
 * to the state field set by refreshData or loadMoreData, and GridAdapter draws that list. The
 * static curPage holds the last page asked for and is wound back when a load-more fails or comes
 * back empty. A task button runs two dialog checks and then requestTask, which stores any returned
 * order number in DatasManager.taskStatus before opening Taskactivity; other reply codes go to
 * HomeFragment.initNotice.
 */
package com.valdelix.pcr.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.bean.task.CompulsoryResultBean;
import com.valdelix.pcr.bean.task.TaskList;
import com.valdelix.pcr.bean.task.TaskListData;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.HomeEvent;
import com.valdelix.pcr.evenbus.HomeTaskEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.activity.task.taobao.Taskactivity;
import com.valdelix.pcr.ui.widget.MyGridView;
import com.valdelix.pcr.ui.widget.dialogfragement.CompulsoryTaskDialogFragment;
import com.valdelix.pcr.ui.widget.dialogfragement.SupplementBuyerAccountInfoDialogFrament;
import com.valdelix.pcr.ui.widget.dialogfragement.TaskRulesDialogFragment;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Does not hold the rows itself: every read and write goes through the static
 * DatasManager.taskList. Anything else that touches that list changes what this grid shows on its
 * next redraw.
 */
public class CommendFragment extends BaseFragment {

    @BindView(R.id.mgv_tasks)
    @Nullable

    MyGridView myGridView;
    View view;

    private GridAdapter adapter;
    /**
     * Callback that showDataTasks and showNullData call on most replies. It must be set through
     * setHideFakeHeader before the first list reply arrives, or those calls throw a
     * NullPointerException.
     */
    HideFakeHeader hideFakeHeader;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    private Intent intent;
    private HomeFragment homeFragment;
    private int totalPage = 3;
    private int pageSize = 10;
    /**
     * Static, so every instance shares it. onSaveInstanceState saves it and createView restores
     * it. loadMoreData raises it before the request, and showNullData or onFailure lower it again
     * if that page brings nothing.
     */
    public static int curPage = 1; //当前所在页
    /**
     * Created in onViewCreated on the main looper. Network callbacks post their UI work through
     * it, so any reply that arrives before onViewCreated has run would find it null.
     */
    private Handler handler;
    @Nullable
    @BindView(R.id.current_empty)
    TextView current_empty;
    /**
     * Records what kind of request is in flight, so that the shared reply handlers know whether to
     * replace the list or append to it. It is set before each request and read when the reply
     * comes back.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFRESH = 1;
    private static final int STATE_MORE = 2;
    private static final int STATE_SREEN = 3;
    private int state = STATE_NORMAL;
    /**
     * Holds the HomeEvent.getEvent() instance, whose order counts are refreshed from each
     * successful list reply before the event is posted on EventBus.
     */
    private HomeEvent homeEvent;

    public void setHideFakeHeader(HideFakeHeader hideFakeHeader) {
        this.hideFakeHeader = hideFakeHeader;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_commend, container, false);
        // The cast requires this fragment to be hosted as a child of HomeFragment; any other
        // parent fails here with a ClassCastException. The parent's mPullRefreshScrollView is used
        // to end the refresh spinner after every reply.
        homeFragment = (HomeFragment) getParentFragment();
        // After a restore, the saved user and page are put back before init runs, because
        // requestData reads DatasManager.getUser().getUser_id() straight away.
        if (savedInstanceState != null) {
            DatasManager.setUser((User) savedInstanceState.getParcelable("user"));
            curPage = savedInstanceState.getInt("page");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Binds the adapter to whatever DatasManager.taskList already holds, then requests the
     * restored or current page using the parent's static platform and trade type. The price sort,
     * reward sort and shop count are 0, the price interval is empty and is_click_reserved is 1.
     */
    @Override
    protected void init() {
        adapter = new GridAdapter();
        myGridView.setAdapter(adapter);
        requestData(curPage, HomeFragment.plat, 0, 0, HomeFragment.trade_type, 0, "", 1, 0);
    }

    /**
     * Saves the same two values that createView reads back, under the keys "user" and "page".
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", DatasManager.getUser());
        outState.putInt("page", curPage);

    }

    /**
     * Handles a reply that carries no rows. For a normal, refresh or screen request it empties the
     * shared list so the grid goes blank. For a load-more it undoes the page step, so for example
     * curPage 3 goes back to 2 and the next pull asks for page 3 again; it also hides the empty
     * label when earlier pages are still on screen.
     */
    public void showNullData() {
        homeFragment.mPullRefreshScrollView.onRefreshComplete();
        current_empty.setVisibility(View.VISIBLE);
        if (adapter != null) {
            // The clear only happens when adapter is non-null. A reply that arrives before init
            // has run leaves the shared list as it was.
            if (state == STATE_SREEN || state == STATE_NORMAL || state == STATE_REFRESH) {
                DatasManager.taskList.clear();
            }
            adapter.notifyDataSetChanged();
        }
        if (state == STATE_MORE) {//增加页数不要超过总页数
            curPage--;
            if (DatasManager.taskList.size() != 0) {
                current_empty.setVisibility(View.GONE);
            }
        } else {
            // This runs for every state except STATE_MORE, including the screen state.
            hideFakeHeader.hideFakeHeader();
        }
    }

    /**
     * Has one method. The host calls it when the list is too short, or empty, for the fake header
     * to stay shown.
     */
    interface HideFakeHeader {
        void hideFakeHeader();
    }

    /**
     * Starts again from page 1 with new filters. Setting STATE_REFRESH makes the reply replace the
     * list, not append to it.
     */
    public void refreshData(String plat_id, int goods_price_sort, int reward_point_sort, String trade_type, int shop_nums, String goods_price_interval, int is_click_reserved, int is_plus) {
        curPage = 1;
        state = STATE_REFRESH;
        requestData(curPage, plat_id, goods_price_sort, reward_point_sort, trade_type, shop_nums, goods_price_interval, is_click_reserved, is_plus);
    }

    /**
     * Asks for the next page with the same filters. STATE_MORE makes the reply append, and it
     * makes an empty or failed reply take curPage back down by one.
     */
    public void loadMoreData(String plat_id, int goods_price_sort, int reward_point_sort, String trade_type, int shop_nums, String goods_price_interval, int is_click_reserved, int is_plus) {
        curPage++;
        state = STATE_MORE;
        requestData(curPage, plat_id, goods_price_sort, reward_point_sort, trade_type, shop_nums, goods_price_interval, is_click_reserved, is_plus);
    }


    private static class ViewHolder {
        ImageView task_image;
        ImageView img_plat;
        TextView task_name;
        TextView task_pay;
        TextView task_commission;
        Button task_type;
        Button task_bt;
        TextView tvTaskListNewbies;
        TextView tvTaskListNewbiesReward;
    }

    /**
     * Lists DatasManager.taskList directly. getItem and getItemId return fixed values, so callers
     * must index the shared list to reach a row's data.
     */
    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return DatasManager.taskList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Uses the usual convertView recycling: a new row is inflated and its views are cached in
         * a ViewHolder tag only when no view is passed in. Every other call rebinds a reused row
         * through setViewData.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_categroy_tasks, null);
                viewHolder = new ViewHolder();
                viewHolder.task_image = convertView.findViewById(R.id.iv_task);
                viewHolder.img_plat = convertView.findViewById(R.id.img_plat);
                viewHolder.task_name = convertView.findViewById(R.id.tv_ware_name);
                viewHolder.task_type = convertView.findViewById(R.id.bt_task_type);
                viewHolder.task_bt = convertView.findViewById(R.id.bt_task);
                viewHolder.task_pay = convertView.findViewById(R.id.tv_price);
                viewHolder.task_commission = convertView.findViewById(R.id.tv_commission);
                viewHolder.tvTaskListNewbies = convertView.findViewById(R.id.tvTaskListNewbies);
                viewHolder.tvTaskListNewbiesReward = convertView.findViewById(R.id.tvTaskListNewbiesReward);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            setViewData(viewHolder, position);
            return convertView;
        }

        /**
         * Replaces the shared list with the given page. A null or empty list still clears it.
         * notifyDataSetChanged runs once for each added item.
         */
        public void refreshData(List<TaskListData> list) {
            DatasManager.taskList.clear();
            if (list != null && list.size() > 0) {
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    DatasManager.taskList.add(i, list.get(i));
                    adapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * Appends each item at the current end of the shared list, so pages build up in the order
         * they arrive.
         */
        public void loadMoreData(List<TaskListData> list) {
            if (list != null && list.size() > 0) {
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    DatasManager.taskList.add(DatasManager.taskList.size(), list.get(i));
                    adapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * The size check guards positions that no longer exist, since the shared list can shrink
         * between the grid's count call and the binding of a row.
         */
        private void setViewData(ViewHolder viewHolder, final int position) {

            if (DatasManager.taskList != null && DatasManager.taskList.size() > position) {
                final TaskListData data = DatasManager.taskList.get(position);
                // The thumbnail is decoded at a fixed 40dp square. StringUtils.dip2px turns that
                // into pixels for the current screen.
                int width = StringUtils.dip2px(getContext(), 40);
                int height = StringUtils.dip2px(getContext(), 40);

                Glide.with(getContext()).load(Uri.parse(Constant.IMAGE_URL + data.getImg_url())).placeholder(R.drawable.default_wallpaper).override(width, height).into(viewHolder.task_image);
                viewHolder.task_name.setText(data.getItem_title());
                viewHolder.task_type.setText(data.getTrade_type_des());
                // The listener captures this row's data object at bind time. A recycled row gets a
                // new listener on its next bind, so a click always acts on the task last bound to
                // it.
                viewHolder.task_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list may have been cleared or cut short since binding. A click whose
                        // position is now out of range does nothing.
                        if (position < DatasManager.taskList.size()) {
                            // Each check shows a dialog and returns true when it fires, which
                            // stops the task request; the user has to press the button again after
                            // dealing with the dialog. The account-info check runs first.
                            if (checkAndShowSupplementBuyerAccountInfoDialog()) return;
                            if (checkAndShowTaskRulesDialog()) return;
                            requestTask(data.getId());
                        }
                    }
                });

                // Picks the platform badge from the task's plat_id string. An id outside "1", "2"
                // and "3" sets no image here.
                switch (data.getPlat_id()) {
                    case "1":
                        viewHolder.img_plat.setImageResource(R.drawable.task_tb);
                        break;
                    case "2":
                        viewHolder.img_plat.setImageResource(R.drawable.tm);
                        break;
                    case "3":
                        viewHolder.img_plat.setImageResource(R.drawable.task_jd);
                        break;
                }
                // Both values are marked up as HTML so the amount shows in red between fixed
                // labels. The price first goes through StringUtils.getSecretPrice.
                viewHolder.task_pay.setText(Html.fromHtml("垫付:" + "<font color='#ff0000'>" + StringUtils.getSecretPrice(data.getPrice()) + "</font>" + "元"));
                viewHolder.task_commission.setText(Html.fromHtml("佣金:" + "<font color='#ff0000'>" + data.getReward_points() + "</font>" + "符点"));

                String rewardNumStr = data.getReward_point_num();

                // The extra-reward line shows only for a non-empty value that parses to something
                // other than zero. For example "0.00" hides it and "2" shows "+2符点". A value that
                // is not numeric makes Float.parseFloat throw.
                if (StringUtils.isEmpty(rewardNumStr) || Float.parseFloat(rewardNumStr) == 0.0) {
                    viewHolder.tvTaskListNewbies.setVisibility(View.GONE);
                    viewHolder.tvTaskListNewbiesReward.setText("");
                } else {
                    viewHolder.tvTaskListNewbies.setVisibility(View.VISIBLE);
                    viewHolder.tvTaskListNewbiesReward.setText(Html.fromHtml("+<font color='#ff0000'>" + rewardNumStr + "</font>" + "符点"));
                }
            }
        }

    }


    /**
     * Called only with a non-empty page. It replaces the list for the normal, refresh and screen
     * states and appends for STATE_MORE. A short first page of 5 rows or fewer hides the fake
     * header, while 6 rows keep it.
     */
    private void showDataTasks(final List<TaskListData> pageData) {
        current_empty.setVisibility(View.GONE);
        switch (state) {
            case STATE_NORMAL:
                // Unlike the other cases, STATE_NORMAL does not end the pull-to-refresh spinner
                // here.
                if (pageData.size() <= 5) {//隐藏假的头部
                    hideFakeHeader.hideFakeHeader();
                }
                if (adapter != null) {
                    adapter.refreshData(pageData);
                }
                break;
            case STATE_REFRESH:
                if (pageData != null && pageData.size() > 0) {
                    if (adapter != null) {
                        adapter.refreshData(pageData);
                    }
                }
                homeFragment.mPullRefreshScrollView.onRefreshComplete();
                if (pageData.size() <= 5) {//隐藏假的头部
                    hideFakeHeader.hideFakeHeader();
                }
                break;
            // A load-more never hides the fake header, because rows from earlier pages are still
            // above the new ones.
            case STATE_MORE:
                if (pageData != null && pageData.size() > 0) {
                    if (adapter != null) {
                        adapter.loadMoreData(pageData);
                    }
                }
                homeFragment.mPullRefreshScrollView.onRefreshComplete();
                break;
            case STATE_SREEN:
                if (pageData != null && pageData.size() > 0) {
                    if (adapter != null) {
                        adapter.refreshData(pageData);
                    }
                }
                homeFragment.mPullRefreshScrollView.onRefreshComplete();
                if (pageData.size() <= 5) {//隐藏假的头部
                    hideFakeHeader.hideFakeHeader();
                }
                break;
        }

    }

    /**
     * Builds the form from okHttpHelper.getParams() and sends every filter as a string. account_id
     * is added only when the parent's platform is "1" or "4" and the matching bound id is
     * non-empty. All UI work from the reply is posted to the main thread through handler.
     */
    public void requestData(int currentPage, String plat_id, int goods_price_sort, int reward_point_sort, String trade_type, int shop_nums, String goods_price_interval, int is_click_reserved, int is_plus) {
        HashMap params = okHttpHelper.getParams();
        // An is_plus of 4 is not sent as is. It becomes is_huabei=1 with is_plus=0, while any
        // other value, such as 1, goes out as is_plus=1 with is_huabei=0.
        if (is_plus == 4) {
            is_plus = 0;
            params.put("is_huabei", "1");
        } else {
            params.put("is_huabei", "0");
        }
        params.put("plat_id", plat_id);
        params.put("trade_type", trade_type);
        params.put("user_id", DatasManager.getUser().getUser_id());
        params.put("shop_nums", shop_nums + "");
        params.put("goods_price_interval", goods_price_interval);
        params.put("goods_price_sort", goods_price_sort + "");
        params.put("is_plus", is_plus + "");
        params.put("reward_point_sort", reward_point_sort + "");
        params.put("page", currentPage + "");
        // The account id is chosen from the parent's static plat, not from the plat_id argument.
        // So a request filtered to another platform still carries the account bound for the
        // parent's current platform.
        if(HomeFragment.plat.equals("1")){
            if(!StringUtils.isEmpty(DatasManager.getUser().getT_bind_id())){
                params.put("account_id",DatasManager.getUser().getT_bind_id());
            }
        }else if(HomeFragment.plat.equals("4")){

            if(!StringUtils.isEmpty(DatasManager.getUser().getJd_bind_id())){
                params.put("account_id",DatasManager.getUser().getJd_bind_id());
            }
        }
        // loadDialog is passed in so that SpotsCallBack can manage the progress dialog around the
        // request.
        okHttpHelper.post(Constant.BASE_URL + "trade/lists", params, new SpotsCallBack<TaskList>(getContext(), loadDialog) {
            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);
                // A HomeTaskEvent is posted on EventBus before each list request is sent.
                EventBus.getDefault().post(new HomeTaskEvent());
            }

            @Override
            public void onFailure(Request request, Exception e) {

                // The page step is rolled back straight away, before the main-thread post. The
                // failed page number is then asked for again on the next load-more.
                if (state == STATE_MORE) {
                    curPage--;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        homeFragment.mPullRefreshScrollView.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onSuccess(Response response, final TaskList taskList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a reply code of "0001" leads to the list being shown. Any other
                        // code shows the server message, when there is one, and is then treated as
                        // an empty page.
                        if (!StringUtils.isEmpty(taskList.getResBusCode()) && taskList.getResBusCode().equals("0001")) {
                            if (taskList.getResData() != null) {
                                // The per-platform order counts from listDes are copied onto the
                                // shared HomeEvent and posted, and this happens even when the page
                                // itself has no rows.
                                homeEvent = HomeEvent.getEvent();
                                homeEvent.setTotal_tb(taskList.getResData().getListDes().getTbCountOrder());
                                homeEvent.setTotal_jd(taskList.getResData().getListDes().getJdCountOrder());
                                homeEvent.setTotal_al(taskList.getResData().getListDes().getAliCountOrder());
                                Log.i("###","jd任务数："+taskList.getResData().getListDes().getJdCountOrder() +"淘宝任务数："+taskList.getResData().getListDes().getTbCountOrder());
                                EventBus.getDefault().post(homeEvent);

                                // The list handling goes down one of two paths: rows present lead
                                // to showDataTasks, and an empty page leads to showNullData.
                                if (taskList.getResData().getListData().size() > 0) {
                                    showDataTasks(taskList.getResData().getListData());
                                    current_empty.setVisibility(View.GONE);
                                } else {
                                    homeFragment.mPullRefreshScrollView.onRefreshComplete();
                                    showNullData();
                                }
                            } else {
                                showNullData();
                            }
                        } else {
                            if (!StringUtils.isEmpty(taskList.getResultMessage())) {
                                RunUIToastUtils.setToast(taskList.getResultMessage());
                            }
                            showNullData();
                        }
                    }
                });

            }

            // Both onError and onTokenError only end the refresh spinner. Unlike onFailure, they
            // leave curPage and the list as they are.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        homeFragment.mPullRefreshScrollView.onRefreshComplete();
                    }
                });

            }

            @Override
            public void onTokenError(Response response, int code) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        homeFragment.mPullRefreshScrollView.onRefreshComplete();
                    }
                });


            }
        });
    }

    /**
     * Returns true, after showing the supplement dialog, only when a user exists, has a
     * binding_taobao record and that record's id card is empty. A user with no binding record
     * passes through.
     */
    private boolean checkAndShowSupplementBuyerAccountInfoDialog() {
        if (DatasManager.getUser() != null && DatasManager.getUser().getBinding_taobao() != null && StringUtils.isEmpty(DatasManager.getUser().getBinding_taobao().getId_card())) {
            SupplementBuyerAccountInfoDialogFrament dialogFrament = new SupplementBuyerAccountInfoDialogFrament();
            dialogFrament.show(DatasManager.getUser().getBinding_taobao().getBinding_name(), getFragmentManager());
            return true;
        }
        return false;
    }

    //每日第一次弹出任务规则提示对话框
    private boolean checkAndShowTaskRulesDialog() {
        // A missing key reads as 0. Whether the dialog shows depends only on DateUtils.isThisTime
        // comparing the stored time with the current time under this pattern. This method only
        // reads the preference and never writes it.
        SharedPreferences sharedPreferences = getMyActivity().getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        long lastTaskRulesDialogShowTime = sharedPreferences.getLong("perday_task_rules_dialog", 0);
        String sdf = "yyyy-MM-DD";
        boolean isThisTime = DateUtils.isThisTime(Long.valueOf(lastTaskRulesDialogShowTime), sdf);
        // Showing the dialog returns true, which cancels the current task request.
        if (!isThisTime) {
            TaskRulesDialogFragment taskRulesDialogFragment = new TaskRulesDialogFragment();
            taskRulesDialogFragment.show(getFragmentManager());
            return true;
        }
        return false;
    }

    //接任务
    private void requestTask(String task_id) {
        // Sends the parent's static plat, not the task's own plat_id. It adds account_id under the
        // same "1"/"4" rule that requestData uses.
        HashMap params = okHttpHelper.getParams();
        params.put("plat_id", HomeFragment.plat);
        params.put("user_id", DatasManager.getUser().getUser_id());
        params.put("trade_id", task_id);
        if(HomeFragment.plat.equals("1")){
            if(!StringUtils.isEmpty(DatasManager.getUser().getT_bind_id())){
                params.put("account_id",DatasManager.getUser().getT_bind_id());
            }
        }else if(HomeFragment.plat.equals("4")){

            if(!StringUtils.isEmpty(DatasManager.getUser().getJd_bind_id())){
                params.put("account_id",DatasManager.getUser().getJd_bind_id());
            }
        }
        okHttpHelper.post(Constant.BASE_URL + "order/add_order", params, new SpotsCallBack<String>(getContext(), loadDialog) {
            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed connection only shows a toast. Nothing on screen is changed.
                RunUIToastUtils.setToast("网速太慢，请稍后再试！");
            }

            @Override
            public void onSuccess(Response response, final String ss) {
                //跳转到淘宝界面
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // resBusCode, resultMessage and resData must all be present in the
                            // reply. If any is missing, getString throws and the catch below shows
                            // the failure toast.
                            String resBusCode = new JSONObject(ss).getString("resBusCode");
                            String resultMessage = new JSONObject(ss).getString("resultMessage");
                            String resData = new JSONObject(ss).getString("resData");
                            String order_sn = "";  //获取订单号
                            String tkl_url = "";
                            String account_name = "";

                            // resData is read for its fields before the code is checked. For
                            // "10007" it must hold tkl_url and account_name. For every other code
                            // with a non-empty resData it must hold order_sn, or the whole reply
                            // is treated as a failure.
                            if(!StringUtils.isEmpty(resData)){
                                if(resBusCode.equals("10007")){
                                    tkl_url = new JSONObject(resData).getString("tkl_url");
                                    account_name = new JSONObject(resData).getString("account_name");
                                }else{
                                    order_sn = new JSONObject(resData).getString("order_sn");
                                }

                            }
                            if (!StringUtils.isEmpty(resBusCode)) {
                                switch (resBusCode) {
                                    case "0001":

                                        // Accepting a task needs a non-empty order number. The
                                        // number is stored in the shared DatasManager.taskStatus,
                                        // which is created if needed, before Taskactivity is
                                        // opened. The screen gets the number from there, not
                                        // through Intent extras.
                                        if (!StringUtils.isEmpty(order_sn)) {
                                            if (DatasManager.taskStatus != null) {
                                                DatasManager.taskStatus.setOrder_sn(order_sn);
                                                Log.i("###", "commendFragment:order_sn:" + DatasManager.taskStatus.getOrder_sn());
                                                getTaskDetial();
                                            } else {
                                                DatasManager.taskStatus = new TaskStatus();
                                                DatasManager.taskStatus.setOrder_sn(order_sn);
                                                Log.i("###", "taskStatus == null commendFragment:order_sn:" + DatasManager.taskStatus.getOrder_sn());
                                                getTaskDetial();
                                            }
                                        } else {
                                            RunUIToastUtils.setToast("任务编号异常！");
                                        }
                                        break;
                                    // Each listed code is passed to the parent's initNotice
                                    // together with the server message and an empty third
                                    // argument. The notice shown for each code is decided there.
                                    case "6179":
                                        homeFragment.initNotice("6179",resultMessage,"");
                                        break;

                                    // This code and "6194" are the only ones handled inside this
                                    // fragment instead of through a notice.
                                    case "2222":
                                        sameUserDialog();
                                        break;

                                    case "6005":
                                        homeFragment.initNotice("6005", resultMessage, "");
                                        break;
                                    case "6007":
                                        homeFragment.initNotice("6007", resultMessage, "");
                                        break;
                                    case "6008":
                                        homeFragment.initNotice("6008", resultMessage, "");
                                        break;
                                    case "6100":
                                        homeFragment.initNotice("6100", resultMessage, "");
                                        break;
                                    case "6101":
                                        homeFragment.initNotice("6101", resultMessage, "");
                                        break;
                                    case "6102":
                                        homeFragment.initNotice("6102", resultMessage, "");
                                        break;
                                    case "6103":
                                        homeFragment.initNotice("6103", resultMessage, "");
                                        break;
                                    case "6104":
                                        homeFragment.initNotice("6104", resultMessage, "");
                                        break;
                                    case "6106":
                                        homeFragment.initNotice("6106", resultMessage, "");
                                        break;
                                    case "6107":
                                        homeFragment.initNotice("6179", resultMessage, "");
                                        break;

                                    case "6108":
                                        homeFragment.initNotice("6108", resultMessage, "");
                                        break;
                                    case "6111":
                                        homeFragment.initNotice("6111", resultMessage, "");
                                        break;
                                    case "6112":
                                        homeFragment.initNotice("6112", resultMessage, "");
                                        break;
                                    case "6113":
                                        homeFragment.initNotice("6113", resultMessage, "");
                                        break;
                                    case "6114":
                                        homeFragment.initNotice("6114", resultMessage, "");
                                        break;
                                    case "6115":
                                        homeFragment.initNotice("6115", resultMessage, "");
                                        break;
                                    case "6116":
                                        homeFragment.initNotice("6116", resultMessage, "");
                                        break;
                                    case "6117":
                                        homeFragment.initNotice("6117", resultMessage, "");
                                        break;
                                    case "6118":
                                        homeFragment.initNotice("6118", resultMessage, "");
                                        break;
                                    case "6119":
                                        homeFragment.initNotice("6119", resultMessage, "");
                                        break;
                                    case "6120":
                                        homeFragment.initNotice("6120", resultMessage, "");
                                        break;
                                    case "6121":
                                        homeFragment.initNotice("6121", resultMessage, "");
                                        break;
                                    case "6139":
                                        homeFragment.initNotice("6139", resultMessage, "");
                                        break;
                                    case "6140":
                                        homeFragment.initNotice("6140", resultMessage, "");
                                        break;
                                    case "6182":
                                        homeFragment.initNotice("6182", resultMessage, "");
                                        break;
                                    case "6183":
                                        homeFragment.initNotice("6183", resultMessage, "");
                                        break;
                                    case "6184":
                                        homeFragment.initNotice("6184", resultMessage, "");
                                        break;
                                    case "6191":
                                        homeFragment.initNotice("6191", resultMessage, "");
                                        break;
                                    case "6192":
                                        homeFragment.initNotice("6192", resultMessage, "");
                                        break;
                                    case "6193":
                                        homeFragment.initNotice("6193", resultMessage, "");
                                        break;
                                    case "6109":
                                        homeFragment.initNotice("6109", resultMessage, "");
                                        break;
                                    case "6110":
                                        homeFragment.initNotice("6110", resultMessage, "");
                                        break;
                                    case "6194":
                                        showCompulsoryDialog();
                                        break;
                                    // This code passes account_name and tkl_url, read from resData
                                    // above, to initNotice in place of the server message.
                                    case "10007":
                                        homeFragment.initNotice("10007", account_name, tkl_url);
                                        break;
                                    // Codes that are not listed still reach initNotice with their
                                    // own value and message, so a new server code gets a notice
                                    // without any change here.
                                    default:
                                        homeFragment.initNotice(resBusCode, resultMessage, "");
                                }
                            }
                        } catch (JSONException e) {
                            // Reached whenever a reply field is missing or the body is not valid
                            // JSON.
                            e.printStackTrace();
                            RunUIToastUtils.setToast("接任务失败！");
                        }
                    }
                });


            }

            // Any server error shows the same toast as a parse failure.
            @Override
            public void onError(Response response, int errorCode, Exception e) {

                RunUIToastUtils.setToast("接任务失败！");

            }
        });
    }

    //显示专属任务对话框
    private void showCompulsoryDialog() {
        FragmentManager fm = getFragmentManager();
        CompulsoryTaskDialogFragment dialogFragment = new CompulsoryTaskDialogFragment();
        dialogFragment.show(fm);
        // The dialog calls back through this interface to start getCompulsoryTask.
        dialogFragment.setInterFace(new CompulsoryTaskDialogFragment.CompulsoryTaskInterFace() {
            @Override
            public void getCompulsoryTask() {
                CommendFragment.this.getCompulsoryTask();
            }
        });
    }

    //专属任务
    private void getCompulsoryTask() {
        // Starts from an empty map, not from okHttpHelper.getParams(), so only user_id and the
        // optional account_id are sent.
        HashMap params = new HashMap<>();
        params.put("user_id", DatasManager.getUser().getUser_id());
        if(HomeFragment.plat.equals("1")){
            if(!StringUtils.isEmpty(DatasManager.getUser().getT_bind_id())){
                params.put("account_id",DatasManager.getUser().getT_bind_id());
            }
        }else if(HomeFragment.plat.equals("4")){

            if(!StringUtils.isEmpty(DatasManager.getUser().getJd_bind_id())){
                params.put("account_id",DatasManager.getUser().getJd_bind_id());
            }
        }
        okHttpHelper.post(Constant.BASE_URL + "order/add_order_must", params, new SpotsCallBack<CompulsoryResultBean>(getContext(), loadDialog) {
            @Override
            public void onSuccess(Response response, CompulsoryResultBean compulsoryResultBean) {
                String resBusCode = compulsoryResultBean.getResBusCode();
                // A null code makes this switch throw a NullPointerException.
                switch (resBusCode) {
                    case "0001":
                        String order_sn = compulsoryResultBean.getResData().getOrder_sn();
                        if (!StringUtils.isEmpty(order_sn)) {
                            if (DatasManager.taskStatus == null) {
                                DatasManager.taskStatus = new TaskStatus();
                            }
                            // Follows the same order as requestTask: the shared taskStatus gets
                            // the order number first, and only then is Taskactivity started.
                            DatasManager.taskStatus.setOrder_sn(order_sn);
                            TaskListData taskListData = new TaskListData();
                            taskListData.setTrade_type(compulsoryResultBean.getResData().getTrade_type());
                            taskListData.setPlat_id(compulsoryResultBean.getResData().getPlat_id());
                            getTaskDetial();
                        } else {
                            RunUIToastUtils.setToast("任务编号异常！");
                        }
                        break;
                    default:
                        RunUIToastUtils.setToast(compulsoryResultBean.getResultMessage());
                        break;
                }
            }

            // A server error only shows a toast; no dialog is re-shown and no state is reset.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
                RunUIToastUtils.setToast("网络异常，请稍后再试");
            }
        });
    }

    /**
     * Opens Taskactivity with no extras. The screen depends on the order number already being
     * stored in DatasManager.taskStatus.
     */
    private void getTaskDetial() {
        Intent intent = new Intent(getActivity(), Taskactivity.class);
        startActivity(intent);
    }

    /**
     * When the page becomes visible, the grid is redrawn from the shared list, which other code
     * may have changed while this page was hidden. Before init has created the adapter, nothing is
     * redrawn.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
