/*
 * Binds six views of a TaskSearchGoodsTQGFragment from a root view into the fragment's fields, and
 * clears them again on unbind. Five are looked up with Butterknife's optional typed lookup, which
 * leaves a field null when the id is absent and checks its class when present. unbind may run only
 * once per binding.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyImageView;

public class TaskSearchGoodsTQGFragment_ViewBinding implements Unbinder {
  private TaskSearchGoodsTQGFragment target;

  @UiThread
  public TaskSearchGoodsTQGFragment_ViewBinding(TaskSearchGoodsTQGFragment target, View source) {
    this.target = target;

    target.courseTv = Utils.findOptionalViewAsType(source, R.id.tv_coures1, "field 'courseTv'", TextView.class);
    target.tv_tqg_type = Utils.findOptionalViewAsType(source, R.id.tv_tqg_type, "field 'tv_tqg_type'", TextView.class);
    // A plain findViewById with no type check, so the field gets whatever view has this id, or
    // null when the layout lacks it.
    target.line_tqg_classify = source.findViewById(R.id.line_tqg_classify);
    target.ll_tqg_classify = Utils.findOptionalViewAsType(source, R.id.ll_tqg_classify, "field 'll_tqg_classify'", LinearLayout.class);
    target.tv_tqg_classify = Utils.findOptionalViewAsType(source, R.id.tv_tqg_classify, "field 'tv_tqg_classify'", TextView.class);
    target.img_search_img_tqg = Utils.findOptionalViewAsType(source, R.id.img_search_img_tqg, "field 'img_search_img_tqg'", MyImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskSearchGoodsTQGFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call reaches this check
    // and throws instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTv = null;
    target.tv_tqg_type = null;
    target.line_tqg_classify = null;
    target.ll_tqg_classify = null;
    target.tv_tqg_classify = null;
    target.img_search_img_tqg = null;
  }
}
