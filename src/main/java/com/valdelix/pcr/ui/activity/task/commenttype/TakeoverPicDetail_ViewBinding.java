/*
 * Binds the views of a TakeoverPicDetail screen to fields of the activity by resource id, and
 * releases them on unbind. It looks up the same ids as the TakeoverDetail binding and also fills
 * v_3, v_4 and v_5. The constructors search either the window's decor view or a given root and
 * leave fields null where an id is absent. unbind needs an activity that is still bound and may be
 * called only once.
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

public class TakeoverPicDetail_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null here means the bindings are already gone.
   */
  private TakeoverPicDetail target;

  @UiThread
  public TakeoverPicDetail_ViewBinding(TakeoverPicDetail target) {
    // Searches the decor view, so call it only after the content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeoverPicDetail_ViewBinding(TakeoverPicDetail target, View source) {
    // Stored first so that unbind can later find and clear the same activity.
    this.target = target;

    target.load_progress = source.findViewById(R.id.load_progress);
    // Returns null when the id is missing, and throws an exception naming field 'iv_progress' when
    // the view found is not an ImageView.
    target.iv_progress = Utils.findOptionalViewAsType(source, R.id.iv_progress, "field 'iv_progress'", ImageView.class);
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
    target.v_1 = source.findViewById(R.id.v_1);
    target.v_2 = source.findViewById(R.id.v_2);
    // Untyped lookups: v_3 to v_5 get whatever view has the id, or null, with no class check.
    target.v_3 = source.findViewById(R.id.v_3);
    target.v_4 = source.findViewById(R.id.v_4);
    target.v_5 = source.findViewById(R.id.v_5);
    target.v_screenshot1 = source.findViewById(R.id.v_screenshot1);
    target.bt_commit_task = Utils.findOptionalViewAsType(source, R.id.bt_commit_task, "field 'bt_commit_task'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeoverPicDetail target = this.target;
    // Without this check, a second call would fail with a NullPointerException on the first field
    // assignment instead of a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference the activity holds, including v_3 to v_5, so the activity no
    // longer keeps the old layout's views reachable.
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
    target.v_3 = null;
    target.v_4 = null;
    target.v_5 = null;
    target.v_screenshot1 = null;
    target.bt_commit_task = null;
  }
}
