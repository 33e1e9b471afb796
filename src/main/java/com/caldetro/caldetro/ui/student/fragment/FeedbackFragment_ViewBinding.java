/*
 * Binds FeedbackFragment's title, radio group and reason field from the inflated sheet view. It
 * wires the close icon and submit button to OnClickClose and OnClickSubmit through debounced
 * listeners. The two click views are kept here so unbind can detach their listeners, which hold
 * the fragment, before the fields are cleared.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  private View closeFeedbackView;

  private View submitFeedbackView;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.feedbackTitleTV = Utils.findRequiredViewAsType(source, R.id.feedbackTitleTV, "field 'feedbackTitleTV'", TextView.class);
    target.feedbackRG = Utils.findRequiredViewAsType(source, R.id.feedbackRG, "field 'feedbackRG'", RadioGroup.class);
    target.otherReasonET = Utils.findRequiredViewAsType(source, R.id.otherReasonET, "field 'otherReasonET'", EditText.class);
    // If the close icon or submit button id is missing, this lookup throws at bind time, naming
    // the bound method.
    view = Utils.findRequiredView(source, R.id.closeFeedbackIV, "method 'OnClickClose'");
    closeFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitFeedbackBtn, "method 'OnClickSubmit'");
    submitFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackTitleTV = null;
    target.feedbackRG = null;
    target.otherReasonET = null;

    // After unbind, the fragment's handlers can no longer be reached from these views.
    closeFeedbackView.setOnClickListener(null);
    closeFeedbackView = null;
    submitFeedbackView.setOnClickListener(null);
    submitFeedbackView = null;
  }
}
