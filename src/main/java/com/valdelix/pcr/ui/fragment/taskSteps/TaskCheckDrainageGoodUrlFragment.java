/*
 * Reuses the goods-link check page, changing only its title and adding one field to the check
 * request.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import com.valdelix.pcr.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 引流 day 1 (type 24), after the keyword search: the check of the drainage goods' link. It is the
 * page and the request of TaskCheckGoodsUrlFragment, whose check then says it is the drainage
 * goods' link (is_drainage).
 */
public class TaskCheckDrainageGoodUrlFragment extends TaskCheckGoodsUrlFragment {

    @Override
    protected void init() {
        // The parent's setup runs first, so the title set on the next line is the one left
        // showing.
        super.init();
        stepNameTv.setText(String.format("第%s步：%s", StringUtils.toChinese(getArguments().getInt("step")), "核对引流商品"));
    }

    @Override
    protected Map<String, String> checkParams() {
        // A fresh map is built on each call; its only entry marks the check as being for the
        // drainage goods.
        Map<String, String> params = new HashMap<>();
        params.put("is_drainage", "1");
        return params;
    }
}
