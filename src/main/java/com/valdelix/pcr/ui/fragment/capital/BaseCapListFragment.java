/*
 * Base class for record-list pages. It inflates a shared layout that holds a RefreshListView and
 * an empty-state panel. Data loads once, when the view exists and the page is visible. Subclasses
 * supply the screen height and initSubData(), which starts the request. Their callbacks then use
 * dataShow(), meaListHeight() and noMoreDatas() to switch between list and empty panel, size the
 * footer and stop paging. Posting any message to handler dismisses the progress dialog. onDestroy
 * nulls handler, and subclass callbacks test for that null.
 */
package com.valdelix.pcr.ui.fragment.capital;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.ui.activity.personinfo.CapitalRecordActivity;
import com.valdelix.pcr.ui.fragment.BaseFragment;
import com.valdelix.pcr.ui.widget.RefreshListView;
import com.valdelix.pcr.ui.widget.ZProgressHUD;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;

public abstract class BaseCapListFragment extends BaseFragment {

    protected RefreshListView listCapital;
    protected RelativeLayout notRecord;
    protected TextView textDataState;
    View view;
    protected ZProgressHUD dialog;

    protected OkHttpHelper okHttpHelper;
    protected int height;
    /**
     * Set in createView. setUserVisibleHint can fire before the view exists, so it waits for this
     * flag.
     */
    private boolean isCreaded;
    /**
     * Set after the first loadNetData(), so later visibility changes do not load the page again.
     */
    private boolean isLoadDataCompleted =false;

    private CapitalRecordActivity activity;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = View.inflate(getActivity(), R.layout.fragment_record, null);
        isCreaded = true;
        return view;
    }

    @Override
    protected void init() {
        height = initRootViewHeight();
        dialog = new ZProgressHUD(getActivity());
        listCapital = (RefreshListView) view.findViewById(R.id.list_capital);
        notRecord = (RelativeLayout) view.findViewById(R.id.not_record);
        textDataState = (TextView) view.findViewById(R.id.text_data_state);
        activity = (CapitalRecordActivity) getActivity();

        okHttpHelper = OkHttpHelper.getInstance();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This lazy load runs the first time a created page becomes visible, and only if the
        // network check passes.
        if (isCreaded && isVisibleToUser && !isLoadDataCompleted) {
            if (ActivUtils.checkNet(getActivity())) {
                loadNetData();
            } else {
                RunUIToastUtils.setToast(R.string.check_net);
            }
        }
    }

    /**
     * Every message simply dismisses the dialog. The no-argument Handler runs on the looper of the
     * thread that created the fragment.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialog.dismiss();
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // This covers a page that is already visible when its activity is created, a case where
        // setUserVisibleHint may have fired before isCreaded was set.
        if (getUserVisibleHint()) {
            if (ActivUtils.checkNet(getActivity())) {
                loadNetData();
            } else {
                RunUIToastUtils.setToast(R.string.check_net);
            }
        }
    }

    protected abstract int initRootViewHeight();

    /**
     * 初始化加载数据
     */
    protected void loadNetData(){
        initSubData();
        // The flag is set once the request has been started, not when the response arrives.
        isLoadDataCompleted = true;
    }
    protected abstract void initSubData();

    /**
     * 是否显示加载的数据
     *
     * @param isShow true 显示
     */
    protected void dataShow(final boolean isShow) {
        if (activity != null && listCapital != null && notRecord != null) {
            // Callers can be network callbacks, so the visibility change is posted to the UI
            // thread.
            activity.runOnUiThread(() -> {

                if (isShow) {
                    listCapital.setVisibility(View.VISIBLE);
                    notRecord.setVisibility(View.GONE);
                } else {
                    listCapital.setVisibility(View.GONE);
                    notRecord.setVisibility(View.VISIBLE);
                }


            });
        }
    }

    /**
     * 数据全部加载完成，或者服务器中数据总数小于 每页显示的个数
     */
    protected void noMoreDatas() {
        // Hiding the pull progress, setting the footer text and removing both listeners stops any
        // further page requests.
        listCapital.getPullProgress().setVisibility(View.GONE);
        listCapital.setfootViewText("没有更多记录了");
        listCapital.setOnRefreshStateChangedListener(null);
        listCapital.setOnScrollListener(null);
    }


    /**
     * 屏幕的高减去  toolbar和tabLayout的高度
     * 计算显示的内容是否大于手机屏幕
     */
    protected void meaListHeight() {
        if (listCapital != null) {
            // The list is measured with unspecified specs, so getMeasuredHeight() reflects its
            // content.
            listCapital.measure(0, 0);

            int tvHeight = listCapital.getTotalHeightofListView(listCapital);
            // Example: with height 1920, toolbar 168 and tab 144, surplusHeight is 1608. Content
            // measuring 1608 or more shows the footer; shorter content hides it and sets loadmore
            // to true.
            int surplusHeight = height - CapitalRecordActivity.toolbarHeight - CapitalRecordActivity.tabheight;

            if (listCapital.getMeasuredHeight() + tvHeight >= surplusHeight) {
                listCapital.setfootviewVis(true);
            } else {
                listCapital.setfootviewVis(false);
                if (!listCapital.loadmore) {
                    listCapital.loadmore = true;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the handler makes subclass callbacks that arrive after destruction return early.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // The list's own handler is cleared as well, so its pending messages do not run after the
        // fragment is destroyed.
        Handler handler = listCapital.getListHandler();
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}
