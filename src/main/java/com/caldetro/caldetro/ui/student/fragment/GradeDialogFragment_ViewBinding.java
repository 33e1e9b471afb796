/*
 * Connects GradeDialogFragment to its inflated layout. The constructor finds each required view,
 * stores it in the fragment's fields and attaches click listeners that call add, cancel,
 * checkGrades and openCurriculumPicker. unbind reverses all of this and may run only once.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class GradeDialogFragment_ViewBinding implements Unbinder {
  private GradeDialogFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners. None of the four is
   * ever reassigned before unbind.
   */
  private View viewEducationMajor;

  private View viewAdd;

  private View viewCancel;

  private View viewEducationDegreeLayout;

  @UiThread
  public GradeDialogFragment_ViewBinding(final GradeDialogFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView fails with an exception naming the field if the layout lacks the id,
    // so a layout change surfaces as soon as the views are bound.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.education_major, "field 'majorTv' and method 'checkGrades'");
    target.majorTv = Utils.castView(view, R.id.education_major, "field 'majorTv'", TextView.class);
    viewEducationMajor = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap runs checkGrades once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.checkGrades();
      }
    });
    target.degreeTv = Utils.findRequiredViewAsType(source, R.id.education_degree, "field 'degreeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'add'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Debouncing matters most here: without it, a double tap could call save twice before
        // dismiss takes effect.
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelTv' and method 'cancel'");
    target.cancelTv = Utils.castView(view, R.id.cancel, "field 'cancelTv'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancel();
      }
    });
    // This view only carries a click handler; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.education_degree_layout, "method 'openCurriculumPicker'");
    viewEducationDegreeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openCurriculumPicker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeDialogFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.majorTv = null;
    target.degreeTv = null;
    target.add = null;
    target.cancelTv = null;

    // Detaching the listeners removes the views' references back to the fragment.
    viewEducationMajor.setOnClickListener(null);
    viewEducationMajor = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewEducationDegreeLayout.setOnClickListener(null);
    viewEducationDegreeLayout = null;
  }
}
