/*
 * Shows the state of the user's bound Taobao buyer account and offers the next step for that
 * state. The host passes a ManagerTB through setArgument, and each onStart reads its
 * binding_status and calls initState. initState shows or hides the bound views and points the
 * single button at a different activity or event. Only the rejected state (2) calls
 * getBindingTBInfo, which posts to member/user_binding, stores the parsed BindingTaoBaoInfo in
 * DatasManager and adds one red numbered TextView per rejection reason under auditingError. The
 * progress dialog is built in createView, so the network path depends on createView having run
 * first.
 */
package com.valdelix.pcr.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.BindingTaoBaoInfo;
import com.valdelix.pcr.bean.jsonobject.ManagerTB;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.evenbus.HomeTaskEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.activity.personinfo.BandBuyerActivity;
import com.valdelix.pcr.ui.activity.personinfo.BindTaoBaoAccountActivity;
import com.valdelix.pcr.ui.activity.personinfo.SupplementBuyerAccountInfoActivity;
import com.valdelix.pcr.ui.widget.ZProgressHUD;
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

public class BandTaobaoFragment extends BaseFragment {
    @Nullable
    @BindView(R.id.empty_buyer)
    TextView emptyBuyer;
    @Nullable
    @BindView(R.id.auditing_state)
    TextView auditingState;
    @Nullable
    @BindView(R.id.auditing_error)
    LinearLayout auditingError;
    @Nullable
    @BindView(R.id.freeze_info)
    LinearLayout freeze_info;
    @Nullable
    @BindView(R.id.tv_freezereason)
    TextView tv_freezereason;
    @Nullable
    @BindView(R.id.state_desc)
    TextView stateDesc;
    @Nullable
    @BindView(R.id.btn_band_buyer)
    Button btnBandBuyer;
    @Nullable
    @BindView(R.id.buyer_desc)
    RelativeLayout buyerDesc;
    @Nullable
    @BindView(R.id.iv_state)
    ImageView ivState;
    @Nullable
    @BindView(R.id.buyer_account)
    TextView buyerAccount;

    /**
     * Account record set by setArgument. When it is null, or its binding_status is empty, onStart
     * goes to the default no-account state; its binding id, name, id card and freeze fields feed
     * initState and the request.
     */
    private ManagerTB bindtb;
    private ZProgressHUD dialog;
    /**
     * Fallback account label that initState shows when bindtb is null; set through
     * setNewBuyerStatus.
     */
    private String name;
    private String status;
    private OkHttpHelper helper = OkHttpHelper.getInstance();
    /**
     * Rejection-reason views that the last load added to auditingError; their count tells
     * getBindingTBInfo how many children to remove before adding new ones.
     */
    private List<TextView> reasons = new ArrayList<>();
    private static final String TAG = "lll";

    /**
     * Casts the host to BandBuyerActivity to set its toolbar title, so the fragment must be hosted
     * by that activity; any other host makes the cast throw ClassCastException.
     */
    @Override
    protected void init() {
        ((BandBuyerActivity) getActivity()).getBuyerToolbar().setTitle("绑定淘宝账号");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent and then binds the annotated fields. The progress dialog is
        // created here because getBindingTBInfo and checkDialog use it without a null check.
        View rootView = View.inflate(getActivity(), R.layout.activity_band_buyer_ali, null);
        ButterKnife.bind(this, rootView);
        dialog = new ZProgressHUD(getActivity());
        return rootView;
    }


    /**
     * Dismisses the progress dialog only if it is showing, so any failure branch can call it
     * whatever state the dialog is in.
     */
    private void checkDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Loads the rejection details for the current binding into auditingError. initState calls this
     * on every onStart that lands in state 2, so the reasons from any earlier load are dropped
     * first.
     */
    private void getBindingTBInfo() {
        dialog.show();
        // Keeps the child at index 0 and removes the reason views after it. With three reasons
        // from the last load, removeViews(1, 3) clears children 1 to 3; without this step, each
        // onStart would append a second copy.
        if (!reasons.isEmpty()) {
            auditingError.removeViews(1, reasons.size());
        }
        reasons.clear();
        HashMap parmars = helper.getParams();
        parmars.put("user_id", DatasManager.getUser().getUser_id());
        parmars.put("type", "taobao");
        // A missing or empty binding id is sent as an empty string, so the request always carries
        // the binding_id key.
        if (!StringUtils.isEmpty(bindtb.getBinding_id())) {
            parmars.put("binding_id", bindtb.getBinding_id());
        } else {
            parmars.put("binding_id", "");
        }
        helper.post(Constant.BASE_URL + "member/user_binding", parmars, new SpotsCallBack<String>(getActivity(), loadDialog) {
            @Override
            public void onSuccess(Response response, String s) {
                // The reply can arrive after the fragment is detached, and getResources or
                // getString would then throw IllegalStateException, so the callback stops here.
                if (!isAdded()) {
                    return;
                }
                if (s != null) {
                    try {
                        // Both keys are read with getString, which throws JSONException when
                        // either is missing; that goes to the catch below, which shows a failure
                        // toast.
                        String resultion = new JSONObject(s).getString("resBusCode");
                        String resultJson = new JSONObject(s).getString("resData");
                        // Only resBusCode "0001" counts as success. resData is then parsed with
                        // Gson into the shared static DatasManager.bindingTaoBaoInfo, which stays
                        // set after this call.
                        if (!StringUtils.isEmpty(resultion) && resultion.equals("0001")) {
                            DatasManager.bindingTaoBaoInfo = helper.getmGson().fromJson(resultJson, BindingTaoBaoInfo.class);
                            if (DatasManager.bindingTaoBaoInfo != null) {
                                if (DatasManager.bindingTaoBaoInfo.getUnCheckReason() != null) {
                                    // Numbers the reasons from 1, so reasons "a" and "b" read "1.
                                    // a" and "2. b". Each gets 13sp red text, with 15dp left and
                                    // 12dp top margins converted to pixels by dip2px, and is kept
                                    // in reasons so the next load can remove it.
                                    for (int i = 0; i < DatasManager.bindingTaoBaoInfo.getUnCheckReason().size(); i++) {
                                        TextView tv = new TextView(getActivity());
                                        tv.setText((i + 1) + ". " + DatasManager.bindingTaoBaoInfo.getUnCheckReason().get(i));
                                        tv.setTextColor(getResources().getColor(R.color.Red));
                                        tv.setTextSize(13);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        params.setMargins(StringUtils.dip2px(getActivity(), 15), StringUtils.dip2px(getActivity(), 12), 0, 0);
                                        tv.setLayoutParams(params);
                                        reasons.add(tv);
                                        auditingError.addView(reasons.get(i));
                                    }
                                }
                                    dialog.dismiss();
                            } else {
                                checkDialog();
                            }
                        } else {
                            // Any other code dismisses the dialog. "2222" also shows the
                            // sameuserlogin dialog and, when resultMessage is non-empty, shows it
                            // as a toast.
                            checkDialog();
                            if (resultion != null && resultion.equals("2222")) {
                                CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(getActivity(), 134).builds(1.5f, true);
                                if (!TextUtils.isEmpty(new JSONObject(s).getString("resultMessage"))) {
                                    RunUIToastUtils.setToast(new JSONObject(s).getString("resultMessage"));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        checkDialog();
                        RunUIToastUtils.setToast("获取用户信息失败！");
                    }
                } else {
                    // A null body counts as a load failure and shows the loadError string.
                    checkDialog();
                    RunUIToastUtils.setToast(getResources().getString(R.string.loadError));
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Transport errors only dismiss the dialog and show no toast.
                checkDialog();
            }

            @Override
            public void onTokenError(Response response, int code) {
                checkDialog();
                RunUIToastUtils.setToast(R.string.loadError);
            }
        });
    }

    //根据状态初始化视图
    private void initState(int status) {
        // Views are shared by all states and onStart can switch states, so each branch sets every
        // view it depends on; the button's click listener is replaced each time, so only the
        // latest state's action runs. Codes with no case, such as 3 or the 6 that onStart passes,
        // go to the default branch.
        switch (status) {
            case 0:  //审核中
                auditingState.setText("审核中");
                buyerDesc.setVisibility(View.VISIBLE);
                // The account label uses bindtb's binding name and falls back to name from
                // setNewBuyerStatus; when both are absent the text is left unchanged.
                if (bindtb != null) {
                    buyerAccount.setText(bindtb.getBinding_name());
                }else if(!StringUtils.isEmpty(name)){
                    buyerAccount.setText(name);
                }
                emptyBuyer.setVisibility(View.GONE);
                stateDesc.setVisibility(View.VISIBLE);
                btnBandBuyer.setVisibility(View.GONE);
                auditingError.setVisibility(View.GONE);
                ivState.setVisibility(View.VISIBLE);
                break;
            case 1: //审核通过 && 待填写完善信息
                // A non-empty id card splits status 1 into the approved branch and the
                // supplement-info branch.
                if (!StringUtils.isEmpty(bindtb.getId_card())) { //审核通过
                    auditingState.setText("审核通过");
                    buyerDesc.setVisibility(View.VISIBLE);
                    if (bindtb != null) {
                        buyerAccount.setText(bindtb.getBinding_name());
                    }else if(!StringUtils.isEmpty(name)){
                        buyerAccount.setText(name);
                    }
                    emptyBuyer.setVisibility(View.GONE);
                    stateDesc.setVisibility(View.GONE);
                    btnBandBuyer.setVisibility(View.VISIBLE);
                    btnBandBuyer.setText("前去做任务赚钱");
                    // Posts a HomeTaskEvent with taobao set before starting MainActivity with the
                    // showHome extra, then finishes the host activity.
                    btnBandBuyer.setOnClickListener(v -> {
                        //审核完善信息完成之后发送事件，切换到接单界面
                        HomeTaskEvent evnet = new HomeTaskEvent();
                        evnet.setTaobao(true);
                        EventBus.getDefault().post(evnet);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("showHome", true);
                        startActivity(intent);
                        getActivity().finish();
                    });
                    auditingError.setVisibility(View.GONE);
                    ivState.setVisibility(View.GONE);
                } else { //待填写完善信息
                    auditingState.setText("待玩完善信息");
                    buyerDesc.setVisibility(View.VISIBLE);
                    if (bindtb != null) {
                        buyerAccount.setText(bindtb.getBinding_name());
                    }else if(!StringUtils.isEmpty(name)){
                        buyerAccount.setText(name);
                    }
                    emptyBuyer.setVisibility(View.GONE);
                    stateDesc.setVisibility(View.GONE);
                    btnBandBuyer.setVisibility(View.VISIBLE);
                    btnBandBuyer.setText("前去完善信息");
                    // Passes the binding id and account name to SupplementBuyerAccountInfoActivity
                    // as extras, then finishes the host.
                    btnBandBuyer.setOnClickListener(v -> {
                        Intent intent = new Intent(getActivity(), SupplementBuyerAccountInfoActivity.class);
                        intent.putExtra("binding_TB_id", bindtb.getBinding_id());
                        intent.putExtra("binding_account_name", bindtb.getBinding_name());
                        startActivity(intent);
                        getActivity().finish();
                    });
                    auditingError.setVisibility(View.GONE);
                    ivState.setVisibility(View.GONE);
                }
                break;
            case 2: // 审核不通过
                // The request is asynchronous, so the state views below are set first and the
                // reason rows appear in auditingError when the reply arrives.
                getBindingTBInfo();
                auditingState.setText("审核不通过");
                buyerDesc.setVisibility(View.VISIBLE);
                if (bindtb != null) {
                    buyerAccount.setText(bindtb.getBinding_name());
                }else if(!StringUtils.isEmpty(name)){
                    buyerAccount.setText(name);
                }
                emptyBuyer.setVisibility(View.GONE);
                stateDesc.setVisibility(View.GONE);
                btnBandBuyer.setVisibility(View.VISIBLE);
                btnBandBuyer.setText("重新修改账号");
                // Reopens BindTaoBaoAccountActivity with the current binding id, whereas the
                // default branch opens it with no id.
                btnBandBuyer.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), BindTaoBaoAccountActivity.class);
                    intent.putExtra("binding_TB_id", bindtb.getBinding_id());
                    startActivity(intent);
                    getActivity().finish();
                });
                auditingError.setVisibility(View.VISIBLE);
                ivState.setVisibility(View.GONE);
                break;
            case 4: //已冻结
                auditingState.setText("已冻结");
                buyerDesc.setVisibility(View.VISIBLE);
                if (bindtb != null) {
                    buyerAccount.setText(bindtb.getBinding_name());
                }else if(!StringUtils.isEmpty(name)){
                    buyerAccount.setText(name);
                }
                emptyBuyer.setVisibility(View.GONE);
                stateDesc.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                btnBandBuyer.setVisibility(View.INVISIBLE);
                auditingError.setVisibility(View.GONE);
                freeze_info.setVisibility(View.VISIBLE);
                // The freeze text is set only when frozen reasons are present. It joins the
                // reasons, the start time and the end time (both formatted by DateUtils.timethis2)
                // as HTML inside one coloured font tag, with <br /> line breaks.
                if (!StringUtils.isEmpty(bindtb.getFrozen_reasons())){
                    tv_freezereason.setText(Html.fromHtml(" <font color='#d82b03'>" + bindtb.getFrozen_reasons() + "<br /> 冻结日期：" + DateUtils.timethis2(bindtb.getStart_time()) +
                            "<br /> 解冻日期：" + DateUtils.timethis2(bindtb.getEnd_time()) + "</font>"));
                }
                ivState.setVisibility(View.GONE);
                break;
            case 5: //黑名单
                auditingState.setText("黑名单");
                buyerDesc.setVisibility(View.VISIBLE);
                if (bindtb != null) {
                    buyerAccount.setText(bindtb.getBinding_name());
                }else if(!StringUtils.isEmpty(name)){
                    buyerAccount.setText(name);
                }
                emptyBuyer.setVisibility(View.GONE);
                stateDesc.setVisibility(View.VISIBLE);
                btnBandBuyer.setVisibility(View.GONE);
                auditingError.setVisibility(View.GONE);
                ivState.setVisibility(View.VISIBLE);
                break;
            default: //没添加过买手号
                buyerDesc.setVisibility(View.GONE);
                emptyBuyer.setVisibility(View.VISIBLE);
                stateDesc.setVisibility(View.GONE);
                btnBandBuyer.setVisibility(View.VISIBLE);
                btnBandBuyer.setText("+新增1个淘宝账号");
                // Opens BindTaoBaoAccountActivity without a binding id, to add a new account.
                btnBandBuyer.setOnClickListener(vi -> {
                    startActivity(new Intent(getActivity(), BindTaoBaoAccountActivity.class));
                    getActivity().finish();
                });
                auditingError.setVisibility(View.GONE);
                ivState.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Must be called before onStart, which reads bindtb to pick the state; a later call has no
     * effect until the next onStart.
     */
    public void setArgument(ManagerTB manager) {
        bindtb = manager;
    }

    /**
     * Stores the fallback account name that initState uses, along with the status string.
     */
    public void setNewBuyerStatus(String name, String binding_status) {
        this.name = name;
        this.status = binding_status;
    }

    @Override
    public void onStart() {
        // binding_status is parsed as an int, so "4" selects the frozen state. An empty value or a
        // null bindtb passes 6, which reaches the default branch; a non-numeric status makes
        // Integer.parseInt throw NumberFormatException.
        if (bindtb != null) {
            String bandingStatus = bindtb.getBinding_status();
            if (!StringUtils.isEmpty(bandingStatus)) {
                initState(Integer.parseInt(bandingStatus));
            } else {
                initState(6);
            }

        } else {
            initState(6);
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are paired under the same class name, so Umeng's MobclickAgent counts the
        // time between onResume and onPause as one page visit.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }
}
