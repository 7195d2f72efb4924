/*
 * Loads the user's point-withdrawal records page by page from member/user_money_record and shows
 * them in listCapital. initSubData asks for the first page and hooks pull-to-load to ask for the
 * next one. A single SpotsCallBack is made on the first load and reused for every later page. It
 * appends each page to withdrawlist, then either binds or refreshes the adapter and decides
 * whether paging ends. onDestroy clears the list, the callback and the adapter, so that a later
 * load starts over.
 */
package com.valdelix.pcr.ui.fragment.capital;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.capitalbean.WithDrawalMode;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.adapter.records.CapitalAdapter;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

/*
符点提现记录
 */
public class WithDrawFragment extends BaseCapListFragment {
    /**
     * Every loaded page is appended here. The adapter is built on this list, and its size sets the
     * next start_p. The rows are withdrawals, shown like the principal ones by CapitalAdapter.
     */
    private ArrayList<WithDrawalMode.ResDataBean.DataBean> withdrawlist = new ArrayList<>();
    private SpotsCallBack<WithDrawalMode> spotsCallBack;
    private CapitalAdapter capitalAdapter;

    @Override
    protected int initRootViewHeight() {
        // The root height is the full display height, read from the activity's window manager.
        return getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    protected void initSubData() {
        loadSubData("point_withdrawal", withdrawlist.size());
        // The first request sends start_p 0, and later ones send the row count plus one: after a
        // first page of 10 rows, the next request sends start_p 11.
        listCapital.setOnRefreshStateChangedListener(() ->
                loadSubData("point_withdrawal", withdrawlist.size() + 1));
    }

    private void loadSubData(String type, int startPage) {
        // The blocking dialog shows only while nothing has been loaded.
        if (withdrawlist.size() <= 0) {
            dialog.show();
        }
        HashMap params = okHttpHelper.getParams();
        params.put("start_p", startPage + "");
        params.put("type", type);
        params.put("user_id", DatasManager.getUser().getUser_id());
        // The callback is built only once, so every page reaches the same handler code and the
        // same adapter field.
        if (spotsCallBack == null) {
            spotsCallBack = initCallBack();
        }
        okHttpHelper.post(Constant.BASE_URL + "member/user_money_record", params, spotsCallBack);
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
                // Message 0 goes to the handler on every answer that arrives while the screen
                // exists, before the body is checked; onError sends it as well.
                handler.sendEmptyMessage(0);
                if (withDrawalMode != null) {
                    // Only bus code 0001 carries rows. Code 2222 opens the same-account dialog,
                    // and any other code calls dataShow(false) and shows the server message, or
                    // serverError when that message is empty.
                    if (!StringUtils.isEmpty(withDrawalMode.getResBusCode()) && withDrawalMode.getResBusCode().equals("0001")) {
                        ArrayList<WithDrawalMode.ResDataBean.DataBean> nowlist = withDrawalMode.getResData().getData();
                        if (nowlist != null && nowlist.size() > 0) {
                            dataShow(true);
                            withdrawlist.addAll(nowlist);
                            // The first page binds the adapter; on later pages a count under 10
                            // ends paging.
                            if (capitalAdapter == null) {
                                capitalAdapter = new CapitalAdapter(withdrawlist);
                                listCapital.setAdapter(capitalAdapter);
                                meaListHeight();
                            } else if (withDrawalMode.getResData().getCount() < 10) {
                                capitalAdapter.notifyDataSetChanged();
                                noMoreDatas();
                            } else {
                                // After a full page, the list is remeasured for its new row count
                                // and the footer is marked complete, so another pull can load
                                // more.
                                capitalAdapter.notifyDataSetChanged();
                                meaListHeight();
                                listCapital.showFootComplete();
                            }
                        } else if (withDrawalMode.getResData().getCount() >= 0) {
                            noMoreDatas();
                        } else {
                            dataShow(false);
                        }
                    } else if (!StringUtils.isEmpty(withDrawalMode.getResBusCode()) && withDrawalMode.getResBusCode().equals("2222")) {//同一个帐号重复登录
                        CustomDialogUtils.getInstance()
                                .setDialogMessage(getString(R.string.sameuserlogin))
                                .setDialogType(getActivity(), 134)
                                .builds(1.5f, true);
                    } else {
                        dataShow(false);
                        if (!StringUtils.isEmpty(withDrawalMode.getResultMessage())) {
                            RunUIToastUtils.setToast(withDrawalMode.getResultMessage());
                        } else {
                            RunUIToastUtils.setToast(R.string.serverError);
                        }
                    }
                } else {
                    // A null body is treated as a failed load and shows loadError.
                    dataShow(false);
                    RunUIToastUtils.setToast(R.string.loadError);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (handler == null) {
                    return;
                }
                // A network error calls dataShow(false) even when earlier pages are already on
                // screen, then shows netError.
                dataShow(false);
                handler.sendEmptyMessage(0);
                RunUIToastUtils.setToast(R.string.netError);
            }
        };
        return spotsCallBack;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A later load starts again from start_p 0 with a new callback and adapter.
        withdrawlist.clear();
        spotsCallBack = null;
        capitalAdapter = null;
    }
}
