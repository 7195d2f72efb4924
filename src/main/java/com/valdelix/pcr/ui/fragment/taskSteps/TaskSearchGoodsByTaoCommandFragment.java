/*
 * Shows the task's tkl text and copies it to the system clipboard when the copy button is pressed;
 * a course link opens the H5 order page. createView keeps the inflater so that the shared click
 * listener can get a Context for the ClipboardManager.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.RunUIToastUtils;

import java.util.Map;

/**
 * 描述:淘口令
 */
public class TaskSearchGoodsByTaoCommandFragment extends TaskStepsBaseFragment {



    @Nullable @BindView(R.id.bt_copykurl)
    Button copyUrlBtn;
    @Nullable @BindView(R.id.tv_tklurl)
    TextView tklUrlTv;
    @BindView(R.id.tv_coures1)
    @Nullable TextView courseTv;
    /**
     * Instance field set in createView. The copy branch of the listener reads its Context to reach
     * the clipboard service.
     */
    private LayoutInflater inflater;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        this.inflater=inflater;
        return inflater.inflate(R.layout.fragment_task_search_goods_by_tao_command, group, false);
    }

    @Override
    protected void init() {
        // init assumes that DatasManager.taskStatus and the bound views are present when it runs.
        tklUrlTv.setText(DatasManager.taskStatus.getTkl());
        copyUrlBtn.setOnClickListener(listener);
        courseTv.setOnClickListener(listener);
    }
    View.OnClickListener listener=v -> {
        switch (v.getId()){
            case R.id.bt_copykurl:
                ClipboardManager cm = (ClipboardManager) inflater.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                if (DatasManager.taskStatus != null) {
                    cm.setText(DatasManager.taskStatus.getTkl());
                    RunUIToastUtils.setToast("已复制到剪贴板");
                }
                break;
            case R.id.tv_coures1:
                ActivUtils.setWebH5(getActivity(),Constant.BASE_URL+"H5/order_normal");
                break;
            default:break;
        }
    };



    /**
     * This step is always submittable and returns null as its submit data.
     */
    @Override
    public boolean canSubmit() {
        return true;
    }

    @Override
    public Map getSubmitDatas() {
        return null;
    }


}
