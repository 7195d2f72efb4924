/*
 * Shows paged "deposit" money records. Each request posts the type, the user id and an offset
 * start_p to member/user_money_record. Each page is appended to caplist, which the adapter shares.
 * The first page loads from initSubData(), and later pages load when the list's refresh listener
 * fires. A single cached callback handles every response by its bus code. A CapitalEvent with
 * goWhere "101" sets the matching record's withdrawal status to "3".
 */
package com.valdelix.pcr.ui.fragment.capital;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.capitalbean.WithDrawalMode;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.CapitalEvent;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.adapter.records.CapitalAdapter;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

public class CapitalFragment extends BaseCapListFragment {
    /**
     * Pages are appended to this list. The adapter holds the same instance, so
     * notifyDataSetChanged() shows new rows. onDestroy clears it.
     */
    private ArrayList<WithDrawalMode.ResDataBean.DataBean> caplist = new ArrayList<>();
    private CapitalAdapter capitalAdapter;
    /**
     * The callback is created on the first request and reused for every later page.
     */
    private SpotsCallBack<WithDrawalMode> spotsCallBack;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int initRootViewHeight() {
        // Returns the display height in pixels. meaListHeight() uses it to judge whether the list
        // fills the screen.
        return getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    protected void initSubData() {
        // The first offset is the current size, which is 0 on a fresh load.
        loadSubData("deposit", caplist.size());

        // Later pages start at size + 1. For example, after 10 records are loaded the request
        // sends start_p "11".
        listCapital.setOnRefreshStateChangedListener(() ->
                loadSubData("deposit", caplist.size() + 1));
    }


    private void loadSubData(String type, int pageDataCount) {

        // The progress dialog appears only while the list is empty, so later pages load without
        // the overlay.
        if (caplist.size() <= 0) {
            dialog.show();

        }

        HashMap params = okHttpHelper.getParams();
        params.put("start_p", "" + pageDataCount);
        params.put("type", type);
        params.put("user_id", DatasManager.getUser().getUser_id());
        if (spotsCallBack == null) {
            spotsCallBack = initCallBack();
        }
        okHttpHelper.post(Constant.BASE_URL + "member/user_money_record", params, spotsCallBack);
    }



    @Subscribe
    public void onEvent(CapitalEvent event){
        // The loop does not stop at the first match, so every record whose withdrawal_id equals
        // the event's id, compared as a string, gets status "3".
        if (event != null && event.getGoWhere().equals("101")) {

            for (int i=0;i<caplist.size();i++){
                WithDrawalMode.ResDataBean.DataBean bean = caplist.get(i);
                if (bean.getWithdrawal_id().equals(String.valueOf(event.getIsFinsh()))){
                    bean.setWithdrawal_status("3");
                    capitalAdapter.notifyDataSetChanged();
                }
            }

        }
    }
    private SpotsCallBack<WithDrawalMode> initCallBack() {
        spotsCallBack = new SpotsCallBack<WithDrawalMode>(getActivity(), loadDialog) {
            @Override
            public void onSuccess(Response response, WithDrawalMode withDrawalMode) {
                super.onSuccess(response, withDrawalMode);
                if (handler == null) {
                    // onDestroy released the handler: the screen is gone and nothing is shown.
                    return;
                }
                // The dialog is dismissed before the body is inspected, so every outcome below
                // closes it.
                handler.sendEmptyMessage(0);
                if (withDrawalMode != null) {

                    // "0001" is the code treated as success. Any other code falls to the else
                    // branch below.
                    if(!StringUtils.isEmpty(withDrawalMode.getResBusCode()) && withDrawalMode.getResBusCode().equals("0001")){


                        if (withDrawalMode.getResData().getData() != null && withDrawalMode.getResData().getData().size() > 0) {
                            // The cast relies on getData() returning an ArrayList.
                            ArrayList<WithDrawalMode.ResDataBean.DataBean> nowlist = (ArrayList<WithDrawalMode.ResDataBean.DataBean>) withDrawalMode.getResData().getData();
                            if (nowlist != null) {
                                dataShow(true);
                                caplist.addAll(nowlist);
                                // The first page creates the adapter and measures the list. Later
                                // pages redraw; a count below 10 ends paging, any other count
                                // measures again.
                                if (capitalAdapter == null) {
                                    capitalAdapter = new CapitalAdapter(caplist);
                                    listCapital.setAdapter(capitalAdapter);
                                    meaListHeight();
                                } else {

                                    // The decision uses the count field from the response, not the
                                    // size of nowlist. For example, a count of 7 ends paging.
                                    if (withDrawalMode.getResData().getCount() < 10) {
                                        capitalAdapter.notifyDataSetChanged();
                                        noMoreDatas();

                                    } else {
                                        capitalAdapter.notifyDataSetChanged();

                                        meaListHeight();
                                        listCapital.showFootComplete();
                                    }
                                }
                            } else {
                                noMoreDatas();
                            }
                        } else {
                            // An empty data list with a count of 0 or more ends paging and keeps
                            // the current rows. A negative count shows the empty panel instead.
                            if (withDrawalMode.getResData().getCount() >= 0) {
                                noMoreDatas();
                            } else {
                                dataShow(false);
                            }
                        }
                    }else {
                        if(!StringUtils.isEmpty(withDrawalMode.getResBusCode()) && withDrawalMode.getResBusCode().equals("2222")){
                            // Code "2222" opens the R.string.sameuserlogin dialog instead of
                            // showing the empty panel.
                            CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin))
                                    .setDialogType(getActivity(),134)
                                    .builds(1.5f,true);
                        }else {
                            dataShow(false);
                            if (!StringUtils.isEmpty(withDrawalMode.getResultMessage())){
                                RunUIToastUtils.setToast(withDrawalMode.getResultMessage());

                            }else{
                                RunUIToastUtils.setToast(R.string.serverError);
                            }
                        }
                    }


                } else {
                    // A null body shows the empty panel and the load error toast.
                    dataShow(false);
                    RunUIToastUtils.setToast(R.string.loadError);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Unlike the other two handlers, onError does not call super. It still returns
                // early once onDestroy has dropped the handler.
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(0);
                RunUIToastUtils.setToast(R.string.netError);
                dataShow(false);
            }

            @Override
            public void onTokenError(Response response, int code) {
                super.onTokenError(response, code);
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(0);
                RunUIToastUtils.setToast(R.string.netError);
                dataShow(false);
            }
        };
        return spotsCallBack;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing records and dropping the callback leaves nothing for a later response to reuse.
        if (caplist != null) {
            caplist.clear();
        }
        if (spotsCallBack != null) {
            spotsCallBack = null;
        }
        EventBus.getDefault().unregister(this);
    }

    public CapitalAdapter getCapitalAdapter(){

        return capitalAdapter;
    }

    /**
     * Returns the same list the adapter displays, not a copy.
     */
    public ArrayList<WithDrawalMode.ResDataBean.DataBean> getList (){
        return caplist;
    }
}
