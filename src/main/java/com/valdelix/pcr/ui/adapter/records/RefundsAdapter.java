/*
 * Fills each record row from a points-model entry as a refund. The title shows the order number or
 * 本金返款, the amount is in yuan and always green, and the remark goes in the state column.
 */
package com.valdelix.pcr.ui.adapter.records;

import android.graphics.Color;

import com.valdelix.pcr.bean.capitalbean.PointModel;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;

/**
 * 本金返款记录：每行显示任务编号、时间、返款金额（元）和说明。
 */
public class RefundsAdapter extends MoneyRecordAdapter<PointModel.ResDataBean.DataBean> {

    public RefundsAdapter(ArrayList<PointModel.ResDataBean.DataBean> list) {
        super(list);
    }

    @Override
    protected void bindRow(Row row, PointModel.ResDataBean.DataBean bean) {
        // Example: order_sn "T9" gives "任务编号: T9"; an empty one gives 本金返款.
        row.title.setText(StringUtils.isEmpty(bean.getOrder_sn()) ? "本金返款" : String.format("任务编号: %s", bean.getOrder_sn()));
        row.time.setText(DateUtils.timedate(bean.getAdd_time()));
        row.amount.setText(String.format("%s元", StringUtils.isEmpty(bean.getAmount()) ? "0" : bean.getAmount()));
        row.amount.setTextColor(Color.parseColor("#43a047"));
        row.state.setText(StringUtils.isEmpty(bean.getRemark()) ? "" : bean.getRemark());
    }
}
