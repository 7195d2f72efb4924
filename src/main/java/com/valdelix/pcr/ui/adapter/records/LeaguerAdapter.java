package com.valdelix.pcr.ui.adapter.records;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.capitalbean.VipBean;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;

/**
 * 会员记录：每行显示说明（如购买几个月会员）、时间和支付的金额。
 */
public class LeaguerAdapter extends BaseAdapter {
    private final ArrayList<VipBean.ResDataBean.DataBean> list;

    public LeaguerAdapter(ArrayList<VipBean.ResDataBean.DataBean> list) {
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
            VipBean.ResDataBean.DataBean bean = (VipBean.ResDataBean.DataBean) data;
            title.setText(StringUtils.isEmpty(bean.getRemark()) ? "购买会员" : bean.getRemark());
            time.setText(DateUtils.timedate(bean.getAdd_time()));
            amount.setText(StringUtils.isEmpty(bean.getAmount()) ? "" : bean.getAmount());
            amount.setTextColor(Color.parseColor("#333333"));
            state.setText("");
        }
    }
}
