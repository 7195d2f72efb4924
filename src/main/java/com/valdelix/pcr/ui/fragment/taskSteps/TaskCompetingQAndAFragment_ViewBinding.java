/*
 * Binds the question, answer input and check button of a TaskCompetingQAndAFragment, and routes
 * button taps to its no-argument onClick(). unbind() nulls those fields and removes the listener,
 * and it may run only once.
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

public class TaskCompetingQAndAFragment_ViewBinding implements Unbinder {
  private TaskCompetingQAndAFragment target;

  /**
   * Kept so the listener can be detached after the fragment field is cleared.
   */
  private View btCheckAnswerView;

  @UiThread
  public TaskCompetingQAndAFragment_ViewBinding(final TaskCompetingQAndAFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvStepName = Utils.findRequiredViewAsType(source, R.id.tvStepName, "field 'tvStepName'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.etAnswer = Utils.findRequiredViewAsType(source, R.id.etAnswer, "field 'etAnswer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btCheckAnswer, "field 'btCheckAnswer' and method 'onClick'");
    target.btCheckAnswer = Utils.castView(view, R.id.btCheckAnswer, "field 'btCheckAnswer'", Button.class);
    btCheckAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is discarded because the fragment's handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCompetingQAndAFragment target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStepName = null;
    target.tvQuestion = null;
    target.etAnswer = null;
    target.btCheckAnswer = null;

    btCheckAnswerView.setOnClickListener(null);
    btCheckAnswerView = null;
  }
}
