/*
 * Supplies each bank-info entry's getCity value as the name that NameListAdapter asks for each
 * row.
 */
package com.valdelix.pcr.ui.adapter;

import com.valdelix.pcr.bean.bankbean.SubCityInfo;

import java.util.ArrayList;

/**
 * 开户城市列表（web/get_bank_info）：每行一个城市名。
 */
public class SubCityAdapter extends NameListAdapter<SubCityInfo.ResDataBean> {

    public SubCityAdapter(ArrayList<SubCityInfo.ResDataBean> list) {
        super(list);
    }

    @Override
    protected String name(SubCityInfo.ResDataBean item) {
        return item.getCity();
    }
}
