/*
 * Butter Knife binding for StudentPreviousSessionsFragment. The constructor looks up each bound
 * view in the inflated layout and writes it into the fragment's package-visible fields, and unbind
 * writes null back into the same fields. The constructor must run first, and unbind may run only
 * once.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

/**
 * Fills the fragment's view fields from its layout. The fragment has no bound click methods.
 */
public class StudentPreviousSessionsFragment_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind. Null afterwards marks the binding as cleared.
   */
  private StudentPreviousSessionsFragment target;

  @UiThread
  public StudentPreviousSessionsFragment_ViewBinding(StudentPreviousSessionsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing from the layout or the view has another type, so a layout change shows up on the
    // first bind.
    target.sessionsRv = Utils.findRequiredViewAsType(source, R.id.sessionsRv, "field 'sessionsRv'", RecyclerView.class);
    target.showSessions = Utils.findRequiredViewAsType(source, R.id.showSessions, "field 'showSessions'", TextView.class);
    target.groupSessionsRv = Utils.findRequiredViewAsType(source, R.id.groupSessionsRv, "field 'groupSessionsRv'", RecyclerView.class);
    target.showGroupSessions = Utils.findRequiredViewAsType(source, R.id.showGroupSessions, "field 'showGroupSessions'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // emptyState is looked up without a type check, so any view with that id fits.
    target.emptyState = Utils.findRequiredView(source, R.id.empty_state_layout, "field 'emptyState'");
    target.loaderFL = Utils.findRequiredViewAsType(source, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
    target.groupSessionsLL = Utils.findRequiredViewAsType(source, R.id.groupSessionsLL, "field 'groupSessionsLL'", LinearLayout.class);
    target.sessionsLL = Utils.findRequiredViewAsType(source, R.id.sessionsLL, "field 'sessionsLL'", LinearLayout.class);
    target.popupIV = Utils.findRequiredViewAsType(source, R.id.popupIV, "field 'popupIV'", ImageView.class);
    target.callToActionBtn = Utils.findRequiredViewAsType(source, R.id.callToActionBtn, "field 'callToActionBtn'", Button.class);
    target.closePopupIV = Utils.findRequiredViewAsType(source, R.id.closePopupIV, "field 'closePopupIV'", ImageView.class);
    target.inappRL = Utils.findRequiredViewAsType(source, R.id.inappRL, "field 'inappRL'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentPreviousSessionsFragment target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    // Dropping these references lets the destroyed view hierarchy be collected while the fragment
    // object lives on.
    target.sessionsRv = null;
    target.showSessions = null;
    target.groupSessionsRv = null;
    target.showGroupSessions = null;
    target.progressBar = null;
    target.emptyState = null;
    target.loaderFL = null;
    target.groupSessionsLL = null;
    target.sessionsLL = null;
    target.popupIV = null;
    target.callToActionBtn = null;
    target.closePopupIV = null;
    target.inappRL = null;
  }
}
