/*
 * Butter Knife binding for the text-only review page. The constructor finds the title, hint,
 * review text and copy button by id, all as optional lookups, and unbind nulls them, throwing if
 * it is called a second time.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

/** Also binds TaskSecondCommentCopyCommentAndDownImg, whose layout includes this one's. */
public class TaskSecondCommentCopyCommentFragment_ViewBinding implements Unbinder {
  private TaskSecondCommentCopyCommentFragment target;

  @UiThread
  public TaskSecondCommentCopyCommentFragment_ViewBinding(TaskSecondCommentCopyCommentFragment target, View source) {
    this.target = target;

    // A missing id gives a null field here rather than an exception, so a layout may leave any of
    // these views out.
    target.stepNameTv = Utils.findOptionalViewAsType(source, R.id.tv_step_name, "field 'stepNameTv'", TextView.class);
    target.commentTv = Utils.findOptionalViewAsType(source, R.id.tv_comment, "field 'commentTv'", TextView.class);
    target.commentCopyTv = Utils.findOptionalViewAsType(source, R.id.tv_comment_copy, "field 'commentCopyTv'", TextView.class);
    target.copyCommentBt = Utils.findOptionalViewAsType(source, R.id.bt_copy_comment, "field 'copyCommentBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskSecondCommentCopyCommentFragment target = this.target;
    // target is cleared before the fields are, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepNameTv = null;
    target.commentTv = null;
    target.commentCopyTv = null;
    target.copyCommentBt = null;
  }
}
