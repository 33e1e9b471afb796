/*
 * Binds TutorProgressFragment's view fields to views found by ID in the given root, and routes
 * clicks on the verify view to target.verify(). The constructor does every lookup, and each one
 * throws if its ID is missing or the view has the wrong type. unbind reverses the binding by
 * nulling the fields and detaching the click listener. It can run only once, because a second call
 * finds target cleared and throws.
 */
package com.caldetro.caldetro.ui.tutor.application.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorProgressFragment_ViewBinding implements Unbinder {
  private TutorProgressFragment target;

  /**
   * Kept so that unbind can remove the click listener from the verify view, which has no field on
   * the fragment.
   */
  private View verifyView;

  @UiThread
  public TutorProgressFragment_ViewBinding(final TutorProgressFragment target, View source) {
    this.target = target;

    View view;
    target.progressRv = Utils.findRequiredViewAsType(source, R.id.progress_list, "field 'progressRv'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    // verifyLayout is bound as a plain View with no type check, unlike the other fields.
    target.verifyLayout = Utils.findRequiredView(source, R.id.verify_layout, "field 'verifyLayout'");
    target.verifyTv = Utils.findRequiredViewAsType(source, R.id.verify_text, "field 'verifyTv'", TextView.class);
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.progressBarRL = Utils.findRequiredViewAsType(source, R.id.progressBarRL, "field 'progressBarRL'", RelativeLayout.class);
    target.loaderFL = Utils.findRequiredViewAsType(source, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.verify, "method 'verify'");
    verifyView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap calls verify()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verify();
      }
    });
  }

  @Override
  public void unbind() {
    TutorProgressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind call fail on the check
    // above.
    this.target = null;

    target.progressRv = null;
    target.titleTv = null;
    target.verifyLayout = null;
    target.verifyTv = null;
    target.stub = null;
    target.progressBarRL = null;
    target.loaderFL = null;

    verifyView.setOnClickListener(null);
    verifyView = null;
  }
}
