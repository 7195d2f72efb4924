/*
 * Lets the user pick the city for a bank account from a server-supplied list. The bank short name
 * and province arrive as extras on the launching intent, and every onStart posts them to the
 * get_bank_info endpoint. The returned cities fill the ListView. A tap publishes the province and
 * the chosen city as a BankEvent, then posts a TranEvent with flag 1, and the screen finishes. Any
 * result code other than "0001" leads to a repeated-login dialog (code "2222"), the server's
 * message, or a generic error toast.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.bankbean.SubCityInfo;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.evenbus.BankEvent;
import com.valdelix.pcr.evenbus.TranEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.adapter.SubCityAdapter;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

/***
 *  选择开户城市
 */
public class BankDetailSubCityActivity extends BaseActivity {
    /**
     * Shared helper instance; getParams supplies the base parameter map that each request extends.
     */
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    @Nullable
    @BindView(R.id.detail_toolbar)
    RqfToolbar detailToolbar;
    @Nullable
    @BindView(R.id.list_band_detail)
    ListView listBandDetail;//银行城市
    @Nullable
    @BindView(R.id.rl_searchsubbank)
    RelativeLayout rlSearchsubbank;//支行搜索

    /**
     * Read from the "bankname" extra and sent as the "short_name" request parameter.
     */
    private String banknum;// 银行简称

    private SubCityAdapter bankCityAdapter;      //银行城市
    /**
     * Sent as the "province" parameter and echoed back as the city field of the posted BankEvent.
     */
    private String provinceinfo;//省份
    private SpotsCallBack<SubCityInfo> subctycallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_detail);
        ButterKnife.bind(this);
        // The empty Bundle is replaced at once by the intent extras, so the launching intent must
        // carry extras or the getString calls throw NullPointerException.
        Bundle bundle = new Bundle();
        Intent mIntent = getIntent();
        bundle = mIntent.getExtras();
        banknum = bundle.getString("bankname");
        provinceinfo = bundle.getString("provinceinfo");
        initToolbar();
        // This screen only lists cities, so the sub-branch search row from the shared layout is
        // hidden.
        rlSearchsubbank.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the request is made in onStart, the list reloads each time the activity comes
        // back to the foreground.
        getSubCityData();
    }


    /**
     * 获取城市数据
     */
    private void getSubCityData() {
        HashMap<String, String> params = okHttpHelper.getParams();
        params.put("short_name", banknum);
        params.put("province", provinceinfo);
        // Only the city key is sent empty; bank and province come from the intent.
        params.put("city", "");
        subctycallback = new SpotsCallBack<SubCityInfo>(BankDetailSubCityActivity.this, loadDialog) {
            @Override
            public void onSuccess(Response response, SubCityInfo subCityInfo) {
                // Only the business code "0001" counts as success; a non-null but empty list
                // leaves the ListView and its click listener unchanged.
                if (!StringUtils.isEmpty(subCityInfo.getResBusCode()) && subCityInfo.getResBusCode().equals("0001")) {
                    if (subCityInfo.getResData() != null) {
                        ArrayList<SubCityInfo.ResDataBean> resDataBeans = (ArrayList<SubCityInfo.ResDataBean>) subCityInfo.getResData();
                        if (subCityInfo.getResData().size() > 0) {
                            //城市信息
                            bankCityAdapter = new SubCityAdapter(resDataBeans);
                            listBandDetail.setAdapter(bankCityAdapter);
                            // The listener gets the same list object as the adapter, so a clicked
                            // position indexes the matching city.
                            listBandDetail.setOnItemClickListener(new BnakCityListener(resDataBeans));
                        }
                    } else {
                        RunUIToastUtils.setToast(R.string.dataError);
                    }
                } else {
                    // Failure handling is checked in order: code "2222" opens the repeated-login
                    // dialog, then the server message if present, else a generic server-error
                    // toast.
                    if (!StringUtils.isEmpty(subCityInfo.getResBusCode()) && subCityInfo.getResBusCode().equals("2222")) {
                        CustomDialogUtils.getInstance()
                                .setDialogMessage(getString(R.string.sameuserlogin))
                                .setDialogType(BankDetailSubCityActivity.this, 134)
                                .builds(1.5f, true);
                    } else if (!StringUtils.isEmpty(subCityInfo.getResBusMessage())) {
                        RunUIToastUtils.setToast(subCityInfo.getResBusMessage());
                    } else {
                        RunUIToastUtils.setToast(R.string.serverError);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                RunUIToastUtils.setToast(R.string.netError);
            }
        };
        // The callback handles both outcomes: onSuccess parses the response, onError shows a
        // network-error toast.
        okHttpHelper.post(Constant.BASE_URL + "web/get_bank_info", params, subctycallback);
    }

    //对城市处理
    class BnakCityListener implements AdapterView.OnItemClickListener {
        ArrayList<SubCityInfo.ResDataBean> list = new ArrayList<>();

        /**
         * Keeps the caller's list reference, replacing the empty list from the field initializer.
         */
        BnakCityListener(ArrayList<SubCityInfo.ResDataBean> mlist) {
            list = mlist;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            //点击位置的城市名称
            String cityname = list.get(position).getCity();
            //发送所选省份和城市
            BankEvent bankEvent = new BankEvent();
            // The event's city field carries the province and its subcity field the tapped city,
            // so subscribers receive both levels.
            bankEvent.setCity(provinceinfo);
            bankEvent.setSubcity(cityname);
            EventBus.getDefault().post(bankEvent);
            //切换动画
            overridePendingTransition(R.anim.anim_translate_left1, R.anim.anim_translate_left2);
            //发送关闭银行各个Activity
            TranEvent te = new TranEvent();
            // BankEvent is posted before this TranEvent, so subscribers have the selection before
            // the bank screens are told to close.
            te.setIsFinsh(1);
            EventBus.getDefault().post(te);
            finish();
        }
    }

    private void initToolbar() {
        detailToolbar.setLeftButtonIcon(R.mipmap.withdrawhome);
        detailToolbar.setTitle("选择开户城市");
        detailToolbar.getBackButton().setOnClickListener(v -> finish());
        // The back button finishes this screen; the more button opens MainActivity without
        // finishing it.
        detailToolbar.getMoreButton().setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class)));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the callback reference when the activity is destroyed.
        if (subctycallback != null)
            subctycallback = null;
    }
}
