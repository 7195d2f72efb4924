/*
 * Binds views of a Taskactivity to its fields with ButterKnife and clears them again. The
 * constructor looks up each id under a root view, the window decor view by default, and stores the
 * result in the target. unbind nulls the same eight fields and drops the target, so a second
 * unbind throws.
 */
package com.valdelix.pcr.ui.activity.task.taobao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class Taskactivity_ViewBinding implements Unbinder {
  private Taskactivity target;

  @UiThread
  public Taskactivity_ViewBinding(Taskactivity target) {
    // Uses the window decor view as root, so the content view must already be set for the required
    // ids to resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Taskactivity_ViewBinding(Taskactivity target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the id is absent, while the required ones below
    // throw instead, naming the field in the message.
    target.rqf_toolbar_t = Utils.findOptionalViewAsType(source, R.id.rqf_toolbar_t, "field 'rqf_toolbar_t'", RqfToolbar.class);
    target.ll_linear = Utils.findOptionalViewAsType(source, R.id.ll_linear, "field 'll_linear'", LinearLayout.class);
    // Plain findViewById with no type check, so the field stays null when the id is missing.
    target.llo_buynum = source.findViewById(R.id.llo_buynum);
    target.bt_commit_task = Utils.findOptionalViewAsType(source, R.id.bt_commit_task, "field 'bt_commit_task'", Button.class);
    target.llCommit = Utils.findRequiredViewAsType(source, R.id.llCommit, "field 'llCommit'", LinearLayout.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tvCommit, "field 'tvCommit'", TextView.class);
    target.tvBuyAtTomorrow = Utils.findRequiredViewAsType(source, R.id.tvBuyAtTomorrow, "field 'tvBuyAtTomorrow'", TextView.class);
    target.buyer_id = Utils.findOptionalViewAsType(source, R.id.buyer_id, "field 'buyer_id'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Taskactivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind hit the exception above rather
    // than null the fields a second time.
    this.target = null;

    target.rqf_toolbar_t = null;
    target.ll_linear = null;
    target.llo_buynum = null;
    target.bt_commit_task = null;
    target.llCommit = null;
    target.tvCommit = null;
    target.tvBuyAtTomorrow = null;
    target.buyer_id = null;
  }
}
