/*
 * Loads the user's commission money records one page at a time into the base class's capital list.
 * initSubData makes the first request and registers a refresh listener that asks for more rows.
 * Both go through loadSubData, which posts type "commission" to member/user_money_record using one
 * callback that is built lazily and then reused. The callback appends each non-empty page to
 * commionlist, the same list the adapter is bound to, so pages after the first only need the
 * adapter notified. onDestroy empties that list and drops the callback and adapter references.
 */
package com.valdelix.pcr.ui.fragment.capital;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.capitalbean.CommionsMode;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.adapter.records.CommisionAdapter;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

/*
佣金记录
 */
public class CommitFragment extends BaseCapListFragment {
    /**
     * Holds every row received so far. Its size sets the next start_p, and the adapter reads this
     * same instance.
     */
    private ArrayList<CommionsMode.ResDataBean.DataBean> commionlist = new ArrayList<>();
    /**
     * Created on the first request and reused for every later one, so all pages go through one
     * success and error path.
     */
    private SpotsCallBack<CommionsMode> spotsCallBack;
    /**
     * Stays null until the first non-empty page arrives, which is how onSuccess tells the first
     * page apart from later ones.
     */
    private CommisionAdapter commisionAdapter;

    /**
     * Supplies the default display's full height in pixels as the root view height.
     */
    @Override
    protected int initRootViewHeight() {
        return getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    protected void initSubData() {
        // On a fresh fragment the list is empty, so the first request sends start_p "0".
        loadSubData("commission", commionlist.size());
        listCapital.setOnRefreshStateChangedListener(() -> {
            // A refresh sends the current row count plus one, so with 10 rows loaded the next
            // request sends start_p "11".
            loadSubData("commission", commionlist.size() + 1);
        });
    }

    /**
     * 请求数据
     *
     * @param type      头部标签类型
     * @param startPage 加载页数
     */
    private void loadSubData(String type, int startPage) {
        // The dialog is shown only while nothing has been loaded, so paging requests made by
        // refresh run without it.
        if (commionlist.size() <= 0) {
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
     * Assigns the field as well as returning it, so calling this again would replace the callback
     * used by every later request.
     */
    private SpotsCallBack<CommionsMode> initCallBack() {
        spotsCallBack = new SpotsCallBack<CommionsMode>(getActivity(), loadDialog) {
            @Override
            public void onSuccess(Response response, CommionsMode commionsMode) {
                super.onSuccess(response, commionsMode);
                if (handler == null) {
                    // onDestroy released the handler: the screen is gone and nothing is shown.
                    return;
                }
                // Message 0 goes to the base class handler on every response that reaches this
                // point, before the body is examined.
                handler.sendEmptyMessage(0);
                if (commionsMode != null) {
                    // Only business code "0001" appends rows. "2222" opens the dialog below, and
                    // any other code, including an empty one, hides the data and shows the server
                    // message or a generic server error.
                    if (!StringUtils.isEmpty(commionsMode.getResBusCode()) && commionsMode.getResBusCode().equals("0001")) {
                        if (commionsMode.getResData().getData() != null && commionsMode.getResData().getData().size() > 0) {
                            ArrayList<CommionsMode.ResDataBean.DataBean> commlist = (ArrayList<CommionsMode.ResDataBean.DataBean>) commionsMode.getResData().getData();
                            if (commlist != null) {
                                dataShow(true);
                                commionlist.addAll(commlist);
                                // The first non-empty page creates and binds the adapter without
                                // reading getCount, so the footer state is set only from the
                                // second page on.
                                if (commisionAdapter == null) {
                                    commisionAdapter = new CommisionAdapter(commionlist);
                                    listCapital.setAdapter(commisionAdapter);
                                    meaListHeight();
                                } else {
                                    // For a later page, a count of 7 calls noMoreDatas and ends
                                    // paging, while a count of 10 or more marks the footer
                                    // complete so another refresh can load more.
                                    if (commionsMode.getResData().getCount() < 10) {
                                        commisionAdapter.notifyDataSetChanged();
                                        meaListHeight();
                                        noMoreDatas();
                                    } else {
                                        commisionAdapter.notifyDataSetChanged();
                                        meaListHeight();
                                        listCapital.showFootComplete();
                                    }
                                }
                            } else {
                                noMoreDatas();
                            }
                        } else {
                            // An empty page with a count of zero or more is treated as the end of
                            // the data and keeps rows already shown. Only a negative count hides
                            // the data.
                            if (commionsMode.getResData().getCount() >= 0) {
                                noMoreDatas();
                            } else {
                                dataShow(false);
                            }
                        }
                    } else if (!StringUtils.isEmpty(commionsMode.getResBusCode()) && commionsMode.getResBusCode().equals("2222")) {//同一个帐号重复登录
                        CustomDialogUtils.getInstance()
                                .setDialogMessage(getString(R.string.sameuserlogin))
                                .setDialogType(getActivity(), 134)
                                .builds(1.5f, true);
                    } else {
                        dataShow(false);
                        if (!StringUtils.isEmpty(commionsMode.getResultMessage())) {
                            RunUIToastUtils.setToast(commionsMode.getResultMessage());
                        } else
                            RunUIToastUtils.setToast(R.string.serverError);
                    }
                } else {
                    dataShow(false);
                    RunUIToastUtils.setToast(R.string.loadError);
                }
            }

            // A network failure hides the data area even when earlier pages are loaded, then shows
            // the network error toast.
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
        // The base class tears down first. Then the rows are cleared and the callback and adapter
        // references are released.
        super.onDestroy();
        if (commionlist != null) {
            commionlist.clear();
        }
        if (spotsCallBack != null) {
            spotsCallBack = null;
        }
        if (commisionAdapter != null) {
            commisionAdapter = null;
        }
    }
}
