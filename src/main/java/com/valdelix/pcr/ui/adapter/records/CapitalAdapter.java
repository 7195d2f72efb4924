/*
 * Fills MoneyRecordAdapter rows from withdrawal entries: a fixed title, the formatted add time,
 * the amount in yuan, then a state text and colour chosen by setState from withdrawal_status. Each
 * bind also sets the row's click to open WithdrawDetailActivity for that entry's withdrawal id.
 */
package com.valdelix.pcr.ui.adapter.records;

import android.content.Intent;
import android.graphics.Color;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.capitalbean.WithDrawalMode;
import com.valdelix.pcr.ui.activity.personinfo.WithdrawDetailActivity;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;

/**
 * 提现记录（本金提现、符点提现两个标签共用）：每行显示金额、申请时间和提现状态，
 * 点一行打开该笔提现的详情 WithdrawDetailActivity（extra "withdraw" = withdrawal_id）。
 */
public class CapitalAdapter extends MoneyRecordAdapter<WithDrawalMode.ResDataBean.DataBean> {

    public CapitalAdapter(ArrayList<WithDrawalMode.ResDataBean.DataBean> list) {
        super(list);
    }

    @Override
    protected void bindRow(Row row, WithDrawalMode.ResDataBean.DataBean bean) {
        row.title.setText("提现");
        row.time.setText(DateUtils.timedate(bean.getAdd_time()));
        // Example: amount "100.00" shows "100.00元"; an empty or missing amount shows "0元".
        row.amount.setText(String.format("%s元", StringUtils.isEmpty(bean.getWithdrawal_amount()) ? "0" : bean.getWithdrawal_amount()));
        setState(row, bean.getWithdrawal_status());
        // Set on every bind, so a recycled row opens the entry it now shows, not an earlier one.
        row.getHolderView().setOnClickListener(v -> {
            Intent intent = new Intent(row.context, WithdrawDetailActivity.class);
            intent.putExtra("withdraw", bean.getWithdrawal_id());
            row.context.startActivity(intent);
        });
    }

    //提现状态(0待审核 1已审核 2已退款 3取消 4提现银行 5银行返回失败 6已撤销)
    private void setState(Row row, String status) {
        String text;
        boolean waiting;
        // A null status is switched as "", so it reaches default (no text, grey) instead of
        // throwing.
        switch (status == null ? "" : status) {
            case "0":
                text = "待审核";
                waiting = true;
                break;
            case "1":
                text = "已审核,待退款";
                waiting = true;
                break;
            case "2":
                text = "已退款";
                waiting = false;
                break;
            case "3":
                text = "已取消";
                waiting = false;
                break;
            case "4":
                text = "提现银行,待返回";
                waiting = true;
                break;
            case "5":
                text = "银行返回失败";
                waiting = false;
                break;
            case "6":
                text = row.context.getString(R.string.revocation);
                waiting = false;
                break;
            default:
                text = "";
                waiting = false;
                break;
        }
        row.state.setText(text);
        // Statuses still in progress (0, 1 and 4) get the orange-red colour; finished and unknown
        // ones are grey.
        row.state.setTextColor(waiting ? Color.parseColor("#ff4500") : Color.parseColor("#999999"));
    }
}
