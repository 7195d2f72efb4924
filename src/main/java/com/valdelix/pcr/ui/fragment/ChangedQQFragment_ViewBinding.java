/*
 * Binds the two optional views of a ChangedQQFragment layout onto its fields and clears them again
 * on unbind. The constructor must run before unbind, and unbind works only once.
 */
package com.valdelix.pcr.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyCompView;

public class ChangedQQFragment_ViewBinding implements Unbinder {
  private ChangedQQFragment target;

  /**
   * Each lookup returns null when its id is absent from source, so the fragment has to null-check
   * both fields. A view of another class makes the lookup throw, naming the quoted field.
   */
  @UiThread
  public ChangedQQFragment_ViewBinding(ChangedQQFragment target, View source) {
    this.target = target;

    target.changeQqMyCompView = Utils.findOptionalViewAsType(source, R.id.change_qq_myCompView, "field 'changeQqMyCompView'", MyCompView.class);
    target.changeQqCommit = Utils.findOptionalViewAsType(source, R.id.change_qq_commit, "field 'changeQqCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields makes a second unbind throw instead of running again.
    ChangedQQFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeQqMyCompView = null;
    target.changeQqCommit = null;
  }
}
