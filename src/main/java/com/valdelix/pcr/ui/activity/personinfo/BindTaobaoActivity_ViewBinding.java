/*
 * Looks up the toolbar and four FilterImageView picture slots of a BindTaobaoActivity by resource
 * id and writes them into that activity's fields, then clears them again on unbind. The
 * one-argument constructor searches the window's decor view, while the two-argument form searches
 * any root it is given. Every lookup is optional, so an id missing from the layout leaves its
 * field null instead of failing.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.albumutiple.widget.FilterImageView;

public class BindTaobaoActivity_ViewBinding implements Unbinder {
  private BindTaobaoActivity target;

  @UiThread
  public BindTaobaoActivity_ViewBinding(BindTaobaoActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindTaobaoActivity_ViewBinding(BindTaobaoActivity target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent and casts a found view to the
    // given class; the quoted field name only labels errors.
    target.rqf_toolbar_b = Utils.findOptionalViewAsType(source, R.id.rqf_toolbar_b, "field 'rqf_toolbar_b'", RqfToolbar.class);
    target.post_add_pic = Utils.findOptionalViewAsType(source, R.id.post_add_pic, "field 'post_add_pic'", FilterImageView.class);
    target.post_add_pic1 = Utils.findOptionalViewAsType(source, R.id.post_add_pic1, "field 'post_add_pic1'", FilterImageView.class);
    target.post_add_pic2 = Utils.findOptionalViewAsType(source, R.id.post_add_pic2, "field 'post_add_pic2'", FilterImageView.class);
    target.post_add_pic3 = Utils.findOptionalViewAsType(source, R.id.post_add_pic3, "field 'post_add_pic3'", FilterImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindTaobaoActivity target = this.target;
    // A null target marks a binding already released, so a second unbind call throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rqf_toolbar_b = null;
    target.post_add_pic = null;
    target.post_add_pic1 = null;
    target.post_add_pic2 = null;
    target.post_add_pic3 = null;
  }
}
