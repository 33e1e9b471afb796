/*
 * Connects ImageDocumentFragment to its inflated view: the constructor finds the required views by
 * id, assigns the two view fields and attaches click listeners that call chooseFile,
 * openPhotoGetter and viewUploadedFile. unbind reverses this by clearing the fields and listeners,
 * and it can run only once because the first call nulls the target reference.
 */
package com.caldetro.caldetro.ui.tutor.application.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class ImageDocumentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ImageDocumentFragment target;

  /**
   * Click targets are kept so unbind can remove their listeners.
   */
  private View viewUploadedFileView;
  private View takePhotoView;
  private View chooseFileView;

  public ImageDocumentFragment_ViewBinding(final ImageDocumentFragment target, View source) {
    this.target = target;

    // findRequiredView throws, naming the given field or method, if the id is absent from the
    // layout.
    target.uploadedLayout = Utils.findRequiredView(source, R.id.uploaded_layout, "field 'uploadedLayout'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_upload, "field 'progressBar'", ProgressBar.class);
    viewUploadedFileView = Utils.findRequiredView(source, R.id.view_uploaded_file, "method 'viewUploadedFile'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a rapid double tap runs the handler once.
    viewUploadedFileView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewUploadedFile();
      }
    });
    takePhotoView = Utils.findRequiredView(source, R.id.take_pick_photo, "method 'openPhotoGetter'");
    takePhotoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPhotoGetter();
      }
    });
    chooseFileView = Utils.findRequiredView(source, R.id.choose_file, "method 'chooseFile'");
    chooseFileView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFile();
      }
    });
  }

  @Override
  public void unbind() {
    ImageDocumentFragment target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadedLayout = null;
    target.progressBar = null;

    viewUploadedFileView.setOnClickListener(null);
    viewUploadedFileView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    chooseFileView.setOnClickListener(null);
    chooseFileView = null;
  }
}
