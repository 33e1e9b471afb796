/*
 * Wires a SessionReportActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also attaches listeners that pass clicks on the
 * not-yet, yes, change and submit views, and touches on the rating bar, on to activity methods.
 * The five views that get listeners are also kept here, so that unbind can detach those listeners
 * later. The target reference is the shared state: unbind clears it first, then nulls the
 * activity's fields and removes the listeners, so a second unbind throws.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class SessionReportActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards means the bindings are already
   * released, and unbind then throws IllegalStateException.
   */
  private SessionReportActivity target;

  /**
   * This and the next four views hold the raw listener-bearing views. Unbind can still reach them
   * after it has nulled the activity's own fields.
   */
  private View notYetView;

  private View yesView;

  private View changeView;

  private View ratingBarView;

  private View submitView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity layout. This only finds the views once the activity's content view has been set.
   */
  public SessionReportActivity_ViewBinding(SessionReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception that names the field if the id is absent. Binding
   * therefore either completes fully or stops at the first missing view. The lint suppression
   * covers the touch listener below, which never calls performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  public SessionReportActivity_ViewBinding(final SessionReportActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.studentIv = Utils.findRequiredViewAsType(source, R.id.studentIv, "field 'studentIv'", ImageView.class);
    target.studentNameTv = Utils.findRequiredViewAsType(source, R.id.studentNameTv, "field 'studentNameTv'", TextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
    target.courseSourceTv = Utils.findRequiredViewAsType(source, R.id.courseSourceTv, "field 'courseSourceTv'", TextView.class);
    target.improveCard = Utils.findRequiredViewAsType(source, R.id.improveCard, "field 'improveCard'", CardView.class);
    // A view that needs both a field and a listener is looked up once as a plain View and then
    // cast. The uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.notYetTv, "field 'notYetTv' and method 'notImprovingClicked'");
    target.notYetTv = Utils.castView(view, R.id.notYetTv, "field 'notYetTv'", TextView.class);
    notYetView = view;
    // The debouncing listener ignores further taps that arrive before its re-enable post runs. A
    // quick double tap therefore calls notImprovingClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notImprovingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.yesTv, "field 'yesTv' and method 'improvingClicked'");
    target.yesTv = Utils.castView(view, R.id.yesTv, "field 'yesTv'", TextView.class);
    yesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.improvingClicked();
      }
    });
    target.improveThanksCard = Utils.findRequiredViewAsType(source, R.id.improveThanksCard, "field 'improveThanksCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.changeTv, "field 'changeTv' and method 'changeClicked'");
    target.changeTv = Utils.castView(view, R.id.changeTv, "field 'changeTv'", TextView.class);
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeClicked();
      }
    });
    target.rateStudentCard = Utils.findRequiredViewAsType(source, R.id.rateStudentCard, "field 'rateStudentCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.ratingBar, "field 'ratingBar' and method 'ratingHovered'");
    target.ratingBar = Utils.castView(view, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    ratingBarView = view;
    // Every touch, whether down, move or up, goes to ratingHovered with the raw MotionEvent.
    // Returning true consumes the event, so the RatingBar's own touch handling never sees it, and
    // any change to the rating has to be made inside ratingHovered.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        target.ratingHovered(v, event);
        return true;
      }
    });
    target.rateRequiredTv = Utils.findRequiredViewAsType(source, R.id.rateRequiredTv, "field 'rateRequiredTv'", TextView.class);
    target.subjectsRv = Utils.findRequiredViewAsType(source, R.id.subjectsRv, "field 'subjectsRv'", RecyclerView.class);
    target.subjectsRequiredTv = Utils.findRequiredViewAsType(source, R.id.subjectsRequiredTv, "field 'subjectsRequiredTv'", TextView.class);
    target.justifyLayout = Utils.findRequiredViewAsType(source, R.id.justifyLayout, "field 'justifyLayout'", ConstraintLayout.class);
    target.justifyNoteEt = Utils.findRequiredViewAsType(source, R.id.justifyNoteEt, "field 'justifyNoteEt'", EditText.class);
    target.justifyRequiredTv = Utils.findRequiredViewAsType(source, R.id.justifyRequiredTv, "field 'justifyRequiredTv'", TextView.class);
    target.noteEt = Utils.findRequiredViewAsType(source, R.id.noteEt, "field 'noteEt'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.reviewsLeftTv = Utils.findRequiredViewAsType(source, R.id.reviewsLeftTv, "field 'reviewsLeftTv'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ConstraintLayout.class);
    // The layout id is progressbar in lower case, while the field is progressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.courseTv = Utils.findRequiredViewAsType(source, R.id.courseTv, "field 'courseTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.justifyCard = Utils.findRequiredViewAsType(source, R.id.justifyCard, "field 'justifyCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'submitReport'");
    target.submitTv = Utils.castView(view, R.id.submitTv, "field 'submitTv'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitReport();
      }
    });
  }

  /**
   * Releases the activity's references in a fixed order: it takes and clears the target first,
   * then nulls the activity fields, then detaches the listeners. Calling it twice throws.
   */
  @Override
  public void unbind() {
    SessionReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.studentIv = null;
    target.studentNameTv = null;
    target.courseNameTv = null;
    target.courseSourceTv = null;
    target.improveCard = null;
    target.notYetTv = null;
    target.yesTv = null;
    target.improveThanksCard = null;
    target.changeTv = null;
    target.rateStudentCard = null;
    target.ratingBar = null;
    target.rateRequiredTv = null;
    target.subjectsRv = null;
    target.subjectsRequiredTv = null;
    target.justifyLayout = null;
    target.justifyNoteEt = null;
    target.justifyRequiredTv = null;
    target.noteEt = null;
    target.scrollView = null;
    target.reviewsLeftTv = null;
    target.contentView = null;
    target.progressBar = null;
    target.courseTv = null;
    target.dateTv = null;
    target.justifyCard = null;
    target.submitTv = null;

    // The anonymous listeners capture the activity. Removing them stops the views from keeping the
    // activity alive after unbinding.
    notYetView.setOnClickListener(null);
    notYetView = null;
    yesView.setOnClickListener(null);
    yesView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    ratingBarView.setOnTouchListener(null);
    ratingBarView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
