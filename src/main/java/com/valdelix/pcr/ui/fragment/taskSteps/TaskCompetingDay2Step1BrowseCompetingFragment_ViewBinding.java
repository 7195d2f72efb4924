/*
 * A ButterKnife binding class for the browse-competing step. Its constructor looks up each
 * annotated view in source, stores it in the fragment's fields and routes both check buttons to
 * the fragment's onClick. unbind undoes all of this. The fragment's init reads these fields, so
 * the binding has to exist before init runs.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyImageView;

public class TaskCompetingDay2Step1BrowseCompetingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this null is how a second unbind call is detected.
   */
  private TaskCompetingDay2Step1BrowseCompetingFragment target;

  /**
   * The raw button views are kept so that unbind can remove their listeners.
   */
  private View btCheckUrl1View;
  private View btCheckUrl2View;

  @UiThread
  public TaskCompetingDay2Step1BrowseCompetingFragment_ViewBinding(
      TaskCompetingDay2Step1BrowseCompetingFragment target, View source) {
    this.target = target;

    View view;
    target.tvStepName = Utils.findRequiredViewAsType(source, R.id.tvStepName, "field 'tvStepName'", TextView.class);
    target.tvCompeting1 = Utils.findRequiredViewAsType(source, R.id.tvCompeting1, "field 'tvCompeting1'", TextView.class);
    target.imgCompeting1 = Utils.findRequiredViewAsType(source, R.id.imgCompeting1, "field 'imgCompeting1'", MyImageView.class);
    target.tvCompeting2 = Utils.findRequiredViewAsType(source, R.id.tvCompeting2, "field 'tvCompeting2'", TextView.class);
    target.imgCompeting2 = Utils.findRequiredViewAsType(source, R.id.imgCompeting2, "field 'imgCompeting2'", MyImageView.class);
    target.tvCheckUrl1 = Utils.findRequiredViewAsType(source, R.id.tvCheckUrl1, "field 'tvCheckUrl1'", TextView.class);
    target.etUrl1 = Utils.findRequiredViewAsType(source, R.id.etUrl1, "field 'etUrl1'", EditText.class);
    // findRequiredView and castView are split so the uncast View stays available for the listener
    // and for unbinding.
    view = Utils.findRequiredView(source, R.id.btCheckUrl1, "field 'btCheckUrl1' and method 'onClick'");
    target.btCheckUrl1 = Utils.castView(view, R.id.btCheckUrl1, "field 'btCheckUrl1'", Button.class);
    btCheckUrl1View = view;
    // A ButterKnife debouncing listener, which ignores a second click that arrives before the
    // first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCheckUrl2 = Utils.findRequiredViewAsType(source, R.id.tvCheckUrl2, "field 'tvCheckUrl2'", TextView.class);
    target.etUrl2 = Utils.findRequiredViewAsType(source, R.id.etUrl2, "field 'etUrl2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btCheckUrl2, "field 'btCheckUrl2' and method 'onClick'");
    target.btCheckUrl2 = Utils.castView(view, R.id.btCheckUrl2, "field 'btCheckUrl2'", Button.class);
    btCheckUrl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCompetingDay2Step1BrowseCompetingFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStepName = null;
    target.tvCompeting1 = null;
    target.imgCompeting1 = null;
    target.tvCompeting2 = null;
    target.imgCompeting2 = null;
    target.tvCheckUrl1 = null;
    target.etUrl1 = null;
    target.btCheckUrl1 = null;
    target.tvCheckUrl2 = null;
    target.etUrl2 = null;
    target.btCheckUrl2 = null;

    // Removing the listeners stops the buttons from keeping the fragment reachable after
    // unbinding.
    btCheckUrl1View.setOnClickListener(null);
    btCheckUrl1View = null;
    btCheckUrl2View.setOnClickListener(null);
    btCheckUrl2View = null;
  }
}
