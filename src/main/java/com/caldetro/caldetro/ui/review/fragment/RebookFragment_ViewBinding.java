/*
 * Fills RebookFragment's view fields from the inflated layout and sends taps on rebookTv to rebook
 * and on closeIv to next, both through debounced listeners. ButterKnife.bind in onCreateView
 * creates it. unbind nulls the fields and detaches both listeners, and it can run only once.
 */
package com.caldetro.caldetro.ui.review.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RebookFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a repeat unbind throw.
   */
  private RebookFragment target;

  private View rebookTvView;

  /**
   * closeIv has no field on the fragment; this reference exists only so unbind can detach its
   * listener.
   */
  private View closeIvView;

  public RebookFragment_ViewBinding(final RebookFragment target, View source) {
    this.target = target;

    View view;
    target.tutorIv = Utils.findRequiredViewAsType(source, R.id.tutorIv, "field 'tutorIv'", ImageView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
    target.tutorNameTv = Utils.findRequiredViewAsType(source, R.id.tutorNameTv, "field 'tutorNameTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    // rebookTv is both a bound field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.rebookTv, "field 'rebookTv' and method 'rebook'");
    target.rebookTv = Utils.castView(view, R.id.rebookTv, "field 'rebookTv'", TextView.class);
    rebookTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rebook();      }
    });
    view = Utils.findRequiredView(source, R.id.closeIv, "method 'next'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();      }
    });
  }

  @Override
  public void unbind() {
    RebookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tutorIv = null;
    target.courseNameTv = null;
    target.tutorNameTv = null;
    target.descriptionTv = null;
    target.ratingBar = null;
    target.rebookTv = null;

    // Detaching the listeners keeps later taps from calling rebook or next on a fragment whose
    // views are null.
    rebookTvView.setOnClickListener(null);
    rebookTvView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
