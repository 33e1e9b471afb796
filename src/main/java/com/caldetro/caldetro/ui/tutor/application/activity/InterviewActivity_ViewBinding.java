/*
 * Links InterviewActivity's view fields and click methods to views found under the given root,
 * which is the window's decor view by default, and undoes all of it in unbind. Six clickable views
 * each get a DebouncingOnClickListener that calls the matching activity method. Each of those
 * views is also kept in its own field so unbind can remove its listener. findRequiredView and the
 * cast helpers throw if an id is missing or a view has the wrong type, so the layout must contain
 * every id used here.
 */
package com.caldetro.caldetro.ui.tutor.application.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.view.CameraPreview;

public class InterviewActivity_ViewBinding implements Unbinder {
  private InterviewActivity target;

  /**
   * Each of these fields keeps a clicked view only so that unbind can detach its listener; the
   * matching target field may hold the same view cast to a narrower type.
   */
  private View viewRecord;

  private View viewAlternate;

  private View viewBack;

  private View viewFlash;

  private View viewWatchAgain;

  private View viewStartRecording;

  public InterviewActivity_ViewBinding(InterviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below searches under bottombar; the one-argument constructor passes the decor
   * view here.
   */
  public InterviewActivity_ViewBinding(InterviewActivity target, View bottombar) {
    this.target = target;

    target.cameraView = Utils.findRequiredViewAsType(bottombar, R.id.camera_view, "field 'cameraView'", CameraPreview.class);
    View view = Utils.findRequiredView(bottombar, R.id.record, "field 'record' and method 'record'");
    target.record = view;
    viewRecord = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls record() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.record();
      }
    });
    view = Utils.findRequiredView(bottombar, R.id.alternate, "field 'alternate' and method 'alternate'");
    // The same view is looked up once and then cast, so the field and the click listener refer to
    // one view.
    target.alternate = Utils.castView(view, R.id.alternate, "field 'alternate'", ImageView.class);
    viewAlternate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alternate();
      }
    });
    view = Utils.findRequiredView(bottombar, R.id.back, "field 'backIv' and method 'back'");
    target.backIv = Utils.castView(view, R.id.back, "field 'backIv'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(bottombar, R.id.flash, "field 'flash' and method 'toggleFlash'");
    target.flash = Utils.castView(view, R.id.flash, "field 'flash'", ImageView.class);
    viewFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFlash();
      }
    });
    target.timerTv = Utils.findRequiredViewAsType(bottombar, R.id.timer, "field 'timerTv'", TextView.class);
    target.content = Utils.findRequiredView(bottombar, R.id.content, "field 'content'");
    target.youtubeContent = Utils.findRequiredView(bottombar, R.id.youtube_content, "field 'youtubeContent'");
    view = Utils.findRequiredView(bottombar, R.id.watch_again, "field 'watchTv' and method 'openYoutube'");
    target.watchTv = Utils.castView(view, R.id.watch_again, "field 'watchTv'", TextView.class);
    viewWatchAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openYoutube();
      }
    });
    target.introLayout = Utils.findRequiredView(bottombar, R.id.intro_layout, "field 'introLayout'");
    // start_recording is bound to a method only, with no activity field, so the view is kept just
    // in viewStartRecording.
    view = Utils.findRequiredView(bottombar, R.id.start_recording, "method 'start'");
    viewStartRecording = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
  }

  @Override
  public void unbind() {
    InterviewActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views it no longer owns.
    target.cameraView = null;
    target.record = null;
    target.alternate = null;
    target.backIv = null;
    target.flash = null;
    target.timerTv = null;
    target.content = null;
    target.youtubeContent = null;
    target.watchTv = null;
    target.introLayout = null;

    // Listeners are removed before the references are dropped, so clicks on these views no longer
    // call into the activity.
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewAlternate.setOnClickListener(null);
    viewAlternate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFlash.setOnClickListener(null);
    viewFlash = null;
    viewWatchAgain.setOnClickListener(null);
    viewWatchAgain = null;
    viewStartRecording.setOnClickListener(null);
    viewStartRecording = null;
  }
}
