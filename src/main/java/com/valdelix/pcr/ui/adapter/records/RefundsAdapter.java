package com.valdelix.pcr.ui.adapter.records;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.capitalbean.PointModel;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;

/**
 * 本金返款记录：每行显示任务编号、时间、返款金额（元）和说明。
 */
public class RefundsAdapter extends BaseAdapter {
    private final ArrayList<PointModel.ResDataBean.DataBean> list;

    public RefundsAdapter(ArrayList<PointModel.ResDataBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = convertView == null ? new Holder(parent.getContext()) : (Holder) convertView.getTag();
        View view = holder.getHolderView();
        holder.bindData(list.get(position));
        return view;
    }

    private static class Holder extends BaseListViewHolder {
        private final Context context;
        private TextView title, time, amount, state;

        Holder(Context context) {
            this.context = context;
        }

        @Override
        protected View initHolderView() {
            View view = View.inflate(context, R.layout.item_money_record, null);
            title = (TextView) view.findViewById(R.id.record_title);
            time = (TextView) view.findViewById(R.id.record_time);
            amount = (TextView) view.findViewById(R.id.record_amount);
            state = (TextView) view.findViewById(R.id.record_state);
            return view;
        }

        @Override
        public void bindData(Object data) {
            PointModel.ResDataBean.DataBean bean = (PointModel.ResDataBean.DataBean) data;
            title.setText(StringUtils.isEmpty(bean.getOrder_sn()) ? "本金返款" : String.format("任务编号: %s", bean.getOrder_sn()));
            time.setText(DateUtils.timedate(bean.getAdd_time()));
            amount.setText(String.format("%s元", StringUtils.isEmpty(bean.getAmount()) ? "0" : bean.getAmount()));
            amount.setTextColor(Color.parseColor("#43a047"));
            state.setText(StringUtils.isEmpty(bean.getRemark()) ? "" : bean.getRemark());
        }
    }
}
