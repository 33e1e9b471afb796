/*
 * Looks up SchoolBottomSheetFragment's two text views and attaches debouncing click listeners to
 * the curriculum and grade sections, which forward to openCurriculumList and openGradeList. unbind
 * reverses all of this.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class SchoolBottomSheetFragment_ViewBinding implements Unbinder {
  private SchoolBottomSheetFragment target;

  /**
   * Keeps the curriculum section view so unbind can detach its listener.
   */
  private View view2131362455;

  private View view2131362844;

  public SchoolBottomSheetFragment_ViewBinding(final SchoolBottomSheetFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails fast when the layout lacks the id or the view has another type;
    // the quoted text names the field in that error.
    target.curriculumTv = Utils.findRequiredViewAsType(source, R.id.curriculumTv, "field 'curriculumTv'", TextView.class);
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.gradeTv, "field 'gradeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.curriculumSection, "method 'openCurriculumList'");
    view2131362455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCurriculumList();
      }
    });
    view = Utils.findRequiredView(source, R.id.gradeSection, "method 'openGradeList'");
    view2131362844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGradeList();
      }
    });
  }

  @Override
  public void unbind() {
    SchoolBottomSheetFragment target = this.target;
    // Unbinding works only once; a second call throws, because target was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.curriculumTv = null;
    target.gradeTv = null;

    view2131362455.setOnClickListener(null);
    view2131362455 = null;
    view2131362844.setOnClickListener(null);
    view2131362844 = null;
  }
}
