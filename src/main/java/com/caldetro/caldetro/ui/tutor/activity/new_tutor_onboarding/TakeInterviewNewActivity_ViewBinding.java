/*
 * Binds the recording screen's views. The constructor assigns the camera preview, the timer text
 * and four image buttons to the activity's fields, and routes their taps through debounced
 * listeners to back, OnClickSwitchCam, record and toggleFlash. unbind works only once: it nulls
 * those fields and detaches the four listeners held in its private view fields.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.view.CameraPreview;

public class TakeInterviewNewActivity_ViewBinding implements Unbinder {
  private TakeInterviewNewActivity target;

  private View viewSwitchCamIV;

  private View viewBackIV;

  private View viewRecordIV;

  private View viewFlashIV;

  /**
   * Looks up views from the window's decor view, so it must run after setContentView.
   */
  public TakeInterviewNewActivity_ViewBinding(TakeInterviewNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TakeInterviewNewActivity_ViewBinding(final TakeInterviewNewActivity target, View source) {
    this.target = target;

    View view;
    // cameraPreview must be a CameraPreview. A missing or mismatched view fails binding with the
    // quoted field description.
    target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.cameraPreview, "field 'cameraPreview'", CameraPreview.class);
    view = Utils.findRequiredView(source, R.id.backIV, "field 'backIV' and method 'back'");
    target.backIV = Utils.castView(view, R.id.backIV, "field 'backIV'", ImageView.class);
    viewBackIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.timerTV = Utils.findRequiredViewAsType(source, R.id.timerTV, "field 'timerTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switchCamIV, "field 'switchCamIV' and method 'OnClickSwitchCam'");
    target.switchCamIV = Utils.castView(view, R.id.switchCamIV, "field 'switchCamIV'", ImageView.class);
    viewSwitchCamIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSwitchCam();
      }
    });
    view = Utils.findRequiredView(source, R.id.recordIV, "field 'recordIV' and method 'record'");
    target.recordIV = Utils.castView(view, R.id.recordIV, "field 'recordIV'", ImageView.class);
    viewRecordIV = view;
    // Because clicks are debounced, a very fast second tap on record is dropped before record
    // runs. This is in addition to the activity's own transitioning guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.record();
      }
    });
    view = Utils.findRequiredView(source, R.id.flashIV, "field 'flashIV' and method 'toggleFlash'");
    target.flashIV = Utils.castView(view, R.id.flashIV, "field 'flashIV'", ImageView.class);
    viewFlashIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFlash();
      }
    });
  }

  @Override
  public void unbind() {
    TakeInterviewNewActivity target = this.target;
    // Throws on a repeat call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so activity code that touches them
    // must not run afterward.
    target.cameraPreview = null;
    target.backIV = null;
    target.timerTV = null;
    target.switchCamIV = null;
    target.recordIV = null;
    target.flashIV = null;

    viewSwitchCamIV.setOnClickListener(null);
    viewSwitchCamIV = null;
    viewBackIV.setOnClickListener(null);
    viewBackIV = null;
    viewRecordIV.setOnClickListener(null);
    viewRecordIV = null;
    viewFlashIV.setOnClickListener(null);
    viewFlashIV = null;
  }
}
