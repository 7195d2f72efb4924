/*
 * Header step that labels which day of a return task is shown. init reads the "taskType" argument
 * and appends "第一天" or "第二天" to the text already in the layout. It never blocks submission and
 * returns no submit data.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valdelix.pcr.R;

import java.util.Map;

public class TaskReturnDayHeadFragment extends TaskStepsBaseFragment{

    @Nullable
    @BindView(R.id.tv_task_return_day)
    TextView taskReturnDayTv;

    private String taskType;

    private LayoutInflater inflater;  //保存加载器的实例

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;  //保存加载器的实例
        View view= inflater.inflate(R.layout.fragment_task_return_day_head, container, false);
        return view;
    }

    @Override
    protected void init() {
        taskType = getArguments().getString("taskType");
        // Types "8" through "11" get day one; any other value, e.g. "12", gets day two. A missing
        // "taskType" argument makes equals throw. Because the label is appended to the existing
        // text, running init twice would add the suffix twice.
        if (taskType.equals("8") || taskType.equals("9") || taskType.equals("10")|| taskType.equals("11")) {
            taskReturnDayTv.setText(taskReturnDayTv.getText()+"第一天");
        } else {
            taskReturnDayTv.setText(taskReturnDayTv.getText()+"第二天");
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
