/*
 * Connects the activity's three view fields and its action-layout click to views found by id, and
 * undoes that connection on unbind. The views must exist with the expected types, or the lookups
 * fail during construction.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorCourseOfferRatingActivity_ViewBinding implements Unbinder {
  private TutorCourseOfferRatingActivity target;

  private View actionLayoutView;

  public TutorCourseOfferRatingActivity_ViewBinding(TutorCourseOfferRatingActivity target) {
    // Uses the window's decor view as the root from which views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public TutorCourseOfferRatingActivity_ViewBinding(final TutorCourseOfferRatingActivity target,
      View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.ratesRecycler, "field 'recycler'", RecyclerView.class);
    target.setYourTv = Utils.findRequiredViewAsType(source, R.id.setYourTv, "field 'setYourTv'", TextView.class);
    target.ratesTv = Utils.findRequiredViewAsType(source, R.id.ratesTv, "field 'ratesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionLayout, "method 'saveCourseRating'");
    actionLayoutView = view;
    // The debouncing listener suppresses rapid repeated clicks before calling saveCourseRating.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveCourseRating();
      }
    });
  }

  @Override
  public void unbind() {
    TutorCourseOfferRatingActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.setYourTv = null;
    target.ratesTv = null;

    // Removing the listener stops the view from keeping a reference to the activity through this
    // binding.
    actionLayoutView.setOnClickListener(null);
    actionLayoutView = null;
  }
}
