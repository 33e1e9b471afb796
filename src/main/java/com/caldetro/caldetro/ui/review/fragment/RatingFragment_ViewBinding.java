/*
 * Connects RatingFragment's @BindView fields to views in the inflated layout, and routes taps on
 * closeBtn to close and on doneTv to next. The constructor runs from ButterKnife.bind in
 * onCreateView. unbind reverses all of it, and after that the fragment's view fields are null,
 * which is why showForm null-checks them.
 */
package com.caldetro.caldetro.ui.review.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RatingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a second unbind finds it null and throws.
   */
  private RatingFragment target;

  private View doneTvView;

  private View closeBtnView;

  public RatingFragment_ViewBinding(final RatingFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the ID is absent or the view has the wrong type, naming
    // the field in the message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'close'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    // Debounced, so a quick double tap runs close only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();      }
    });
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.tutorIv = Utils.findRequiredViewAsType(source, R.id.tutorIv, "field 'tutorIv'", ImageView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.reviewET = Utils.findRequiredViewAsType(source, R.id.reviewET, "field 'reviewET'", EditText.class);
    // doneTv has no field on the fragment; the view is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.doneTv, "method 'next'");
    doneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();      }
    });
  }

  @Override
  public void unbind() {
    RatingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.closeBtn = null;
    target.rootLayout = null;
    target.tutorIv = null;
    target.descriptionTv = null;
    target.ratingBar = null;
    target.reviewET = null;

    // Removing the listeners stops later taps from calling into a fragment whose fields are now
    // null.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    doneTvView.setOnClickListener(null);
    doneTvView = null;
  }
}
