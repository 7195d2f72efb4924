/*
 * Runs one step of choosing a bank account's opening bank, province or sub-branch, picked by the
 * int extra "detail". Step 1 lists banks from web/web_bank, step 2 lists provinces for the bank
 * code in "banknum", and step 3 lists that bank's sub-branches for a province and city, with a
 * search box that filters them. Tapping a bank or sub-branch fills the shared BankEvent, posts it
 * on EventBus and finishes; tapping a province opens BankDetailSubCityActivity. Each reply is read
 * alike: ResBusCode "0001" carries the list, "2222" opens the same-user-login dialog, and anything
 * else toasts a message. The screen stays registered on EventBus until onDestroy, so a TranEvent
 * can close it.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.CityInfo;
import com.valdelix.pcr.bean.SubBankInfo;
import com.valdelix.pcr.bean.bankbean.BankListBean;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.evenbus.BankEvent;
import com.valdelix.pcr.evenbus.TranEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.adapter.BankCityAdapter;
import com.valdelix.pcr.ui.adapter.BankListAdapter;
import com.valdelix.pcr.ui.adapter.BankSubInfoAdapter;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

public class BankDetailActivity extends BaseActivity {
    @Nullable
    @BindView(R.id.list_band_detail)
    ListView listBandDetail;
    @Nullable
    @BindView(R.id.detail_toolbar)
    RqfToolbar detailToolbar;
    /**
     * Callback references are kept as fields so that onDestroy can drop them.
     */
    private SpotsCallBack<CityInfo> provincecallback;
    private SpotsCallBack<BankListBean> bankListCallBack;
    @Nullable
    @BindView(R.id.rl_searchsubbank)
    RelativeLayout rlSearchsubbank;
    @Nullable
    @BindView(R.id.edit_search)
    EditText editSearch;
    /**
     * Step selector read from the "detail" extra: 1 is bank, 2 is province, 3 is sub-branch. It is
     * 0 when the extra is absent, and then nothing is loaded.
     */
    private int detail;
    /**
     * One event object exists per activity; the click listeners fill its fields and post this same
     * instance.
     */
    private BankEvent bankEvent;
    private BankListAdapter bankListAdapter;
    private BankCityAdapter bankCityAdapter;
    private String banknum;
    /**
     * Holds the full sub-branch list from the last successful step-3 reply. The search filters
     * against it and restores it when the box is emptied.
     */
    private ArrayList<SubBankInfo.ResDataBean> resData;
    private OkHttpHelper okHttpHelper;
    private SpotsCallBack<SubBankInfo> subbankcllback;
    /**
     * Holds the rows matching the current search text and is emptied before each new filter.
     */
    ArrayList<SubBankInfo.ResDataBean> searchlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_detail);
        ButterKnife.bind(this);
        bankEvent = new BankEvent();
        // Registration happens before any request, so a TranEvent can close the screen at any
        // point until onDestroy.
        EventBus.getDefault().register(this);
        detail = getIntent().getIntExtra("detail", 0);
        // "banknum" is the bank code used in steps 2 and 3; "city" and "subcity" are used only in
        // step 3.
        banknum = getIntent().getStringExtra("banknum");
        String city = getIntent().getStringExtra("city");
        String subcity = getIntent().getStringExtra("subcity");
        initToolbar();
        okHttpHelper = OkHttpHelper.getInstance();
        // Without a network only a toast is shown: no request is sent and the search listener is
        // not attached.
        if (ActivUtils.checkNet(this)) {
            switch (detail) {
                case 1: //获取银行卡类表信息
                    rlSearchsubbank.setVisibility(View.GONE);
                    getBankList();
                    break;
                case 2:
                    rlSearchsubbank.setVisibility(View.GONE);
                    getProvInfo(banknum);
                    break;
                case 3:
                    rlSearchsubbank.setVisibility(View.VISIBLE);
                    // The "city" extra is sent as the province and "subcity" as the city.
                    getSubBankInfo(banknum, city, subcity);
                    break;
            }
            // The text listener is attached in every step, though the search row is visible only
            // in step 3.
            searchSubBank();
        } else {
            RunUIToastUtils.setToast(R.string.check_net);
        }
    }

    /**
     * Reacts only after each edit; the other two TextWatcher hooks are empty.
     */
    private void searchSubBank() {
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // For example, typing "Road" shows only the sub-branches whose name contains
                // "Road", and deleting all the text shows the full resData list again.
                if (str.length() > 0) {
                    searchlist.clear();
                    getDataSub(str, resData);
                } else {
                    searchlist.clear();
                    setSubBankList(resData);
                }
            }
        });
    }

    /**
     * 分行信息模糊搜索
     *
     * @param str      模糊搜索关键字
     */
    private void getDataSub(String str, ArrayList<SubBankInfo.ResDataBean> resData2) {
        // Uses a plain, case-sensitive substring match on sub_branch and keeps the server's order,
        // so "Road" matches "North Road" but not "north road".
        for (int i = 0; i < resData2.size(); i++) {
            String str1 = resData2.get(i).getSub_branch();
            if (str1.contains(str)) {
                searchlist.add(resData2.get(i));
            }
        }
        // The filtered list is shown even when it is empty. Only a non-empty result also gets a
        // click listener, built on searchlist so that a tapped position maps to the row shown.
        BankSubInfoAdapter adapter1 = new BankSubInfoAdapter(searchlist);
        listBandDetail.setAdapter(adapter1);
        if (searchlist != null && searchlist.size() > 0) {
            setSubBankList(searchlist);
        }
    }

    /**
     * 获取开银行支行信息
     */
    private void getSubBankInfo(String banknum, String province, String city) {
        // In the step-3 request, short_name is the bank code, and province and city narrow the
        // sub-branches.
        HashMap hashMap = okHttpHelper.getParams();
        hashMap.put("short_name", banknum);
        hashMap.put("province", province);
        hashMap.put("city", city);
        subbankcllback = new SpotsCallBack<SubBankInfo>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, SubBankInfo bankBean) {
                // In step 3 every failure except "2222" toasts and finishes the activity, since
                // there is nothing to pick from; "2222" only opens the dialog and keeps the
                // screen.
                if (bankBean != null) {
                    if (!StringUtils.isEmpty(bankBean.getResBusCode()) && bankBean.getResBusCode().equals("0001")) {
                        if (bankBean.getResData() != null) {
                            resData = (ArrayList<SubBankInfo.ResDataBean>) bankBean.getResData();
                            if (resData == null) {
                                resData = new ArrayList<>();
                            }
                            // A reply with an empty list counts as bad data and closes the screen.
                            if (resData.size() > 0) {
                                setSubBankList(resData);
                            } else {
                                RunUIToastUtils.setToast(R.string.dataError);
                                finish();
                            }
                        } else {
                            RunUIToastUtils.setToast(R.string.dataError);
                            finish();
                        }
                    } else if (!StringUtils.isEmpty(bankBean.getResBusCode()) && bankBean.getResBusCode().equals("2222")) {
                        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(BankDetailActivity.this, 134).builds(1.5f, true);
                    } else {
                        // Unknown codes prefer the server's ResBusMessage and fall back to a
                        // generic server-error text.
                        if (!StringUtils.isEmpty(bankBean.getResBusMessage())) {
                            RunUIToastUtils.setToast(bankBean.getResBusMessage());
                        } else {
                            RunUIToastUtils.setToast(R.string.serverError);
                        }
                        finish();
                    }
                } else {
                    RunUIToastUtils.setToast(R.string.loadError);
                    finish();
                }
            }

            // A transport error also toasts and finishes in step 3.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
                RunUIToastUtils.setToast(R.string.netError);
                finish();
            }
        };
        okHttpHelper.post(Constant.BASE_URL + "web/get_bank_info", hashMap, subbankcllback);
    }

    /**
     * The adapter and the click listener are built from the same list, so position n in a click is
     * row n on screen.
     */
    private void setSubBankList(ArrayList<SubBankInfo.ResDataBean> resData) {
        BankSubInfoAdapter bankSubInfoAdapter = new BankSubInfoAdapter(resData);
        listBandDetail.setAdapter(bankSubInfoAdapter);
        listBandDetail.setOnItemClickListener(new BankSubInfoListener(resData));
    }

    /**
     * 获取省信息
     */
    private void getProvInfo(String banknum) {
        // In the step-2 request only short_name carries a value; the other two entries are sent as
        // empty strings.
        HashMap hashMap = okHttpHelper.getParams();
        hashMap.put("short_name", banknum);
        hashMap.put("province ", "");
        hashMap.put("city", "");
        provincecallback = new SpotsCallBack<CityInfo>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, CityInfo cityInfo) {
                // Unlike step 3, failures here only toast and leave the activity open, and an
                // unknown code falls back to getResultMessage rather than getResBusMessage.
                if (cityInfo == null) {
                    RunUIToastUtils.setToast(R.string.loadError);
                } else if (!StringUtils.isEmpty(cityInfo.getResBusCode()) && cityInfo.getResBusCode().equals("0001")) {
                    ArrayList<CityInfo.ResDataBean> resData = (ArrayList<CityInfo.ResDataBean>) cityInfo.getResData();
                    // A null list is treated as empty, which leads to the dataError toast.
                    if (resData == null) {
                        resData = new ArrayList<>();
                    }
                    if (resData.size() > 0) {
                        BankDetailActivity.this.bankCityAdapter = new BankCityAdapter(resData);
                        listBandDetail.setAdapter(bankCityAdapter);
                        listBandDetail.setOnItemClickListener(new BankCityListener(resData));
                    } else {
                        RunUIToastUtils.setToast(R.string.dataError);
                    }
                } else if (!StringUtils.isEmpty(cityInfo.getResBusCode()) && cityInfo.getResBusCode().equals("2222")) {
                    CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(BankDetailActivity.this, 134).builds(1.5f, true);
                } else if (!StringUtils.isEmpty(cityInfo.getResultMessage())) {
                    RunUIToastUtils.setToast(cityInfo.getResultMessage());
                } else {
                    RunUIToastUtils.setToast(R.string.serverError);
                }
            }

            // A transport error only toasts here.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
                RunUIToastUtils.setToast(R.string.netError);
            }
        };
        // This uses the same endpoint as step 3 and differs only in its parameters.
        okHttpHelper.post(Constant.BASE_URL + "web/get_bank_info", hashMap, provincecallback);
    }

    private void getBankList() {
        // The step-1 callback handles codes the same way as step 2; a non-empty list becomes the
        // bank adapter and its click listener.
        bankListCallBack = new SpotsCallBack<BankListBean>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, BankListBean bankListBean) {
                if (bankListBean != null) {
                    if (!StringUtils.isEmpty(bankListBean.getResBusCode()) && bankListBean.getResBusCode().equals("0001")) {
                        ArrayList<BankListBean.ResDataBean> resData = (ArrayList<BankListBean.ResDataBean>) bankListBean.getResData();
                        if (resData == null) {
                            resData = new ArrayList<>();
                        }

                        if (resData.size() > 0) {
                            BankDetailActivity.this.bankListAdapter = new BankListAdapter(resData);
                            listBandDetail.setAdapter(bankListAdapter);//银行列表信息加载
                            listBandDetail.setOnItemClickListener(new BankListListener(resData));
                        } else {
                            // An empty bank list is treated as bad data.
                            RunUIToastUtils.setToast(R.string.dataError);
                        }
                    } else if (!StringUtils.isEmpty(bankListBean.getResBusCode()) && bankListBean.getResBusCode().equals("2222")) {
                        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(BankDetailActivity.this, 134).builds(1.5f, true);
                    } else if (!StringUtils.isEmpty(bankListBean.getResultMessage())) {
                        RunUIToastUtils.setToast(bankListBean.getResultMessage());
                    } else {
                        RunUIToastUtils.setToast(R.string.serverError);
                    }
                } else {
                    RunUIToastUtils.setToast(R.string.loadError);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                RunUIToastUtils.setToast(R.string.netError);
            }
        };
        // The bank-list request sends no parameters.
        okHttpHelper.post(Constant.BASE_URL + "web/web_bank", null, bankListCallBack);
    }

    /**
     * The title follows the step; any other value of detail leaves the title unset here.
     */
    private void initToolbar() {
        switch (detail) {
            case 1:
                detailToolbar.setTitle("选择开户银行");
                break;
            case 2:
                detailToolbar.setTitle("选择开户城市");
                break;
            case 3:
                detailToolbar.setTitle("选择开户支行");
                break;
        }
        // The left button closes only this step, while the more button opens MainActivity and also
        // finishes this screen.
        detailToolbar.setLeftButtonIcon(R.drawable.withdrawhome);
        detailToolbar.getBackButton().setOnClickListener(view -> finish());
        detailToolbar.getMoreButton().setOnClickListener(view -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }

    /**
     * Delivered on the main thread. Only a non-null TranEvent whose getIsFinsh() is 1 closes this
     * screen; any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(TranEvent tranEvent) {
        if (tranEvent != null && tranEvent.getIsFinsh() == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in onCreate. The callback fields are dropped
        // and the filter results are cleared.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (subbankcllback != null) {
            subbankcllback = null;
        }
        if (provincecallback != null) {
            provincecallback = null;
        }
        if (bankListCallBack != null) {
            bankListCallBack = null;
        }
        if (searchlist != null) {
            searchlist.clear();
        }
    }

    /**
     * 开户支行信息监听
     */
    class BankSubInfoListener implements AdapterView.OnItemClickListener {
        /**
         * Holds the exact list the adapter was built from, so that positions line up.
         */
        ArrayList<SubBankInfo.ResDataBean> list = new ArrayList<>();

        BankSubInfoListener(ArrayList<SubBankInfo.ResDataBean> list) {
            this.list = list;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            bankEvent.setSubbranch_code(list.get(position).getBank_code());
            bankEvent.setAddress(list.get(position).getSub_branch());
            EventBus.getDefault().post(bankEvent);
            finish();
        }
    }

    /**
     * 开户城市监听
     */
    class BankCityListener implements AdapterView.OnItemClickListener {
        /**
         * Starts BankDetailSubCityActivity with the extras "bankname" (the bank code) and
         * "provinceinfo" (the tapped province); this screen is not finished.
         */
        ArrayList<CityInfo.ResDataBean> list = new ArrayList<>();

        BankCityListener(ArrayList<CityInfo.ResDataBean> list) {
            this.list = list;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            String cityname = list.get(position).getProvince();
            Intent intent = new Intent(BankDetailActivity.this, BankDetailSubCityActivity.class);
            overridePendingTransition(R.anim.anim_translate_left1, R.anim.anim_translate_left2);
            overridePendingTransition(R.anim.anim_translate_right1, R.anim.anim_translate_right2);
            Bundle bundle = new Bundle();
            bundle.putString("bankname", banknum);
            bundle.putString("provinceinfo", cityname);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 银行卡列表监听
     */
    class BankListListener implements AdapterView.OnItemClickListener {

        ArrayList<BankListBean.ResDataBean> list = new ArrayList<>();

        BankListListener(ArrayList<BankListBean.ResDataBean> list) {
            this.list = list;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            bankEvent.setName(list.get(position).getBank_name());
            bankEvent.setBankcode(list.get(position).getBank_num());
            bankEvent.setName(list.get(position).getBank_name());

            EventBus.getDefault().post(bankEvent);
            finish();

        }
    }
}
