/*
 * Sets TaskProgressFragment's three view fields from the given root in the constructor, and sets
 * them back to null in unbind. The target reference lets a second unbind be detected.
 */
package com.valdelix.pcr.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

/**
 * Binds TaskProgressFragment's tab strip, pager and title (all optional, as the fields are
 * @Nullable) from R.layout.fragment_progress.
 */
public class TaskProgressFragment_ViewBinding implements Unbinder {
  private TaskProgressFragment target;

  @UiThread
  public TaskProgressFragment_ViewBinding(TaskProgressFragment target, View source) {
    this.target = target;

    // The optional lookup gives null, without throwing, when the layout has no view with this id,
    // so the fragment must check these fields for null.
    target.mTabLayout = Utils.findOptionalViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.title_progress = Utils.findOptionalViewAsType(source, R.id.title_progress, "field 'title_progress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskProgressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so any later unbind call throws at the check
    // above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.title_progress = null;
  }
}
