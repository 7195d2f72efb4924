/*
 * Binds the toolbar, avatar, greeting text and QR image of MyRqcodeActivity to its fields and
 * clears them on unbind. Every lookup is optional, so a view absent from the layout leaves its
 * field null rather than throwing. A view of the wrong type still fails the type check.
 */
package com.valdelix.pcr.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class MyRqcodeActivity_ViewBinding implements Unbinder {
  private MyRqcodeActivity target;

  @UiThread
  public MyRqcodeActivity_ViewBinding(MyRqcodeActivity target) {
    // Searches from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRqcodeActivity_ViewBinding(MyRqcodeActivity target, View source) {
    this.target = target;

    target.rqf_toolbar_s = Utils.findOptionalViewAsType(source, R.id.rqf_toolbar_s, "field 'rqf_toolbar_s'", RqfToolbar.class);
    target.mHeadIcon = Utils.findOptionalViewAsType(source, R.id.headIcon, "field 'mHeadIcon'", ImageView.class);
    target.tv_myqrcode = Utils.findOptionalViewAsType(source, R.id.tv_myqrcode, "field 'tv_myqrcode'", TextView.class);
    target.mIVQrCode = Utils.findOptionalViewAsType(source, R.id.iv_qr_code, "field 'mIVQrCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRqcodeActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rqf_toolbar_s = null;
    target.mHeadIcon = null;
    target.tv_myqrcode = null;
    target.mIVQrCode = null;
  }
}
