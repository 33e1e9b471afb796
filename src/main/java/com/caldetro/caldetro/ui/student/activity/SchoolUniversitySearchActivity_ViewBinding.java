/*
 * Binds the views of SchoolUniversitySearchActivity from a root view, filling its ten view fields
 * and attaching two debounced click handlers. actionIv calls onBackPressed, and the contactUs view
 * calls requestCourse without being stored in any field of the activity. Each lookup throws when
 * its id is missing or the view has the wrong type, so the layout must contain all of them. unbind
 * clears the fields and listeners and fails on a second call.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class SchoolUniversitySearchActivity_ViewBinding implements Unbinder {
  private SchoolUniversitySearchActivity target;

  private View actionIvView;

  /**
   * The only reference to the contactUs view, held so that unbind can remove its click listener.
   */
  private View contactUsView;

  public SchoolUniversitySearchActivity_ViewBinding(SchoolUniversitySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolUniversitySearchActivity_ViewBinding(final SchoolUniversitySearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", CoordinatorLayout.class);
    target.searchRv = Utils.findRequiredViewAsType(source, R.id.searchRv, "field 'searchRv'", RecyclerView.class);
    // Bound as a plain View without a type check.
    target.emptyState = Utils.findRequiredView(source, R.id.emptyState, "field 'emptyState'");
    view = Utils.findRequiredView(source, R.id.actionIv, "field 'actionIv' and method 'onBackPressed'");
    target.actionIv = Utils.castView(view, R.id.actionIv, "field 'actionIv'", ImageView.class);
    actionIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    // The refineTv field takes the view with id refineResultsTv.
    target.refineTv = Utils.findRequiredViewAsType(source, R.id.refineResultsTv, "field 'refineTv'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.searchTitle, "field 'searchTitle'", TextView.class);
    target.requestTv = Utils.findRequiredViewAsType(source, R.id.requestTv, "field 'requestTv'", TextView.class);
    // Looked up only to attach requestCourse; with no field to fill, no cast takes place.
    view = Utils.findRequiredView(source, R.id.contactUs, "method 'requestCourse'");
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestCourse();
      }
    });
  }

  /**
   * Nulls target before anything else so that a repeated call fails at the check above instead of
   * running twice.
   */
  @Override
  public void unbind() {
    SchoolUniversitySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stub = null;
    target.searchEt = null;
    target.rootLayout = null;
    target.searchRv = null;
    target.emptyState = null;
    target.actionIv = null;
    target.refineTv = null;
    target.nestedScrollView = null;
    target.searchTitle = null;
    target.requestTv = null;

    // Both listeners are removed through the saved views, since contactUs has no activity field
    // and actionIv's field is already null.
    actionIvView.setOnClickListener(null);
    actionIvView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
  }
}
