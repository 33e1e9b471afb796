/*
 * Connects each annotated view field of ReportsAppointmentDetailsFragment to its view in the
 * inflated layout, and clears those fields again. The constructor looks every view up by id in the
 * given root and assigns it with a type check. unbind nulls the same fields, so the fragment stops
 * holding views once they are gone. Any added or removed binding must be changed in both the
 * constructor and unbind.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;

/**
 * One instance per bind call; target is kept only so unbind knows which fragment to clear.
 */
public class ReportsAppointmentDetailsFragment_ViewBinding implements Unbinder {
  private ReportsAppointmentDetailsFragment target;

  public ReportsAppointmentDetailsFragment_ViewBinding(ReportsAppointmentDetailsFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field description, when the id is missing or the
    // view has another type. A layout mismatch therefore fails at bind time rather than showing up
    // later as a null field.
    target.tutorNameTv = Utils.findRequiredViewAsType(source, R.id.tutorNameTv, "field 'tutorNameTv'", TextView.class);
    target.tutorLocationTv = Utils.findRequiredViewAsType(source, R.id.tutorLocationTv, "field 'tutorLocationTv'", TextView.class);
    target.tutorIv = Utils.findRequiredViewAsType(source, R.id.tutorIv, "field 'tutorIv'", ImageView.class);
    target.visitProfileTv = Utils.findRequiredViewAsType(source, R.id.visitProfileTv, "field 'visitProfileTv'", TextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.hourTv = Utils.findRequiredViewAsType(source, R.id.hourTv, "field 'hourTv'", TextView.class);
    target.hourDurationTv = Utils.findRequiredViewAsType(source, R.id.hourDurationTv, "field 'hourDurationTv'", TextView.class);
    target.totalCreditsTv = Utils.findRequiredViewAsType(source, R.id.totalCreditsTv, "field 'totalCreditsTv'", TextView.class);
    target.totalCreditsValueTv = Utils.findRequiredViewAsType(source, R.id.totalCreditsValueTv, "field 'totalCreditsValueTv'", TextView.class);
    // Field and id names differ here: deductedCreditsTv binds the deductedCreditsValueTv view.
    // Likewise tutorNoteTv, noteCard and creditHourIv bind tutorNoteContentTv, notecard and
    // creditsHourIv.
    target.deductedCreditsTv = Utils.findRequiredViewAsType(source, R.id.deductedCreditsValueTv, "field 'deductedCreditsTv'", TextView.class);
    target.remainingHoursTv = Utils.findRequiredViewAsType(source, R.id.remainingHoursTv, "field 'remainingHoursTv'", TextView.class);
    target.tutorNoteTv = Utils.findRequiredViewAsType(source, R.id.tutorNoteContentTv, "field 'tutorNoteTv'", TextView.class);
    target.noteCard = Utils.findRequiredViewAsType(source, R.id.notecard, "field 'noteCard'", CardView.class);
    target.readMoreTv = Utils.findRequiredViewAsType(source, R.id.readMoreTv, "field 'readMoreTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.ratingBarCard = Utils.findRequiredViewAsType(source, R.id.ratingBarCard, "field 'ratingBarCard'", CardView.class);
    target.rebookBtn = Utils.findRequiredViewAsType(source, R.id.rebookBtn, "field 'rebookBtn'", MaterialButton.class);
    target.creditHourIv = Utils.findRequiredViewAsType(source, R.id.creditsHourIv, "field 'creditHourIv'", ImageView.class);
    target.tutorNoteContainer = Utils.findRequiredViewAsType(source, R.id.tutorNoteContainer, "field 'tutorNoteContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportsAppointmentDetailsFragment target = this.target;
    // A second unbind is an error, not a no-op. target is cleared before the fields, so this
    // binding cannot clear anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the fragment holds no references into the
    // destroyed view.
    target.tutorNameTv = null;
    target.tutorLocationTv = null;
    target.tutorIv = null;
    target.visitProfileTv = null;
    target.courseNameTv = null;
    target.dateTv = null;
    target.hourTv = null;
    target.hourDurationTv = null;
    target.totalCreditsTv = null;
    target.totalCreditsValueTv = null;
    target.deductedCreditsTv = null;
    target.remainingHoursTv = null;
    target.tutorNoteTv = null;
    target.noteCard = null;
    target.readMoreTv = null;
    target.ratingBar = null;
    target.ratingBarCard = null;
    target.rebookBtn = null;
    target.creditHourIv = null;
    target.tutorNoteContainer = null;
  }
}
