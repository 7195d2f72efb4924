/*
 * Fills each record row with the entry's remark or 符点变动, its time and its points change, signed
 * and coloured by showPoints.
 */
package com.valdelix.pcr.ui.adapter.records;

import com.valdelix.pcr.bean.capitalbean.PointModel;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;

/**
 * 符点记录：每行显示说明、时间和符点变动（带正负号，支出红色、收入绿色）。
 */
public class FudianAdapter extends MoneyRecordAdapter<PointModel.ResDataBean.DataBean> {

    public FudianAdapter(ArrayList<PointModel.ResDataBean.DataBean> list) {
        super(list);
    }

    @Override
    protected void bindRow(Row row, PointModel.ResDataBean.DataBean bean) {
        row.title.setText(StringUtils.isEmpty(bean.getRemark()) ? "符点变动" : bean.getRemark());
        row.time.setText(DateUtils.timedate(bean.getAdd_time()));
        // Example: "-3" shows "-3符点" in red, "5" shows "+5符点" in green, and an empty amount shows
        // "+0符点".
        showPoints(row.amount, StringUtils.isEmpty(bean.getAmount()) ? "0" : bean.getAmount());
        row.state.setText("");
    }
}
