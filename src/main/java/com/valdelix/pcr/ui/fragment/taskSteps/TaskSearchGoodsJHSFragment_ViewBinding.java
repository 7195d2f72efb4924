/*
 * Connects the JHS fragment's optional views to its fields when constructed, and sets them back to
 * null on unbind, through ButterKnife's Unbinder contract.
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

public class TaskSearchGoodsJHSFragment_ViewBinding implements Unbinder {
  private TaskSearchGoodsJHSFragment target;

  @UiThread
  public TaskSearchGoodsJHSFragment_ViewBinding(TaskSearchGoodsJHSFragment target, View source) {
    this.target = target;

    // findOptionalViewAsType leaves a field null when its id is absent from the layout, instead of
    // throwing.
    target.courseTv = Utils.findOptionalViewAsType(source, R.id.tv_coures1, "field 'courseTv'", TextView.class);
    target.tv_jhs_type = Utils.findOptionalViewAsType(source, R.id.tv_jhs_type, "field 'tv_jhs_type'", TextView.class);
    // The field's type is View, so a plain findViewById is enough and no cast is needed; a missing
    // id also gives null here.
    target.line_jhs_classify = source.findViewById(R.id.line_jhs_classify);
    target.ll_jhs_classify = Utils.findOptionalViewAsType(source, R.id.ll_jhs_classify, "field 'll_jhs_classify'", LinearLayout.class);
    target.tv_jhs_classify = Utils.findOptionalViewAsType(source, R.id.tv_jhs_classify, "field 'tv_jhs_classify'", TextView.class);
    target.img_search_img_jhs = Utils.findOptionalViewAsType(source, R.id.img_search_img_jhs, "field 'img_search_img_jhs'", MyImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskSearchGoodsJHSFragment target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws
    // IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTv = null;
    target.tv_jhs_type = null;
    target.line_jhs_classify = null;
    target.ll_jhs_classify = null;
    target.tv_jhs_classify = null;
    target.img_search_img_jhs = null;
  }
}
