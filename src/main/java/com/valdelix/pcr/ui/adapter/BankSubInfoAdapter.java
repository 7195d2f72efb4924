package com.valdelix.pcr.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.SubBankInfo;

import java.util.ArrayList;

/**
 * 开户支行列表（web/get_bank_info）：每行一个支行名称。
 */
public class BankSubInfoAdapter extends BaseAdapter {
    private final ArrayList<SubBankInfo.ResDataBean> list;

    public BankSubInfoAdapter(ArrayList<SubBankInfo.ResDataBean> list) {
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
        TextView name;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_bank_detail, null);
            name = (TextView) convertView.findViewById(R.id.bank_detail_name);
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        name.setText(list.get(position).getSub_branch());
        return convertView;
    }
}
