/*
 * Connects the preference dialog's university and school views to universitySelected and
 * schoolSelected through ButterKnife's debounced click listeners. It keeps each view so unbind can
 * detach its listener. unbind clears target first, so calling it twice throws
 * IllegalStateException.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class StudentPreferenceSelectorFragment_ViewBinding implements Unbinder {
  private StudentPreferenceSelectorFragment target;

  private View schoolView;

  private View universityView;

  public StudentPreferenceSelectorFragment_ViewBinding(
      final StudentPreferenceSelectorFragment target, View source) {
    this.target = target;

    View view;
    // Both ids are required; a layout lacking either makes this constructor fail with an error
    // naming the handler method.
    view = Utils.findRequiredView(source, R.id.university, "method 'universitySelected'");
    universityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.universitySelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.school, "method 'schoolSelected'");
    schoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.schoolSelected();
      }
    });
  }

  @Override
  public void unbind() {
    StudentPreferenceSelectorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    universityView.setOnClickListener(null);
    universityView = null;
    schoolView.setOnClickListener(null);
    schoolView = null;
  }
}
