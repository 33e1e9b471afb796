/*
 * Connects PackageBookedActivity's annotated fields to views found by id, and attaches debounced
 * click listeners that call openChat and reloadPackageModel. The one-argument constructor searches
 * the window's decor view, and each required lookup throws if its id is missing or has the wrong
 * type. unbind nulls every field and detaches both listeners, and it may run only once.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class PackageBookedActivity_ViewBinding implements Unbinder {
  private PackageBookedActivity target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners.
   */
  private View chatView;

  private View reloadView;

  public PackageBookedActivity_ViewBinding(PackageBookedActivity target) {
    // Uses the decor view as the search root, so a bound id can sit anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The quoted descriptions appear only in the exceptions thrown when a required view is absent or
   * has the wrong type.
   */
  public PackageBookedActivity_ViewBinding(final PackageBookedActivity target, View source) {
    this.target = target;

    View view;
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.firstCard = Utils.findRequiredViewAsType(source, R.id.firstCard, "field 'firstCard'", CardView.class);
    target.tutorCard = Utils.findRequiredViewAsType(source, R.id.tutorCard, "field 'tutorCard'", CardView.class);
    target.caldetroCard = Utils.findRequiredViewAsType(source, R.id.caldetroCard, "field 'caldetroCard'", CardView.class);
    target.studentCard = Utils.findRequiredViewAsType(source, R.id.studentCard, "field 'studentCard'", CardView.class);
    target.chatNowTv = Utils.findRequiredViewAsType(source, R.id.chatNowTv, "field 'chatNowTv'", TextView.class);
    target.packageRateTv = Utils.findRequiredViewAsType(source, R.id.packageRateTv, "field 'packageRateTv'", TextView.class);
    target.youReceivedTv = Utils.findRequiredViewAsType(source, R.id.youReceivedTv, "field 'youReceivedTv'", TextView.class);
    target.withStudentTv = Utils.findRequiredViewAsType(source, R.id.withStudentTv, "field 'withStudentTv'", TextView.class);
    target.paymentTv = Utils.findRequiredViewAsType(source, R.id.paymentTv, "field 'paymentTv'", TextView.class);
    target.paymentDetailTv = Utils.findRequiredViewAsType(source, R.id.paymentDetailTv, "field 'paymentDetailTv'", TextView.class);
    target.caldetroTeamTv = Utils.findRequiredViewAsType(source, R.id.caldetroTeamTv, "field 'caldetroTeamTv'", TextView.class);
    target.youBookedTv = Utils.findRequiredViewAsType(source, R.id.youBookedTv, "field 'youBookedTv'", TextView.class);
    target.withTutorTv = Utils.findRequiredViewAsType(source, R.id.withTutorTv, "field 'withTutorTv'", TextView.class);
    target.studentPaymentTv = Utils.findRequiredViewAsType(source, R.id.studentPaymentTv, "field 'studentPaymentTv'", TextView.class);
    target.studentPaymentDetailTv = Utils.findRequiredViewAsType(source, R.id.studentPaymentDetailTv, "field 'studentPaymentDetailTv'", TextView.class);
    // Looked up as a plain View and cast separately, so the same view is both stored in the field
    // and given the listener; the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.chatNowLayout, "field 'chatNowLayout' and method 'openChat'");
    target.chatNowLayout = Utils.castView(view, R.id.chatNowLayout, "field 'chatNowLayout'", FrameLayout.class);
    chatView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps starts openChat
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openChat();
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout' and method 'reloadPackageModel'");
    target.refreshLayout = Utils.castView(view, R.id.refreshLayout, "field 'refreshLayout'", RelativeLayout.class);
    reloadView = view;
    // Same debounced forwarding for the refresh layout, calling reloadPackageModel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reloadPackageModel();
      }
    });
  }

  @Override
  public void unbind() {
    PackageBookedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stub = null;
    target.toolbar = null;
    target.firstCard = null;
    target.tutorCard = null;
    target.caldetroCard = null;
    target.studentCard = null;
    target.chatNowTv = null;
    target.packageRateTv = null;
    target.youReceivedTv = null;
    target.withStudentTv = null;
    target.paymentTv = null;
    target.paymentDetailTv = null;
    target.caldetroTeamTv = null;
    target.youBookedTv = null;
    target.withTutorTv = null;
    target.studentPaymentTv = null;
    target.studentPaymentDetailTv = null;
    target.chatNowLayout = null;
    target.emptyView = null;
    target.refreshLayout = null;

    // The anonymous listeners capture the final target, so removing them stops the views from
    // keeping the activity reachable.
    chatView.setOnClickListener(null);
    chatView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
