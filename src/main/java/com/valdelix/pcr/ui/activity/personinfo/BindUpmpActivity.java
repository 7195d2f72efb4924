/*
 * Shows a form for binding a bank card as a withdrawal account and submits it to the
 * member/withdrawal_add endpoint. onCreate reads a name, a province and an ID number from the
 * intent extras, binds the views, registers with EventBus and calls init, which fills the form
 * from DatasManager.bankBean and locks it when that account's status is "2". Taps on the bank,
 * city and branch rows open picker activities, and the picks come back through onEvent(BankEvent)
 * into bankName, bankCode, province and city. The submit tap checks every field and the ID format,
 * then regUpmpAccount posts the data and, on business code "0001", posts events and moves on to
 * BindAlipayActivity.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.PaywayEvent;
import com.valdelix.pcr.bean.Temp;
import com.valdelix.pcr.bean.bankbean.BandedBean;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.BankEvent;
import com.valdelix.pcr.evenbus.DrawlEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.valdelix.pcr.ui.widget.MyLinearLayout;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.ZProgressHUD;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.IdcardValidator;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;

import okhttp3.Response;

public class BindUpmpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ID number from the caller's extras; when non-empty, initView puts it in ID_card and disables
     * that field so it can't be edited.
     */
    String bindedIDNoForTaobao;

    @Nullable
    @BindView(R.id.bankcardnum)
    EditText bankcardnum;
    @Nullable
    @BindView(R.id.submit_examine)
    Button submitExamine;
    @BindView(R.id.banddetail_toolbar)
    RqfToolbar mToolbar;
    @Nullable
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @Nullable
    @BindView(R.id.tv_bank_city)
    TextView tvBankCity;
    @Nullable
    @BindView(R.id.tv_bank_add)
    TextView tvBankAdd;
    @Nullable
    @BindView(R.id.person_name_tv)
    TextView person_name_tv;
    @Nullable
    @BindView(R.id.rl_bank_name)
    RelativeLayout rlBankName;
    @Nullable
    @BindView(R.id.rl_bank_city)
    RelativeLayout rlBankCity;
    @Nullable
    @BindView(R.id.rl_bank_address)
    LinearLayout rlBankAddress;
    @Nullable
    @BindView(R.id.ID_card)
    EditText ID_card;
    @Nullable
    @BindView(R.id.phone_no)
    EditText phone_no;
    @Nullable
    @BindView(R.id.input_area)
    MyLinearLayout input_area;
    @Nullable
    @BindView(R.id.ll_warning)
    LinearLayout ll_warning;

    /**
     * Set from a BankEvent or the stored account; the city and branch rows refuse to open their
     * pickers while it is empty.
     */
    private String bankName; // 开户行
    /**
     * Passed to the city and branch pickers as the banknum or bankname extra; filled from an event
     * or the stored bank_short_name.
     */
    private String bankCode; // 银行编码
    /**
     * Taken from the intent; if empty, onClick fills it from person_name_tv. It is sent as
     * account_name and handed on to BindAlipayActivity.
     */
    private String perName;
    /**
     * Province given by the intent. When set, onEvent keeps it instead of the picked province, and
     * the city row opens BankDetailSubCityActivity so that only a city is picked.
     */
    private String bindTaobaoprovince;
    /**
     * Card number as typed, spaces included; re-read on every click and stripped of spaces in
     * regUpmpAccount.
     */
    private String bankCard; // 银行卡号
    private OkHttpHelper okHttpHelper;
    /**
     * province and city go straight into the request params; they are set by the intent, by
     * onEvent or by initSetBindedData.
     */
    private String province;// 省
    private String city;// 市
    /**
     * Kept in a field so onDestroy can drop the reference to the running request's callback.
     */
    private SpotsCallBack<Temp> spotsCallBack;
    private SpotsCallBack<BandedBean> callBack;

    /**
     * Message 1 enables submit only when both the ID and phone fields are non-empty. onDestroy
     * clears and nulls this handler, which is why the network callbacks test it for null before
     * sending.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!StringUtils.isEmpty(ID_card.getText().toString()) && !StringUtils.isEmpty(phone_no
                            .getText().toString())) {
                        submitExamine.setEnabled(true);
                    }
                    break;
            }
        }
    };
    /**
     * Rises from 0 to 1 at most, in the first onResume where the stored account status is "2".
     */
    private int fristtime = 0;

    /**
     * setContentView and ButterKnife.bind must run before init, because initView and
     * initSetBindedData use the bound views. A non-empty province extra also seeds province, so a
     * later pick only adds the city.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bind_upmp_1128);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            perName = bundle.getString("name");
            bindTaobaoprovince = bundle.getString("province");
            if (!StringUtils.isEmpty(bindTaobaoprovince)) {
                province = bindTaobaoprovince;
            }
            bindedIDNoForTaobao = bundle.getString("bindedIDNoForTaobao", null);
        }
        okHttpHelper = OkHttpHelper.getInstance();
        // Registered here and unregistered in onDestroy; between the two, onEvent receives each
        // BankEvent posted on the default bus.
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * The isband extra, false when missing, hides the warning row when true. The form is prefilled
     * and locked only when bankBean exists with account status "2"; otherwise it keeps just the
     * intent values.
     */
    protected void init() {
        if (getIntent().getBooleanExtra("isband", false)) {
            ll_warning.setVisibility(View.GONE);
        } else {
            ll_warning.setVisibility(View.VISIBLE);
        }
        initView();
        initToobar();
        if (DatasManager.bankBean != null && DatasManager.bankBean.getAccount_status() != null && DatasManager
                .bankBean.getAccount_status().equals("2")) {
            initSetBindedData();
        }
    }

    /**
     * The back button finishes the activity without submitting or keeping any entered data.
     */
    private void initToobar() {
        mToolbar.setTitle("绑定银行卡");
        mToolbar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Shows the intent name, province and ID number, then routes submit and the three picker rows
     * to onClick; setEditformat is given each field together with its own id.
     */
    private void initView() {
        if (!StringUtils.isEmpty(perName)) {
            person_name_tv.setVisibility(View.VISIBLE);
            person_name_tv.setText(perName);
        }
        if (!StringUtils.isEmpty(bindTaobaoprovince)) {
            tvBankCity.setText(bindTaobaoprovince);
        }
        if (!StringUtils.isEmpty(bindedIDNoForTaobao)) {
            ID_card.setText(bindedIDNoForTaobao);
            ID_card.setEnabled(false);
        }
        submitExamine.setOnClickListener(this);
        rlBankName.setOnClickListener(this);
        rlBankCity.setOnClickListener(this);
        rlBankAddress.setOnClickListener(this);
        ActivUtils.setEditformat(bankcardnum, R.id.bankcardnum);
        ActivUtils.setEditformat(ID_card, R.id.ID_card);
    }

    /**
     * Each value is applied only when non-empty, so an event carrying only some fields keeps the
     * earlier picks. A province from the intent is kept and only the city is replaced; otherwise
     * the picked province replaces the earlier one. The text is shown as "province city" with a
     * space.
     */
    @Subscribe
    public void onEvent(BankEvent event) {
        if (!StringUtils.isEmpty(event.getName())) {
            tvBankName.setText(event.getName());
            bankName = event.getName();
        }
        if (!StringUtils.isEmpty(event.getBankcode())) {
            bankCode = event.getBankcode();
        }
        // Both city and subcity must be present, otherwise the shown city is left alone. Example:
        // intent province P with event city Q and subcity C gives province P, city C and text "P
        // C"; without an intent province it gives "Q C".
        if (!StringUtils.isEmpty(event.getCity()) && !StringUtils.isEmpty(event.getSubcity())) {
            if (StringUtils.isEmpty(bindTaobaoprovince)) {
                province = event.getCity();
            }
            city = event.getSubcity();
            tvBankCity.setText(province + " " + city);
        }
        // Only the label changes; the branch is read back from tvBankAdd when submitting.
        if (!StringUtils.isEmpty(event.getAddress())) {
            tvBankAdd.setText(event.getAddress());
        }
    }

    /**
     * Page tracking starts here and ends in onPause with the same class name, so the two calls
     * must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        if (DatasManager.bankBean != null && !StringUtils.isEmpty(DatasManager.bankBean.getAccount_status()) && DatasManager.bankBean
                .getAccount_status().equals("2") && fristtime == 0) {
            fristtime++;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    /**
     * 设置绑定成功后的信息
     */
    private void initSetBindedData() {
        if (DatasManager.bankBean != null) {
            if (DatasManager.bankBean.getBank_name() != null) {
                tvBankName.setText(DatasManager.bankBean.getBank_name());
                bankName = DatasManager.bankBean.getBank_name();
            }
            // Taken even when null, replacing any code chosen earlier.
            bankCode = DatasManager.bankBean.getBank_short_name();
            if (DatasManager.bankBean.getProvince() != null && !DatasManager.bankBean.getProvince().equals("") &&
                    DatasManager.bankBean.getCity() != null && !DatasManager.bankBean.getCity().equals("")) {
                province = DatasManager.bankBean.getProvince();
                city = DatasManager.bankBean.getCity();
                // Joined without a space here, unlike onEvent's "province city"; either way the
                // text differs from province alone, which the branch row checks for.
                tvBankCity.setText(DatasManager.bankBean.getProvince() + DatasManager.bankBean.getCity());
            }
            if (DatasManager.bankBean.getSub_branch() != null) {
                tvBankAdd.setText(DatasManager.bankBean.getSub_branch());
            }
            if (DatasManager.bankBean.getAccount_card() != null) {
                bankcardnum.setText(DatasManager.bankBean.getAccount_card());
                bankCard = DatasManager.bankBean.getAccount_card();
            }
            // ID and phone are only put in the views; onClick and regUpmpAccount read them back
            // from there.
            if (DatasManager.bankBean.getIdentity_card() != null) {
                ID_card.setText(DatasManager.bankBean.getIdentity_card());
            }
            if (DatasManager.bankBean.getBank_phone() != null) {
                phone_no.setText(DatasManager.bankBean.getBank_phone());
            }
        }
        // Hiding submit means onClick's submit branch can't be reached from this locked form;
        // setIntercept(true) is then set on the input container.
        submitExamine.setVisibility(View.GONE);
        input_area.setIntercept(true);
    }

    /**
     * Every tap first re-reads the card number and, if still empty, the name from its view, then
     * the switch picks the row. Pickers are opened with startActivity, so this class learns the
     * picks only through onEvent.
     */
    @Override
    public void onClick(View v) {
        CustomDialog.Builder dialog = new CustomDialog.Builder(this);
        bankCard = bankcardnum.getText().toString().trim();
        if (StringUtils.isEmpty(perName)) {
            perName = person_name_tv.getText().toString().trim();
        }

        String cityText = tvBankCity.getText().toString().trim();
        switch (v.getId()) {
            case R.id.submit_examine: // 提交
                // Checks run in the order bank, city, branch, card, ID, phone and stop at the
                // first empty one with a toast.
                if (tvBankName.getText().toString() == null || tvBankName.getText().toString().trim().equals("")) {
                    RunUIToastUtils.setToast("请选择开户行");
                    return;
                }
                if (tvBankCity.getText().toString() == null || tvBankCity.getText().toString().trim().equals("")) {
                    RunUIToastUtils.setToast("请选择开户城市");
                    return;
                }
                if (tvBankAdd.getText().toString() == null || tvBankAdd.getText().toString().trim().equals("")) {
                    RunUIToastUtils.setToast("请选择支行名称");
                    return;
                }
                if (bankcardnum.getText().toString() == null || bankcardnum.getText().toString().trim().equals("")) {
                    RunUIToastUtils.setToast("请输入银行卡号");
                    return;
                }
                if (ID_card.getText().toString() == null || ID_card.getText().toString().trim().equals("")) {
                    RunUIToastUtils.setToast("请输入身份证号");
                    return;
                }
                if (phone_no.getText().toString() == null || phone_no.getText().toString().trim().equals("")) {
                    RunUIToastUtils.setToast("请输入银行预留手机号码");
                    return;
                }
                // Spaces are stripped before checking, and the ID passes if either the 15 or the
                // 18 validator accepts it; regUpmpAccount strips spaces the same way before
                // sending.
                if (!IdcardValidator.isValidate15Idcard(ID_card.getText().toString().replace(" ", "")) && !
                        IdcardValidator
                                .isValidate18Idcard(ID_card.getText().toString().replace(" ", ""))) {
                    RunUIToastUtils.setToast("身份证格式错误！");
                } else {
                    // The request goes out only when a network is available; otherwise only a
                    // toast is shown.
                    if (ActivUtils.checkNet(BindUpmpActivity.this)) {
                        regUpmpAccount();
                    } else {
                        RunUIToastUtils.setToast(R.string.check_net);
                    }
                }
                break;

            case R.id.rl_bank_name: // 银行卡名
                Intent rlname = new Intent(this, BankDetailActivity.class);
                // Only this picker is started with FLAG_ACTIVITY_NEW_TASK.
                rlname.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                rlname.putExtra("detail", 1);
                startActivity(rlname);
                break;
            case R.id.rl_bank_city: // 选择银行省市
                // Without a chosen bank name a dialog asks for one and no picker opens.
                if (StringUtils.isEmpty(bankName)) {
                    dialog.setMessage("请选择开户行").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // The dialog is built with ratio 2; the key listener returns false, so keys
                    // such as back keep their default handling.
                    CustomDialog adialog = dialog.create((float) 2);// 设置dialog比例
                    adialog.show();
                    adialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            return false;
                        }
                    });
                    return;
                }
                // Without an intent province the full picker gets bankCode; with one, the sub-city
                // picker gets bankCode and the fixed province in a bundle.
                if (StringUtils.isEmpty(bindTaobaoprovince)) {
                    Intent rlcity = new Intent(this, BankDetailActivity.class);
                    rlcity.putExtra("detail", 2);
                    rlcity.putExtra("banknum", bankCode);
                    startActivity(rlcity);
                } else {
                    Intent subcity = new Intent(this, BankDetailSubCityActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("bankname", bankCode);
                    bundle.putString("provinceinfo", province);
                    subcity.putExtras(bundle);
                    startActivity(subcity);
                }

                break;

            case R.id.rl_bank_address: // 选择银行支行
                if (StringUtils.isEmpty(bankName)) {
                    dialog.setMessage("请选择开户行").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    CustomDialog adialog = dialog.create((float) 2);// 设置dialog比例
                    adialog.show();
                    adialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            return false;
                        }
                    });
                } else {
                    // The branch picker needs a chosen city: an empty label, or one equal to
                    // province alone, raises a dialog. Example: intent province P makes initView
                    // show "P", so the check stops here; after an event with city C the label is
                    // "P C" and the picker opens.
                    if (StringUtils.isEmpty(cityText) || StringUtils.isEquals(cityText, province)) {
                        dialog.setMessage("请选择开户行城市").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        CustomDialog adialog = dialog.create((float) 2);// 设置dialog比例
                        adialog.show();
                        adialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return false;
                            }
                        });
                        return;
                    }
                    // The branch picker gets the chosen province, city and bank code.
                    Intent intent = new Intent(this, BankDetailActivity.class);
                    intent.putExtra("detail", 3);
                    intent.putExtra("city", province);
                    intent.putExtra("subcity", city);
                    intent.putExtra("banknum", bankCode);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Builds the params from fields and views, shows a progress HUD and posts them; the callback
     * closes the HUD on both success and error before handling the result.
     */
    private void regUpmpAccount() {
        // The space-free card number is also what the success events carry.
        final String account_card = bankCard.replace(" ", "");
        final String idCardNum = ID_card.getText().toString().replace(" ", "");
        HashMap params = okHttpHelper.getParams();
        params.put("user_id", DatasManager.getUser().getUser_id());
        params.put("account_card", account_card);
        params.put("account_name", perName);
        params.put("account_type", "bank");
        params.put("province", province);
        params.put("city", city);
        params.put("sub_branch", tvBankAdd.getText().toString());
        params.put("id_card_no", idCardNum);
        params.put("bank_phone", phone_no.getText().toString().trim());
        // account_id is the stored id when the status is "2" and empty text for any other status;
        // with an empty status no account_id key is sent.
        if (!StringUtils.isEmpty(DatasManager.bankBean.getAccount_status())) {
            if (DatasManager.bankBean.getAccount_status().equals("2")) {
                params.put("account_id", DatasManager.bankBean.getAccount_id());
            } else {
                params.put("account_id", "");
            }
        }

        final ZProgressHUD dialog = new ZProgressHUD(BindUpmpActivity.this);
        dialog.show();
        // SpotsCallBack also receives loadDialog from BaseActivity, apart from the ZProgressHUD
        // shown above.
        spotsCallBack = new SpotsCallBack<Temp>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, Temp temp) {
                super.onSuccess(response, temp);
                dialog.dismiss();
                // Tested because onDestroy nulls mHandler and the response may arrive after the
                // activity is gone.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
                if (temp != null) {
                    // Code "0001" takes the success path: a DrawlEvent with card, name and bank is
                    // posted, resData is stored as the user's account_id, and a PaywayEvent with
                    // the card, banded true and pay mode 1 is posted.
                    if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("0001")) {
                        PaywayEvent event = new PaywayEvent();
                        event.setPayDesc(account_card);
                        event.setBanded(true);
                        DrawlEvent drwaevent = new DrawlEvent();
                        drwaevent.setAccount_card(account_card);
                        drwaevent.setAccount_name(perName);
                        drwaevent.setBank_name(bankName);
                        EventBus.getDefault().post(drwaevent);
                        DatasManager.getUser().setAccount_id(String.valueOf(temp.getResData()));
                        event.setPayMode(1);
                        EventBus.getDefault().post(event);
                        // This dialog shadows the HUD variable; its button opens
                        // BindAlipayActivity with the name and finishes this activity, so the flow
                        // moves on only after the user taps it.
                        CustomDialog.Builder dialog = new CustomDialog.Builder(BindUpmpActivity.this);
                        dialog.setMessage("已提交提现账号信息").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                Intent intent = new Intent(BindUpmpActivity.this, BindAlipayActivity.class);
                                intent.putExtra("name", perName);
                                startActivity(intent);
                                BindUpmpActivity.this.finish();
                            }
                        });
                        dialog.create((float) 1.2).show();
                    } else if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("2031")) {
                        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.idcardbanded))
                                .setDialogType(BindUpmpActivity.this, 127).builds(1.5f, true);
                    } else if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("2222")) {
                        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin))
                                .setDialogType(BindUpmpActivity.this, 134).builds(1.5f, true);
                    } else if (!StringUtils.isEmpty(temp.getResultMessage())) {
                        RunUIToastUtils.setToast(temp.getResultMessage());
                    } else {
                        RunUIToastUtils.setToast(R.string.serverError);
                    }
                } else {
                    RunUIToastUtils.setToast(R.string.loadError);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Any network failure closes the HUD and shows one generic toast; the error
                // details are not shown.
                dialog.dismiss();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
                RunUIToastUtils.setToast(R.string.netError);
            }
        };
        okHttpHelper.post(Constant.BASE_URL + "member/withdrawal_add", params, spotsCallBack);
    }

    /**
     * Drops the callback reference, clears pending handler messages and unregisters from EventBus
     * so no further BankEvent reaches the destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (spotsCallBack != null) {
            spotsCallBack = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        EventBus.getDefault().unregister(this);
    }

}
