/*
 * Fills a head page from the shared order in DatasManager.taskStatus: the search picture, the
 * goods name, the advance and count lines, and a platform logo. All of it happens once, in init.
 * The page asks for no input, so canSubmit is always true and it adds nothing to the submit.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.utils.Constant;

import java.util.Map;

/**
 * Head that shows the goods to buy, as the older per-type screens show them at their top: the
 * picture, the name, the advance, the number to buy and the platform's logo. The shop name and the
 * search price stay off it: later steps ask the user to find them.
 */
public class TaskGoodsInfoFragment extends TaskStepsBaseFragment {

    @Nullable
    @BindView(R.id.iv_task_logo)
    ImageView taskLogoIv;
    @Nullable
    @BindView(R.id.iv_task)
    MyImageView taskIv;
    @Nullable
    @BindView(R.id.tv_ware_name)
    TextView wareNameTv;
    @Nullable
    @BindView(R.id.tv_price)
    TextView priceTv;
    @Nullable
    @BindView(R.id.tv_bugnum)
    TextView buyNumTv;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_goods_info, container, false);
    }

    @Override
    protected void init() {
        TaskStatus task = DatasManager.taskStatus;
        // The picture used is the search image, addressed as Constant.IMAGE_URL plus its path.
        taskIv.setImageURI(Uri.parse(Constant.IMAGE_URL + task.getSearch_img()));
        wareNameTv.setText(task.getGoods_name());
        // For a price of 12.5 the line reads "垫付: 12.5 元"; the value is shown as the order gives
        // it, with no formatting.
        priceTv.setText("垫付: " + task.getPrice() + " 元");
        buyNumTv.setText("购买: " + task.getBuy_num() + " 件");
        // Tmall and JD have their own logos; any other platform shows Taobao's.
        int logo = R.drawable.task_tb;
        // equals is called on the literal, so a null plat_name falls through to the Taobao logo.
        if ("tmall".equals(task.getPlat_name())) {
            logo = R.drawable.tm;
        } else if ("jd".equals(task.getPlat_name())) {
            logo = R.drawable.task_jd;
        }
        taskLogoIv.setImageResource(logo);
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
