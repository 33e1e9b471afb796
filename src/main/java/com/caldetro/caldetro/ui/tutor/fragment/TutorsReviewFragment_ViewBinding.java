/*
 * Connects the review fragment's list, empty-state text and progress stub to their views by id,
 * and unbind sets them back to null. The constructor throws if any id is missing or holds another
 * view class; unbind throws if the bindings were already cleared.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorsReviewFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are released.
   */
  private TutorsReviewFragment target;

  public TutorsReviewFragment_ViewBinding(TutorsReviewFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.reviews_list_profile, "field 'recyclerView'", RecyclerView.class);
    target.noReviewsTv = Utils.findRequiredViewAsType(source, R.id.no_reviews_tv, "field 'noReviewsTv'", TextView.class);
    target.progressStub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'progressStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    TutorsReviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noReviewsTv = null;
    target.progressStub = null;
  }
}
