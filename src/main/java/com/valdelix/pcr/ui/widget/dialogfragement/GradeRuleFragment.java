/*
 * Builds the text of a fixed hint dialog that lists six grades, taking each grade's name, range
 * and explanation from RQFGradeView constants. show adds it once under its class name. The
 * HintDialogFragment hooks supply the title and message, and the default single button only closes
 * the dialog.
 */
package com.valdelix.pcr.ui.widget.dialogfragement;

import android.support.v4.app.FragmentManager;

import com.valdelix.pcr.ui.widget.RQFGradeView;

/**
 * The grade rules: each grade with its score range and what it allows.
 */
public class GradeRuleFragment extends HintDialogFragment {

    public void show(FragmentManager fm) {
        showOnce(fm, "GradeRuleFragment");
    }

    @Override
    protected CharSequence getHintTitle() {
        return "等级规则";
    }

    @Override
    protected CharSequence getHintMessage() {
        // Each row holds a name, a range and an explanation, in display order. Adding a grade
        // means adding a row with all three.
        String[][] grades = {
                {RQFGradeView.GRADE_NAME1, RQFGradeView.GRADE_EREA1, RQFGradeView.GRADE_EXPLAIN1},
                {RQFGradeView.GRADE_NAME2, RQFGradeView.GRADE_EREA2, RQFGradeView.GRADE_EXPLAIN2},
                {RQFGradeView.GRADE_NAME3, RQFGradeView.GRADE_EREA3, RQFGradeView.GRADE_EXPLAIN3},
                {RQFGradeView.GRADE_NAME4, RQFGradeView.GRADE_EREA4, RQFGradeView.GRADE_EXPLAIN4},
                {RQFGradeView.GRADE_NAME5, RQFGradeView.GRADE_EREA5, RQFGradeView.GRADE_EXPLAIN5},
                {RQFGradeView.GRADE_NAME6, RQFGradeView.GRADE_EREA6, RQFGradeView.GRADE_EXPLAIN6},
        };
        StringBuilder sb = new StringBuilder("等级由信用分决定，按时完成任务可提高信用分，违规操作会扣分。\n");
        for (String[] grade : grades) {
            // Every grade starts on a new line after the intro, which already ends with "\n". So a
            // blank line comes before the first "NAME（RANGE）：TEXT".
            sb.append('\n').append(grade[0]).append("（").append(grade[1]).append("）：").append(grade[2]);
        }
        return sb.toString();
    }
}
