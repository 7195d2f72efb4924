/*
 * Binds the views of a TakeoverDetail screen into fields of the activity by resource id, and
 * clears them again on unbind. Lookups run in a fixed order against one root view, either the
 * window's decor view or a view passed in, and each missing id leaves its field null. The stored
 * activity reference marks the binding as live. unbind checks and clears that reference before
 * touching the fields, so it works once per binding.
 */
package com.valdelix.pcr.ui.activity.task.commenttype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class TakeoverDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and also the guard against unbinding twice.
   */
  private TakeoverDetail target;

  @UiThread
  public TakeoverDetail_ViewBinding(TakeoverDetail target) {
    // The content view must already be set when this runs, because the search starts at the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeoverDetail_ViewBinding(TakeoverDetail target, View source) {
    this.target = target;

    // Untyped lookup with no cast and no named error, so a missing view just leaves load_progress
    // null.
    target.load_progress = source.findViewById(R.id.load_progress);
    target.iv_progress = Utils.findOptionalViewAsType(source, R.id.iv_progress, "field 'iv_progress'", ImageView.class);
    // Typed optional lookup: null if no view has this id, and an exception mentioning field
    // 'rqf_toolbar_s' if the view found is not an RqfToolbar.
    target.rqf_toolbar_s = Utils.findOptionalViewAsType(source, R.id.rqf_toolbar_s, "field 'rqf_toolbar_s'", RqfToolbar.class);
    target.iv_task = Utils.findOptionalViewAsType(source, R.id.iv_task, "field 'iv_task'", ImageView.class);
    target.bt_copy = Utils.findOptionalViewAsType(source, R.id.bt_copy, "field 'bt_copy'", Button.class);
    target.tv_shop_name = Utils.findOptionalViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_ware_name = Utils.findOptionalViewAsType(source, R.id.tv_ware_name, "field 'tv_ware_name'", TextView.class);
    target.tv_task_number = Utils.findOptionalViewAsType(source, R.id.tv_task_number, "field 'tv_task_number'", TextView.class);
    target.iv_task_logo = Utils.findOptionalViewAsType(source, R.id.iv_task_logo, "field 'iv_task_logo'", ImageView.class);
    target.tv_commission = Utils.findOptionalViewAsType(source, R.id.tv_commission, "field 'tv_commission'", TextView.class);
    target.tv_price = Utils.findOptionalViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_bugnum = Utils.findOptionalViewAsType(source, R.id.tv_bugnum, "field 'tv_bugnum'", TextView.class);
    target.tv_comment = Utils.findOptionalViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.llo_images = source.findViewById(R.id.llo_images);
    target.llt_comment = source.findViewById(R.id.llt_comment);
    target.tv_check_course = Utils.findOptionalViewAsType(source, R.id.tv_check_course, "field 'tv_check_course'", TextView.class);
    target.tv_comment_copy = Utils.findOptionalViewAsType(source, R.id.tv_comment_copy, "field 'tv_comment_copy'", TextView.class);
    target.llt_uploadimage = source.findViewById(R.id.llt_uploadimage);
    target.bt_copy_comment = Utils.findOptionalViewAsType(source, R.id.bt_copy_comment, "field 'bt_copy_comment'", Button.class);
    // Like the other untyped lookups, v_1 and v_2 are assigned without checking the view's class.
    target.v_1 = source.findViewById(R.id.v_1);
    target.v_2 = source.findViewById(R.id.v_2);
    target.v_screenshot1 = source.findViewById(R.id.v_screenshot1);
    target.bt_commit_task = Utils.findOptionalViewAsType(source, R.id.bt_commit_task, "field 'bt_commit_task'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeoverDetail target = this.target;
    // Throws on a second call because the reference below is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call to unbind hits the guard above.
    this.target = null;

    // Nulling each field releases the activity's hold on the views of the layout it was bound to.
    target.load_progress = null;
    target.iv_progress = null;
    target.rqf_toolbar_s = null;
    target.iv_task = null;
    target.bt_copy = null;
    target.tv_shop_name = null;
    target.tv_ware_name = null;
    target.tv_task_number = null;
    target.iv_task_logo = null;
    target.tv_commission = null;
    target.tv_price = null;
    target.tv_bugnum = null;
    target.tv_comment = null;
    target.llo_images = null;
    target.llt_comment = null;
    target.tv_check_course = null;
    target.tv_comment_copy = null;
    target.llt_uploadimage = null;
    target.bt_copy_comment = null;
    target.v_1 = null;
    target.v_2 = null;
    target.v_screenshot1 = null;
    target.bt_commit_task = null;
  }
}
