/*
 * Binds the ten views of the link-check step from a root view into the fragment's fields and nulls
 * them on unbind. Every lookup uses Butterknife's optional typed lookup: a missing id leaves the
 * field null, and a view of the wrong class throws. The fragment uses bt_checkurl, et_url and the
 * product views without null checks, so its layout must contain them. unbind clears target first,
 * so a second call throws.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyImageView;

public class TaskSecondCommentCheckGoodsUrlFragment_ViewBinding implements Unbinder {
  private TaskSecondCommentCheckGoodsUrlFragment target;

  @UiThread
  public TaskSecondCommentCheckGoodsUrlFragment_ViewBinding(
      TaskSecondCommentCheckGoodsUrlFragment target, View source) {
    this.target = target;

    target.stepNameTv = Utils.findOptionalViewAsType(source, R.id.tv_step_name, "field 'stepNameTv'", TextView.class);
    target.stepTipTv = Utils.findOptionalViewAsType(source, R.id.tv_step_tip, "field 'stepTipTv'", TextView.class);
    target.taskLogoIv = Utils.findOptionalViewAsType(source, R.id.iv_task_logo, "field 'taskLogoIv'", ImageView.class);
    target.shopNameTv = Utils.findOptionalViewAsType(source, R.id.tv_shop_name, "field 'shopNameTv'", TextView.class);
    // Cast to MyImageView, because init loads the product image into it from a URI.
    target.taskIv = Utils.findOptionalViewAsType(source, R.id.iv_task, "field 'taskIv'", MyImageView.class);
    target.wareNameTv = Utils.findOptionalViewAsType(source, R.id.tv_ware_name, "field 'wareNameTv'", TextView.class);
    target.priceTv = Utils.findOptionalViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    // The countdown timer rewrites this text view once a second while it runs.
    target.countdownTv = Utils.findOptionalViewAsType(source, R.id.tv_countdown, "field 'countdownTv'", TextView.class);
    target.et_url = Utils.findOptionalViewAsType(source, R.id.et_url, "field 'et_url'", EditText.class);
    // bt_checkurl is the view that init gives the click listener for starting the link check.
    target.bt_checkurl = Utils.findOptionalViewAsType(source, R.id.bt_checkurl, "field 'bt_checkurl'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskSecondCommentCheckGoodsUrlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepNameTv = null;
    target.stepTipTv = null;
    target.taskLogoIv = null;
    target.shopNameTv = null;
    target.taskIv = null;
    target.wareNameTv = null;
    target.priceTv = null;
    target.countdownTv = null;
    target.et_url = null;
    target.bt_checkurl = null;
  }
}
