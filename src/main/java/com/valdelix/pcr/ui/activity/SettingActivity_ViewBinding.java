/*
 * Binds SettingActivity's view fields to views found under a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root. Unbind may run
 * only once per binding instance.
 */
package com.valdelix.pcr.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks a binding that has already been cleared.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The optional lookups leave a field null when its id is absent from the layout instead of
    // throwing. The description string names the field in the error raised when the found view has
    // another type.
    target.rqf_toolbar_s = Utils.findOptionalViewAsType(source, R.id.rqf_toolbar_s, "field 'rqf_toolbar_s'", RqfToolbar.class);
    // A plain findViewById, so no type is checked here, and a missing id also yields null.
    target.clear_cache_ID = source.findViewById(R.id.clear_cache_ID);
    target.tv_cache = Utils.findOptionalViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    target.version_info_ID = Utils.findOptionalViewAsType(source, R.id.version_info_ID, "field 'version_info_ID'", TextView.class);
    target.about_linglang_ID = source.findViewById(R.id.about_linglang_ID);
    target.bt_exit = Utils.findOptionalViewAsType(source, R.id.bt_exit, "field 'bt_exit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rqf_toolbar_s = null;
    target.clear_cache_ID = null;
    target.tv_cache = null;
    target.version_info_ID = null;
    target.about_linglang_ID = null;
    target.bt_exit = null;
  }
}
