/*
 * Fixed hint listing five task rules, shown through showOnce, that also records when it was shown.
 */
package com.valdelix.pcr.ui.widget.dialogfragement;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * The task rules, shown before the first task of the day. Showing it stores the time under
 * "perday_task_rules_dialog" in "my_pref", which the task hall reads to show it once a day.
 */
public class TaskRulesDialogFragment extends HintDialogFragment {

    public void show(FragmentManager fm) {
        showOnce(fm, "TaskRulesDialogFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the stored time is refreshed whenever the dialog becomes
        // visible again, not only on the first show. With no activity, nothing is written.
        if (getActivity() != null) {
            getActivity().getSharedPreferences("my_pref", Context.MODE_PRIVATE).edit()
                    .putLong("perday_task_rules_dialog", System.currentTimeMillis()).apply();
        }
    }

    @Override
    protected CharSequence getHintTitle() {
        return "接单规则";
    }

    @Override
    protected CharSequence getHintMessage() {
        // Each rule ends with "\n" except the last, giving one rule per line.
        return "1. 接单后请在规定时间内完成任务，超时未完成的任务会被自动取消；\n"
                + "2. 请严格按任务要求搜索、浏览、加购和下单，不得使用淘客、返利等工具下单；\n"
                + "3. 收货、评价请按任务步骤进行，不得擅自申请退款；\n"
                + "4. 同一买号同一店铺在规定期限内只能接一单；\n"
                + "5. 违规操作将扣除佣金，情节严重的买号会被冻结。";
    }
}
