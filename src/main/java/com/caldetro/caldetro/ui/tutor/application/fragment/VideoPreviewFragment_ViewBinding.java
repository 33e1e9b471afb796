/*
 * Binds VideoPreviewFragment's back image and PlayerView by ID, and routes clicks on the back,
 * refresh and upload views to back(), refresh() and upload(). Each lookup throws if its ID is
 * missing or the view has the wrong type. The three clicked views are kept so unbind can remove
 * their listeners. unbind also nulls both fragment fields and clears target, so a second call
 * throws.
 */
package com.caldetro.caldetro.ui.tutor.application.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.caldetro.caldetro.R;

public class VideoPreviewFragment_ViewBinding implements Unbinder {
  private VideoPreviewFragment target;

  private View backView;

  private View refreshView;

  private View uploadView;

  @UiThread
  public VideoPreviewFragment_ViewBinding(final VideoPreviewFragment target, View source) {
    this.target = target;

    View view;
    // The back view is looked up once and serves both the backIv field and the back() click, so
    // the cast checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'backIv' and method 'back'");
    target.backIv = Utils.castView(view, R.id.back, "field 'backIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoView'", PlayerView.class);
    // Refresh and upload have no fields on the fragment; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.refresh, "method 'refresh'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload, "method 'upload'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
  }

  @Override
  public void unbind() {
    VideoPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.videoView = null;

    backView.setOnClickListener(null);
    backView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
