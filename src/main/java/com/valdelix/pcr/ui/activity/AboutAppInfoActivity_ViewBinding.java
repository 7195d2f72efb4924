/*
 * Binds and unbinds the five view fields of AboutAppInfoActivity. The one-argument constructor
 * searches the activity window's decor view. Every lookup is optional, so an id absent from the
 * layout leaves its field null instead of throwing. unbind nulls each field and the stored target,
 * so a second call throws IllegalStateException.
 */
package com.valdelix.pcr.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class AboutAppInfoActivity_ViewBinding implements Unbinder {
  private AboutAppInfoActivity target;

  @UiThread
  public AboutAppInfoActivity_ViewBinding(AboutAppInfoActivity target) {
    // Uses the whole window hierarchy as the search root, so setContentView must already have run
    // or every field comes back null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAppInfoActivity_ViewBinding(AboutAppInfoActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findOptionalViewAsType(source, R.id.about_toolBar, "field 'mToolBar'", RqfToolbar.class);
    target.mWebsite = Utils.findOptionalViewAsType(source, R.id.about_website, "field 'mWebsite'", RelativeLayout.class);
    target.tv_address = Utils.findOptionalViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_qq = Utils.findOptionalViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    target.mQQNumber = Utils.findOptionalViewAsType(source, R.id.about_qqnumber, "field 'mQQNumber'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutAppInfoActivity target = this.target;
    // Reading and clearing target first makes unbind one-shot: a repeated call sees null and fails
    // immediately instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mWebsite = null;
    target.tv_address = null;
    target.tv_qq = null;
    target.mQQNumber = null;
  }
}
