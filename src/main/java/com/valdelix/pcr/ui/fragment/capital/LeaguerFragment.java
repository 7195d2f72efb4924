/*
 * Fetches the user's membership ("vip") money records page by page and shows them in the capital
 * list inherited from BaseCapListFragment. The opening load and each refresh both call
 * loadSubData, which posts the page offset, the type and the user id to member/user_money_record.
 * A single callback, created on first use, parses each VipBean reply. It appends rows to viplist,
 * and the LeaguerAdapter shares that list, so it is created once and only notified afterward.
 * onDestroy clears the rows and nulls the callback and adapter.
 */
package com.valdelix.pcr.ui.fragment.capital;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.capitalbean.VipBean;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.adapter.records.LeaguerAdapter;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

/*
会员记录
 */
public class LeaguerFragment extends BaseCapListFragment {
    /**
     * Every row loaded so far. The adapter is bound to this instance, and its size drives the next
     * start_p value.
     */
    private ArrayList<VipBean.ResDataBean.DataBean> viplist = new ArrayList<>();
    /**
     * Lazily built and kept for the fragment's lifetime, so each request reports back through the
     * same handlers.
     */
    private SpotsCallBack<VipBean> spotsCallBack;
    /**
     * Null until the first non-empty page. onSuccess checks it to decide between binding and
     * notifying.
     */
    private LeaguerAdapter leaguerAdapter;

    /**
     * Uses the default display's height in pixels as the root view height.
     */
    @Override
    protected int initRootViewHeight() {
        return getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    protected void initSubData() {
        // Starts at offset 0, because viplist is empty when the fragment first loads.
        loadSubData("vip", viplist.size());
        listCapital.setOnRefreshStateChangedListener(() -> {
            // Each refresh asks from the loaded row count plus one. For example, 20 rows loaded
            // sends start_p "21".
            loadSubData("vip", viplist.size() + 1);
        });
    }

    /**
     * 请求数据
     *
     * @param type      头部标签类型
     * @param startPage 加载页数
     */
    private void loadSubData(String type, int startPage) {
        // The first load shows the dialog. Later pages, requested while rows are already visible,
        // do not.
        if (viplist.size() <= 0) {
            dialog.show();
        }
        HashMap params = okHttpHelper.getParams();
        params.put("start_p", startPage + "");
        params.put("type", type);
        params.put("user_id", DatasManager.getUser().getUser_id());

        if (spotsCallBack == null) {
            spotsCallBack = initCallBack();
        }
        okHttpHelper.post(Constant.BASE_URL + "member/user_money_record", params, spotsCallBack);
    }

    /**
     * Also stores the new callback in the field, so a second call would swap the handler for all
     * later requests.
     */
    private SpotsCallBack<VipBean> initCallBack() {
        spotsCallBack = new SpotsCallBack<VipBean>(getActivity(), loadDialog) {
            @Override
            public void onSuccess(Response response, VipBean vipBean) {
                super.onSuccess(response, vipBean);
                if (handler == null) {
                    // onDestroy released the handler: the screen is gone and nothing is shown.
                    return;
                }
                // The base class handler gets message 0 on each reply past the handler check,
                // whatever the body holds.
                handler.sendEmptyMessage(0);
                if (vipBean != null) {
                    // Rows are appended only when the business code is "0001". Code "2222" shows
                    // the dialog below, and any other code hides the data and toasts the server's
                    // message, or a server error when that message is empty.
                    if (!StringUtils.isEmpty(vipBean.getResBusCode()) && vipBean.getResBusCode().equals("0001")) {
                        if (vipBean.getResData().getData() != null && vipBean.getResData().getData().size() > 0) {
                            ArrayList<VipBean.ResDataBean.DataBean> VipLevel = (ArrayList<VipBean.ResDataBean.DataBean>) vipBean.getResData().getData();
                            if (VipLevel != null) {
                                dataShow(true);
                                viplist.addAll(VipLevel);
                                // The first page binds a new adapter and skips the count test
                                // entirely, so the footer is updated only for later pages.
                                if (leaguerAdapter == null) {
                                    leaguerAdapter = new LeaguerAdapter(viplist);
                                    listCapital.setAdapter(leaguerAdapter);
                                    meaListHeight();
                                } else {
                                    // A later page with a count below 10, say 4, calls
                                    // noMoreDatas. A count of 10 or more shows the completed
                                    // footer so paging can continue.
                                    if (vipBean.getResData().getCount() < 10) {
                                        leaguerAdapter.notifyDataSetChanged();
                                        meaListHeight();
                                        noMoreDatas();
                                    } else {
                                        leaguerAdapter.notifyDataSetChanged();
                                        meaListHeight();
                                        listCapital.showFootComplete();
                                    }
                                }
                            } else {
                                noMoreDatas();
                            }
                        } else {
                            // An empty page with a non-negative count ends paging and leaves
                            // loaded rows in place. A negative count hides the data.
                            if (vipBean.getResData().getCount() >= 0) {
                                noMoreDatas();
                            } else {
                                dataShow(false);
                            }
                        }
                    } else if (!StringUtils.isEmpty(vipBean.getResBusCode()) && vipBean.getResBusCode().equals("2222")) {//同一个帐号重复登录
                        CustomDialogUtils.getInstance()
                                .setDialogMessage(getString(R.string.sameuserlogin))
                                .setDialogType(getActivity(), 134)
                                .builds(1.5f, true);
                    } else {
                        dataShow(false);
                        if (!StringUtils.isEmpty(vipBean.getResultMessage())) {
                            RunUIToastUtils.setToast(vipBean.getResultMessage());
                        } else
                            RunUIToastUtils.setToast(R.string.serverError);
                    }
                } else {
                    dataShow(false);
                    RunUIToastUtils.setToast(R.string.loadError);
                }
            }

            // Any network failure hides the data area, even after pages have loaded, and shows the
            // network error toast.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (handler == null) {
                    return;
                }
                dataShow(false);
                handler.sendEmptyMessage(0);
                RunUIToastUtils.setToast(R.string.netError);
            }
        };
        return spotsCallBack;
    }

    @Override
    public void onDestroy() {
        // After the base class teardown, the rows are cleared and the callback and adapter
        // references are dropped.
        super.onDestroy();
        if (viplist != null) {
            viplist.clear();
        }
        if (spotsCallBack != null) {
            spotsCallBack = null;
        }
        if (leaguerAdapter != null) {
            leaguerAdapter = null;
        }
    }
}
