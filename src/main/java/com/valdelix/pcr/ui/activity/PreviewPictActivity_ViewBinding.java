/*
 * Connects PreviewPictActivity's toolbar and image view fields to their views in the layout, and
 * clears them again later. Both lookups are optional, so a missing id leaves that field null
 * instead of failing. unbind can succeed only once.
 */
package com.valdelix.pcr.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.ZoomImageView;

public class PreviewPictActivity_ViewBinding implements Unbinder {
  private PreviewPictActivity target;

  @UiThread
  public PreviewPictActivity_ViewBinding(PreviewPictActivity target) {
    // Searches from the window's decor view, so the views are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewPictActivity_ViewBinding(PreviewPictActivity target, View source) {
    this.target = target;

    target.toolbar_detail = Utils.findOptionalViewAsType(source, R.id.toolbar_detail, "field 'toolbar_detail'", RqfToolbar.class);
    target.imageView = Utils.findOptionalViewAsType(source, R.id.iv, "field 'imageView'", ZoomImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewPictActivity target = this.target;
    // The first unbind nulls target, so a second call fails this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_detail = null;
    target.imageView = null;
  }
}
