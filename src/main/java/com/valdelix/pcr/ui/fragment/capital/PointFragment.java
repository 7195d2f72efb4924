/*
 * Shows the user's point money records ("point") in the base class's capital list, adding one
 * server page per request. initSubData requests the first page and hooks refresh to request the
 * next one through loadSubData. loadSubData posts to member/user_money_record with a single
 * callback that is kept after first use. That callback appends PointModel rows to pointlist, which
 * FudianAdapter reads directly. It also handles network and token errors by hiding the data area.
 * onDestroy clears the rows and releases the callback and adapter.
 */
package com.valdelix.pcr.ui.fragment.capital;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.capitalbean.PointModel;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.adapter.records.FudianAdapter;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

public class PointFragment extends BaseCapListFragment {
    /**
     * Accumulated rows. The adapter reads this list, and its size becomes the next start_p.
     */
    private ArrayList<PointModel.ResDataBean.DataBean> pointlist = new ArrayList<>();
    /**
     * Built once on the first request and reused, so success, error and token-error handling are
     * the same for every page.
     */
    private SpotsCallBack<PointModel> spotsCallBack;
    /**
     * A null value marks that no non-empty page has arrived yet.
     */
    private FudianAdapter fudianAdapter;

    /**
     * Gives the default display's height in pixels as the root view height.
     */
    @Override
    protected int initRootViewHeight() {
        return getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    protected void initSubData() {
        // The list is empty on first load, so start_p "0" is sent.
        loadSubData("point", pointlist.size());
        listCapital.setOnRefreshStateChangedListener(() -> {
            // Refresh requests from row count plus one. With 10 rows, start_p "11" is sent.
            loadSubData("point", pointlist.size() + 1);
        });
    }

    /**
     * 请求数据
     *
     * @param type      头部标签类型
     * @param startPage 加载页数
     */
    private void loadSubData(String type, int startPage) {
        // The dialog appears only for the first, empty-list load and not while paging.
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
     * Stores the callback in the field and returns it. Calling it again would replace the callback
     * for later requests.
     */
    private SpotsCallBack<PointModel> initCallBack() {
        spotsCallBack = new SpotsCallBack<PointModel>(getActivity(), loadDialog) {
            @Override
            public void onSuccess(Response response, PointModel pointModel) {
                super.onSuccess(response, pointModel);
                if (handler == null) {
                    // onDestroy released the handler: the screen is gone and nothing is shown.
                    return;
                }
                // Every reply that passes the handler check sends message 0 to the base class
                // handler before the body is read.
                handler.sendEmptyMessage(0);
                if (pointModel != null) {
                    // "0001" is the one code that appends rows. "2222" raises the dialog below,
                    // and other codes hide the data and toast the server message or a server
                    // error.
                    if (!StringUtils.isEmpty(pointModel.getResBusCode()) && pointModel.getResBusCode().equals("0001")) {
                        if (pointModel.getResData().getData() != null && pointModel.getResData().getData().size() > 0) {
                            ArrayList<PointModel.ResDataBean.DataBean> PointModelList = (ArrayList<PointModel.ResDataBean.DataBean>) pointModel.getResData().getData();
                            if (PointModelList != null) {
                                dataShow(true);
                                pointlist.addAll(PointModelList);
                                // The first page binds the adapter and measures the list without
                                // consulting getCount.
                                if (fudianAdapter == null) {
                                    fudianAdapter = new FudianAdapter(pointlist);
                                    listCapital.setAdapter(fudianAdapter);
                                    meaListHeight();
                                } else {
                                    // For a later page with a count under 10, such as 6, the
                                    // adapter is notified and noMoreDatas ends paging. This branch
                                    // does not call meaListHeight. A count of 10 or more
                                    // re-measures the list and marks the footer complete.
                                    if (pointModel.getResData().getCount() < 10) {
                                        fudianAdapter.notifyDataSetChanged();
                                        noMoreDatas();
                                    } else {
                                        fudianAdapter.notifyDataSetChanged();
                                        meaListHeight();
                                        listCapital.showFootComplete();
                                    }
                                }
                            } else {
                                noMoreDatas();
                            }
                        } else {
                            // An empty page with a count of 0 or more means the data has ended and
                            // shown rows stay. A negative count hides the data.
                            if (pointModel.getResData().getCount() >= 0) {
                                noMoreDatas();
                            } else {
                                dataShow(false);
                            }
                        }
                    } else if (!StringUtils.isEmpty(pointModel.getResBusCode()) && pointModel.getResBusCode().equals("2222")) {//同一个帐号重复登录
                        CustomDialogUtils.getInstance()
                                .setDialogMessage(getString(R.string.sameuserlogin))
                                .setDialogType(getActivity(), 134)
                                .builds(1.5f, true);
                    } else {
                        dataShow(false);
                        if (!StringUtils.isEmpty(pointModel.getResultMessage())) {
                            RunUIToastUtils.setToast(pointModel.getResultMessage());
                        } else
                            RunUIToastUtils.setToast(R.string.serverError);
                    }
                } else {
                    // A null parsed body hides the data and shows the load error toast.
                    dataShow(false);
                    handler.sendEmptyMessage(0);
                    RunUIToastUtils.setToast(R.string.loadError);
                }
            }

            // Network failures hide the data area regardless of rows already loaded, then show the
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
            // A token error sends message 0 and hides the data area, but unlike onError it shows
            // no toast.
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
        // Once the base class is torn down, the rows are cleared and both references are set to
        // null.
        super.onDestroy();
        if (pointlist != null) {
            pointlist.clear();
        }
        if (spotsCallBack != null) {
            spotsCallBack = null;
        }
        if (fudianAdapter != null) {
            fudianAdapter = null;
        }
    }
}
