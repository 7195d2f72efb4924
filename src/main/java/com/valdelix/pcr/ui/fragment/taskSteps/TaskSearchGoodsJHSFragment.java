/*
 * Fills the search-guide step for this activity type from the shared DatasManager.taskStatus.
 * createView inflates the layout and reads taskType and step from the arguments. init wires the
 * course link and calls setSearchInfo, which copies the search criteria, category, activity type
 * and activity picture into the views. Each criterion that is empty hides its row and the divider
 * line under it, so only the criteria that are set are shown. The step is always submittable and
 * submits an empty map.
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

/**
 * 描述:聚化算
 */

public class TaskSearchGoodsJHSFragment extends TaskStepsBaseFragment {

    @BindView(R.id.tv_coures1)
    @Nullable TextView courseTv;
    @BindView(R.id.tv_jhs_type)
    @Nullable TextView tv_jhs_type;
    @BindView(R.id.line_jhs_classify)
    @Nullable View line_jhs_classify;
    @BindView(R.id.ll_jhs_classify)
    @Nullable LinearLayout ll_jhs_classify;
    @BindView(R.id.tv_jhs_classify)
    @Nullable TextView tv_jhs_classify;
    @BindView(R.id.img_search_img_jhs)
    @Nullable MyImageView img_search_img_jhs;
    /**
     * Read from the arguments in createView; neither taskType nor step is read again by the code
     * here.
     */
    private int step = 0;
    private String taskType;

    View.OnClickListener listener=v -> {
        switch (v.getId()){
            case R.id.tv_coures1:
                ActivUtils.setWebH5(getActivity(),Constant.BASE_URL+"H5/order_normal");
                break;
            default:break;
        }
    };

    /**
     * Returns a new empty map on each call, so this step adds no key-value pairs to the
     * submission.
     */
    @Override
    public Map getSubmitDatas() {
        Map<String, String> desc = new HashMap<>();
        return desc;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_task_search_goods_jhs, group, false);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments Bundle.
        taskType = getArguments().getString("taskType");
        step = getArguments().getInt("step");
        return view;

    }

    @Override
    protected void init() {
        courseTv.setOnClickListener(listener);
        // Passes view to setSearchInfo, which looks up the search-info rows inside it by id.
        setSearchInfo(view);
    }

    /**
     * The criteria rows are found by id inside the included serch_info_1 layout, not through
     * ButterKnife, and are filled directly from DatasManager.taskStatus.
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
        // Only the first keyword is shown. An empty list leaves keytext as "", which hides the
        // keyword row below; getKwd() itself must not be null.
        if (DatasManager.taskStatus.getKwd().size() > 0) {
            keytext = DatasManager.taskStatus.getKwd().get(0);
        }
        tv_keytext.setText(keytext);
        tv_place_of_delivery.setText(DatasManager.taskStatus.getArea());
        tv_search_sort.setText(DatasManager.taskStatus.getOrder_way());
        tv_search_price_range.setText(DatasManager.taskStatus.getPrice_range());
        tv_search_discount.setText(DatasManager.taskStatus.getDiscount());
        tv_search_classify.setText(DatasManager.taskStatus.getClassify());

        // Each empty value hides its row and its divider together. For example, an empty getArea()
        // hides llt_place_of_delivery and line_3, while the sort, price, discount and classify
        // rows stay visible if they have values.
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


        tv_jhs_type.setText(DatasManager.taskStatus.getCate());
        tv_jhs_classify.setText(DatasManager.taskStatus.getActivity_type());
        // The activity-type row and its divider are hidden together when the value is empty, just
        // like the criteria rows above.
        if(TextUtils.isEmpty(DatasManager.taskStatus.getActivity_type())){
            ll_jhs_classify.setVisibility(View.GONE);
            line_jhs_classify.setVisibility(View.GONE);
        }
        // The picture path is appended to Constant.IMAGE_URL; an empty path yields the base URL
        // alone.
        img_search_img_jhs.setImageURI(Uri.parse(Constant.IMAGE_URL + DatasManager.taskStatus.getActivity_pic_url()));

    }


    /**
     * This step places no condition on submission.
     */
    @Override
    public boolean canSubmit() {
        return true;
    }
}
