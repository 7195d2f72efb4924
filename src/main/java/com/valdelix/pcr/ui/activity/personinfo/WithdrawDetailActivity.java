/*
 * Shows one withdrawal record. The id comes from the intent extra "withdraw" and is posted, with
 * the current user id, to the withdrawal_deposit_detail endpoint. On success the reply fills the
 * amount, status, serial number, entry count and date. The parsed resData and withdrawal objects
 * are kept in fields and passed on when the detail row is tapped to open MissionListctivity.
 * Business code "0001" means success, "2222" shows a same-user-login dialog, and any other code
 * shows a toast. Because initView runs before the data arrives, a tap made before the reply passes
 * null extras.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.DrawInfoBean;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.activity.MissionListctivity;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

/**
 * 提现详情界面
 */

public class WithdrawDetailActivity extends BaseActivity {

    @Nullable
    @BindView(R.id.withdraw_record_detail_money)
    TextView withdrawRecordDetailMoney;
    @Nullable
    @BindView(R.id.withdraw_record_detail_ways)
    TextView withdrawRecordDetailWays;
    @Nullable
    @BindView(R.id.withdraw_record_detail_numbers)
    TextView withdrawRecordDetailNumbers;
    @Nullable
    @BindView(R.id.withdraw_record_detail_date)
    TextView withdrawRecordDetailDate;
    @Nullable
    @BindView(R.id.withdraw_record_detail_waterNumber)
    TextView withdrawRecordDetailWaterNumber;
    @Nullable
    @BindView(R.id.withdraw_detail_toolBar)
    RqfToolbar mToolBar;
    @Nullable
    @BindView(R.id.info_states)
    TextView infoStates;
    @Nullable
    @BindView(R.id.ll_detail)
    RelativeLayout llDetail;




    /**
     * Taken from the intent in onCreate; if the extra is missing it stays null and is still sent
     * as withdrawal_id.
     */
    private String withdrawid;
    /**
     * Kept in a field so onDestroy can drop the activity's reference to it.
     */
    private SpotsCallBack<DrawInfoBean> callBack;
    private OkHttpHelper okHttpHelper=OkHttpHelper.getInstance();
    /**
     * This field and withdrawal below are set only by a successful reply and are read by the
     * detail-row click handler.
     */
    private DrawInfoBean.ResDataBean resData;
    private DrawInfoBean.ResDataBean.WithdrawalBean withdrawal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);

        ButterKnife.bind(this);
        initToolBar();
        initView();
        Intent intent = getIntent();
        withdrawid = intent.getStringExtra("withdraw");
        loadData(withdrawid);

    }

    private void initView() {
        llDetail.setOnClickListener(v -> {
            Intent intent = new Intent(WithdrawDetailActivity.this, MissionListctivity.class);
            Bundle bundle = new Bundle();
            // Both bundles are merged into the same intent extras by putExtras, so the target
            // receives "withdrawbean" and "info" side by side.
            bundle.putSerializable("withdrawbean", resData);
            intent.putExtras(bundle);

            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("info", withdrawal);

            intent.putExtras(bundle1);
            startActivity(intent);
        });

    }

    private void initToolBar() {
        mToolBar.getBackButton().setOnClickListener(v -> finish());
        mToolBar.getMoreButton().setImageDrawable(getResources().getDrawable(R.mipmap.withdrawhome));

        // showMoreView is needed for the more button to take part; tapping it starts MainActivity
        // without finishing this activity.
        mToolBar.showMoreView();
        mToolBar.setMoreButtonOnClickListener(v->{
            startActivity(new Intent(WithdrawDetailActivity.this, MainActivity.class));
        });
    }

    @Override
    protected void onStart() {

        super.onStart();


    }

    private void loadData(String withdrawid) {
        // Starts from the helper's parameter map and adds the two keys this endpoint needs.
        HashMap params=okHttpHelper.getParams();
        params.put("withdrawal_id",withdrawid);
        params.put("user_id", DatasManager.getUser().getUser_id());
        callBack=new SpotsCallBack<DrawInfoBean>(this,loadDialog) {
            @Override
            public void onSuccess(Response response, DrawInfoBean drawInfoBean) {


                if (drawInfoBean!=null){
                    // The empty check runs first so equals is called only on a non-empty code.
                    if (!StringUtils.isEmpty(drawInfoBean.getResBusCode())&&drawInfoBean.getResBusCode().equals("0001")){
                        if (drawInfoBean.getResData()!=null){

                           resData = drawInfoBean.getResData();
                           withdrawal = drawInfoBean.getResData().getWithdrawal();
                            // The view updates are wrapped in runOnUiThread so they run on the
                            // main thread, whatever thread onSuccess is called on.
                            runOnUiThread(() -> {
                                // All three of withdrawal, resData and its data list must be
                                // non-null; otherwise the row click is disabled and an error
                                // dialog appears instead.
                                if (withdrawal!=null&&resData!=null&&resData.getData()!=null){
                                    withdrawRecordDetailMoney.setText(withdrawal.getWithdrawal_amount());
                                    //提现状态(0待审核 1已审核 2已退款 3取消 4提现银行 5银行返回失败)

                                    String withdrawal_status = withdrawal.getWithdrawal_status();
                                    // Status codes map to labels: 0, 1 and 4 are shown in
                                    // orangered and 2, 3, 5 and 6 in gray, and any other value
                                    // leaves infoStates unchanged.
                                    if (!StringUtils.isEmpty(withdrawal_status))
                                        switch (withdrawal_status){
                                            case "0":
                                                infoStates.setText("待审核");
                                                infoStates.setTextColor(getResources().getColor(R.color.orangered));
                                                break;

                                        case "1":
                                            infoStates.setText("已审核,待退款");
                                            infoStates.setTextColor(getResources().getColor(R.color.orangered));
                                            break;

                                        case "2":
                                            infoStates.setText("已退款");
                                            infoStates.setTextColor(getResources().getColor(R.color.gray_text_color));
                                            break;

                                        case "3":
                                            infoStates.setText("已取消");
                                            infoStates.setTextColor(getResources().getColor(R.color.gray_text_color));
                                            break;

                                        case "4":
                                            infoStates.setText("提现银行,待返回");
                                            infoStates.setTextColor(getResources().getColor(R.color.orangered));
                                            break;

                                        case "5":
                                            infoStates.setText("银行返回失败");
                                            infoStates.setTextColor(getResources().getColor(R.color.gray_text_color));
                                            break;

                                            case "6":
                                                infoStates.setText(getString(R.string.revocation));
                                                infoStates.setTextColor(getResources().getColor(R.color.gray_text_color));
                                                break;


                                        }
                                    withdrawRecordDetailWaterNumber.setText(withdrawal.getWithdrawal_sn());
                                    List<DrawInfoBean.ResDataBean.DataBean> data = resData.getData();
                                    // The count is shown whenever the list is non-null, including
                                    // an empty one; for example, three entries display "3".
                                    if (data!=null&&data.size()>=0){
                                        withdrawRecordDetailNumbers.setText(String.valueOf(data.size()));
                                    }
                                    // The date is set only when add_time is non-empty; otherwise
                                    // the view keeps its previous text.
                                    if (!StringUtils.isEmpty(withdrawal.getAdd_time()))
                                    withdrawRecordDetailDate.setText(DateUtils.timedate(withdrawal.getAdd_time()));
                                }else {

                                    // Removing the listener stops MissionListctivity from being
                                    // opened with incomplete data.
                                    llDetail.setOnClickListener(null);
                                    CustomDialogUtils.getInstance().setDialogMessage("服务器数据异常，请联系客服").setDialogType(WithdrawDetailActivity.this, 132).builds(1.5F,true);

                                }


                            });



                        }else {
                            // Code "0001" with no resData is reported as a load error.
                            RunUIToastUtils.setToast(R.string.loadError);

                        }
                    }else if (!StringUtils.isEmpty(drawInfoBean.getResBusCode())&&drawInfoBean.getResBusCode().equals("2222")){
                        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(WithdrawDetailActivity.this, 134).builds(1.5F, true);




                    }else {
                       // The server's own message is preferred, and the generic serverError string
                       // is used only when that message is empty.
                       if (!StringUtils.isEmpty(drawInfoBean.getResBusMessage())) {
                           RunUIToastUtils.setToast(drawInfoBean.getResBusMessage());
                       }else {
                           RunUIToastUtils.setToast(R.string.serverError);

                       }
                    }
                }else {
                    RunUIToastUtils.setToast(R.string.loadError);

                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Any transport failure gives the same netError toast, whatever the code or
                // exception.
                RunUIToastUtils.setToast(R.string.netError);

            }
        };

        // The request goes to Constant.BASE_URL followed by the endpoint path, and the reply is
        // handled by the callback built above.
        okHttpHelper.post(Constant.BASE_URL+"member/withdrawal_deposit_detail",params,callBack);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the field is cleared here.
        if (callBack!=null){
            callBack=null;

        }
    }
}
