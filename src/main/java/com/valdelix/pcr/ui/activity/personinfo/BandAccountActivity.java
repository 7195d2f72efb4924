/*
 * Shows whether each of three withdrawal accounts is bound: bank card (payway 1), Tenpay (2) and
 * Alipay (3). Tapping a row opens WithCashDetailActivity for that account. Each onStart sends a
 * signed member.withdrawal.get request. Its callback dismisses the loading dialog through the
 * handler, checks the business code, stores the three account beans in AppState and redraws each
 * row on the UI thread. The bound flags, account ids and descriptions are fields written by both
 * the response and PaywayEvent subscriptions, and buildDetailIntent reads them when a row is
 * clicked.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.event.BandAccountEvent;
import com.valdelix.pcr.bean.DrawBean;
import com.valdelix.pcr.bean.PaywayEvent;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.JsonCallback2;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.LoadingDialog;
import com.valdelix.pcr.utils.SignUtils;
import com.valdelix.pcr.utils.ToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.DialogHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;

import okhttp3.Response;

public class BandAccountActivity extends BaseActivity implements View.OnClickListener
{
    @ViewInject(R.id.band_toolbar)
    private RqfToolbar bandToolbar;
    @ViewInject(R.id.rl_upmp)
    private RelativeLayout upmpLayout;
    @ViewInject(R.id.rl_cft)
    private RelativeLayout cftLayout;
    @ViewInject(R.id.rl_alipay)
    private RelativeLayout alipayLayout;

    @ViewInject(R.id.notupmpband)
    private TextView upmpNotBound;
    @ViewInject(R.id.notaliband)
    private TextView alipayNotBound;
    @ViewInject(R.id.nottenband)
    private TextView cftNotBound;

    @ViewInject(R.id.upmearrow)
    private ImageView upmpArrow;
    @ViewInject(R.id.tenarrow)
    private ImageView cftArrow;
    @ViewInject(R.id.aliarrow)
    private ImageView alipayArrow;

    @ViewInject(R.id.upmp_desc)
    private TextView upmpDesc;
    @ViewInject(R.id.caifutong_desc)
    private TextView cftDesc;
    @ViewInject(R.id.alipay_desc)
    private TextView alipayDesc;

    /**
     * A value of 1 means bound, and the initial 0 means not bound. These flags are set from the
     * server's is_true when it is non-zero, or from a PaywayEvent. buildDetailIntent treats only 1
     * as bound.
     */
    private int upmpBanded;
    private int cftBanded;
    private int alipayBanded;

    /**
     * Holder name sent to the detail screen as "name". The response writes it from the bank, then
     * Tenpay, then Alipay account, for each one that is bound, so the last bound account in that
     * order wins.
     */
    private String accountName;
    private String cftAccountId;
    private String alipayAccountId;
    private String upmpAccountId;
    /**
     * Descriptions received through PaywayEvent. One is shown in place of the not-bound label when
     * the server reports the matching account as unbound (is_true 0). They stay null until an
     * event with a non-empty description arrives.
     */
    private String upmpPayDesc;
    private String cftPayDesc;
    private String alipayPayDesc;

    /**
     * Created on the main thread, so handleMessage runs there and can dismiss the dialog even when
     * the network callback sends the message. onDestroy sets it to null, which makes the
     * callbacks' null checks skip it afterwards.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            loadingDialog.dismiss();
        }
    };

    private LoadingDialog loadingDialog;
    /**
     * Kept in a field so onDestroy can drop the reference; each requestBandInfo call replaces it.
     */
    private JsonCallback2<DrawBean> withdrawCallback;

    //构建intent
    private Intent buildDetailIntent(int payway) {
        Intent intent = new Intent(this, WithCashDetailActivity.class);
        intent.putExtra("payway", payway);
        intent.putExtra("name", accountName);
        switch (payway)
        {
            case 1:
                if(upmpBanded==1)
                {
                    intent.putExtra("isband", true);
                    intent.putExtra("accid", upmpAccountId);
                }
                break;
            case 2:
                if(cftBanded==1)
                {
                    intent.putExtra("isband", true);
                    intent.putExtra("accid", cftAccountId);
                }
                break;
            case 3:
                if(alipayBanded==1)
                {
                    intent.putExtra("isband", true);
                    intent.putExtra("accid", alipayAccountId);
                }
                break;
        }
        return intent;
    }

    /**
     * Default state before any response arrives: every row has a click listener and shows its
     * not-bound label, with its description and arrow hidden. The response later switches these
     * per account.
     */
    private void initViews()
    {
        upmpLayout.setOnClickListener(this);
        cftLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        upmpNotBound.setVisibility(View.VISIBLE);
        cftNotBound.setVisibility(View.VISIBLE);
        alipayNotBound.setVisibility(View.VISIBLE);
        upmpDesc.setVisibility(View.GONE);
        cftDesc.setVisibility(View.GONE);
        alipayDesc.setVisibility(View.GONE);
        upmpArrow.setVisibility(View.GONE);
        alipayArrow.setVisibility(View.GONE);
        cftArrow.setVisibility(View.GONE);
    }

    /**
     * 请求提现和绑定信息
     */
    private void requestBandInfo() {
        // The dialog is shown and the rows disabled up front. Both callbacks dismiss the dialog
        // through the handler, and only a response with code 0001 re-enables the rows.
        loadingDialog.show();
        disableButtons();

        final HashMap<String, Object> postParams = OkHttpHelper.createParams();
        postParams.put("method=", "member.withdrawal.get");//获取绑定的账号
        postParams.put("user_id=", AppState.getUser().getUser_id());//user_id
        // The signed string, not postParams itself, is what request receives.
        String sign = SignUtils.sign(postParams);

        OkHttpHelper httpHelper = OkHttpHelper.getInstance();
        withdrawCallback = new JsonCallback2<DrawBean>(this) {
            @Override
            public void onError(Response request, int code, Exception e)
            {
                // A network failure leaves the rows disabled and clears no text, so whatever the
                // rows showed before stays.
                disableButtons();
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                ToastUtils.showRes(R.string.netError);
            }

            @Override
            public void onSuccess(Response request, DrawBean drawBean)
            {
                super.onSuccess(request, drawBean);
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                // 2222 账号在其他地方登录
                if (drawBean == null) {
                    disableButtons();
                    ToastUtils.showRes(R.string.loadError);
                    return;
                }
                // Any code other than 0001, including an empty or missing one, counts as failure.
                // The method then returns without touching AppState or the flags.
                if (StringUtils.isEmpty(drawBean.getResBusCode()) || !drawBean.getResBusCode().equals("0001"))
                {
                    if (!StringUtils.isEmpty(drawBean.getResBusCode()) && drawBean.getResBusCode().equals("2222")) {
                        // In the 2222 branch only the dialog is shown; the rows are not disabled
                        // again here and the descriptions are not cleared.
                        DialogHelper.getInstance().setMessage(BandAccountActivity.this.getString(R.string.sameuserlogin))
                                .attach(BandAccountActivity.this, 0x86).show(1.5f, true);
                    } else {
                        disableButtons();
                        if (!StringUtils.isEmpty(drawBean.getResBusMessage()))
                        {
                            ToastUtils.show(drawBean.getResBusMessage());
                        }
                        else
                        {
                            ToastUtils.showRes(R.string.serverError);
                        }

                        //将所有的描述清空
                        clearDescriptions();
                    }
                    return;
                }
                // Rows become clickable only here, even when resData turns out to be null.
                enableButtons();
                if (drawBean.getResData() != null) {
                    // the accounts, as the detail pages read them
                    AppState.bankBean = drawBean.getResData().getBank();
                    AppState.tenpayBean = drawBean.getResData().getTenpay();
                    AppState.alipayBean = drawBean.getResData().getAlipay();
                    // View updates are posted to the UI thread. An account block is skipped when
                    // its bean is null, which leaves that row as it was.
                    runOnUiThread(() -> {
                        //初始化银联的绑定信息
                        if (drawBean.getResData().getBank() != null)
                        {
                            // is_true 0 means unbound: show the PaywayEvent description if one was
                            // received, otherwise the not-bound label. Any other value counts as
                            // bound. In the 0 branch upmpBanded keeps its last value from an
                            // earlier response or PaywayEvent.
                            if(drawBean.getResData().getBank().getIs_true()==0)
                            {
                                //未绑定
                                if(!StringUtils.isEmpty(upmpPayDesc))
                                {
                                    upmpDesc.setVisibility(View.VISIBLE);
                                    upmpArrow.setVisibility(View.VISIBLE);
                                    upmpNotBound.setVisibility(View.GONE);

                                    upmpDesc.setText(upmpPayDesc);
                                }
                                else
                                {
                                    upmpArrow.setVisibility(View.GONE);
                                    upmpDesc.setVisibility(View.GONE);
                                    upmpNotBound.setVisibility(View.VISIBLE);

                                    upmpNotBound.setText("未绑定");
                                }
                            }
                            else
                            {
                                upmpArrow.setVisibility(View.VISIBLE);
                                upmpDesc.setVisibility(View.VISIBLE);
                                upmpNotBound.setVisibility(View.GONE);

                                // Copies the bank account into fields and the AppState user. It
                                // then posts a BandAccountEvent so other subscribers get the card
                                // number, holder and bank name.
                                upmpAccountId=drawBean.getResData().getBank().getAccount_id();
                                upmpBanded=drawBean.getResData().getBank().getIs_true();
                                String accountCard = drawBean.getResData().getBank().getAccount_card();//银联的卡号
                                String accountName = drawBean.getResData().getBank().getAccount_name();
                                AppState.getUser().setTheBankName(drawBean.getResData().getBank().getBank_name());
                                AppState.getUser().setBankCard(accountCard);
                                AppState.getUser().setBankName(accountName);

                                // The local accountName shadows the field, so the field is set
                                // through the outer-class reference.
                                BandAccountActivity.this.accountName = accountName;
                                //发送绑定信息事件
                                BandAccountEvent bandAccountEvent = new BandAccountEvent();
                                bandAccountEvent.setAccount_card(accountCard);
                                bandAccountEvent.setAccount_name(accountName);
                                bandAccountEvent.setBank_name(drawBean.getResData().getBank().getBank_name());
                                EventBus.getDefault().post(bandAccountEvent);
                                if(!StringUtils.isEmpty(accountCard))
                                {
                                    //卡号每四位插入空格
                                    StringBuilder stringBuilder = new StringBuilder(accountCard);
                                    int count = 0;
                                    for(int i = 0;i<accountCard.length();i++)
                                    {
                                        if(count == 4 || count ==9 || count == 14||count==19)
                                        {
                                            stringBuilder.insert(count,' ');
                                        }
                                        count++;
                                    }
                                    upmpDesc.setText(stringBuilder.toString());
                                }
                                else
                                {
                                    // An empty card number falls back to the not-bound look even
                                    // though the server marked the account bound. upmpBanded has
                                    // already taken the server value by this point.
                                    upmpArrow.setVisibility(View.GONE);
                                    upmpDesc.setVisibility(View.GONE);
                                    upmpNotBound.setVisibility(View.VISIBLE);

                                    upmpNotBound.setText("未绑定");
                                }
                            }
                        }
                        //初始化财付通的绑定信息
                        if (drawBean.getResData().getTenpay() != null)
                        {
                            if(drawBean.getResData().getTenpay().getIs_true()==0)
                            {
                                //未绑定
                                if(!StringUtils.isEmpty(cftPayDesc))
                                {
                                    cftDesc.setVisibility(View.VISIBLE);
                                    cftArrow.setVisibility(View.VISIBLE);
                                    cftNotBound.setVisibility(View.GONE);

                                    cftDesc.setText(cftPayDesc);
                                }
                                else
                                {
                                    cftArrow.setVisibility(View.GONE);
                                    cftDesc.setVisibility(View.GONE);
                                    cftNotBound.setVisibility(View.VISIBLE);

                                    cftNotBound.setText("未绑定");
                                }
                            }
                            else
                            {
                                cftArrow.setVisibility(View.VISIBLE);
                                cftDesc.setVisibility(View.VISIBLE);
                                cftNotBound.setVisibility(View.GONE);
                                // Here accountName is the field, not a local, so a bound Tenpay
                                // account overwrites the bank holder name.
                                accountName = drawBean.getResData().getTenpay().getAccount_name();
                                cftAccountId=drawBean.getResData().getTenpay().getAccount_id();
                                cftBanded=drawBean.getResData().getTenpay().getIs_true();
                                // The Tenpay account_card text is shown as is, without the spacing
                                // applied to bank cards.
                                cftDesc.setText(drawBean.getResData().getTenpay().getAccount_card());
                            }
                        }
                        //初始化支付宝的绑定信息
                        if (drawBean.getResData().getAlipay() != null)
                        {
                            if(drawBean.getResData().getAlipay().getIs_true()==0)
                            {
                                //未绑定
                                if(!StringUtils.isEmpty(alipayPayDesc))
                                {
                                    alipayDesc.setVisibility(View.VISIBLE);
                                    alipayNotBound.setVisibility(View.GONE);
                                    alipayArrow.setVisibility(View.VISIBLE);

                                    alipayDesc.setText(alipayPayDesc);
                                }
                                else
                                {
                                    alipayArrow.setVisibility(View.GONE);
                                    alipayDesc.setVisibility(View.GONE);
                                    alipayNotBound.setVisibility(View.VISIBLE);

                                    alipayNotBound.setText("未绑定");
                                }
                            }
                            else
                            {
                                alipayArrow.setVisibility(View.VISIBLE);
                                alipayDesc.setVisibility(View.VISIBLE);
                                alipayNotBound.setVisibility(View.GONE);
                                // Alipay is handled last, so when it is bound its holder name is
                                // the one buildDetailIntent sends.
                                accountName = drawBean.getResData().getAlipay().getAccount_name();
                                alipayAccountId=drawBean.getResData().getAlipay().getAccount_id();
                                alipayBanded=drawBean.getResData().getAlipay().getIs_true();
                                String accountCard=drawBean.getResData().getAlipay().getAccount_card();
                                alipayDesc.setText(accountCard);
                            }
                        }
                    });
                }
            }
        };
        httpHelper.request(sign, null, withdrawCallback);
    }

    /**
     * 使控件可点击
     */
    private void enableButtons() {
        upmpLayout.setEnabled(true);
        cftLayout.setEnabled(true);
        alipayLayout.setEnabled(true);
    }

    /**
     * 使控件不可点击
     */
    private void disableButtons() {
        // A disabled row does not fire onClick, so no intent can be built while a request is
        // pending or after a failed one.
        upmpLayout.setEnabled(false);
        cftLayout.setEnabled(false);
        alipayLayout.setEnabled(false);
    }

    //清除所有提现方式的描述信息
    private void clearDescriptions()
    {
        // Posted to the UI thread because it is called from the network callback.
        runOnUiThread(()->{
            cftDesc.setText("");
            upmpDesc.setText("");
            alipayDesc.setText("");
        });
    }

    @SuppressWarnings("ConstantConditions")
    private void initToolbar() {
        bandToolbar.setLeftButtonIcon(R.drawable.withdrawhome);

        bandToolbar.setTitle("绑定提现账号");

        // Back only closes this screen. The more button starts MainActivity and then finishes this
        // one, so this screen is not left behind it.
        bandToolbar.getBackButton().setOnClickListener((v) -> finish());

        bandToolbar.getMoreButton().setOnClickListener((v) -> {
            Intent intent = new Intent(BandAccountActivity.this, MainActivity.class);
            startActivity(intent);
            this.finish();
        });
    }

    @Override
    public void onClick(View v) {
        // Maps each row to the payway codes that buildDetailIntent and WithCashDetailActivity
        // expect: bank 1, Tenpay 2, Alipay 3. Any other view returns without starting anything.
        int payway = 0;
        switch (v.getId())
        {
            case R.id.rl_upmp:
                payway=1;
                break;
            case R.id.rl_alipay:
                payway=3;
                break;
            case R.id.rl_cft:
                payway=2;
                break;
            default:
                return;
        }
        Intent intent = buildDetailIntent(payway);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_account);
        ViewUtils.inject(this);
        //注册事件
        EventBus.getDefault().register(this);

        loadingDialog = new LoadingDialog(this);

        initViews();
        initToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (withdrawCallback != null) {
            withdrawCallback = null;
        }
        if (handler != null)
        {
            // Pending dismiss messages are removed before the handler is set to null, so none runs
            // after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        //反注册事件
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PaywayEvent event)
    {
        // Stores the description, account id and bound flag for the given pay mode. An event with
        // an empty description is ignored completely, so any earlier id and flag stay. Modes other
        // than 1 to 3 are ignored. Example: mode 2, description "x", account_id 42, banded true
        // gives cftPayDesc "x", cftAccountId "42" and cftBanded 1.
        switch (event.getPayMode())
        {
            case 1:
                if(!StringUtils.isEmpty(event.getPayDesc()))
                {
                    upmpPayDesc = event.getPayDesc();
                    upmpAccountId = String.valueOf(event.getAccount_id());
                    if(event.isBanded())
                    {
                        upmpBanded=1;
                    }
                    else
                    {
                        upmpBanded=0;
                    }
                }
                break;
            case 2:
                if(!StringUtils.isEmpty(event.getPayDesc()))
                {
                    cftPayDesc = event.getPayDesc();
                    cftAccountId = String.valueOf(event.getAccount_id());
                    if(event.isBanded())
                    {
                        cftBanded=1;
                    }
                    else
                    {
                        cftBanded=0;
                    }
                }
                break;
            case 3:
                if(!StringUtils.isEmpty(event.getPayDesc()))
                {
                    alipayPayDesc = event.getPayDesc();
                    alipayAccountId = String.valueOf(event.getAccount_id());
                    if(event.isBanded())
                    {
                        alipayBanded=1;
                    }
                    else
                    {
                        alipayBanded=0;
                    }
                }
                break;
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Requesting in onStart rather than onCreate reloads the bindings each time the screen
        // becomes visible again, for example after returning from WithCashDetailActivity.
        requestBandInfo();
    }
}
