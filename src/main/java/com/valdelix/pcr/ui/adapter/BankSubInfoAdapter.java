/*
 * Shows each entry's sub_branch as one row of the NameListAdapter pick list; getItem still returns
 * the whole entry, not the name.
 */
package com.valdelix.pcr.ui.adapter;

import com.valdelix.pcr.bean.SubBankInfo;

import java.util.ArrayList;

/**
 * 开户支行列表（web/get_bank_info）：每行一个支行名称。
 */
public class BankSubInfoAdapter extends NameListAdapter<SubBankInfo.ResDataBean> {

    public BankSubInfoAdapter(ArrayList<SubBankInfo.ResDataBean> list) {
        super(list);
    }

    @Override
    protected String name(SubBankInfo.ResDataBean item) {
        return item.getSub_branch();
    }
}
