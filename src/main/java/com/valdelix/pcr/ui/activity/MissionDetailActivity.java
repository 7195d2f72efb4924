/*
 * Shows the details of one task and its withdrawal, read from the "withdrawInfo" and "drawinfo"
 * extras in onCreate. Each onStart refills the bound views from those two objects. It masks the
 * item title and shop name, maps the binding type to a platform logo and maps the withdrawal
 * status code to a label. The two record links open CapitalRecordActivity with a "select" extra of
 * 0 or 3. Either object may be null: a null task blanks most text fields, and a null withdrawal
 * blanks the state label.
 */
package com.valdelix.pcr.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.DrawInfoBean;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.ui.activity.personinfo.CapitalRecordActivity;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.StringUtils;

public class MissionDetailActivity extends BaseActivity implements View.OnClickListener {

    @Nullable
    @BindView(R.id.look_capital_record)
    TextView lookCapitalRecord;

    @Nullable
    @BindView(R.id.mission_toolbar)
    RqfToolbar missionToolbar;

    @Nullable
    @BindView(R.id.mission_detail_money)
    TextView missionDetailMoney;

    @Nullable
    @BindView(R.id.mission_id)
    TextView missionId;

    @Nullable
    @BindView(R.id.look_commision_record)
    TextView lookCommisionRecord;

    @Nullable
    @BindView(R.id.iv_mission_detail)
    ImageView ivMissionDetail;

    @Nullable
    @BindView(R.id.tv_mission_name)
    TextView tvMissionName;

    @Nullable
    @BindView(R.id.mission_detail_fd)
    TextView missionDetailFd;

    @Nullable
    @BindView(R.id.pay_for_money)
    TextView payForMoney;

    @Nullable
    @BindView(R.id.store_logo)
    ImageView storeLogo;

    @Nullable
    @BindView(R.id.store_name)
    TextView storeName;

    @Nullable
    @BindView(R.id.count_desc)
    TextView countDesc;

    @Nullable
    @BindView(R.id.color_desc)
    TextView colorDesc;

    @Nullable
    @BindView(R.id.store_id)
    TextView storeId;

    @Nullable
    @BindView(R.id.mission_state)
    TextView missionState;

    @Nullable
    @BindView(R.id.get_mission_time)
    TextView getMissionTime;

    /**
     * Withdrawal record from the "drawinfo" extra; supplies the amount and status and may be null.
     */
    private DrawInfoBean.ResDataBean.WithdrawalBean drawinfo;
    /**
     * Task data from the "withdrawInfo" extra; drives most of the screen and may be null.
     */
    private DrawInfoBean.ResDataBean.DataBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_detail);
        // Binding has to come first because the listeners below and every later setText use these
        // fields without null checks.
        ButterKnife.bind(this);
        lookCapitalRecord.setOnClickListener(this);
        lookCommisionRecord.setOnClickListener(this);
        // getExtras() must be non-null here. A missing key gives null, but a value of another type
        // fails the cast with ClassCastException.
        info = (DrawInfoBean.ResDataBean.DataBean) getIntent().getExtras().getSerializable("withdrawInfo");
        drawinfo = (DrawInfoBean.ResDataBean.WithdrawalBean) getIntent().getExtras().getSerializable("drawinfo");
        initToolbar();
    }

    private void initToolbar() {
        missionToolbar.setLeftButtonIcon(R.mipmap.withdrawhome);
        missionToolbar.setTitle("任务详情");
        missionToolbar.getBackButton().setOnClickListener(view -> finish());
        missionToolbar.getMoreButton().setOnClickListener(view -> startActivity(new Intent(this, MainActivity.class)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.look_capital_record:
                Intent intent = new Intent(this, CapitalRecordActivity.class);
                // The two links differ only in the "select" value passed along, 0 here and 3
                // below.
                intent.putExtra("select", 0);
                startActivity(intent);
                break;
            case R.id.look_commision_record:
                Intent intentcommsion = new Intent(this, CapitalRecordActivity.class);
                intentcommsion.putExtra("select", 3);
                startActivity(intentcommsion);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Filling in onStart rather than onCreate redraws the views each time the screen becomes
        // visible again, for example on return from CapitalRecordActivity.
        loadNetData();
    }

    /**
     * 显示传入的任务与提现数据
     */
    private void loadNetData() {
        if (info != null) {
            // Size and count show only when both are present; if either is missing, both lines are
            // blanked.
            if (!StringUtils.isEmpty(info.getSize()) && !StringUtils.isEmpty(info.getItem_number())) {
                colorDesc.setText("规格：" + info.getSize());
                countDesc.setText("购买：" + info.getItem_number() + "件");
            } else {
                colorDesc.setText("");
                countDesc.setText("");
            }
            // The amount comes from the withdrawal record, not the task, and is blank when that
            // record is null.
            missionDetailMoney.setText(drawinfo != null ? drawinfo.getWithdrawal_amount() : "");
            missionId.setText(info.getOrder_sn());
            missionDetailFd.setText(info.getTrade_points());
            // Requires a non-null title; an empty one makes the replace below throw, because index
            // 1 lies past its end.
            StringBuilder itemtitle = new StringBuilder(info.getItem_title());
            // Keeps the first and last characters and masks the rest, e.g. "ABCDE" becomes
            // "A******E". A title of one character keeps it and appends the stars.
            itemtitle.replace(1, Math.max(1, info.getItem_title().length() - 1), "******");
            tvMissionName.setText(itemtitle);

            // For example, an amount of "12.50" displays as "12.50元".
            payForMoney.setText(String.format("%s元", info.getOrder_amount()));

            String shopName = info.getShop_name();
            StringBuilder tbname = new StringBuilder(shopName);
            // Same masking with four stars, e.g. "Shop" becomes "S****p". It needs at least one
            // character.
            tbname.replace(1, Math.max(1, shopName.length() - 1), "****");
            storeName.setText(tbname);

            storeId.setText(info.getBrush_nick());
            // The image address is Constant.IMAGE_URL followed by the task's relative path;
            // String.valueOf returns the joined string unchanged.
            ivMissionDetail.setImageURI(Uri.parse(String.valueOf(Constant.IMAGE_URL + info.getImg_url())));
            // The time is set only when present; otherwise the earlier text stays unless the
            // no-withdrawal branch below clears it.
            if (!StringUtils.isEmpty(info.getCreated_time())) {
                String date = info.getCreated_time();
                getMissionTime.setText(DateUtils.timedate(date));
            }
            if (!StringUtils.isEmpty(info.getBinding_type())) {
                String binType = info.getBinding_type();
                // Binding types other than these three leave the logo as it was, whether from the
                // layout or from an earlier onStart.
                switch (binType) {
                    case "taobao":
                        storeLogo.setImageResource(R.drawable.taocircle);
                        break;
                    case "jd":
                        storeLogo.setImageResource(R.drawable.task_jd);
                        break;
                    case "tmall":
                        storeLogo.setImageResource(R.drawable.tm);
                        break;
                }
            }
        } else {
            // With no task data the listed fields are blanked and the logo falls back to the
            // taobao drawable; the time is handled in the withdrawal check below.
            missionDetailMoney.setText("");
            missionId.setText("");
            storeLogo.setImageResource(R.drawable.taocircle);
            missionDetailFd.setText("");
            tvMissionName.setText("");
            payForMoney.setText("");
            storeName.setText("");
            countDesc.setText("");
            storeId.setText("");
        }

        if(drawinfo!=null){
            // Codes "0" to "3" map to four labels, and any other code leaves the previous label; a
            // null status would make the string switch throw NullPointerException.
            String status = drawinfo.getWithdrawal_status();
            switch (status) {
                case "0":
                    missionState.setText("已提交,待审核");
                    break;
                case "1":
                    missionState.setText("已审核,待退款");
                    break;
                case "2":
                    missionState.setText("提现成功");
                    break;
                case "3":
                    missionState.setText("提现失败");
                    break;
                default:
                    break;
            }
        }else{
            missionState.setText("");
            // Without a withdrawal, the time is cleared only when it was not filled above, so a
            // valid creation time stays visible.
            if (info == null || StringUtils.isEmpty(info.getCreated_time())) {
                getMissionTime.setText("");
            }
        }



    }
}
