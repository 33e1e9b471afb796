/*
 * Binds UploadDocumentsActivity's 22 view fields to its window and wires the upload area's tap to
 * OnClickUpload. The fields form three option groups, each with a container, a radio button and a
 * title. The school group has CV, teaching-diploma and other check icons. The part-time tutor
 * group has transcript, degree and end-of-year icons. The standardized-tests group has experience
 * and certificate icons. The upload area and the documents list come after the groups. unbind
 * reverses all of this once.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class UploadDocumentsActivity_ViewBinding implements Unbinder {
  private UploadDocumentsActivity target;

  private View uploadLLView;

  /**
   * Uses the window's decor view as the search root, so the content view must be set before
   * binding.
   */
  public UploadDocumentsActivity_ViewBinding(UploadDocumentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadDocumentsActivity_ViewBinding(final UploadDocumentsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if its id is missing or has another view type. A layout
    // change that drops or retypes any of these ids breaks binding for the whole screen.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The radio buttons here are bound as plain fields with no listener. Any checked-state
    // handling must be set up by the activity.
    target.schoolRL = Utils.findRequiredViewAsType(source, R.id.schoolRL, "field 'schoolRL'", RelativeLayout.class);
    target.schoolRB = Utils.findRequiredViewAsType(source, R.id.schoolRB, "field 'schoolRB'", RadioButton.class);
    target.schoolTitleTV = Utils.findRequiredViewAsType(source, R.id.schoolTitleTV, "field 'schoolTitleTV'", TextView.class);
    target.cvCheckIV = Utils.findRequiredViewAsType(source, R.id.cvCheckIV, "field 'cvCheckIV'", ImageView.class);
    target.teachingDiplomaCheckIV = Utils.findRequiredViewAsType(source, R.id.teachingDiplomaCheckIV, "field 'teachingDiplomaCheckIV'", ImageView.class);
    target.otherCheckIV = Utils.findRequiredViewAsType(source, R.id.otherCheckIV, "field 'otherCheckIV'", ImageView.class);
    target.partTimeTutorRL = Utils.findRequiredViewAsType(source, R.id.partTimeTutorRL, "field 'partTimeTutorRL'", RelativeLayout.class);
    target.partTimeTutorRB = Utils.findRequiredViewAsType(source, R.id.partTimeTutorRB, "field 'partTimeTutorRB'", RadioButton.class);
    target.partTimeTutorTitleTV = Utils.findRequiredViewAsType(source, R.id.partTimeTutorTitleTV, "field 'partTimeTutorTitleTV'", TextView.class);
    target.uniTranscriptCheckIV = Utils.findRequiredViewAsType(source, R.id.uniTranscriptCheckIV, "field 'uniTranscriptCheckIV'", ImageView.class);
    target.degreeCheckIV = Utils.findRequiredViewAsType(source, R.id.degreeCheckIV, "field 'degreeCheckIV'", ImageView.class);
    target.endOfYearCheckIV = Utils.findRequiredViewAsType(source, R.id.endOfYearCheckIV, "field 'endOfYearCheckIV'", ImageView.class);
    target.standardizedTestsRL = Utils.findRequiredViewAsType(source, R.id.standardizedTestsRL, "field 'standardizedTestsRL'", RelativeLayout.class);
    target.standardizedTestsRB = Utils.findRequiredViewAsType(source, R.id.standardizedTestsRB, "field 'standardizedTestsRB'", RadioButton.class);
    target.standardizedTestsTitleTV = Utils.findRequiredViewAsType(source, R.id.standardizedTestsTitleTV, "field 'standardizedTestsTitleTV'", TextView.class);
    target.yearsOfExpCheckIV = Utils.findRequiredViewAsType(source, R.id.yearsOfExpCheckIV, "field 'yearsOfExpCheckIV'", ImageView.class);
    target.certificateCheckIV = Utils.findRequiredViewAsType(source, R.id.certificateCheckIV, "field 'certificateCheckIV'", ImageView.class);
    // uploadLL is the only view in this screen with a click handler.
    view = Utils.findRequiredView(source, R.id.uploadLL, "field 'uploadLL' and method 'OnClickUpload'");
    target.uploadLL = Utils.castView(view, R.id.uploadLL, "field 'uploadLL'", LinearLayout.class);
    // The view is kept apart from the target field so its listener can still be removed after the
    // field is nulled.
    uploadLLView = view;
    // Debounced: taps within one frame call OnClickUpload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickUpload();
      }
    });
    target.uploadIV = Utils.findRequiredViewAsType(source, R.id.uploadIV, "field 'uploadIV'", ImageView.class);
    target.uploadTV = Utils.findRequiredViewAsType(source, R.id.uploadTV, "field 'uploadTV'", TextView.class);
    // The list is only bound here. Its adapter and layout manager must be set by the activity.
    target.documentsRV = Utils.findRequiredViewAsType(source, R.id.documentsRV, "field 'documentsRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UploadDocumentsActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity must not touch these views
    // after unbinding.
    target.toolbar = null;
    target.schoolRL = null;
    target.schoolRB = null;
    target.schoolTitleTV = null;
    target.cvCheckIV = null;
    target.teachingDiplomaCheckIV = null;
    target.otherCheckIV = null;
    target.partTimeTutorRL = null;
    target.partTimeTutorRB = null;
    target.partTimeTutorTitleTV = null;
    target.uniTranscriptCheckIV = null;
    target.degreeCheckIV = null;
    target.endOfYearCheckIV = null;
    target.standardizedTestsRL = null;
    target.standardizedTestsRB = null;
    target.standardizedTestsTitleTV = null;
    target.yearsOfExpCheckIV = null;
    target.certificateCheckIV = null;
    target.uploadLL = null;
    target.uploadIV = null;
    target.uploadTV = null;
    target.documentsRV = null;

    // Detaching the listener keeps a late tap from calling into the unbound activity.
    uploadLLView.setOnClickListener(null);
    uploadLLView = null;
  }
}
