/*
 * Search step that tells the user which keyword and filters to use on the shopping platform.
 * createView reads the "taskType" and "step" arguments and then fills the freshly inflated view
 * straight away through findViewById. The values come from DatasManager.taskStatus. Each filter
 * row with no value is hidden. Tapping the course text opens an H5 help page. The step never
 * blocks submission and returns no data.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.StringUtils;

import java.util.Arrays;
import java.util.Map;

public class TaskSearchGoodsByKeywordFragment extends TaskStepsBaseFragment {

    @Nullable
    @BindView(R.id.tv_coures1)
    TextView courseTv;

    /**
     * Only the value 1 is special: it takes the keyword from getKwd and a first-search heading.
     * Any other value uses getKwd2 and a return-to-home heading.
     */
    private int step=0;
    private String taskType;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_task_search_goods_by_keyword, container, false);
        // The arguments must be read before setSearchInfo, which branches on both fields.
        taskType = getArguments().getString("taskType");
        step = getArguments().getInt("step");
        setSearchInfo(view);
        return view;
    }

    @Override
    protected void init() {
        courseTv.setOnClickListener(listener);
    }

    View.OnClickListener listener = view -> {
        switch (view.getId()) {
            case R.id.tv_coures1:
                // Opens the page at BASE_URL plus "H5/order_normal" through ActivUtils.setWebH5.
                ActivUtils.setWebH5(getActivity(), Constant.BASE_URL + "H5/order_normal");
                break;
        }
    };

    private void setSearchInfo(View view) {
        TextView tv_go_search = (TextView) view.findViewById(R.id.tv_go_search);
        TextView tv_how_to_find = (TextView) view.findViewById(R.id.tv_how_to_find);
        // The keyword and filter fields sit inside the serch_info_1 sub-layout, so they are looked
        // up within it, not in the root view.
        View _this = view.findViewById(R.id.serch_info_1);
        TextView tv_keytext = (TextView) _this.findViewById(R.id.tv_keytext);
        TextView tv_place_of_delivery = (TextView) _this.findViewById(R.id.tv_place_of_delivery);
        TextView tv_search_sort = (TextView) _this.findViewById(R.id.tv_search_sort);
        TextView tv_search_price_range = (TextView) _this.findViewById(R.id.tv_search_price_range);
        TextView tv_search_discount = (TextView) _this.findViewById(R.id.tv_search_discount);
        TextView tv_search_classify = (TextView) _this.findViewById(R.id.tv_search_classify);
        String kwds = "";

        String platName = DatasManager.taskStatus.getRealPlatName();
        // Only the first keyword of the chosen list is shown; an empty list leaves kwds as "". The
        // heading number comes from StringUtils.toChinese(step). For example, step 1 with taskType
        // "24" uses the heading "通过关键词找到引流商品".
        if (step == 1) {
            if (DatasManager.taskStatus.getKwd().size() > 0) {
                kwds = (String) DatasManager.taskStatus.getKwd().get(0);
            }
            if (Arrays.asList("24","25").contains(taskType)) {
                tv_how_to_find.setText(String.format("第%s步：%s", StringUtils.toChinese(step), "通过关键词找到引流商品"));
            } else {
                tv_how_to_find.setText(String.format("第%s步：%s", StringUtils.toChinese(step), "打开" + platName + "APP搜索商品"));
            }
        } else {
            if (DatasManager.taskStatus.getKwd2().size()>0) {
                kwds = (String) DatasManager.taskStatus.getKwd2().get(0);
            }
            tv_how_to_find.setText(String.format("第%s步：%s", StringUtils.toChinese(step), "返回手机" + platName + "首页搜索商品"));
        }

        tv_keytext.setText(kwds);
        tv_place_of_delivery.setText(DatasManager.taskStatus.getArea());
        tv_search_sort.setText(DatasManager.taskStatus.getOrder_way());
        tv_search_price_range.setText(DatasManager.taskStatus.getPrice_range());
        tv_search_discount.setText(DatasManager.taskStatus.getDiscount());
        tv_search_classify.setText(DatasManager.taskStatus.getClassify());

        // Each empty filter hides both its row and the divider paired with it (line_3 to line_7),
        // so no blank row or double divider is left.
        if(TextUtils.isEmpty(DatasManager.taskStatus.getArea())){
            _this.findViewById(R.id.llt_place_of_delivery).setVisibility(View.GONE);
            _this.findViewById(R.id.line_3).setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(DatasManager.taskStatus.getOrder_way())){
            _this.findViewById(R.id.llt_search_sort).setVisibility(View.GONE);
            _this.findViewById(R.id.line_4).setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(DatasManager.taskStatus.getPrice_range())){
            _this.findViewById(R.id.llt_search_price_range).setVisibility(View.GONE);
            _this.findViewById(R.id.line_5).setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(DatasManager.taskStatus.getDiscount())){
            _this.findViewById(R.id.llt_search_discount).setVisibility(View.GONE);
            _this.findViewById(R.id.line_6).setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(DatasManager.taskStatus.getClassify())){
            _this.findViewById(R.id.llt_search_classify).setVisibility(View.GONE);
            _this.findViewById(R.id.line_7).setVisibility(View.GONE);
        }

        // Only types "1" and "5" replace the go-search label; every other type keeps the text from
        // the layout.
        switch (this.taskType) {
            case "1":
            case "5":
                tv_go_search.setText("搜索下单关键字");
                break;
        }
    }

    @Override
    public boolean canSubmit() {
        return true;
    }

    @Override
    public Map getSubmitDatas() {
        return null;
    }
}
