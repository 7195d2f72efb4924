/*
 * Shows each entry's province as one row of the NameListAdapter pick list; getItem still returns
 * the whole entry, not the name.
 */
package com.valdelix.pcr.ui.adapter;

import com.valdelix.pcr.bean.CityInfo;

import java.util.ArrayList;

/**
 * 开户省份列表（web/get_bank_info）：每行一个省名。
 */
public class BankCityAdapter extends NameListAdapter<CityInfo.ResDataBean> {

    public BankCityAdapter(ArrayList<CityInfo.ResDataBean> list) {
        super(list);
    }

    @Override
    protected String name(CityInfo.ResDataBean item) {
        return item.getProvince();
    }
}
