/*
 * Wires the views of SupplementBuyerAccountInfoActivity into its fields and sends clicks on seven
 * of them to the activity's one onClick method, then undoes all of it in unbind. The constructor
 * looks up each view by id under a root view, casts it and stores it in the activity's field. The
 * clickable views are also kept in private fields here so their listeners can be removed later.
 * The constructor must run on the UI thread after the layout is inflated, and unbind may be called
 * only once; a second call throws IllegalStateException.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class SupplementBuyerAccountInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind; a null value marks the bindings as already cleared.
   */
  private SupplementBuyerAccountInfoActivity target;

  /**
   * This and the next six fields keep the raw clickable views, because unbind must reach each one
   * to detach its listener after the activity's own fields have been nulled.
   */
  private View tvCheckIDView;

  private View itemMaritalStatusView;

  private View itemOccupationView;

  private View itemAccountGradeView;

  private View itemShoppingHabitView;

  private View tvExampleView;

  private View btSubmitView;

  @UiThread
  public SupplementBuyerAccountInfoActivity_ViewBinding(
      SupplementBuyerAccountInfoActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window content; setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplementBuyerAccountInfoActivity_ViewBinding(
      final SupplementBuyerAccountInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the message names the field that failed.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RqfToolbar.class);
    target.itemAccountName = Utils.findRequiredViewAsType(source, R.id.itemAccountName, "field 'itemAccountName'", ConstraintLayout.class);
    target.edtID = Utils.findRequiredViewAsType(source, R.id.edtID, "field 'edtID'", EditText.class);
    // Clickable views are found and cast in two steps because the uncast view is also stored in
    // tvCheckIDView for unbind.
    view = Utils.findRequiredView(source, R.id.tvCheckID, "field 'tvCheckID' and method 'onClick'");
    target.tvCheckID = Utils.castView(view, R.id.tvCheckID, "field 'tvCheckID'", TextView.class);
    tvCheckIDView = view;
    // Every clickable view forwards to the same target.onClick(v), so the activity must branch on
    // v's id; the ButterKnife debouncing listener drops a second click that arrives before the
    // first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edtSex = Utils.findRequiredViewAsType(source, R.id.edtSex, "field 'edtSex'", EditText.class);
    target.edtAge = Utils.findRequiredViewAsType(source, R.id.edtAge, "field 'edtAge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.itemMaritalStatus, "field 'itemMaritalStatus' and method 'onClick'");
    target.itemMaritalStatus = Utils.castView(view, R.id.itemMaritalStatus, "field 'itemMaritalStatus'", ConstraintLayout.class);
    itemMaritalStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // itemValueOfTao is bound without a click handler, unlike the items around it.
    target.itemValueOfTao = Utils.findRequiredViewAsType(source, R.id.itemValueOfTao, "field 'itemValueOfTao'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.itemOccupation, "field 'itemOccupation' and method 'onClick'");
    target.itemOccupation = Utils.castView(view, R.id.itemOccupation, "field 'itemOccupation'", ConstraintLayout.class);
    itemOccupationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemAccountGrade, "field 'itemAccountGrade' and method 'onClick'");
    target.itemAccountGrade = Utils.castView(view, R.id.itemAccountGrade, "field 'itemAccountGrade'", ConstraintLayout.class);
    itemAccountGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemShoppingHabit, "field 'itemShoppingHabit' and method 'onClick'");
    target.itemShoppingHabit = Utils.castView(view, R.id.itemShoppingHabit, "field 'itemShoppingHabit'", ConstraintLayout.class);
    itemShoppingHabitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_example, "field 'tvExample' and method 'onClick'");
    target.tvExample = Utils.castView(view, R.id.tv_example, "field 'tvExample'", TextView.class);
    tvExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // gridUpload is bound only as a field and gets no listener here.
    target.gridUpload = Utils.findRequiredViewAsType(source, R.id.gridUpload, "field 'gridUpload'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = Utils.castView(view, R.id.btSubmit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplementBuyerAccountInfoActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise dereference views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so any later call hits the guard above.
    this.target = null;

    // Nulling each field means the activity no longer points at this view tree once it is unbound.
    target.toolBar = null;
    target.itemAccountName = null;
    target.edtID = null;
    target.tvCheckID = null;
    target.edtSex = null;
    target.edtAge = null;
    target.itemMaritalStatus = null;
    target.itemValueOfTao = null;
    target.itemOccupation = null;
    target.itemAccountGrade = null;
    target.itemShoppingHabit = null;
    target.tvExample = null;
    target.gridUpload = null;
    target.btSubmit = null;

    // Each anonymous listener captures target, so detaching it breaks the link from the view back
    // to the activity.
    tvCheckIDView.setOnClickListener(null);
    tvCheckIDView = null;
    itemMaritalStatusView.setOnClickListener(null);
    itemMaritalStatusView = null;
    itemOccupationView.setOnClickListener(null);
    itemOccupationView = null;
    itemAccountGradeView.setOnClickListener(null);
    itemAccountGradeView = null;
    itemShoppingHabitView.setOnClickListener(null);
    itemShoppingHabitView = null;
    tvExampleView.setOnClickListener(null);
    tvExampleView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
