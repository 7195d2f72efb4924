package com.valdelix.pcr.ui.adapter.records;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.capitalbean.WithDrawalMode;
import com.valdelix.pcr.ui.activity.personinfo.WithdrawDetailActivity;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;

/**
 * 提现记录（本金提现、符点提现两个标签共用）：每行显示金额、申请时间和提现状态，
 * 点一行打开该笔提现的详情 WithdrawDetailActivity（extra "withdraw" = withdrawal_id）。
 * 列表就是调用方持有的那个 ArrayList，追加数据后 notifyDataSetChanged 即可。
 */
public class CapitalAdapter extends BaseAdapter {
    private final ArrayList<WithDrawalMode.ResDataBean.DataBean> list;

    public CapitalAdapter(ArrayList<WithDrawalMode.ResDataBean.DataBean> list) {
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
            final WithDrawalMode.ResDataBean.DataBean bean = (WithDrawalMode.ResDataBean.DataBean) data;
            title.setText("提现");
            time.setText(DateUtils.timedate(bean.getAdd_time()));
            amount.setText(String.format("%s元", StringUtils.isEmpty(bean.getWithdrawal_amount()) ? "0" : bean.getWithdrawal_amount()));
            setState(bean.getWithdrawal_status());
            getHolderView().setOnClickListener(v -> {
                Intent intent = new Intent(context, WithdrawDetailActivity.class);
                intent.putExtra("withdraw", bean.getWithdrawal_id());
                context.startActivity(intent);
            });
        }

        //提现状态(0待审核 1已审核 2已退款 3取消 4提现银行 5银行返回失败 6已撤销)
        private void setState(String status) {
            String text;
            boolean waiting;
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
                    text = context.getString(R.string.revocation);
                    waiting = false;
                    break;
                default:
                    text = "";
                    waiting = false;
                    break;
            }
            state.setText(text);
            state.setTextColor(waiting ? Color.parseColor("#ff4500") : Color.parseColor("#999999"));
        }
    }
}
