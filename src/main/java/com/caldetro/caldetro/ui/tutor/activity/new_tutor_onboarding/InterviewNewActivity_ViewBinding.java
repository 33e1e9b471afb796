/*
 * Connects the interview screen's activity to its layout. The constructor looks up each required
 * view by id, stores typed references in the activity's fields, and attaches debounced click
 * listeners that forward taps to the activity's OnClick methods. The one-argument constructor uses
 * the window's decor view as the root for these lookups. unbind works only once: it clears the
 * activity's view fields and detaches every listener. The private view fields exist so those
 * listeners can be removed later, including the ones on videoIV and removeIV, which have no field
 * on the activity.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.caldetro.caldetro.R;

public class InterviewNewActivity_ViewBinding implements Unbinder {
  private InterviewNewActivity target;

  /**
   * Each of these fields holds a click-target view so that unbind can detach its listener. They
   * are assigned only in the two-argument constructor.
   */
  private View viewStartFilmingLL;

  private View viewPlayIV;

  private View viewWatchAgainTV;

  private View viewCloseVideoIV;

  private View viewReplayVideoIV;

  private View viewVideoIV;

  private View viewRemoveIV;

  /**
   * Binds against the whole window, so the activity must have called setContentView first or the
   * required lookups fail.
   */
  public InterviewNewActivity_ViewBinding(InterviewNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InterviewNewActivity_ViewBinding(final InterviewNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is not of the given class.
    // The quoted description names the field so the error points to it.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A view that is both a field and a click target is found once and then cast, so the same
    // instance gets the listener and is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.startFilmingLL, "field 'startFilmingLL' and method 'OnClickStartFilming'");
    target.startFilmingLL = Utils.castView(view, R.id.startFilmingLL, "field 'startFilmingLL'", LinearLayout.class);
    viewStartFilmingLL = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it, so
    // a fast double tap calls OnClickStartFilming only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickStartFilming();
      }
    });
    target.startFilmingTV = Utils.findRequiredViewAsType(source, R.id.startFilmingTV, "field 'startFilmingTV'", TextView.class);
    target.interviewVideoRL = Utils.findRequiredViewAsType(source, R.id.interviewVideoRL, "field 'interviewVideoRL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.playIV, "field 'playIV' and method 'OnClickPlay'");
    target.playIV = Utils.castView(view, R.id.playIV, "field 'playIV'", ImageView.class);
    viewPlayIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.watchAgainTV, "field 'watchAgainTV' and method 'OnClickWatchAgain'");
    target.watchAgainTV = Utils.castView(view, R.id.watchAgainTV, "field 'watchAgainTV'", TextView.class);
    viewWatchAgainTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickWatchAgain();
      }
    });
    target.videoTimeTV = Utils.findRequiredViewAsType(source, R.id.videoTimeTV, "field 'videoTimeTV'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.nextBtn, "field 'nextBtn'", Button.class);
    target.videoRL = Utils.findRequiredViewAsType(source, R.id.videoRL, "field 'videoRL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.closeVideoIV, "field 'closeVideoIV' and method 'OnClickCloseVideo'");
    target.closeVideoIV = Utils.castView(view, R.id.closeVideoIV, "field 'closeVideoIV'", ImageView.class);
    viewCloseVideoIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCloseVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.replayVideoIV, "field 'replayVideoIV' and method 'OnClickReplayVideo'");
    target.replayVideoIV = Utils.castView(view, R.id.replayVideoIV, "field 'replayVideoIV'", ImageView.class);
    viewReplayVideoIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickReplayVideo();
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.videoProgressBar = Utils.findRequiredViewAsType(source, R.id.videoProgressBar, "field 'videoProgressBar'", ProgressBar.class);
    // videoIV and removeIV are only click targets. No activity field receives them, so only the
    // private fields here keep a reference to them.
    view = Utils.findRequiredView(source, R.id.videoIV, "method 'OnClickVideoIV'");
    viewVideoIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickVideoIV();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeIV, "method 'OnClickRemove'");
    viewRemoveIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRemove();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind throws
    // instead of clearing twice.
    InterviewNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.toolbar = null;
    target.startFilmingLL = null;
    target.startFilmingTV = null;
    target.interviewVideoRL = null;
    target.playIV = null;
    target.watchAgainTV = null;
    target.videoTimeTV = null;
    target.nextBtn = null;
    target.videoRL = null;
    target.closeVideoIV = null;
    target.replayVideoIV = null;
    target.videoView = null;
    target.videoProgressBar = null;

    // The anonymous listeners hold the activity, so removing them lets these views drop that
    // reference.
    viewStartFilmingLL.setOnClickListener(null);
    viewStartFilmingLL = null;
    viewPlayIV.setOnClickListener(null);
    viewPlayIV = null;
    viewWatchAgainTV.setOnClickListener(null);
    viewWatchAgainTV = null;
    viewCloseVideoIV.setOnClickListener(null);
    viewCloseVideoIV = null;
    viewReplayVideoIV.setOnClickListener(null);
    viewReplayVideoIV = null;
    viewVideoIV.setOnClickListener(null);
    viewVideoIV = null;
    viewRemoveIV.setOnClickListener(null);
    viewRemoveIV = null;
  }
}
