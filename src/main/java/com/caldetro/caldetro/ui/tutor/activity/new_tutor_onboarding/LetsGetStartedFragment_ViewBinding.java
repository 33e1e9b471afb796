/*
 * Attaches a debounced click listener to the startBtn inside the given source view; the listener
 * forwards taps to the fragment's OnClickStartBtn. unbind removes the listener.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class LetsGetStartedFragment_ViewBinding implements Unbinder {
  private LetsGetStartedFragment target;

  private View viewStartBtn;

  /**
   * There is no one-argument form here, so the caller must pass a view whose hierarchy contains
   * startBtn.
   */
  public LetsGetStartedFragment_ViewBinding(final LetsGetStartedFragment target, View source) {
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
    LetsGetStartedFragment target = this.target;
    // Throws on a repeat call, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewStartBtn.setOnClickListener(null);
    viewStartBtn = null;
  }
}
