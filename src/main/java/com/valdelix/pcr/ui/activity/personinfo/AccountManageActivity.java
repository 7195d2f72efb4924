/*
 * Shows the user's linked accounts (QQ, WeChat, Taobao and JD buyer accounts, bank card, Alipay)
 * with a coloured status label for each, and routes taps to the screens that bind or edit them.
 * Each onResume posts the user id to member/user_account. The callback reads resBusCode and, on
 * "0001", fills every label from resData, keeping the Taobao and JD beans in fields and the bank
 * and Alipay beans on DatasManager. onClick reads that cached state: JD, bank card and Alipay all
 * need a Taobao binding with status "1", and Alipay also needs a bank status other than "0" or
 * "3". EventBus registration in onCreate, with unregistration in onDestroy, lets ChangedEvent
 * posts from the edit screens recolour the QQ and WeChat labels.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.ChangedEvent;
import com.valdelix.pcr.bean.jsonobject.AlipayBean;
import com.valdelix.pcr.bean.jsonobject.BankBean;
import com.valdelix.pcr.bean.jsonobject.ManagerJD;
import com.valdelix.pcr.bean.jsonobject.ManagerTB;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号管理
 */

public class AccountManageActivity extends BaseActivity {
    @Nullable
    @BindView(R.id.account_manage_toolBar)
    RqfToolbar mToolBar;
    @Nullable
    @BindView(R.id.account_manage_qqNumber)
    TextView mQqNumber;
    @Nullable
    @BindView(R.id.account_manage_weixinNumber)
    TextView mWeiXinNumber;
    @Nullable
    @BindView(R.id.account_manage_line1)
    RelativeLayout mAccountTaobao;
    @Nullable
    @BindView(R.id.account_manage_line2)
    RelativeLayout mAccountJD;
    @Nullable
    @BindView(R.id.account_manage_taobao)
    TextView mTaoBao;
    @Nullable
    @BindView(R.id.account_manage_jd)
    TextView mJd;
    /**
     * Alipay status label, set from alipay_account on each load.
     */
    @Nullable
    @BindView(R.id.notaliband)
    TextView notaliband;
    /**
     * Mirrors notupmpband: every bank branch in loadNetData writes the same text and colour to
     * both labels.
     */
    @Nullable
    @BindView(R.id.nottenband)
    TextView nottenband;
    /**
     * Bank card status label, set from bank_account on each load.
     */
    @Nullable
    @BindView(R.id.notupmpband)
    TextView notupmpband;
    @Nullable
    @BindView(R.id.notIdCardband)
    TextView notIdCardband;
    private OkHttpHelper okHttpHelper;                      //网络请求
    private SpotsCallBack<String> callback;                 //网络请求回调
    /**
     * Null until a response carries a non-empty tb_binding. checkTaobaoBindState treats null as
     * not bound, and the get* helpers then fall back to the user's stored Taobao binding.
     */
    private ManagerTB managerTB;                            //淘宝买号信息
    private ManagerJD managerJD;                            //京东买号信息
    /**
     * Numeric copy of the bank account_status, or 0 when there is no bank account or the status is
     * not a number. setIntentArgs acts only on 2 and 3.
     */
    private int is_banktrue;
    /**
     * Numeric copy of the Alipay account_status, 0 when absent or non-numeric; read by
     * setIntentArgs for values 2 and 3.
     */
    private int is_alitrue;
    /**
     * setIntentArgs tests only for 3, so any type other than TYPE_ALIPAY opens the bank card
     * screen.
     */
    public final static int TYPE_UPMP = 1;       //银联卡
    public final static int TYPE_ALIPAY = 3;     //支付宝
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        // Views must be bound before initToolBar sets the back listener on mToolBar, or the
        // toolbar field is still null.
        ButterKnife.bind(this);
        // Registers for ChangedEvent; the matching unregister is in onDestroy, so events reach
        // this screen for its whole life, even while it is in the background.
        EventBus.getDefault().register(this);
        initView();
        initToolBar();
    }

    //view初始化
    private void initView() {
        // onCreate runs before the first onResume, so the helper is set before loadNetData first
        // uses it.
        okHttpHelper = OkHttpHelper.getInstance();
    }

    //初始化toolBar
    private void initToolBar() {
        // The toolbar back button closes this screen, as the system back key does.
        mToolBar.setBackButtonOnClickListener(view -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the labels when the user comes back from a bind or
        // edit screen. With no user id, no request is sent and the check_net toast is shown
        // instead.
        if (!StringUtils.isEmpty(DatasManager.getUser().getUser_id())) {
            if(ActivUtils.checkNet(this)) {
                loadNetData();
            }else{
                RunUIToastUtils.setToast(R.string.check_net);
            }
        } else  {
            RunUIToastUtils.setToast(R.string.check_net);
        }
    }

    //去服务器获取账号相关信息
    private void loadNetData() {
        // Base parameters come from the helper; only user_id is added here.
        HashMap params = okHttpHelper.getParams();
        params.put("user_id", DatasManager.getUser().getUser_id());
        // The callback is kept in a field so onDestroy can drop it. loadDialog is handed to
        // SpotsCallBack along with this activity.
        callback = new SpotsCallBack<String>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, String result) {
                super.onSuccess(response, result);
                if (!StringUtils.isEmpty(result)) {
                    try {
                        // Success is signalled only by resBusCode "0001". Any other code takes the
                        // error branch further down, and a body that is not JSON goes to the
                        // catch.
                        String resBusCode = new JSONObject(result).getString("resBusCode");
                        if (!StringUtils.isEmpty(resBusCode)&&resBusCode.equals("0001")) {
                            JSONObject jsonObject = new JSONObject(result).getJSONObject("resData");
                            // Each getString below throws JSONException when its key is absent.
                            // That jumps to the catch: labels already set stay as they are, the
                            // later ones are skipped, and loadError is shown.
                            if (jsonObject != null) {
                                //获取QQ
                                String qq = jsonObject.getString("qq");
                                // An empty QQ leaves the label with its layout text and colour;
                                // the same holds for WeChat below.
                                if (!StringUtils.isEmpty(qq)) {
                                    mQqNumber.setText(qq);
                                    mQqNumber.setTextColor(getResources().getColor(R.color.light_gray_text_color));
                                }
                                //获取微信
                                String weixin = jsonObject.getString("weixin");
                                if (!StringUtils.isEmpty(weixin)) {
                                    mWeiXinNumber.setText(weixin);
                                    mWeiXinNumber.setTextColor(getResources().getColor(R.color.light_gray_text_color));
                                }

                                //获取淘宝绑定信息
                                String tbBinding = jsonObject.getString("tb_binding");
                                // An empty string or the literal empty array "[]" both mean no
                                // Taobao binding and show grey "未绑定". Anything else is parsed as
                                // one ManagerTB object.
                                if (!StringUtils.isEmpty(tbBinding) && !tbBinding.equals("[]")) {
                                    // The parsed bean replaces managerTB, which onClick,
                                    // checkTaobaoBindState and the getIdNo, getBindProvince and
                                    // getBindRealName helpers read later.
                                    managerTB = okHttpHelper.getmGson().fromJson(tbBinding, ManagerTB.class);
                                    if (managerTB != null) {
                                        if (!StringUtils.isEmpty(managerTB.getBinding_status())) {
                                            // Statuses map to labels as follows: "0" under review,
                                            // "1" bound, "2" rejected, "4" frozen and "5"
                                            // blacklist. Any other value, such as "3", hits
                                            // default and leaves the label unchanged.
                                            switch (managerTB.getBinding_status()) {
                                                case "0":
                                                    //提交审核
                                                    mTaoBao.setTextColor(getResources().getColor(R.color.violet));
                                                    mTaoBao.setText(getString(R.string.submit_audit));
                                                    break;
                                                case "1":
                                                    //已绑定，缺身份证时待补充
                                                    mTaoBao.setTextColor(getResources().getColor(R.color.violet));
                                                    // Example: status "1" with an empty id_card shows
                                                    // waite_supplement, while "1" with an id number
                                                    // shows binded. checkTaobaoBindState accepts both as
                                                    // bound.
                                                    if (StringUtils.isEmpty(managerTB.getId_card())) {
                                                        mTaoBao.setText(getString(R.string.waite_supplement));
                                                    } else {
                                                        mTaoBao.setText(getString(R.string.binded));
                                                    }
                                                    break;
                                                case "2":
                                                    //审核未通过
                                                    mTaoBao.setTextColor(getResources().getColor(R.color.Red));
                                                    mTaoBao.setText(getString(R.string.check_no_pass));
                                                    break;
                                                case "4":
                                                    //冻结
                                                    mTaoBao.setTextColor(getResources().getColor(R.color.Red));
                                                    mTaoBao.setText(getString(R.string.freeze));
                                                    break;
                                                case "5":
                                                    //黑名单
                                                    mTaoBao.setTextColor(getResources().getColor(R.color.Red));
                                                    mTaoBao.setText("黑名单");
                                                    break;
                                                default:
                                                    break;
                                            }
                                        } else{
                                            // A bean whose binding_status is empty is shown the
                                            // same way as no binding at all.
                                            mTaoBao.setTextColor(getResources().getColor(R.color.light_gray_text_color));
                                            mTaoBao.setText("未绑定");
                                        }
                                    }
                                }else {
                                    mTaoBao.setTextColor(getResources().getColor(R.color.light_gray_text_color));
                                    mTaoBao.setText("未绑定");
                                }
                                //获取京东绑定信息
                                String jdBinding = jsonObject.getString("jd_binding");
                                // Same rule as Taobao: an empty string or "[]" means not bound,
                                // and anything else is parsed into managerJD.
                                if (!StringUtils.isEmpty(jdBinding) && !jdBinding.equals("[]")) {
                                    managerJD = okHttpHelper.getmGson().fromJson(jdBinding, ManagerJD.class);
                                    if (managerJD != null) {
                                        if (!StringUtils.isEmpty(managerJD.getBinding_status())) {
                                            // Unlike Taobao, JD has no "5" case and no id card
                                            // check, so "5" falls to default and leaves the text
                                            // as it was.
                                            switch (managerJD.getBinding_status()) {
                                                case "0":
                                                    //提交审核
                                                    mJd.setTextColor(getResources().getColor(R.color.violet));
                                                    mJd.setText(getString(R.string.submit_audit));
                                                    break;
                                                case "1":
                                                    //已绑定
                                                    mJd.setTextColor(getResources().getColor(R.color.violet));
                                                    mJd.setText(getString(R.string.binded));
                                                    break;
                                                case "2":
                                                    //审核未通过
                                                    mJd.setTextColor(getResources().getColor(R.color.Red));
                                                    mJd.setText(getString(R.string.check_no_pass));
                                                    break;
                                                case "4":
                                                    //冻结
                                                    mJd.setTextColor(getResources().getColor(R.color.Red));
                                                    mJd.setText(getString(R.string.freeze));
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }else{
                                            mJd.setTextColor(getResources().getColor(R.color.light_gray_text_color));
                                            mJd.setText("未绑定");
                                        }
                                    }
                                }else {
                                    mJd.setTextColor(getResources().getColor(R.color.light_gray_text_color));
                                    mJd.setText("未绑定");
                                }
                                //绑定银联卡信息
                                String user_bank_account = jsonObject.getString("bank_account");
                                // Parsed bank data goes to the static DatasManager.bankBean, where
                                // onClick and setIntentArgs read it.
                                if (!StringUtils.isEmpty(user_bank_account) && !user_bank_account.equals("[]")) {
                                    DatasManager.bankBean = okHttpHelper.getmGson().fromJson(user_bank_account, BankBean.class);
                                    if (DatasManager.bankBean!=null&&!StringUtils.isEmpty(DatasManager.bankBean.getAccount_status())) {
                                        // Bank statuses: "0" red unbind, "1" violet under review,
                                        // "2" violet bound, "3" red rejected. Any other non-empty
                                        // value shows grey unbind.
                                        if(DatasManager.bankBean.getAccount_status().equals("0")){
                                            //未绑定
                                            notupmpband.setTextColor(getResources().getColor(R.color.Red));
                                            notupmpband.setText(getString(R.string.unbind));
                                            nottenband.setTextColor(getResources().getColor(R.color.Red));
                                            nottenband.setText(getString(R.string.unbind));
                                        }else if(DatasManager.bankBean.getAccount_status().equals("1")){
                                            //审核中
                                            notupmpband.setTextColor(getResources().getColor(R.color.violet));
                                            notupmpband.setText(getString(R.string.submit_audit));
                                            nottenband.setTextColor(getResources().getColor(R.color.violet));
                                            nottenband.setText(getString(R.string.submit_audit));
                                        }else if(DatasManager.bankBean.getAccount_status().equals("2")){
                                            //审核成功
                                            notupmpband.setTextColor(getResources().getColor(R.color.violet));
                                            notupmpband.setText(getString(R.string.binded));
                                            nottenband.setTextColor(getResources().getColor(R.color.violet));
                                            nottenband.setText(getString(R.string.binded));
                                        }else if(DatasManager.bankBean.getAccount_status().equals("3")){
                                            //审核失败
                                            notupmpband.setTextColor(getResources().getColor(R.color.Red));
                                            notupmpband.setText(getString(R.string.check_no_pass));
                                            nottenband.setTextColor(getResources().getColor(R.color.Red));
                                            nottenband.setText(getString(R.string.check_no_pass));
                                        }else {
                                            notupmpband.setTextColor(getResources().getColor(R.color.light_gray_text_color));
                                            notupmpband.setText(getString(R.string.unbind));
                                            nottenband.setTextColor(getResources().getColor(R.color.light_gray_text_color));
                                            nottenband.setText(getString(R.string.unbind));
                                        }
                                    }
                                    // Status text is parsed as an int. A missing or non-numeric
                                    // status counts as 0.
                                    is_banktrue=parseStatus(DatasManager.bankBean.getAccount_status());
                                }else{
                                    //暂未绑定
                                    is_banktrue=0;
                                    // A fresh empty BankBean keeps DatasManager.bankBean non-null
                                    // with a null status. A bank tap then opens the bind screen,
                                    // and an Alipay tap gets the "请先绑定银行卡" dialog because the
                                    // status is null.
                                    DatasManager.bankBean=new BankBean();
                                    notupmpband.setTextColor(getResources().getColor(R.color.light_gray_text_color));
                                    notupmpband.setText(getString(R.string.unbind));
                                    nottenband.setTextColor(getResources().getColor(R.color.light_gray_text_color));
                                    nottenband.setText(getString(R.string.unbind));
                                }
                                //获取支付宝银行信息
                                String user_alipay_account = jsonObject.getString("alipay_account");
                                // Same empty and "[]" test as the bank account, applied to
                                // alipay_account.
                                if(!StringUtils.isEmpty(user_alipay_account) && !user_alipay_account.equals("[]")){
                                    DatasManager.alipayBean = okHttpHelper.getmGson().fromJson(user_alipay_account, AlipayBean.class);
                                    // As in the bank branch the status is checked for empty
                                    // before comparing; any value other than "0" to "3" shows
                                    // unbound in red.
                                    if(DatasManager.alipayBean!=null&&!StringUtils.isEmpty(DatasManager.alipayBean.getAccount_status())){
                                        if(DatasManager.alipayBean.getAccount_status().equals("0")){
                                            //无绑定
                                            notaliband.setTextColor(getResources().getColor(R.color.Red));
                                            notaliband.setText(getString(R.string.unbind));
                                        }else if(DatasManager.alipayBean.getAccount_status().equals("1")){
                                            //审核中
                                            notaliband.setTextColor(getResources().getColor(R.color.violet));
                                            notaliband.setText(getString(R.string.submit_audit));
                                        }else if(DatasManager.alipayBean.getAccount_status().equals("2")){
                                            //审核成功
                                            notaliband.setTextColor(getResources().getColor(R.color.violet));
                                            notaliband.setText(getString(R.string.binded));
                                        }else if(DatasManager.alipayBean.getAccount_status().equals("3")){
                                            //审核失败
                                            notaliband.setTextColor(getResources().getColor(R.color.Red));
                                            notaliband.setText(getString(R.string.check_no_pass));
                                        }else {
                                            //未知状态按未绑定处理
                                            notaliband.setTextColor(getResources().getColor(R.color.Red));
                                            notaliband.setText(getString(R.string.unbind));
                                        }
                                    }
                                    // Example: status "2" gives is_alitrue 2, so setIntentArgs
                                    // adds isband and accid for the Alipay screen.
                                    is_alitrue=parseStatus(DatasManager.alipayBean.getAccount_status());
                                }else{
                                    // With no Alipay account, is_alitrue is 0 and setIntentArgs
                                    // adds neither isband nor accid.
                                    is_alitrue=0;
                                    // As for the bank: onClick and the Alipay screen read the bean.
                                    DatasManager.alipayBean=new AlipayBean();
                                    notaliband.setTextColor(getResources().getColor(R.color.light_gray_text_color));
                                    notaliband.setText(getString(R.string.unbind));
                                }
                                // need_identity is copied onto the shared user only when
                                // non-empty; an empty value leaves the user's earlier value in
                                // place.
                                String id_card_information = jsonObject.getString("need_identity");
                                if (!StringUtils.isEmpty(id_card_information)) {
                                    DatasManager.getUser().setNeed_identity(id_card_information);
                                }
                            } else {
                                RunUIToastUtils.setToast(R.string.loadError);
                            }
                        } else {
                            // Business code "2222" opens the sameuserlogin dialog through
                            // CustomDialogUtils instead of a toast.
                            if(!StringUtils.isEmpty(resBusCode)&&resBusCode.equals("2222")){
                                CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(AccountManageActivity.this,134
                                ).builds(1.5f,true);
                            }else {
                                // For other codes the server's resBusMessage is toasted, with
                                // serverError used when it is empty. A missing resBusMessage key
                                // throws and is handled by the catch as loadError.
                                String resBusMessage = new JSONObject(result).getString("resBusMessage");
                                if (!StringUtils.isEmpty(resBusMessage)) {
                                    RunUIToastUtils.setToast(resBusMessage);
                                } else {
                                    RunUIToastUtils.setToast(R.string.serverError);
                                }

                            }

                        }
                    } catch (JSONException e) {
                        // Any JSON parse or missing-key failure inside the success handler ends
                        // here with the generic loadError toast.
                        e.printStackTrace();
                        RunUIToastUtils.setToast(R.string.loadError);
                    }
                }else{
                    // An empty body is treated as a load failure.
                    RunUIToastUtils.setToast(R.string.loadError);
                }
            }
            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Transport or HTTP failures get the same loadError toast. No label is changed, so
                // the screen keeps whatever the previous load showed.
                RunUIToastUtils.setToast(R.string.loadError);
            }

        };
        // One POST per resume; the callback above fills the labels when the answer comes back.
        okHttpHelper.post(Constant.BASE_URL + "member/user_account", params, callback);
    }

    /**
     * 点击事件
     */
    public void onClick(View view) {
        // Dispatches by view id. Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.account_manage_line1:         //淘宝账号绑定
                // Taobao is the only binding with no precondition. managerTB goes along as
                // "bindtb" even when it is still null, and buyerway 1 marks Taobao.
                Intent intent = new Intent(this, BandBuyerActivity.class);
                intent.putExtra("buyerway", 1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bindtb", managerTB);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.account_manage_line2:         //京东账号绑定
                // JD needs a bound Taobao account; buyerway 2 marks JD, and the Taobao province is
                // passed along.
                if (checkTaobaoBindState()) {
                    Intent intent2 = new Intent(this, BandBuyerActivity.class);
                    intent2.putExtra("buyerway", 2);
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("bindjd", managerJD);
                    bundle2.putString("province", getBindProvince());
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                }
                break;
            case R.id.rl_upmp:       //银联卡
                if (checkTaobaoBindState()){
                    // A bank status of "1" (under review) makes the tap do nothing. An empty
                    // status, as in the fresh bean set when no account exists, opens the bind
                    // screen.
                    if(!StringUtils.isEmpty(DatasManager.bankBean.getAccount_status())){
                        if(!DatasManager.bankBean.getAccount_status().equals("1")){
                            startActivity(setIntentArgs(TYPE_UPMP));
                        }
                    }else{
                        startActivity(setIntentArgs(TYPE_UPMP));
                    }
                }
                break;
            case R.id.rl_alipay:        //支付宝
                if(checkTaobaoBindState()){
                    // Alipay needs a bank status that is non-null and neither "0" (unbound) nor
                    // "3" (rejected). Example: bank "1" or "2" passes, while bank "3" shows the
                    // bind-bank-card dialog.
                    if(DatasManager.bankBean!=null && DatasManager.bankBean.getAccount_status()!=null && !DatasManager.bankBean.getAccount_status().equals("3") && !DatasManager.bankBean.getAccount_status().equals("0")) {
                        if (!StringUtils.isEmpty(DatasManager.alipayBean.getAccount_status())) {
                            // As with the bank card, an Alipay account under review ("1") ignores
                            // the tap.
                            if (!DatasManager.alipayBean.getAccount_status().equals("1")) {
                                startActivity(setIntentArgs(TYPE_ALIPAY));
                            }
                        } else {
                            startActivity(setIntentArgs(TYPE_ALIPAY));
                        }
                    }else{
                        // The dialog has a single button, which only cancels it.
                        new CustomDialog.Builder(this)
                                .setMessage("请先绑定银行卡")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).create(1.2f).show();
                    }
                }
                break;
            case R.id.account_manage_line5:         //QQ修改
                // QQ and WeChat edits need no binding; a successful change comes back through
                // onEvent.
                startActivity(new Intent(this, ChangeQqNumber.class));
                break;
            case R.id.account_manage_line6:         //微信修改
                startActivity(new Intent(this, ChangeWeiXinActiticy.class));
                break;
        }
    }

    //判断淘宝账号是否已经绑定，用于京东和银联的绑定判断
    private boolean checkTaobaoBindState() {
        // Bound means a non-empty binding_id and binding_status exactly "1". Statuses "0", "2",
        // "4", "5" or a null managerTB show the dialog and return false.
        if (managerTB == null || StringUtils.isEmpty(managerTB.getBinding_id()) || !StringUtils.isEquals("1", managerTB.getBinding_status())) {
            CustomDialog dialog = new CustomDialog.Builder(this)
                    .setMessage("请先绑定淘宝帐号")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).create(1.2f);
            dialog.show();
            return false;
        }
        return true;
    }

    //获取银联信息
    private Intent setIntentArgs(int type) {
        Intent intent;
        // type 3 (TYPE_ALIPAY) opens the Alipay screen, and every other value opens the bank card
        // screen.
        if(type!=3){
            intent = new Intent(this, BindUpmpActivity.class);
            // Name and province come from managerTB first, then from the user's stored Taobao
            // binding, else "".
            intent.putExtra("name", getBindRealName());
            intent.putExtra("province", getBindProvince());
            // Example: bank status "2" sends isband true plus the account id. Status "3" sends
            // only the account id. Any other status, including 0 for no account, sends neither.
            if(is_banktrue==2){
                intent.putExtra("isband",true);
                intent.putExtra("accid",DatasManager.bankBean.getAccount_id());
            }else if(is_banktrue==3){
                intent.putExtra("accid",DatasManager.bankBean.getAccount_id());
            }
            // The Taobao-bound id number is sent only to the bank card screen.
            intent.putExtra("bindedIDNoForTaobao", getIdNo());
        }else{
            intent = new Intent(this, BindAlipayActivity.class);
            // The Alipay screen gets the real name but no province or id number.
            intent.putExtra("name", getBindRealName());
            if(is_alitrue==2){
                intent.putExtra("isband",true);
                intent.putExtra("accid",DatasManager.alipayBean.getAccount_id());
            }else if(is_alitrue==3){
                intent.putExtra("accid",DatasManager.alipayBean.getAccount_id());
            }
        }
        return intent;
    }

    //获得身份证号码
    private String getIdNo() {
        // Prefers the freshly loaded managerTB, then the user's stored Taobao binding, and returns
        // "" when neither has an id card.
        String idNo = "";
        if (managerTB != null && !StringUtils.isEmpty(managerTB.getId_card())) {
            idNo = managerTB.getId_card();
        } else if (DatasManager.getUser().getBinding_taobao() != null && !StringUtils.isEmpty(DatasManager.getUser().getBinding_taobao().getId_card())) {
            idNo = DatasManager.getUser().getBinding_taobao().getId_card();
        }
        return idNo;
    }

    //获取省份
    private String getBindProvince() {
        // Same fallback order as getIdNo; the result goes to the JD and bank card screens.
        String province = "";
        if (managerTB != null && !StringUtils.isEmpty(managerTB.getProvince())) {
            province = managerTB.getProvince();
        } else if (DatasManager.getUser().getBinding_taobao() != null && !StringUtils.isEmpty(DatasManager.getUser().getBinding_taobao().getProvince())) {
            province = DatasManager.getUser().getBinding_taobao().getProvince();
        }
        return province;
    }

    //获取用户真实姓名
    private String getBindRealName() {
        // The name is the Alipay real name recorded on the Taobao binding, with the same fallback
        // order as the other helpers.
        String bindRealName = "";
        if (managerTB != null && !StringUtils.isEmpty(managerTB.getAlipay_true_name())) {
            bindRealName = managerTB.getAlipay_true_name();
        } else if (DatasManager.getUser().getBinding_taobao() != null && !StringUtils.isEmpty(DatasManager.getUser().getBinding_taobao().getAlipay_true_name())) {
            bindRealName = DatasManager.getUser().getBinding_taobao().getAlipay_true_name();
        }
        return bindRealName;
    }

    //把状态文本转为数字，缺失或非数字时为0
    private static int parseStatus(String status) {
        try {
            // Example: "2" gives 2. null gives 0, because Integer.parseInt throws
            // NumberFormatException for null. " 2" and "abc" also give 0.
            return Integer.parseInt(status);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * EventBus的回调函数
     *
     * @param event 微信号和QQ号修改成功的回调
     */
    @Subscribe
    public void onEvent(ChangedEvent event) {
        // Only the colour changes here; the new QQ or WeChat text is written by the next
        // loadNetData when this screen resumes.
        if (!TextUtils.isEmpty(event.getQq())) {
            mQqNumber.setTextColor(getResources().getColor(R.color.gray_text_color));
        }
        if (!TextUtils.isEmpty(event.getWeixin())) {
            mWeiXinNumber.setTextColor(getResources().getColor(R.color.gray_text_color));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregister first so no event is delivered to this screen while it is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        //清空网络请求对象
        if (callback != null) {
            // Dropping the reference releases this screen's callback; a request still in flight
            // keeps its own reference to it.
            callback = null;
        }
    }
}
