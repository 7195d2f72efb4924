/*
 * Binds the views of a TaskCompetingGoodsFragment to its fields and sends clicks from three copy
 * buttons and three screenshot views to the fragment's single onClick(View) handler. The
 * constructor looks up each view by id inside the given source view and assigns it to the matching
 * fragment field. It also keeps its own reference to each clickable view. unbind() clears the
 * fragment's fields and then detaches the listeners through those kept references. unbind() may
 * run only once after construction; a second call throws.
 */
package com.valdelix.pcr.ui.fragment.taskSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;

public class TaskCompetingGoodsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind(); null afterwards marks the bindings as cleared.
   */
  private TaskCompetingGoodsFragment target;

  /**
   * Private copies of the clickable views, so listeners can still be removed after the fragment's
   * own fields are nulled.
   */
  private View btCopyUrl1View;
  private View btCopyUrl2View;
  private View btCopyUrl3View;

  private View vScreenshot1View;
  private View vScreenshot2View;
  private View vScreenshot3View;

  @UiThread
  public TaskCompetingGoodsFragment_ViewBinding(final TaskCompetingGoodsFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is missing from the layout or has the wrong
    // type, and the quoted field name appears in the error message.
    target.tvStepName = Utils.findRequiredViewAsType(source, R.id.tvStepName, "field 'tvStepName'", TextView.class);
    target.tvShareCopy = Utils.findRequiredViewAsType(source, R.id.tvShareCopy, "field 'tvShareCopy'", TextView.class);
    target.tvUrl1 = Utils.findRequiredViewAsType(source, R.id.tvUrl1, "field 'tvUrl1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btCopyUrl1, "field 'btCopyUrl1' and method 'onClick'");
    target.btCopyUrl1 = Utils.castView(view, R.id.btCopyUrl1, "field 'btCopyUrl1'", Button.class);
    btCopyUrl1View = view;
    // The debouncing listener drops rapid repeat taps. It passes the tapped view on, so the
    // fragment must tell the six sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUrl2 = Utils.findRequiredViewAsType(source, R.id.tvUrl2, "field 'tvUrl2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btCopyUrl2, "field 'btCopyUrl2' and method 'onClick'");
    target.btCopyUrl2 = Utils.castView(view, R.id.btCopyUrl2, "field 'btCopyUrl2'", Button.class);
    btCopyUrl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUrl3 = Utils.findRequiredViewAsType(source, R.id.tvUrl3, "field 'tvUrl3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btCopyUrl3, "field 'btCopyUrl3' and method 'onClick'");
    target.btCopyUrl3 = Utils.castView(view, R.id.btCopyUrl3, "field 'btCopyUrl3'", Button.class);
    btCopyUrl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vScreenshot1, "field 'vScreenshot1' and method 'onClick'");
    // Screenshot targets are kept as plain View with no cast, so any widget type in the layout is
    // accepted.
    target.vScreenshot1 = view;
    vScreenshot1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vScreenshot2, "field 'vScreenshot2' and method 'onClick'");
    target.vScreenshot2 = view;
    vScreenshot2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vScreenshot3, "field 'vScreenshot3' and method 'onClick'");
    target.vScreenshot3 = view;
    vScreenshot3View = view;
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
    TaskCompetingGoodsFragment target = this.target;
    // Guards against double unbinding: the first call nulls target, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStepName = null;
    target.tvShareCopy = null;
    target.tvUrl1 = null;
    target.btCopyUrl1 = null;
    target.tvUrl2 = null;
    target.btCopyUrl2 = null;
    target.tvUrl3 = null;
    target.btCopyUrl3 = null;
    target.vScreenshot1 = null;
    target.vScreenshot2 = null;
    target.vScreenshot3 = null;

    // Listeners are removed through the kept references, because the fragment fields were already
    // nulled above.
    btCopyUrl1View.setOnClickListener(null);
    btCopyUrl1View = null;
    btCopyUrl2View.setOnClickListener(null);
    btCopyUrl2View = null;
    btCopyUrl3View.setOnClickListener(null);
    btCopyUrl3View = null;
    vScreenshot1View.setOnClickListener(null);
    vScreenshot1View = null;
    vScreenshot2View.setOnClickListener(null);
    vScreenshot2View = null;
    vScreenshot3View.setOnClickListener(null);
    vScreenshot3View = null;
  }
}
