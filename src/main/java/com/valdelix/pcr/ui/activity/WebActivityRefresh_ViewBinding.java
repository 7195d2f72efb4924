/*
 * Binds and releases WebActivityRefresh's toolbar field. The optional lookup leaves it null if the
 * layout lacks that id. unbind works only once and throws after the target has been cleared.
 */
package com.valdelix.pcr.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class WebActivityRefresh_ViewBinding implements Unbinder {
  private WebActivityRefresh target;

  @UiThread
  public WebActivityRefresh_ViewBinding(WebActivityRefresh target) {
    // Looks up views from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivityRefresh_ViewBinding(WebActivityRefresh target, View source) {
    this.target = target;

    target.web_toolBar = Utils.findOptionalViewAsType(source, R.id.web_toolBar, "field 'web_toolBar'", RqfToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivityRefresh target = this.target;
    // Guards against a second unbind after target was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_toolBar = null;
  }
}
