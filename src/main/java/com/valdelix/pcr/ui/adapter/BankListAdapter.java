/*
 * Shows each entry's bank name as one row of the NameListAdapter pick list; getItem still returns
 * the whole entry, not the name.
 */
package com.valdelix.pcr.ui.adapter;

import com.valdelix.pcr.bean.bankbean.BankListBean;

import java.util.ArrayList;

/**
 * 开户银行列表（web/web_bank）：每行一个银行名称。
 */
public class BankListAdapter extends NameListAdapter<BankListBean.ResDataBean> {

    public BankListAdapter(ArrayList<BankListBean.ResDataBean> list) {
        super(list);
    }

    @Override
    protected String name(BankListBean.ResDataBean item) {
        return item.getBank_name();
    }
}
