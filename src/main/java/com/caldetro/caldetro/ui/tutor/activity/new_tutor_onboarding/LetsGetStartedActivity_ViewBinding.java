/*
 * Wires the get-started activity's start button. The constructor finds the required startBtn view
 * and attaches a debounced listener that calls OnClickStartBtn, and unbind detaches that listener
 * once.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class LetsGetStartedActivity_ViewBinding implements Unbinder {
  private LetsGetStartedActivity target;

  private View viewStartBtn;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  public LetsGetStartedActivity_ViewBinding(LetsGetStartedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LetsGetStartedActivity_ViewBinding(final LetsGetStartedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.startBtn, "method 'OnClickStartBtn'");
    viewStartBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickStartBtn();
      }
    });
  }

  @Override
  public void unbind() {
    LetsGetStartedActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewStartBtn.setOnClickListener(null);
    viewStartBtn = null;
  }
}
