/*
 * Shows the review state of one JD buyer account. The host sets the account and province before
 * onStart; onStart turns binding_status into a number, using 6 when it is missing or not numeric,
 * and initState shows the matching views and button action. A refused account also triggers a
 * member/user_binding request, which stores the binding in DatasManager.bindingJDInfo and adds one
 * red row per refusal reason. The add and edit buttons open BindJDAccountActivity with the binding
 * id and province and finish the host.
 */
package com.valdelix.pcr.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.BindingJDInfo;
import com.valdelix.pcr.bean.jsonobject.ManagerJD;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.evenbus.HomeTaskEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.activity.personinfo.BandBuyerActivity;
import com.valdelix.pcr.ui.activity.personinfo.BindJDAccountActivity;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JD counterpart of BandTaobaoFragment: shows the review state of the user's JD buyer account
 * in the same layout. The state code comes from bindjd's binding_status (0 审核中, 1 审核通过,
 * 2 审核不通过, 4 已冻结); no account or any other code shows the "add an account" state.
 * Binding a new account and editing a refused one open BindJDAccountActivity, which is limited to
 * the province of the bound Taobao account.
 */
public class BandJDFragment extends BaseFragment {
    private TextView emptyBuyer, auditingState, tv_freezereason, stateDesc, buyerAccount;
    private LinearLayout auditingError, freeze_info;
    private Button btnBandBuyer;
    private RelativeLayout buyerDesc;
    private ImageView ivState;

    /**
     * Set by setArgument; while it is null the fragment shows the add state.
     */
    private ManagerJD bindjd;
    private String province;
    private OkHttpHelper helper = OkHttpHelper.getInstance();
    /**
     * The reason rows added to auditingError by the last fetch, removed before the next one.
     */
    private List<TextView> reasons = new ArrayList<>();

    @Override
    protected void init() {
        ((BandBuyerActivity) getActivity()).getBuyerToolbar().setTitle("绑定京东账号");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.activity_band_buyer_ali, null);
        emptyBuyer = (TextView) rootView.findViewById(R.id.empty_buyer);
        auditingState = (TextView) rootView.findViewById(R.id.auditing_state);
        auditingError = (LinearLayout) rootView.findViewById(R.id.auditing_error);
        freeze_info = (LinearLayout) rootView.findViewById(R.id.freeze_info);
        tv_freezereason = (TextView) rootView.findViewById(R.id.tv_freezereason);
        stateDesc = (TextView) rootView.findViewById(R.id.state_desc);
        btnBandBuyer = (Button) rootView.findViewById(R.id.btn_band_buyer);
        buyerDesc = (RelativeLayout) rootView.findViewById(R.id.buyer_desc);
        ivState = (ImageView) rootView.findViewById(R.id.iv_state);
        buyerAccount = (TextView) rootView.findViewById(R.id.buyer_account);
        return rootView;
    }

    /**
     * Must be called before onStart for the account's state to be shown.
     */
    public void setArgument(ManagerJD manager) {
        bindjd = manager;
    }

    /**
     * Province of the bound Taobao account; the JD account must be in the same one.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 6 is none of the handled codes, so it falls to default. No account, or a status that is
        // missing or not a number, shows the add state; for example "2" shows 审核不通过, while "abc"
        // keeps 6.
        int status = 6;
        if (bindjd != null && !StringUtils.isEmpty(bindjd.getBinding_status())) {
            try {
                status = Integer.parseInt(bindjd.getBinding_status());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Runs on every onStart, so coming back to the fragment redraws from the same bindjd.
        initState(status);
    }

    //根据状态初始化视图
    private void initState(int status) {
        // All optional parts are hidden first, so a later call with another state keeps no views
        // from the previous one.
        freeze_info.setVisibility(View.GONE);
        auditingError.setVisibility(View.GONE);
        ivState.setVisibility(View.GONE);
        stateDesc.setVisibility(View.GONE);
        // bindjd is non-null here, because these codes can only come from its binding_status.
        if (status == 0 || status == 1 || status == 2 || status == 4) {
            buyerDesc.setVisibility(View.VISIBLE);
            emptyBuyer.setVisibility(View.GONE);
            buyerAccount.setText(bindjd.getBinding_name());
        }
        switch (status) {
            case 0:  //审核中
                auditingState.setText("审核中");
                stateDesc.setVisibility(View.VISIBLE);
                ivState.setVisibility(View.VISIBLE);
                btnBandBuyer.setVisibility(View.GONE);
                break;
            case 1: //审核通过
                auditingState.setText("审核通过");
                btnBandBuyer.setVisibility(View.VISIBLE);
                btnBandBuyer.setText("前去做任务赚钱");
                // Marks the event as JD and asks MainActivity for its home page; finishing this
                // screen keeps back from returning to it.
                btnBandBuyer.setOnClickListener(v -> {
                    HomeTaskEvent event = new HomeTaskEvent();
                    event.setJd(true);
                    EventBus.getDefault().post(event);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("showHome", true);
                    startActivity(intent);
                    getActivity().finish();
                });
                break;
            case 2: // 审核不通过
                // The fetch starts before the views are set; the reasons arrive later through the
                // callback, and the button already works before they do.
                getBindingJDInfo();
                auditingState.setText("审核不通过");
                auditingError.setVisibility(View.VISIBLE);
                btnBandBuyer.setVisibility(View.VISIBLE);
                btnBandBuyer.setText("重新修改账号");
                btnBandBuyer.setOnClickListener(v -> {
                    // BindJDAccountActivity reads the binding id of DatasManager.bindingJDInfo,
                    // so it must be there even if the fetch has not answered.
                    if (DatasManager.bindingJDInfo == null) {
                        DatasManager.bindingJDInfo = new BindingJDInfo();
                        // On this placeholder only the binding id is set.
                        DatasManager.bindingJDInfo.setBind_id(bindjd.getBinding_id());
                    }
                    openBindJD(bindjd.getBinding_id());
                });
                break;
            case 4: //已冻结
                auditingState.setText("已冻结");
                // INVISIBLE keeps the button's space, so the frozen layout does not shift.
                btnBandBuyer.setVisibility(View.INVISIBLE);
                freeze_info.setVisibility(View.VISIBLE);
                // Without a reason, tv_freezereason keeps whatever it already held.
                if (!StringUtils.isEmpty(bindjd.getFrozen_reasons())) {
                    tv_freezereason.setText(Html.fromHtml(" <font color='#d82b03'>" + bindjd.getFrozen_reasons() + "<br /> 冻结日期：" + DateUtils.timethis2(bindjd.getStart_time()) +
                            "<br /> 解冻日期：" + DateUtils.timethis2(bindjd.getEnd_time()) + "</font>"));
                }
                break;
            default: //没添加过京东买号
                buyerDesc.setVisibility(View.GONE);
                emptyBuyer.setVisibility(View.VISIBLE);
                emptyBuyer.setText("您还没有绑定京东账号");
                btnBandBuyer.setVisibility(View.VISIBLE);
                btnBandBuyer.setText("+新增1个京东账号");
                btnBandBuyer.setOnClickListener(v -> {
                    // A fresh object drops any binding left in DatasManager by an earlier fetch
                    // for a refused account.
                    DatasManager.bindingJDInfo = new BindingJDInfo();
                    openBindJD(null);
                });
                break;
        }
    }

    /**
     * Opens the JD binding form; a binding id edits that account, none adds a new one.
     */
    private void openBindJD(String bindingId) {
        Intent intent = new Intent(getActivity(), BindJDAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("binding_JD_id", bindingId);
        bundle.putString("province", province);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing the host means the binding screen replaces it rather than stacking on top of
        // it.
        getActivity().finish();
    }

    /**
     * Loads the refused binding into DatasManager.bindingJDInfo (the form fills itself from it)
     * and lists the reasons it was refused under auditingError.
     */
    private void getBindingJDInfo() {
        // Rows from an earlier fetch are removed first, so a repeated onStart does not list the
        // reasons twice.
        for (TextView tv : reasons) {
            auditingError.removeView(tv);
        }
        reasons.clear();
        HashMap params = helper.getParams();
        params.put("user_id", DatasManager.getUser().getUser_id());
        params.put("type", "jd");
        // A missing binding id is sent as an empty string rather than left out.
        params.put("binding_id", StringUtils.isEmpty(bindjd.getBinding_id()) ? "" : bindjd.getBinding_id());
        helper.post(Constant.BASE_URL + "member/user_binding", params, new SpotsCallBack<String>(getActivity(), loadDialog) {
            @Override
            public void onSuccess(Response response, String s) {
                super.onSuccess(response, s);
                // Stops if the fragment has left its activity while the request ran, since
                // getActivity, getResources and getString below need it attached.
                if (s == null || !isAdded()) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(s);
                    // resBusCode picks the outcome: "0001" loads the binding, "2222" shows the
                    // same-user login dialog, and anything else shows resultMessage when there is
                    // one.
                    String code = json.optString("resBusCode");
                    if ("0001".equals(code)) {
                        // Replaces any placeholder the edit button made with the server's copy.
                        DatasManager.bindingJDInfo = helper.getmGson().fromJson(json.getString("resData"), BindingJDInfo.class);
                        if (DatasManager.bindingJDInfo != null && DatasManager.bindingJDInfo.getUnCheckReason() != null) {
                            List<String> unCheckReason = DatasManager.bindingJDInfo.getUnCheckReason();
                            for (int i = 0; i < unCheckReason.size(); i++) {
                                TextView tv = new TextView(getActivity());
                                // Numbered from 1: reasons ["a", "b"] give the rows "1. a" and "2.
                                // b".
                                tv.setText((i + 1) + ". " + unCheckReason.get(i));
                                tv.setTextColor(getResources().getColor(R.color.Red));
                                tv.setTextSize(13);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // The margins are converted from dp, so the indent is the same on
                                // every screen density.
                                lp.setMargins(StringUtils.dip2px(getActivity(), 15), StringUtils.dip2px(getActivity(), 12), 0, 0);
                                tv.setLayoutParams(lp);
                                // Tracked in reasons so the next fetch can remove exactly these
                                // rows.
                                reasons.add(tv);
                                auditingError.addView(tv);
                            }
                        }
                    } else if ("2222".equals(code)) {
                        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(getActivity(), 134).builds(1.5f, true);
                    } else if (!TextUtils.isEmpty(json.optString("resultMessage"))) {
                        RunUIToastUtils.setToast(json.optString("resultMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    RunUIToastUtils.setToast("获取用户信息失败！");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Only a toast; the views set by initState stay as they are.
                RunUIToastUtils.setToast(R.string.loadError);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page time is reported under the fragment's class name and paired with onPageEnd in
        // onPause.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }
}
