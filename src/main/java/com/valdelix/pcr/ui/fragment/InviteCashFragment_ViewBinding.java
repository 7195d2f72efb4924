/*
 * Binds the toolbar, refresh layout, progress bar and WebView of an InviteCashFragment layout onto
 * its fields and nulls them on unbind. Each lookup is optional, so a missing id leaves its field
 * null, while a view of the wrong class makes the lookup throw with the quoted field name.
 */
package com.valdelix.pcr.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class InviteCashFragment_ViewBinding implements Unbinder {
  private InviteCashFragment target;

  /**
   * source is the fragment's inflated root. The fragment's init uses the toolbar, refresh layout
   * and WebView without null checks, so the layout must supply those ids.
   */
  @UiThread
  public InviteCashFragment_ViewBinding(InviteCashFragment target, View source) {
    this.target = target;

    target.invitecash_toolBar = Utils.findOptionalViewAsType(source, R.id.invitecash_toolBar, "field 'invitecash_toolBar'", RqfToolbar.class);
    target.mSwipeLayout = Utils.findOptionalViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.ex_progressBar = Utils.findOptionalViewAsType(source, R.id.ex_progressBar, "field 'ex_progressBar'", ProgressBar.class);
    target.webView = Utils.findOptionalViewAsType(source, R.id.web_invite, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw. After unbind the fragment's webView
    // field is null, just as it is after onDestroy.
    InviteCashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitecash_toolBar = null;
    target.mSwipeLayout = null;
    target.ex_progressBar = null;
    target.webView = null;
  }
}
