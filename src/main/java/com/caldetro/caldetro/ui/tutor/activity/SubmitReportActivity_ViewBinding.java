/*
 * Wires a SubmitReportActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields and attaches click listeners for six of them: the student,
 * hours, course, submit, complaint and feedback-card views. Each listener calls the matching
 * activity method. The views that get listeners are kept here, so that unbind can null the
 * activity's fields and then detach those listeners. Clearing the target reference first makes a
 * second unbind throw.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class SubmitReportActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value tells unbind that the bindings were
   * already released.
   */
  private SubmitReportActivity target;

  /**
   * This and the next five fields hold the views that carry listeners, so unbind can still remove
   * those listeners after nulling the activity fields.
   */
  private View studentsView;

  private View hoursView;

  private View courseView;

  private View submitLayoutView;

  private View complaintView;

  private View feedbackCardView;

  /**
   * Searches the whole window from its decor view, so it only works after setContentView has run.
   */
  public SubmitReportActivity_ViewBinding(SubmitReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id throws an exception that names the field, so a layout without one of these
   * views cannot be bound.
   */
  public SubmitReportActivity_ViewBinding(final SubmitReportActivity target, View source) {
    this.target = target;

    View view;
    // The id studentsTv fills the field studentTv. The debounced listener ignores a second tap
    // that arrives before its re-enable post runs.
    view = Utils.findRequiredView(source, R.id.studentsTv, "field 'studentTv' and method 'selectStudent'");
    target.studentTv = Utils.castView(view, R.id.studentsTv, "field 'studentTv'", TextView.class);
    studentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectStudent();
      }
    });
    view = Utils.findRequiredView(source, R.id.hoursTv, "field 'hoursTv' and method 'selectHoursTutored'");
    target.hoursTv = Utils.castView(view, R.id.hoursTv, "field 'hoursTv'", TextView.class);
    hoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectHoursTutored();
      }
    });
    view = Utils.findRequiredView(source, R.id.courseTv, "field 'courseTv' and method 'selectCourse'");
    target.courseTv = Utils.castView(view, R.id.courseTv, "field 'courseTv'", TextView.class);
    courseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCourse();
      }
    });
    target.studentIv = Utils.findRequiredViewAsType(source, R.id.studentTickIv, "field 'studentIv'", ImageView.class);
    target.hoursIv = Utils.findRequiredViewAsType(source, R.id.hoursTickIv, "field 'hoursIv'", ImageView.class);
    target.courseIv = Utils.findRequiredViewAsType(source, R.id.courseTickIv, "field 'courseIv'", ImageView.class);
    // The submit handler is attached to the card with id actionLayout, not to a text view. A tap
    // anywhere on the card calls submitReport.
    view = Utils.findRequiredView(source, R.id.actionLayout, "field 'submitLayout' and method 'submitReport'");
    target.submitLayout = Utils.castView(view, R.id.actionLayout, "field 'submitLayout'", CardView.class);
    submitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitReport();
      }
    });
    // The EditText field is bound to the id feedbackTv.
    target.feedbackEt = Utils.findRequiredViewAsType(source, R.id.feedbackTv, "field 'feedbackEt'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.complaintTv, "field 'complaintTv' and method 'openComplaintScreen'");
    target.complaintTv = Utils.castView(view, R.id.complaintTv, "field 'complaintTv'", TextView.class);
    complaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openComplaintScreen();
      }
    });
    // Tapping anywhere on the feedback card focuses the text field and asks for the keyboard
    // through focusOnFeedback.
    view = Utils.findRequiredView(source, R.id.feedbackCard, "field 'feedbackCard' and method 'focusOnFeedback'");
    target.feedbackCard = Utils.castView(view, R.id.feedbackCard, "field 'feedbackCard'", CardView.class);
    feedbackCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.focusOnFeedback();
      }
    });
  }

  /**
   * First takes and clears the target, then nulls the activity's fields, then detaches every
   * stored listener. The listeners capture the activity, so removing them stops the views from
   * keeping it alive.
   */
  @Override
  public void unbind() {
    SubmitReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentTv = null;
    target.hoursTv = null;
    target.courseTv = null;
    target.studentIv = null;
    target.hoursIv = null;
    target.courseIv = null;
    target.submitLayout = null;
    target.feedbackEt = null;
    target.toolbar = null;
    target.complaintTv = null;
    target.feedbackCard = null;

    studentsView.setOnClickListener(null);
    studentsView = null;
    hoursView.setOnClickListener(null);
    hoursView = null;
    courseView.setOnClickListener(null);
    courseView = null;
    submitLayoutView.setOnClickListener(null);
    submitLayoutView = null;
    complaintView.setOnClickListener(null);
    complaintView = null;
    feedbackCardView.setOnClickListener(null);
    feedbackCardView = null;
  }
}
