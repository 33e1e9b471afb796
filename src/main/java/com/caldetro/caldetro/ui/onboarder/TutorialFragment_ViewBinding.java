/*
 * Assigns TutorialFragment's background, animation and two text views from its inflated layout and
 * nulls them on unbind. After that, TutorialFragment's playback code sees a null animationView.
 */
package com.caldetro.caldetro.ui.onboarder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.caldetro.caldetro.R;

public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment fragment;

  public TutorialFragment_ViewBinding(TutorialFragment fragment, View source) {
    this.fragment = fragment;

    // The background is bound as a plain View, so only its presence is checked, not its class.
    fragment.tutorialBg = Utils.findRequiredView(source, R.id.tutorial_background, "field 'tutorialBg'");
    fragment.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    fragment.tutorialTitleTv = Utils.findRequiredViewAsType(source, R.id.tutorial_title, "field 'tutorialTitleTv'", TextView.class);
    fragment.tutorialSubtitleTv = Utils.findRequiredViewAsType(source, R.id.tutorial_subtitle, "field 'tutorialSubtitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorialFragment fragment = this.fragment;
    // A second unbind throws, because the first one clears fragment.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.tutorialBg = null;
    fragment.animationView = null;
    fragment.tutorialTitleTv = null;
    fragment.tutorialSubtitleTv = null;
  }
}
