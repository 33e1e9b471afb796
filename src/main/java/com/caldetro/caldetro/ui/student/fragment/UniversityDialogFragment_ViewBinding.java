/*
 * Connects a UniversityDialogFragment to its inflated view. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and routes clicks on add, cancel and the five
 * row layouts to the fragment's methods. unbind undoes this by nulling those fields and removing
 * every click listener, and it may run only once. The views that own listeners are kept here so
 * unbind can reach them.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class UniversityDialogFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already removed.
   */
  private UniversityDialogFragment target;

  /**
   * Views that carry click listeners, kept only so unbind can detach them; the five row layouts
   * have no matching field on the fragment.
   */
  private View addView;
  private View cancelView;
  private View fromLayoutView;
  private View toLayoutView;
  private View degreeLayoutView;
  private View universityLayoutView;
  private View majorLayoutView;

  public UniversityDialogFragment_ViewBinding(final UniversityDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view is not a TextView. A layout change therefore fails at bind time rather than as a null
    // later.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.universityTv = Utils.findRequiredViewAsType(source, R.id.education_university, "field 'universityTv'", TextView.class);
    target.majorTv = Utils.findRequiredViewAsType(source, R.id.education_major, "field 'majorTv'", TextView.class);
    target.degreeTv = Utils.findRequiredViewAsType(source, R.id.education_degree, "field 'degreeTv'", TextView.class);
    target.fromTv = Utils.findRequiredViewAsType(source, R.id.education_from, "field 'fromTv'", TextView.class);
    target.toTv = Utils.findRequiredViewAsType(source, R.id.education_to, "field 'toTv'", TextView.class);
    // The add and cancel views are both fields and click targets, so each is looked up once and
    // then cast; the description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'add'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
    addView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too closely, so a double
    // tap calls add only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelTv' and method 'cancel'");
    target.cancelTv = Utils.castView(view, R.id.cancel, "field 'cancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // Only the enclosing row layouts get listeners; the date, degree, university and major text
    // views inside them do not.
    view = Utils.findRequiredView(source, R.id.education_from_layout, "method 'openFromPicker'");
    fromLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFromPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.education_to_layout, "method 'openToPicker'");
    toLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openToPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.education_degree_layout, "method 'openDegreePicker'");
    degreeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDegreePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.education_university_layout, "method 'loadOpenUniversities'");
    universityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadOpenUniversities();
      }
    });
    view = Utils.findRequiredView(source, R.id.education_major_layout, "method 'loadOpenMajors'");
    majorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadOpenMajors();
      }
    });
  }

  @Override
  public void unbind() {
    UniversityDialogFragment target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.universityTv = null;
    target.majorTv = null;
    target.degreeTv = null;
    target.fromTv = null;
    target.toTv = null;
    target.add = null;
    target.cancelTv = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // listeners that reach the fragment.
    addView.setOnClickListener(null);
    addView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    fromLayoutView.setOnClickListener(null);
    fromLayoutView = null;
    toLayoutView.setOnClickListener(null);
    toLayoutView = null;
    degreeLayoutView.setOnClickListener(null);
    degreeLayoutView = null;
    universityLayoutView.setOnClickListener(null);
    universityLayoutView = null;
    majorLayoutView.setOnClickListener(null);
    majorLayoutView = null;
  }
}
