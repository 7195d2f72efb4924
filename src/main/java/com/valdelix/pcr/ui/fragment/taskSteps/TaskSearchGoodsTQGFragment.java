/*
 * Fills the search-guide step for this activity type from the shared DatasManager.taskStatus.
 * createView inflates the TQG layout and reads taskType and step from the arguments. init wires
 * the course link and calls setSearchInfo, which writes the keyword, area, sort order, price
 * range, discount, classify, category, activity type and activity picture into the views. Any
 * empty value hides both its row and the divider line beside it. The step is always submittable
 * and submits an empty map.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;

import java.util.HashMap;
import java.util.Map;

public class TaskSearchGoodsTQGFragment extends TaskStepsBaseFragment {


    @BindView(R.id.tv_coures1)
    @Nullable TextView courseTv;
    @BindView(R.id.tv_tqg_type)
    @Nullable TextView tv_tqg_type;
    @BindView(R.id.line_tqg_classify)
    @Nullable View line_tqg_classify;
    @BindView(R.id.ll_tqg_classify)
    @Nullable LinearLayout ll_tqg_classify;
    @BindView(R.id.tv_tqg_classify)
    @Nullable TextView tv_tqg_classify;
    @BindView(R.id.img_search_img_tqg)
    @Nullable MyImageView img_search_img_tqg;
    /**
     * Filled from the arguments in createView; neither step nor taskType is read elsewhere in the
     * code here.
     */
    private int step = 0;
    private String taskType;

    /**
     * Only the course text is attached to this listener. It passes BASE_URL + "H5/order_normal" to
     * ActivUtils.setWebH5.
     */
    View.OnClickListener listener=v -> {
        switch (v.getId()){
            case R.id.tv_coures1:
                ActivUtils.setWebH5(getActivity(),Constant.BASE_URL+"H5/order_normal");
                break;
            default:break;
        }
    };

    /**
     * A new empty map is built on each call, so this step adds no fields to the submission.
     */
    @Override
    public Map getSubmitDatas() {
        Map<String, String> desc = new HashMap<>();

        return desc;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_task_search_goods_tqg, group, false);
        // Requires an arguments Bundle; getArguments() returning null would fail here.
        taskType = getArguments().getString("taskType");
        step = getArguments().getInt("step");
        return view;

    }

    @Override
    protected void init() {
        courseTv.setOnClickListener(listener);
        // Passes view to setSearchInfo, which looks up the rows inside it by id.
        setSearchInfo(view);
    }

    /**
     * These rows belong to the included serch_info_1 layout and are found by id here rather than
     * through ButterKnife.
     */
    private void setSearchInfo(View view) {
        TextView tvHowToFind = (TextView) view.findViewById(R.id.tv_how_to_find);
        View serchInfoLayout = (View) view.findViewById(R.id.serch_info_1);
        TextView tv_keytext = (TextView) serchInfoLayout.findViewById(R.id.tv_keytext);
        TextView tv_place_of_delivery = (TextView) serchInfoLayout.findViewById(R.id.tv_place_of_delivery);
        TextView tv_search_sort = (TextView) serchInfoLayout.findViewById(R.id.tv_search_sort);
        TextView tv_search_price_range = (TextView) serchInfoLayout.findViewById(R.id.tv_search_price_range);
        TextView tv_search_discount = (TextView) serchInfoLayout.findViewById(R.id.tv_search_discount);

        TextView tv_search_classify = (TextView) serchInfoLayout.findViewById(R.id.tv_search_classify);
        DatasManager.taskStatus.getRealPlatName();
        tvHowToFind.setText("第一步：如何找到商品");
        String keytext = "";
        // Only the first keyword is displayed. An empty list keeps keytext as "", and the keyword
        // row is then hidden below; getKwd() must return a list, not null.
        if (DatasManager.taskStatus.getKwd().size() > 0) {
            keytext = DatasManager.taskStatus.getKwd().get(0);
        }
        tv_keytext.setText(keytext);
        tv_place_of_delivery.setText(DatasManager.taskStatus.getArea());
        tv_search_sort.setText(DatasManager.taskStatus.getOrder_way());
        tv_search_price_range.setText(DatasManager.taskStatus.getPrice_range());
        tv_search_discount.setText(DatasManager.taskStatus.getDiscount());
        tv_search_classify.setText(DatasManager.taskStatus.getClassify());

        // Rows and dividers are hidden in pairs. For example, an empty getPrice_range() hides
        // llt_search_price_range and line_5, while the other rows stay visible if their values are
        // set.
        if (TextUtils.isEmpty(keytext)) {
            serchInfoLayout.findViewById(R.id.llt_keyword).setVisibility(View.GONE);
            serchInfoLayout.findViewById(R.id.line_0).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(DatasManager.taskStatus.getArea())) {
            serchInfoLayout.findViewById(R.id.llt_place_of_delivery).setVisibility(View.GONE);
            serchInfoLayout.findViewById(R.id.line_3).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(DatasManager.taskStatus.getOrder_way())) {
            serchInfoLayout.findViewById(R.id.llt_search_sort).setVisibility(View.GONE);
            serchInfoLayout.findViewById(R.id.line_4).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(DatasManager.taskStatus.getPrice_range())) {
            serchInfoLayout.findViewById(R.id.llt_search_price_range).setVisibility(View.GONE);
            serchInfoLayout.findViewById(R.id.line_5).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(DatasManager.taskStatus.getDiscount())) {
            serchInfoLayout.findViewById(R.id.llt_search_discount).setVisibility(View.GONE);
            serchInfoLayout.findViewById(R.id.line_6).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(DatasManager.taskStatus.getClassify())) {
            serchInfoLayout.findViewById(R.id.llt_search_classify).setVisibility(View.GONE);
            serchInfoLayout.findViewById(R.id.line_7).setVisibility(View.GONE);
        }

        tv_tqg_type.setText(DatasManager.taskStatus.getCate());
        tv_tqg_classify.setText(DatasManager.taskStatus.getActivity_type());
        // An empty activity type hides both the classify row and its divider line, matching the
        // criteria rows.
        if(TextUtils.isEmpty(DatasManager.taskStatus.getActivity_type())){
            ll_tqg_classify.setVisibility(View.GONE);
            line_tqg_classify.setVisibility(View.GONE);
        }
        // The activity picture path is appended to Constant.IMAGE_URL; an empty path leaves only
        // the base URL.
        img_search_img_tqg.setImageURI(Uri.parse(Constant.IMAGE_URL + DatasManager.taskStatus.getActivity_pic_url()));

    }


    /**
     * This step places no condition on submission.
     */
    @Override
    public boolean canSubmit() {
        return true;
    }
}
