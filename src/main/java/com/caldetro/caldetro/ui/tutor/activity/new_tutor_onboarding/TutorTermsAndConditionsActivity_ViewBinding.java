/*
 * Binds TutorTermsAndConditionsActivity's six view fields to its window. It routes taps on the
 * full-terms text to OnClickTermsAndCond and taps on the submit button to OnClickSubmit. unbind
 * clears every field and both listeners, and throws if called twice.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorTermsAndConditionsActivity_ViewBinding implements Unbinder {
  private TutorTermsAndConditionsActivity target;

  private View fullTermsAndConditionsTVView;

  private View submitBtnView;

  /**
   * Searches the whole window's decor view, so setContentView must already have run.
   */
  public TutorTermsAndConditionsActivity_ViewBinding(TutorTermsAndConditionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TutorTermsAndConditionsActivity_ViewBinding(final TutorTermsAndConditionsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or is not of the stated
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.indemnificationText = Utils.findRequiredViewAsType(source, R.id.indemnificationText, "field 'indemnificationText'", TextView.class);
    target.limitationOfLiabilityText = Utils.findRequiredViewAsType(source, R.id.limitationOfLiabilityText, "field 'limitationOfLiabilityText'", TextView.class);
    // The full-terms text is both a bound field and a click target, so its view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.fullTermsAndConditionsTV, "field 'fullTermsAndConditionsTV' and method 'OnClickTermsAndCond'");
    target.fullTermsAndConditionsTV = Utils.castView(view, R.id.fullTermsAndConditionsTV, "field 'fullTermsAndConditionsTV'", TextView.class);
    fullTermsAndConditionsTVView = view;
    // Debounced, so a quick double tap opens the terms only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickTermsAndCond();
      }
    });
    target.termsAndConditionCheckBox = Utils.findRequiredViewAsType(source, R.id.termsAndConditionCheckBox, "field 'termsAndConditionCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'OnClickSubmit'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // This handler runs on every tap the button receives. Its enabled state, set elsewhere,
    // decides whether taps arrive.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    TutorTermsAndConditionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.toolbar = null;
    target.indemnificationText = null;
    target.limitationOfLiabilityText = null;
    target.fullTermsAndConditionsTV = null;
    target.termsAndConditionCheckBox = null;
    target.submitBtn = null;

    // Only the two views with click handlers need their listeners removed. The other four fields
    // are just nulled.
    fullTermsAndConditionsTVView.setOnClickListener(null);
    fullTermsAndConditionsTVView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
