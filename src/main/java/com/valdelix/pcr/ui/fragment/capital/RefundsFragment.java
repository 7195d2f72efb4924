/*
 * Lists the user's refund records, requested with type "deposit_list", in the base class's capital
 * list, one page per request. The first load and each refresh call loadSubData, which posts the
 * offset, type and user id to member/user_money_record. A single callback, kept after its first
 * creation, handles every reply. Replies are parsed as PointModel, and their rows go into
 * pointlist, which RefundsAdapter is built on. Network and token errors hide the data area, and
 * onDestroy clears the rows and drops the callback and adapter.
 */
package com.valdelix.pcr.ui.fragment.capital;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.capitalbean.PointModel;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.adapter.records.RefundsAdapter;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

/*
已退账记录
 */
public class RefundsFragment extends BaseCapListFragment {
    /**
     * Holds the refund rows as PointModel entries. The adapter reads this list, and its size sets
     * the next start_p.
     */
    private ArrayList<PointModel.ResDataBean.DataBean> pointlist = new ArrayList<>();
    /**
     * One callback for all pages, created on the first request by initCallBack.
     */
    private SpotsCallBack<PointModel> spotsCallBack;
    /**
     * Null until rows first arrive, which lets onSuccess choose between binding a new adapter and
     * notifying the existing one.
     */
    private RefundsAdapter refundsAdapter;

    /**
     * The root view height is the default display's height in pixels.
     */
    @Override
    protected int initRootViewHeight() {
        return getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    protected void initSubData() {
        // The first request sends start_p "0", since no rows are loaded yet.
        loadSubData("deposit_list", pointlist.size());
        listCapital.setOnRefreshStateChangedListener(() -> {
            // Refresh asks for the loaded count plus one. For example, 30 rows sends start_p "31".
            loadSubData("deposit_list", pointlist.size() + 1);
        });
    }

    /**
     * 请求数据
     *
     * @param type      头部标签类型
     * @param startPage 加载页数
     */
    private void loadSubData(String type, int startPage) {
        // The dialog is shown only when the list is empty, that is, for the first load.
        if (pointlist.size() <= 0) {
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
     * Writes the new callback to the field and returns it, so another call would replace the one
     * used by later requests.
     */
    private SpotsCallBack<PointModel> initCallBack() {
        spotsCallBack = new SpotsCallBack<PointModel>(getActivity(), loadDialog) {
            @Override
            public void onSuccess(Response response, PointModel refundsModel) {
                super.onSuccess(response, refundsModel);
                if (handler == null) {
                    // onDestroy released the handler: the screen is gone and nothing is shown.
                    return;
                }
                // Message 0 reaches the base class handler for each reply past the handler check,
                // before the code is tested.
                handler.sendEmptyMessage(0);
                if (refundsModel != null) {
                    // Rows are added only under code "0001". "2222" leads to the dialog below, and
                    // every other code hides the data and toasts the server's message, or a server
                    // error if that message is empty.
                    if (!StringUtils.isEmpty(refundsModel.getResBusCode()) && refundsModel.getResBusCode().equals("0001")) {
                        if (refundsModel.getResData().getData() != null && refundsModel.getResData().getData().size() > 0) {
                            ArrayList<PointModel.ResDataBean.DataBean> pointtList = (ArrayList<PointModel.ResDataBean.DataBean>) refundsModel.getResData().getData();
                            if (pointtList != null) {
                                dataShow(true);
                                pointlist.addAll(pointtList);
                                // The first page creates and binds the adapter and measures the
                                // list, and it ignores getCount.
                                if (refundsAdapter == null) {
                                    refundsAdapter = new RefundsAdapter(pointlist);
                                    listCapital.setAdapter(refundsAdapter);
                                    meaListHeight();
                                } else {
                                    // On a later page, a count of 3 notifies the adapter and calls
                                    // noMoreDatas without re-measuring. A count of 10 or more
                                    // re-measures and shows the completed footer for further
                                    // paging.
                                    if (refundsModel.getResData().getCount() < 10) {
                                        refundsAdapter.notifyDataSetChanged();
                                        noMoreDatas();
                                    } else {
                                        refundsAdapter.notifyDataSetChanged();
                                        meaListHeight();
                                        listCapital.showFootComplete();
                                    }
                                }
                            } else {
                                noMoreDatas();
                            }
                        } else {
                            // An empty page with a count of zero or above is taken as the end of
                            // data and keeps shown rows. Below zero, the data is hidden.
                            if (refundsModel.getResData().getCount() >= 0) {
                                noMoreDatas();
                            } else {
                                dataShow(false);
                            }
                        }
                    } else if (!StringUtils.isEmpty(refundsModel.getResBusCode()) && refundsModel.getResBusCode().equals("2222")) {//同一个帐号重复登录
                        CustomDialogUtils.getInstance()
                                .setDialogMessage(getString(R.string.sameuserlogin))
                                .setDialogType(getActivity(), 134)
                                .builds(1.5f, true);
                    } else {
                        dataShow(false);
                        if (!StringUtils.isEmpty(refundsModel.getResultMessage())) {
                            RunUIToastUtils.setToast(refundsModel.getResultMessage());
                        } else
                            RunUIToastUtils.setToast(R.string.serverError);
                    }
                } else {
                    // When the body could not be parsed into a model, the data is hidden and the
                    // load error toast is shown.
                    dataShow(false);
                    handler.sendEmptyMessage(0);
                    RunUIToastUtils.setToast(R.string.loadError);
                }
            }

            // A network error hides the data even when pages are already shown, then toasts the
            // network error.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (handler == null) {
                    return;
                }
                dataShow(false);
                handler.sendEmptyMessage(0);
                RunUIToastUtils.setToast(R.string.netError);
            }
            // A token error hides the data and sends message 0 without showing a toast.
            @Override
            public void onTokenError(Response response, int errorCode) {
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(0);
                dataShow(false);
            }
        };
        return spotsCallBack;
    }

    @Override
    public void onDestroy() {
        // After the base class teardown, the rows are emptied and the callback and adapter
        // references are released.
        super.onDestroy();
        if (pointlist != null) {
            pointlist.clear();
        }
        if (spotsCallBack != null) {
            spotsCallBack = null;
        }
        if (refundsAdapter != null) {
            refundsAdapter = null;
        }
    }
}
