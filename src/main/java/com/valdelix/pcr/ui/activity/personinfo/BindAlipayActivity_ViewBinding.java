/*
 * Butter Knife binder that looks up the activity's views in a source view and assigns them to its
 * fields, then sets them back to null on `unbind`. The toolbar is the only required view, and the
 * lookup throws if it is missing. Every other field may end up null when the layout lacks that id.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyLinearLayout;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class BindAlipayActivity_ViewBinding implements Unbinder {
  private BindAlipayActivity target;

  /**
   * When no source view is given, the window's decor view is used, so the whole activity layout is
   * searched.
   */
  @UiThread
  public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAlipayActivity_ViewBinding(BindAlipayActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.banddetail_toolbar, "field 'mToolbar'", RqfToolbar.class);
    target.ll_warning = Utils.findOptionalViewAsType(source, R.id.ll_warning, "field 'll_warning'", LinearLayout.class);
    target.input_area = Utils.findOptionalViewAsType(source, R.id.input_area, "field 'input_area'", MyLinearLayout.class);
    target.iv_guid = Utils.findOptionalViewAsType(source, R.id.iv_guid, "field 'iv_guid'", ImageView.class);
    target.tv_wrong = Utils.findOptionalViewAsType(source, R.id.tv_wrong, "field 'tv_wrong'", TextView.class);
    target.imageView = Utils.findOptionalViewAsType(source, R.id.sdv_upload_image, "field 'imageView'", ImageView.class);
    target.submitExamine = Utils.findOptionalViewAsType(source, R.id.submit_examine, "field 'submitExamine'", Button.class);
    target.edAliName = Utils.findOptionalViewAsType(source, R.id.ed_ali_name, "field 'edAliName'", TextView.class);
    target.edAliAccount = Utils.findOptionalViewAsType(source, R.id.ed_ali_account, "field 'edAliAccount'", EditText.class);
    target.tvShowExamples = Utils.findOptionalViewAsType(source, R.id.tv_show_examples, "field 'tvShowExamples'", TextView.class);
    target.tv_coures1 = Utils.findOptionalViewAsType(source, R.id.tv_coures1, "field 'tv_coures1'", TextView.class);
    // The two screenshot containers are plain `findViewById` results with no type check, so they
    // are null if the layout lacks them.
    target.v_screenshot1 = source.findViewById(R.id.v_screenshot1);
    target.v_screenshot2 = source.findViewById(R.id.v_screenshot2);
  }

  /**
   * Calling `unbind` a second time throws, because `target` is cleared on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    BindAlipayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.ll_warning = null;
    target.input_area = null;
    target.iv_guid = null;
    target.tv_wrong = null;
    target.imageView = null;
    target.submitExamine = null;
    target.edAliName = null;
    target.edAliAccount = null;
    target.tvShowExamples = null;
    target.tv_coures1 = null;
    target.v_screenshot1 = null;
    target.v_screenshot2 = null;
  }
}
