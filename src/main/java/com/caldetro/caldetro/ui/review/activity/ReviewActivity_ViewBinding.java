/*
 * Binds ReviewActivity's fields to the views of its layout by id and sends clicks on submitTv to
 * submit. unbind nulls every field and detaches that listener, and it may be called only once.
 */
package com.caldetro.caldetro.ui.review.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.caldetro.caldetro.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ReviewActivity_ViewBinding implements Unbinder {
  private ReviewActivity target;

  private View view;

  /**
   * Uses the window's decor view as the root, so it must run after setContentView for the lookups
   * to find the layout's views.
   */
  public ReviewActivity_ViewBinding(ReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReviewActivity_ViewBinding(final ReviewActivity target, View source) {
    this.target = target;

    // This local shadows the view field; the submit view is kept through this.view so unbind can
    // clear its listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tutorIv = Utils.findRequiredViewAsType(source, R.id.tutorIv, "field 'tutorIv'", ImageView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
    target.tutorNameTv = Utils.findRequiredViewAsType(source, R.id.tutorNameTv, "field 'tutorNameTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.reviewEt = Utils.findRequiredViewAsType(source, R.id.reviewEt, "field 'reviewEt'", EditText.class);
    target.anonymousCb = Utils.findRequiredViewAsType(source, R.id.anonymousCb, "field 'anonymousCb'", CheckBox.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // submitTv has no field, only the submit handler, which is wrapped so that rapid repeated taps
    // are debounced.
    view = Utils.findRequiredView(source, R.id.submitTv, "method 'submit'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    ReviewActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tutorIv = null;
    target.courseNameTv = null;
    target.tutorNameTv = null;
    target.ratingBar = null;
    target.reviewEt = null;
    target.anonymousCb = null;
    target.appBarLayout = null;

    view.setOnClickListener(null);
    view = null;
  }
}
