/*
 * Looks up the views of a TakeOverVideoDetail screen by resource id, stores them directly in the
 * activity's fields, and clears them again on unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any root it is given. Both leave a field
 * null when its id is absent, but a typed lookup that finds a view of the wrong class fails.
 * unbind uses its own stored reference to the activity as the sign that it is bound, so it must
 * follow construction and can run only once.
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
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class TakeOverVideoDetail_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings have already
   * been released.
   */
  private TakeOverVideoDetail target;

  @UiThread
  public TakeOverVideoDetail_ViewBinding(TakeOverVideoDetail target) {
    // Delegates with the decor view as root, so it must run after the content view is set, or
    // every lookup returns null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeOverVideoDetail_ViewBinding(TakeOverVideoDetail target, View source) {
    this.target = target;

    // Plain findViewById, with no type check and no field name for an error message, unlike the
    // typed lookups around it.
    target.llLoadProgress = source.findViewById(R.id.llLoadProgress);
    // Returns null when R.id.iv_progress is absent; if the view is found but is not an ImageView,
    // the lookup throws an exception naming field 'iv_progress'.
    target.iv_progress = Utils.findOptionalViewAsType(source, R.id.iv_progress, "field 'iv_progress'", ImageView.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", RqfToolbar.class);
    target.ivGood = Utils.findOptionalViewAsType(source, R.id.ivGood, "field 'ivGood'", MyImageView.class);
    target.btnCopyOrderNo = Utils.findOptionalViewAsType(source, R.id.btnCopyOrderNo, "field 'btnCopyOrderNo'", Button.class);
    target.tvShopName = Utils.findOptionalViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvWareName = Utils.findOptionalViewAsType(source, R.id.tvWareName, "field 'tvWareName'", TextView.class);
    target.tvOrderSn = Utils.findOptionalViewAsType(source, R.id.tvOrderSn, "field 'tvOrderSn'", TextView.class);
    target.ivPlat = Utils.findOptionalViewAsType(source, R.id.ivPlat, "field 'ivPlat'", ImageView.class);
    target.tvCommission = Utils.findOptionalViewAsType(source, R.id.tvCommission, "field 'tvCommission'", TextView.class);
    target.tvPrice = Utils.findOptionalViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvBuyNum = Utils.findOptionalViewAsType(source, R.id.tvBuyNum, "field 'tvBuyNum'", TextView.class);
    target.tvComment = Utils.findOptionalViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.clImages = source.findViewById(R.id.clImages);
    target.llComment = source.findViewById(R.id.llComment);
    target.tvCheckCourse = Utils.findOptionalViewAsType(source, R.id.tvCheckCourse, "field 'tvCheckCourse'", TextView.class);
    target.tvCommentCopy = Utils.findOptionalViewAsType(source, R.id.tvCommentCopy, "field 'tvCommentCopy'", TextView.class);
    target.btnCopyComment = Utils.findOptionalViewAsType(source, R.id.btnCopyComment, "field 'btnCopyComment'", Button.class);
    target.iv1 = Utils.findOptionalViewAsType(source, R.id.iv1, "field 'iv1'", MyImageView.class);
    target.iv2 = Utils.findOptionalViewAsType(source, R.id.iv2, "field 'iv2'", MyImageView.class);
    target.iv3 = Utils.findOptionalViewAsType(source, R.id.iv3, "field 'iv3'", MyImageView.class);
    target.iv4 = Utils.findOptionalViewAsType(source, R.id.iv4, "field 'iv4'", MyImageView.class);
    target.iv5 = Utils.findOptionalViewAsType(source, R.id.iv5, "field 'iv5'", MyImageView.class);
    target.iv6 = Utils.findOptionalViewAsType(source, R.id.iv6, "field 'iv6'", MyImageView.class);
    target.vScreenshot1 = source.findViewById(R.id.vScreenshot1);
    target.bt_commit_task = Utils.findOptionalViewAsType(source, R.id.bt_commit_task, "field 'bt_commit_task'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeOverVideoDetail target = this.target;
    // A second call finds the reference already cleared and throws, so a binding cannot be
    // released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference the activity holds, so the bound view hierarchy is no longer
    // reachable through it after unbinding.
    target.llLoadProgress = null;
    target.iv_progress = null;
    target.toolbar = null;
    target.ivGood = null;
    target.btnCopyOrderNo = null;
    target.tvShopName = null;
    target.tvWareName = null;
    target.tvOrderSn = null;
    target.ivPlat = null;
    target.tvCommission = null;
    target.tvPrice = null;
    target.tvBuyNum = null;
    target.tvComment = null;
    target.clImages = null;
    target.llComment = null;
    target.tvCheckCourse = null;
    target.tvCommentCopy = null;
    target.btnCopyComment = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.iv6 = null;
    target.vScreenshot1 = null;
    target.bt_commit_task = null;
  }
}
