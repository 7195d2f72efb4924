/*
 * Fills each record row with the remark or 购买会员, the entry's time and its raw amount in a fixed
 * dark colour, with no sign or unit added.
 */
package com.valdelix.pcr.ui.adapter.records;

import android.graphics.Color;

import com.valdelix.pcr.bean.capitalbean.VipBean;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;

/**
 * 会员记录：每行显示说明（如购买几个月会员）、时间和支付的金额。
 */
public class LeaguerAdapter extends MoneyRecordAdapter<VipBean.ResDataBean.DataBean> {

    public LeaguerAdapter(ArrayList<VipBean.ResDataBean.DataBean> list) {
        super(list);
    }

    @Override
    protected void bindRow(Row row, VipBean.ResDataBean.DataBean bean) {
        row.title.setText(StringUtils.isEmpty(bean.getRemark()) ? "购买会员" : bean.getRemark());
        row.time.setText(DateUtils.timedate(bean.getAdd_time()));
        row.amount.setText(StringUtils.isEmpty(bean.getAmount()) ? "" : bean.getAmount());
        // Set on every bind so the amount's colour never depends on what the reused row showed
        // before.
        row.amount.setTextColor(Color.parseColor("#333333"));
        row.state.setText("");
    }
}
