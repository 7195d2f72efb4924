/*
 * Binds the views of PersonInfoActivity to its fields by resource id and clears them again on
 * unbind.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.CricleImageView;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Uses the window's decor view as the root, so views are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    // Optional lookups leave a field null instead of failing when the layout lacks that id; the
    // two row views use plain findViewById, which also returns null.
    target.rqf_toolbar_personinfo = Utils.findOptionalViewAsType(source, R.id.rqf_toolbar_personinfo, "field 'rqf_toolbar_personinfo'", RqfToolbar.class);
    target.Code_head_Pic_imgID = Utils.findOptionalViewAsType(source, R.id.Code_head_Pic_imgID, "field 'Code_head_Pic_imgID'", CricleImageView.class);
    target.rll_address = source.findViewById(R.id.rll_address);
    target.tv_address = Utils.findOptionalViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.rll_sex = source.findViewById(R.id.rll_sex);
    target.tv_sex = Utils.findOptionalViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped first, so the binding no longer holds the activity once
    // its fields are nulled.
    this.target = null;

    target.rqf_toolbar_personinfo = null;
    target.Code_head_Pic_imgID = null;
    target.rll_address = null;
    target.tv_address = null;
    target.rll_sex = null;
    target.tv_sex = null;
  }
}
