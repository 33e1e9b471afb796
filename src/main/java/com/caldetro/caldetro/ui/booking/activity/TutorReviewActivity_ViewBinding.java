/*
 * Looks up the ten views of the single-review screen from a root view and assigns them to the
 * activity's fields, with no click handlers. Each lookup throws IllegalStateException if its id is
 * missing or the view has the wrong type. unbind clears those fields and works only once.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorReviewActivity_ViewBinding implements Unbinder {
  private TutorReviewActivity target;

  /**
   * Uses the window's decor view, so it must run after setContentView has installed the layout.
   */
  public TutorReviewActivity_ViewBinding(TutorReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TutorReviewActivity_ViewBinding(TutorReviewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressStub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'progressStub'", ViewStub.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.reviewTextTv = Utils.findRequiredViewAsType(source, R.id.reviewTextTv, "field 'reviewTextTv'", TextView.class);
    target.ratingDateTv = Utils.findRequiredViewAsType(source, R.id.ratingDateTv, "field 'ratingDateTv'", TextView.class);
    target.ratingNameTv = Utils.findRequiredViewAsType(source, R.id.ratingNameTv, "field 'ratingNameTv'", TextView.class);
    target.reviewerNameTv = Utils.findRequiredViewAsType(source, R.id.reviewerNameTv, "field 'reviewerNameTv'", TextView.class);
    target.reviewerRoleTv = Utils.findRequiredViewAsType(source, R.id.reviewerRoleTv, "field 'reviewerRoleTv'", TextView.class);
    target.singleReview = Utils.findRequiredViewAsType(source, R.id.singleReview, "field 'singleReview'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The stored target is nulled before the fields are cleared, so a repeated call fails at the
    // check below.
    TutorReviewActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that touches these views sees null.
    target.toolbar = null;
    target.progressStub = null;
    target.rootLayout = null;
    target.ratingBar = null;
    target.reviewTextTv = null;
    target.ratingDateTv = null;
    target.ratingNameTv = null;
    target.reviewerNameTv = null;
    target.reviewerRoleTv = null;
    target.singleReview = null;
  }
}
