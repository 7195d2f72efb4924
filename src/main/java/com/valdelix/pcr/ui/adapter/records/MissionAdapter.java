/*
 * Lists the tasks of one withdrawal through a private BaseListViewHolder. getView makes a Holder
 * for a new row or takes it back from a recycled view's tag, then bindData fills the image, shop,
 * order number, advance and points. The withdrawal is held once for the whole list and passed with
 * the clicked task as serializable extras to MissionDetailActivity. The list is the caller's, so
 * adding to it and notifying the adapter shows the new rows.
 */
package com.valdelix.pcr.ui.adapter.records;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.DrawInfoBean;
import com.valdelix.pcr.ui.activity.MissionDetailActivity;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;

/**
 * 一笔提现包含的任务（提现说明）：每行显示商品图、店铺、任务编号、垫付金额和佣金符点。
 * 点一行打开 MissionDetailActivity，extra "withdrawInfo" 为该任务，"drawinfo" 为这笔提现。
 */
public class MissionAdapter extends BaseAdapter {
    private final ArrayList<DrawInfoBean.ResDataBean.DataBean> list;
    private final DrawInfoBean.ResDataBean.WithdrawalBean info;

    public MissionAdapter(ArrayList<DrawInfoBean.ResDataBean.DataBean> list, DrawInfoBean.ResDataBean.WithdrawalBean info) {
        this.list = list;
        this.info = info;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        // The tag cast holds because getHolderView tags each new view with its Holder, and only
        // Holder views are handed back here.
        Holder holder = convertView == null ? new Holder(parent.getContext()) : (Holder) convertView.getTag();
        View view = holder.getHolderView();
        holder.bindData(list.get(position));
        return view;
    }

    private class Holder extends BaseListViewHolder {
        /**
         * The parent's context, used both to inflate the row and to start the detail screen.
         */
        private final Context context;
        private ImageView image;
        private TextView shop, orderSn, money, points;

        Holder(Context context) {
            this.context = context;
        }

        @Override
        protected View initHolderView() {
            View view = View.inflate(context, R.layout.item_withdraw_mission, null);
            image = (ImageView) view.findViewById(R.id.withdraw_mission_image);
            shop = (TextView) view.findViewById(R.id.withdraw_mission_shop);
            orderSn = (TextView) view.findViewById(R.id.withdraw_mission_order_sn);
            money = (TextView) view.findViewById(R.id.withdraw_mission_money);
            points = (TextView) view.findViewById(R.id.withdraw_mission_points);
            return view;
        }

        @Override
        public void bindData(Object data) {
            final DrawInfoBean.ResDataBean.DataBean bean = (DrawInfoBean.ResDataBean.DataBean) data;
            // With a null path the image view is not touched on this bind.
            if (bean.getImg_url() != null) {
                image.setImageURI(Uri.parse(Constant.IMAGE_URL + bean.getImg_url()));
            }
            shop.setText(StringUtils.isEmpty(bean.getShop_name()) ? "" : bean.getShop_name());
            // Example: order_sn "A1" shows "任务编号: A1"; an empty one shows "任务编号: " with nothing
            // after it.
            orderSn.setText(String.format("任务编号: %s", StringUtils.isEmpty(bean.getOrder_sn()) ? "" : bean.getOrder_sn()));
            money.setText(String.format("%s元", StringUtils.isEmpty(bean.getOrder_amount()) ? "0" : bean.getOrder_amount()));
            points.setText(String.format("%s符点", StringUtils.isEmpty(bean.getTrade_points()) ? "0" : bean.getTrade_points()));
            // A new listener on each bind keeps the click tied to the task a recycled row now
            // shows.
            getHolderView().setOnClickListener(v -> {
                Intent intent = new Intent(context, MissionDetailActivity.class);
                Bundle bundle = new Bundle();
                // Both beans go in through putSerializable, so both bean classes must implement
                // Serializable.
                bundle.putSerializable("withdrawInfo", bean);
                bundle.putSerializable("drawinfo", info);
                intent.putExtras(bundle);
                context.startActivity(intent);
            });
        }
    }
}
