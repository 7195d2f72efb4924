package com.valdelix.pcr.ui.adapter.records;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.capitalbean.CommionsMode;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;

/**
 * 佣金记录：每行显示说明、时间和佣金符点（带正负号，支出红色、收入绿色）。
 */
public class CommisionAdapter extends BaseAdapter {
    private final ArrayList<CommionsMode.ResDataBean.DataBean> list;

    public CommisionAdapter(ArrayList<CommionsMode.ResDataBean.DataBean> list) {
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
            CommionsMode.ResDataBean.DataBean bean = (CommionsMode.ResDataBean.DataBean) data;
            title.setText(StringUtils.isEmpty(bean.getRemark()) ? "任务佣金" : bean.getRemark());
            time.setText(DateUtils.timedate(bean.getAdd_time()));
            String points = StringUtils.isEmpty(bean.getAmount()) ? "0" : bean.getAmount();
            boolean out = points.startsWith("-");
            amount.setText(String.format("%s%s符点", out || points.startsWith("+") ? "" : "+", points));
            amount.setTextColor(out ? Color.parseColor("#e53935") : Color.parseColor("#43a047"));
            state.setText("");
        }
    }
}
