/*
 * Links TaskReturn02Step01Fragment's view fields to views under a given root and clears them again
 * through ButterKnife's Unbinder. The constructor looks up each id in source and assigns the
 * result to the fragment; each lookup is optional, so an id that is absent from the layout leaves
 * its field null. unbind first drops the target reference and then nulls each field.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyGridView;

public class TaskReturn02Step01Fragment_ViewBinding implements Unbinder {
  private TaskReturn02Step01Fragment target;

  @UiThread
  public TaskReturn02Step01Fragment_ViewBinding(TaskReturn02Step01Fragment target, View source) {
    this.target = target;

    target.courseTv = Utils.findOptionalViewAsType(source, R.id.tv_coures1, "field 'courseTv'", TextView.class);
    target.stepNameTv = Utils.findOptionalViewAsType(source, R.id.tv_step_name, "field 'stepNameTv'", TextView.class);
    target.stepTip1Tv = Utils.findOptionalViewAsType(source, R.id.tv_step_tip1, "field 'stepTip1Tv'", TextView.class);
    // The field is a plain View, so a direct findViewById without a type check is enough.
    target.ll_return_oneday = source.findViewById(R.id.ll_return_oneday);
    target.tv_keytext = Utils.findOptionalViewAsType(source, R.id.tv_keytext, "field 'tv_keytext'", TextView.class);
    target.gv_screen = Utils.findOptionalViewAsType(source, R.id.gv_screen, "field 'gv_screen'", MyGridView.class);
    target.et_shop_name_url = Utils.findOptionalViewAsType(source, R.id.et_shop_name_url, "field 'et_shop_name_url'", EditText.class);
    target.bt_check_shop_name_url = Utils.findOptionalViewAsType(source, R.id.bt_check_shop_name_url, "field 'bt_check_shop_name_url'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskReturn02Step01Fragment target = this.target;
    // Because target is set to null next, a second unbind fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTv = null;
    target.stepNameTv = null;
    target.stepTip1Tv = null;
    target.ll_return_oneday = null;
    target.tv_keytext = null;
    target.gv_screen = null;
    target.et_shop_name_url = null;
    target.bt_check_shop_name_url = null;
  }
}
