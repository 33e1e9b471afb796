/*
 * Binds SchoolDialogFragment's four views from its layout. The add, cancel and school-row clicks
 * go through debouncing listeners to add, cancel and loadOpenSchools, so quick repeat taps are
 * dropped. unbind clears the fields and listeners, and it can run only once.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class SchoolDialogFragment_ViewBinding implements Unbinder {
  private SchoolDialogFragment target;

  /**
   * Holds the add button so unbind can remove its click listener; the other two view fields play
   * the same role for cancel and the school row.
   */
  private View view2131361946;

  private View view2131362165;

  private View view2131362627;

  public SchoolDialogFragment_ViewBinding(final SchoolDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, with the
    // quoted text naming the field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.universityTv = Utils.findRequiredViewAsType(source, R.id.education_university, "field 'universityTv'", TextView.class);
    // One lookup serves both the add field and its click method; castView then checks the type for
    // the field.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'add'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
    view2131361946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelTv' and method 'cancel'");
    target.cancelTv = Utils.castView(view, R.id.cancel, "field 'cancelTv'", TextView.class);
    view2131362165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // The school row gets only a click listener and no field, so the fragment cannot reach it
    // directly.
    view = Utils.findRequiredView(source, R.id.education_university_layout, "method 'loadOpenSchools'");
    view2131362627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadOpenSchools();
      }
    });
  }

  @Override
  public void unbind() {
    SchoolDialogFragment target = this.target;
    // target is nulled right after this check, which makes a second unbind throw instead of
    // detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.universityTv = null;
    target.add = null;
    target.cancelTv = null;

    view2131361946.setOnClickListener(null);
    view2131361946 = null;
    view2131362165.setOnClickListener(null);
    view2131362165 = null;
    view2131362627.setOnClickListener(null);
    view2131362627 = null;
  }
}
