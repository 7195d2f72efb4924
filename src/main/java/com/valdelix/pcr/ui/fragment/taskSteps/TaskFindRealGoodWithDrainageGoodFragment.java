/*
 * Shows a guide for reaching the task goods from the drainage goods' shop: a title numbered by the
 * step argument, a tip naming the platform, and the order's guide picture. Nothing is entered on
 * this page, so it is always ready to submit and adds no fields.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.StringUtils;

import java.util.Map;

/**
 * 引流 day 1 (type 24), after the drainage goods' check: how to go from the drainage goods to the
 * task goods (the order's guide_img); the next step checks the task goods' link.
 */
public class TaskFindRealGoodWithDrainageGoodFragment extends TaskStepsBaseFragment {

    /**
     * Bound optionally by the generated binding, so a layout without this id leaves the field
     * null.
     */
    @Nullable
    @BindView(R.id.tv_step_name)
    TextView stepNameTv;
    @Nullable
    @BindView(R.id.tv_step_tip)
    TextView stepTipTv;
    @Nullable
    @BindView(R.id.iv_guide)
    MyImageView guideIv;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_find_real_good_with_drainage_good, container, false);
    }

    @Override
    protected void init() {
        int step = getArguments().getInt("step");
        // The step number, converted by StringUtils.toChinese, is put before the title text the
        // layout already holds.
        stepNameTv.setText(String.format("第%s步：%s", StringUtils.toChinese(step), stepNameTv.getText()));
        stepTipTv.setText("在引流商品详情页点击[店铺]进入店铺，按下图在店铺内找到上方的" + DatasManager.taskStatus.getRealPlatName() + "任务商品");
        // The picture's address is Constant.IMAGE_URL followed by the order's guide_img path.
        guideIv.setImageURI(Uri.parse(Constant.IMAGE_URL + DatasManager.taskStatus.getGuide_img()));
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
