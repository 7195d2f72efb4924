/*
 * Fills the review step once from DatasManager.taskStatus: the step title, a hint chosen by
 * commentTip, and the review body. The body is either numbered keywords or the given text with a
 * working copy button. The page takes no input, so it always allows submit and adds no fields. A
 * subclass changes only the layout and the hint wording.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.utils.ClipBoardCopy;
import com.valdelix.pcr.utils.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * Follow-up review (追评), text only: what the order asks the user to post, as the older
 * SecondCommentActivity shows it. Keywords (kwds_comments) are listed for the user to write from,
 * with nothing to copy; a given text (eval_content) comes with a copy button. Without either the
 * layout's own hint stays.
 */
public class TaskSecondCommentCopyCommentFragment extends TaskStepsBaseFragment {

    @Nullable
    @BindView(R.id.tv_step_name)
    TextView stepNameTv;
    @Nullable
    @BindView(R.id.tv_comment)
    TextView commentTv;
    @Nullable
    @BindView(R.id.tv_comment_copy)
    TextView commentCopyTv;
    @Nullable
    @BindView(R.id.bt_copy_comment)
    Button copyCommentBt;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_second_comment_copy_comment, container, false);
    }

    /** The hint above the review: to write it from the keywords, or to copy the given text. */
    protected String commentTip(boolean keywords) {
        return keywords ? "点击商品右下角的<font color='#FF4500'>[追加评论]</font>, 根据商品实际情况结合以下关键词撰写15字以上的评价，切勿直接复制关键词进行评价(不要提及刷单，获利等敏感字眼)"
                : "点击商品右下角的<font color='#FF4500'>[追加评论]</font>, 直接复制作为评价即可。";
    }

    @Override
    protected void init() {
        int step = getArguments().getInt("step");
        // The step number, converted by StringUtils.toChinese, goes before the title text the
        // layout already holds.
        stepNameTv.setText(String.format("第%s步：%s", StringUtils.toChinese(step), stepNameTv.getText()));
        TaskStatus task = DatasManager.taskStatus;
        List<String> kwds = task.getKwds_comments();
        // Keywords win: when the list has entries, eval_content is not looked at.
        if (kwds != null && !kwds.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < kwds.size(); i++) {
                // Each keyword is numbered from 1 and put on its own line; for the list good, fast
                // the text becomes 1.good, a line break, then 2.fast.
                sb.append(i == 0 ? "" : "\n").append(i + 1).append(".").append(kwds.get(i));
            }
            // fromHtml renders the hint's font tag as coloured text.
            commentTv.setText(Html.fromHtml(commentTip(true)));
            commentCopyTv.setText(sb);
            copyCommentBt.setVisibility(View.GONE);
        } else if (!StringUtils.isEmpty(task.getEval_content())) {
            commentTv.setText(Html.fromHtml(commentTip(false)));
            commentCopyTv.setText(task.getEval_content());
            // The copy sends the review text and the platform's display name to
            // ClipBoardCopy.copyUrl.
            copyCommentBt.setOnClickListener(v -> ClipBoardCopy.copyUrl(getActivity(), task.getEval_content(), task.getRealPlatName()));
        } else {
            // With neither source, the button is hidden and both text views keep their layout
            // text.
            copyCommentBt.setVisibility(View.GONE);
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
