/*
 * Connects each annotated view field of the appointment details fragment to its view in the
 * inflated layout, and clears them again on unbind. ButterKnife.bind in onCreateView creates it
 * with the fragment and the inflated root, and each lookup must find a view of the declared type
 * or binding fails at once. unbind clears the target reference and every bound field, and a second
 * call throws.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorAppointmentDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private TutorAppointmentDetailsFragment target;

  public TutorAppointmentDetailsFragment_ViewBinding(TutorAppointmentDetailsFragment target,
      View source) {
    this.target = target;

    // Each lookup is by layout id, and the quoted field name is used in the error thrown when the
    // view is missing or has another type, so a layout change that drops or retypes a view fails
    // here rather than later.
    target.studentNameTv = Utils.findRequiredViewAsType(source, R.id.studentNameTv, "field 'studentNameTv'", TextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
    target.startTimePicker = Utils.findRequiredViewAsType(source, R.id.startTimePickerContainer, "field 'startTimePicker'", CardView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'startTimeTv'", TextView.class);
    target.endTimePicker = Utils.findRequiredViewAsType(source, R.id.endTimePickerContainer, "field 'endTimePicker'", CardView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.tutorRatingRb, "field 'ratingBar'", RatingBar.class);
    target.pleaseJustifyTv = Utils.findRequiredViewAsType(source, R.id.pleaseJustifyTv, "field 'pleaseJustifyTv'", TextView.class);
    // The layout id is spelled letUsKnowtv while the field is letUsKnowTv; the id has to match the
    // fragment's annotation exactly.
    target.letUsKnowTv = Utils.findRequiredViewAsType(source, R.id.letUsKnowtv, "field 'letUsKnowTv'", TextView.class);
    target.feedbackEt = Utils.findRequiredViewAsType(source, R.id.feedbackEt, "field 'feedbackEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noteEt = Utils.findRequiredViewAsType(source, R.id.noteEt, "field 'noteEt'", EditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", Button.class);
    target.reportsRemainingTv = Utils.findRequiredViewAsType(source, R.id.reportsRemainingTv, "field 'reportsRemainingTv'", TextView.class);
    target.improvingResponseTv = Utils.findRequiredViewAsType(source, R.id.improvingResponseTv, "field 'improvingResponseTv'", TextView.class);
    target.improvingNotYetTv = Utils.findRequiredViewAsType(source, R.id.improvingNotYetTv, "field 'improvingNotYetTv'", TextView.class);
    target.improvingYesTv = Utils.findRequiredViewAsType(source, R.id.improvingYesTv, "field 'improvingYesTv'", TextView.class);
    target.remainingContainer = Utils.findRequiredViewAsType(source, R.id.remainingContainer, "field 'remainingContainer'", LinearLayout.class);
    target.letParentsKnowTv = Utils.findRequiredViewAsType(source, R.id.letParentsKnowTv, "field 'letParentsKnowTv'", TextView.class);
    target.leaveANoteTv = Utils.findRequiredViewAsType(source, R.id.leaveANoteTv, "field 'leaveANoteTv'", TextView.class);
    target.improvingResponseRL = Utils.findRequiredViewAsType(source, R.id.improvingResponseRL, "field 'improvingResponseRL'", RelativeLayout.class);
    target.editImprovingAnswerIV = Utils.findRequiredViewAsType(source, R.id.editImprovingAnswerIV, "field 'editImprovingAnswerIV'", ImageView.class);
    target.studentImprovingLL = Utils.findRequiredViewAsType(source, R.id.studentImprovingLL, "field 'studentImprovingLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TutorAppointmentDetailsFragment target = this.target;
    // A second unbind is refused with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even if a later step fails, the next call sees
    // the bindings as already gone.
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree; any code touching
    // these fields after unbind will meet nulls.
    target.studentNameTv = null;
    target.courseNameTv = null;
    target.startTimePicker = null;
    target.startTimeTv = null;
    target.endTimePicker = null;
    target.endTimeTv = null;
    target.ratingBar = null;
    target.pleaseJustifyTv = null;
    target.letUsKnowTv = null;
    target.feedbackEt = null;
    target.recyclerView = null;
    target.noteEt = null;
    target.submitBtn = null;
    target.reportsRemainingTv = null;
    target.improvingResponseTv = null;
    target.improvingNotYetTv = null;
    target.improvingYesTv = null;
    target.remainingContainer = null;
    target.letParentsKnowTv = null;
    target.leaveANoteTv = null;
    target.improvingResponseRL = null;
    target.editImprovingAnswerIV = null;
    target.studentImprovingLL = null;
  }
}
