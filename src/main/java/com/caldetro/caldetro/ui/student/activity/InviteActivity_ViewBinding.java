/*
 * Connects InviteActivity's bound fields to views looked up by id and wires its two click
 * handlers. Construction fills every field and attaches listeners to addNewCardTv and joinLayout,
 * each forwarding to the activity's method; unbind reverses all of it. ButterKnife.bind(this) in
 * InviteActivity.onCreate creates it after setContentView, so every id is already in the decor
 * view.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.caldetro.caldetro.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  /**
   * Both clickable views are kept only so unbind can detach their listeners; joinLayout has no
   * field on the activity.
   */
  private View addNewCardView;
  private View joinLayoutView;

  public InviteActivity_ViewBinding(InviteActivity target) {
    // With no source given, the lookup runs over the activity's window decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception quoting the description string if the id is
    // absent or has another view type.
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.tutorNameTv = Utils.findRequiredViewAsType(source, R.id.tutorNameTv, "field 'tutorNameTv'", TextView.class);
    target.tutorIv = Utils.findRequiredViewAsType(source, R.id.tutorIv, "field 'tutorIv'", ImageView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.totalTv, "field 'totalTv'", TextView.class);
    target.locationLayout = Utils.findRequiredView(source, R.id.locationLayout, "field 'locationLayout'");
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.studentsRv = Utils.findRequiredViewAsType(source, R.id.studentsRv, "field 'studentsRv'", RecyclerView.class);
    target.inviteLayout = Utils.findRequiredView(source, R.id.inviteLayout, "field 'inviteLayout'");
    target.joinTv = Utils.findRequiredViewAsType(source, R.id.joinTv, "field 'joinTv'", TextView.class);
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    target.paymentMethodLL = Utils.findRequiredViewAsType(source, R.id.paymentMethodLL, "field 'paymentMethodLL'", LinearLayout.class);
    target.paymentMethodStub = Utils.findRequiredViewAsType(source, R.id.paymentMethodStub, "field 'paymentMethodStub'", DotProgressBar.class);
    target.addedMethodOfPaymentCV = Utils.findRequiredViewAsType(source, R.id.addedMethodOfPaymentCV, "field 'addedMethodOfPaymentCV'", CardView.class);
    target.paymentMethodsRv = Utils.findRequiredViewAsType(source, R.id.paymentMethodsRv, "field 'paymentMethodsRv'", RecyclerView.class);
    // The add-card view is both a bound field and a click target, so it is found once, cast for
    // the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.addNewCardTv, "field 'addNewCardTv' and method 'setAddNewCardTv'");
    target.addNewCardTv = Utils.castView(view, R.id.addNewCardTv, "field 'addNewCardTv'", TextView.class);
    addNewCardView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so setAddNewCardTv is not run
    // twice for one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddNewCardTv();
      }
    });
    target.loaderFL = Utils.findRequiredViewAsType(source, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
    // joinLayout is looked up only to attach attemptJoin and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.joinLayout, "method 'attemptJoin'");
    joinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attemptJoin();
      }
    });
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseNameTv = null;
    target.dateTv = null;
    target.tutorNameTv = null;
    target.tutorIv = null;
    target.totalTv = null;
    target.locationLayout = null;
    target.locationTv = null;
    target.toolbar = null;
    target.scrollView = null;
    target.studentsRv = null;
    target.inviteLayout = null;
    target.joinTv = null;
    target.stub = null;
    target.rootLayout = null;
    target.paymentMethodLL = null;
    target.paymentMethodStub = null;
    target.addedMethodOfPaymentCV = null;
    target.paymentMethodsRv = null;
    target.addNewCardTv = null;
    target.loaderFL = null;

    addNewCardView.setOnClickListener(null);
    addNewCardView = null;
    joinLayoutView.setOnClickListener(null);
    joinLayoutView = null;
  }
}
