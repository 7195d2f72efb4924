/*
 * Runs the membership renewal screen. onCreate inflates the layout, binds views and adds three
 * holders (amount choice, pay-way choice, confirm button) to one container. onStart fills the
 * account name, remaining days, member badge and point balance from DatasManager's cached user,
 * then wires the confirm button. Paying with points goes through payForFudian, an OkHttpHelper
 * post whose callback shows a dialog or a toast. Paying by WeChat or UPACP runs PaymentTask, which
 * posts JSON off the main thread and opens PayResultActivity with the parsed answer. initView must
 * run before onStart, because the listener and the balance text use views taken from the holders
 * there.
 */
package com.valdelix.pcr.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.Charge;
import com.valdelix.pcr.bean.Temp;
import com.valdelix.pcr.bean.demo.PersonInfo4;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.manager.AppManager;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.adapter.OpenLeaHolder;
import com.valdelix.pcr.ui.adapter.SelectPayWayHolder;
import com.valdelix.pcr.ui.adapter.records.CommitHolder;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.inputdialog.NoDoubleClickListener;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 续费会员
 */

public class LeaguerRenewActivity extends BaseActivity {

    @Nullable @BindView(R.id.yearleaguer) ImageView yearleaguer;   //年费会员标志
    /**
     * Container that initView fills with the amount, pay-way and confirm holder views, in that
     * order.
     */
    @Nullable @BindView(R.id.activity_leaguer_sub) LinearLayout activityLeaguer;
    @Nullable @BindView(R.id.toolbar) RqfToolbar rqfToolbar;
    @Nullable @BindView(R.id.name_account) TextView nameAccount;   //账号
    @Nullable @BindView(R.id.remaining_date) TextView remainingDate;   //剩余天数
    /**
     * setLeaguerState shows these two one at a time: the text when membership has lapsed, the
     * layout otherwise.
     */
    @Nullable @BindView(R.id.tv_vipdate) TextView tv_vipdate;
    @Nullable @BindView(R.id.ll_vipdate) LinearLayout ll_vipdate;

    /**
     * Only read by onKeyDown; while it is non-null, Back dismisses it instead of leaving the
     * screen.
     */
    private CustomDialog customDialog ;
    private CustomDialog.Builder builder ;
    private OkHttpHelper okHttpHelper;
    private SpotsCallBack<PersonInfo4> callback;
    private OpenLeaHolder openLeaHolder;
    private SelectPayWayHolder payWayHolder;
    /**
     * Raw "dia" intent extra kept for the toolbar back handler; it is null when the extra is
     * absent.
     */
    private String dia;
    /**
     * Channel codes sent as PaymentRequest.channel in the JSON body that PaymentTask posts.
     */
    private static final String CHANNEL_WECHAT = "wx";

    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_UPACP = "upacp";

    /**
     * Starts at the alipay code; only the WeChat and UPACP branches of the confirm listener
     * reassign it, each right before building a PaymentRequest.
     */
    private String payChannel = CHANNEL_ALIPAY;
    /**
     * Overwritten from the selected price before each online payment and cast to int there, so a
     * price of 180.9 is sent as 180.
     */
    private float amount = 180;

    /**
     * Filled from the Charge parsed in onPostExecute and only logged.
     */
    private String orderNum;


    /**
     * Taken from the pay-way and commit holders in initView rather than bound by ButterKnife, so
     * both stay null until initView runs.
     */
    TextView usableFudian;
    Button confirmTopay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaguer);
        ButterKnife.bind(this);
        Intent dia1 = getIntent();
        dia = dia1.getStringExtra("dia");//dia为1时，返回时还要通过AppManager关闭Activity
        // Both steps use views bound by ButterKnife.bind above, and initView has to finish before
        // onStart reads the holder fields.
        initToolbar();
        initView();
    }

    private void initView() {
        // The add order fixes the order inside activityLeaguer: amount choice, then pay-way
        // choice, then the confirm button.
        openLeaHolder = new OpenLeaHolder(this);
        activityLeaguer.addView(openLeaHolder.getHolderView());
        payWayHolder = new SelectPayWayHolder();
        activityLeaguer.addView(payWayHolder.getHolderView());
        // The balance label and the confirm button live in holders, so they can only be fetched
        // once those holders exist.
        usableFudian = payWayHolder.getUsableFudian();
        CommitHolder commitHolder = new CommitHolder();
        activityLeaguer.addView(commitHolder.getHolderView());
        confirmTopay = commitHolder.getConfirmTopay();
        // Placeholder values. onStart replaces the name and balance every time, but it replaces
        // the days only when the user has both an expiry time and a group id.
        nameAccount.setText("未登录");
        remainingDate.setText("0");
        usableFudian.setText("0.0");
        okHttpHelper = OkHttpHelper.getInstance();
    }
    private void initToolbar() {
        rqfToolbar.setTitle("续费购买会员");
        // Back always finishes this screen. When dia is exactly "1", it first asks AppManager to
        // finish an activity as well; the isEmpty check keeps equals from running on a null extra.
        rqfToolbar.getBackButton().setOnClickListener(v -> {
            if (!StringUtils.isEmpty(dia)) {
                if(dia.equals("1")){
                    AppManager.getAppManager().finishActivity();
                }
            }
            finish();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        nameAccount.setText(DatasManager.getUser().getUser_name());
        if (!StringUtils.isEmpty(DatasManager.getUser().getExpire_time()) &&
                !StringUtils.isEmpty(DatasManager.getUser().getGroup_id())) {
            String group_id = DatasManager.getUser().getGroup_id();
            DatasManager.getUser().setGroup_id(group_id);
            // Current time in whole seconds, passed as a string to getSubtractDay together with
            // expire_time.
            long cu_time_s = System.currentTimeMillis() / 1000;
            int days = DateUtils.getSubtractDay
                    (DatasManager.getUser().getExpire_time(), String.valueOf(cu_time_s));
            // is_failure is turned into a string first, so setLeaguerState sees "1" for a lapsed
            // membership; group_id must parse as an int there.
            setLeaguerState(String.valueOf(DatasManager.getUser().getIs_failure()), group_id);
            DatasManager.getUser().setIs_failure(String.valueOf(DatasManager.getUser().getIs_failure()));
            openLeaHolder.setVipState(group_id);
            remainingDate.setText(String.valueOf(days));
        }
        float availableMoney = ActivUtils.fuckMathFormat(DatasManager.getUser().getCan_user_point());
        usableFudian.setText(String.valueOf(availableMoney));
        // Without a confirm button there is nothing to wire. Each onStart replaces the previous
        // listener, so only one is active.
        if (confirmTopay==null){
            return;
        }
        // Checks run in order: no amount chosen, then points, then WeChat, then UPACP, then no
        // method chosen.
        confirmTopay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Compared as text, so only the exact string "0.0" counts as no amount selected.
                if (openLeaHolder.getPayMoney().equals("0.0")){
                    Toast.makeText(LeaguerRenewActivity.this,"请选择金额",Toast.LENGTH_SHORT).show();
                }else {
                    if (payWayHolder.getFudianChecked()) {
                        //符点支付，余额不足时提示
                        if (Float.parseFloat(payWayHolder.getUsableMoney()) < Float.parseFloat(openLeaHolder.getPayMoney())) {
                            // Example: a balance of "120" and a price of "180" parse to 120f <
                            // 180f, so the insufficient-points dialog appears and nothing is
                            // posted.
                            CustomDialogUtils.getInstance().setDialogMessage("符点余额不足").
                                    setDialogType(LeaguerRenewActivity.this, 127).builds(2, false);
                        } else {
                            payForFudian();
                        }
                    } else if (payWayHolder.getWechatChecked() ) {
                        payChannel = CHANNEL_WECHAT;
                        amount = Float.parseFloat(openLeaHolder.getPayMoney());
                        // The price string is parsed to float and truncated to int for the
                        // request; PaymentTask then posts it on a background thread.
                        new LeaguerRenewActivity.PaymentTask().execute(new LeaguerRenewActivity.PaymentRequest(payChannel, (int)amount));
                    } else if (payWayHolder.getUpmpChecked()) {
                        amount = Float.parseFloat(openLeaHolder.getPayMoney());
                        payChannel = CHANNEL_UPACP;

                        new LeaguerRenewActivity.PaymentTask().execute(new LeaguerRenewActivity.PaymentRequest(payChannel, (int)amount));
                    } else {
                        Toast.makeText(LeaguerRenewActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    //使用符点购买会员
    private void payForFudian() {
        // Starts from the helper's base parameter map, then adds the user id, the pay id, the
        // value from getPayMouth and the price in points.
        HashMap<String, String> map = okHttpHelper.getParams();
        map.put("user_id", DatasManager.getUser().getUser_id());
        map.put("pay_id", "50");
        map.put("pay_time", openLeaHolder.getPayMouth());
        map.put("points", openLeaHolder.getPayMoney());
        Log.i("LeaguerRenewActivity", "Tyranny.payForFudian:" + map.toString());
        // Posts to member/pay_group with loadDialog handed to SpotsCallBack; super.onSuccess runs
        // before the result code is checked.
        okHttpHelper.post(Constant.BASE_URL + "member/pay_group", map, new SpotsCallBack<Temp>(this,loadDialog) {

            public void onSuccess(Response response, Temp temp) {
                super.onSuccess(response, temp);
                if (temp != null) {
                    // Codes are checked in order: "0001" shows the success dialog and "2222" the
                    // same-user-login dialog; otherwise the server's message is toasted, or a
                    // generic server-error toast if it has none. A null body gives the load-error
                    // toast.
                    if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("0001")) {
                        CustomDialogUtils.getInstance().setDialogMessage("会员购买成功").
                                setDialogType(LeaguerRenewActivity.this, 132).builds(2, true);
                    } else if ("2222".equals(temp.getResBusCode())) {
                        CustomDialogUtils.getInstance().setDialogMessage(LeaguerRenewActivity.this.getString(R.string.sameuserlogin)).
                                setDialogType(LeaguerRenewActivity.this, 134).builds(1.5f, true);
                    } else if (!StringUtils.isEmpty(temp.getResultMessage())) {
                        RunUIToastUtils.setToast(temp.getResultMessage());
                    } else {
                        RunUIToastUtils.setToast(R.string.serverError);
                    }
                } else {
                    RunUIToastUtils.setToast(R.string.loadError);
                }
            }
            // Any failure here ends in a single network-error toast, with no dialog and no retry.
            public void onError(Response response, int code, Exception e) {
                RunUIToastUtils.setToast(R.string.netError);
            }
        });
    }


    /**
     * A lapsed membership overrides group_id, so is_failure "1" shows the expired state for any
     * group. Otherwise group 1 is normal, 2 is yearly, and any other number leaves the views
     * unchanged.
     */
    private void setLeaguerState(String is_failure, String group_id) {
        if (!StringUtils.isEmpty(is_failure) && is_failure.equals("1")) {
            tv_vipdate.setVisibility(View.VISIBLE);
            ll_vipdate.setVisibility(View.GONE);
            vipOverDue();
        } else {
            switch (Integer.parseInt(group_id)) {
                case 1:
                    tv_vipdate.setVisibility(View.GONE);
                    ll_vipdate.setVisibility(View.VISIBLE);
                    vipNormal();
                    break;
                case 2:
                    tv_vipdate.setVisibility(View.GONE);
                    ll_vipdate.setVisibility(View.VISIBLE);
                    vipYear();
                    break;
            }
        }
    }

    public TextView getRemainingDate() {
        return remainingDate;
    }

    private void vipNormal() {
        //普通会员
        DatasManager.getUser().setGroup_id("1");
        yearleaguer.setVisibility(View.VISIBLE);
        yearleaguer.setImageResource(R.mipmap.normalvip);
    }

    /**
     * The yearly state also sets the holder's buy label to account_buylea; vipNormal leaves that
     * label as it was.
     */
    private void vipYear() {
        //年费会员
        DatasManager.getUser().setGroup_id("2");
        openLeaHolder.getAccountYearbuy().setText(R.string.account_buylea);
        yearleaguer.setVisibility(View.VISIBLE);
        yearleaguer.setImageResource(R.mipmap.yearvip);
    }

    /**
     * Each state method writes group_id back to the cached user. The expired state resets it to
     * "1", so a lapsed yearly member is stored as group 1.
     */
    private void vipOverDue() {
        //过期会员
        DatasManager.getUser().setGroup_id("1");
        openLeaHolder.getAccountYearbuy().setText(R.string.account_notbuylea);
        yearleaguer.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while a dialog is held only dismisses that dialog and consumes the key, so the
        // activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (customDialog != null) {
                customDialog.setCancelable(true);
                customDialog.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void toPayResultActivity(int code) {
        // The code goes in the "status" extra (1 paid, -1 not paid); finishing removes this screen
        // from the back stack.
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("status",code);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the callback reference once the activity is destroyed.
        if (callback != null) {
            callback = null;
        }
    }


    /**
     * Blocking call: execute() waits for the response, so it is only called from
     * PaymentTask.doInBackground. It builds a new OkHttpClient for each call, and network failures
     * reach the caller as IOException.
     */
    private static String postJson(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    class PaymentTask extends AsyncTask<LeaguerRenewActivity.PaymentRequest, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(LeaguerRenewActivity.PaymentRequest... pr) {
            LeaguerRenewActivity.PaymentRequest paymentRequest = pr[0];

            // Gson uses the request's field names as keys, e.g. {"channel":"wx","amount":180}.
            String data = new Gson().toJson(paymentRequest);
            String result = null;
            try {
                result = postJson(Constant.YOUR_URL, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String data) {
            // With no response the screen simply stays open, and no message is shown.
            if (data == null) return;
            Log.d("charge", data);
            Charge c = new Gson().fromJson(data, Charge.class);
            orderNum = c.getOrder_no();
            Log.d("##", "orderNum" + orderNum);
            // The result screen says what the payment server answered: paid, or not.
            toPayResultActivity(c.isPaid() ? 1 : -1);
        }
    }


    /**
     * The fields channel and amount become the JSON keys that the payment server receives.
     */
    class PaymentRequest {
        String channel;
        int amount;

        public PaymentRequest(String channel, int amount) {
            this.channel = channel;
            this.amount = amount;
        }
    }

}
