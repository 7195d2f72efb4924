/*
 * Binds the code-copy step fragment's views to its fields and clears them. The constructor looks
 * up each id in the source view and assigns it, covering the copy button and the code text that
 * the fragment's click handling uses. unbind() nulls the same seven fields and drops the target,
 * so a second call throws IllegalStateException.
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

public class TaskReturn02Step01TKLFragment_ViewBinding implements Unbinder {
  private TaskReturn02Step01TKLFragment target;

  @UiThread
  public TaskReturn02Step01TKLFragment_ViewBinding(TaskReturn02Step01TKLFragment target,
      View source) {
    this.target = target;

    target.courseTv = Utils.findOptionalViewAsType(source, R.id.tv_coures1, "field 'courseTv'", TextView.class);
    target.stepNameTv = Utils.findOptionalViewAsType(source, R.id.tv_step_name, "field 'stepNameTv'", TextView.class);
    // Uncast lookup because the field is a plain View; it is null if the layout lacks this id.
    target.ll_return_oneday = source.findViewById(R.id.ll_return_oneday);
    // The fragment's init calls setOnClickListener on this button, so a layout without bt_copykurl
    // would leave it null there.
    target.copyUrlBtn = Utils.findOptionalViewAsType(source, R.id.bt_copykurl, "field 'copyUrlBtn'", Button.class);
    target.tklUrlTv = Utils.findOptionalViewAsType(source, R.id.tv_tklurl, "field 'tklUrlTv'", TextView.class);
    target.et_shop_name_url = Utils.findOptionalViewAsType(source, R.id.et_shop_name_url, "field 'et_shop_name_url'", EditText.class);
    target.bt_check_shop_name_url = Utils.findOptionalViewAsType(source, R.id.bt_check_shop_name_url, "field 'bt_check_shop_name_url'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskReturn02Step01TKLFragment target = this.target;
    // target is cleared on the next line, which is what turns a repeated unbind into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTv = null;
    target.stepNameTv = null;
    target.ll_return_oneday = null;
    target.copyUrlBtn = null;
    target.tklUrlTv = null;
    target.et_shop_name_url = null;
    target.bt_check_shop_name_url = null;
  }
}
