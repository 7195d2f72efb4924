/*
 * Fills each record row with the entry's remark or 任务佣金, its time and its signed amount through
 * showPoints, and clears the state column.
 */
package com.valdelix.pcr.ui.adapter.records;

import com.valdelix.pcr.bean.capitalbean.CommionsMode;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;

/**
 * 佣金记录：每行显示说明、时间和佣金符点（带正负号，支出红色、收入绿色）。
 */
public class CommisionAdapter extends MoneyRecordAdapter<CommionsMode.ResDataBean.DataBean> {

    public CommisionAdapter(ArrayList<CommionsMode.ResDataBean.DataBean> list) {
        super(list);
    }

    @Override
    protected void bindRow(Row row, CommionsMode.ResDataBean.DataBean bean) {
        row.title.setText(StringUtils.isEmpty(bean.getRemark()) ? "任务佣金" : bean.getRemark());
        row.time.setText(DateUtils.timedate(bean.getAdd_time()));
        // A missing amount becomes "0", which showPoints turns into "+0符点" in green.
        showPoints(row.amount, StringUtils.isEmpty(bean.getAmount()) ? "0" : bean.getAmount());
        // Cleared on every bind so a recycled row keeps no state text.
        row.state.setText("");
    }
}
