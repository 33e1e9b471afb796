/*
 * Binds MissingSchoolActivity's views and click handlers in ButterKnife's generated style. The
 * constructor looks each id up under a root view, stores the views in the activity's fields and
 * attaches debouncing listeners that call checkSchool, checkCurriculum, checkGrades or saveInfo.
 * It also keeps its own reference to every clickable view so that unbind can detach those
 * listeners later. unbind nulls the activity's fields and listeners, and it may run only once per
 * binding.
 */
package com.caldetro.caldetro.ui.missing_info.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.caldetro.caldetro.R;

public class MissingSchoolActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MissingSchoolActivity target;

  /**
   * Private copies of the clicked views, held only so unbind can remove their listeners even after
   * the activity's fields are nulled.
   */
  private View viewSchoolEt;

  private View viewCurriculumEt;

  private View viewGradeEt;

  private View viewFinishLayout;

  private View viewGradeLayout;

  private View viewSchoolLayout;

  private View viewCurriculumLayout;

  /**
   * Uses the window's decor view as the root for every lookup, so ids anywhere in the window are
   * found.
   */
  public MissingSchoolActivity_ViewBinding(MissingSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MissingSchoolActivity_ViewBinding(final MissingSchoolActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout, and the quoted description
    // names the field and method in that error.
    target.updateTv = Utils.findRequiredViewAsType(source, R.id.updateTv, "field 'updateTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    target.finishTv = Utils.findRequiredViewAsType(source, R.id.finishTv, "field 'finishTv'", TextView.class);
    // One view serves as the schoolEt field and as a click target, so it is looked up once, cast,
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.schoolEt, "field 'schoolEt' and method 'checkSchool'");
    target.schoolEt = Utils.castView(view, R.id.schoolEt, "field 'schoolEt'", EditText.class);
    viewSchoolEt = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls checkSchool once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkSchool();
      }
    });
    view = Utils.findRequiredView(source, R.id.curriculumEt, "field 'curriculumEt' and method 'checkCurriculum'");
    target.curriculumEt = Utils.castView(view, R.id.curriculumEt, "field 'curriculumEt'", EditText.class);
    viewCurriculumEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkCurriculum();
      }
    });
    view = Utils.findRequiredView(source, R.id.gradeEt, "field 'gradeEt' and method 'checkGrades'");
    target.gradeEt = Utils.castView(view, R.id.gradeEt, "field 'gradeEt'", EditText.class);
    viewGradeEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkGrades();
      }
    });
    view = Utils.findRequiredView(source, R.id.finishLayout, "field 'finishLayout' and method 'saveInfo'");
    target.finishLayout = view;
    viewFinishLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveInfo();
      }
    });
    // Both the grade field and its surrounding layout open the grade check, just as the school and
    // curriculum pairs do.
    view = Utils.findRequiredView(source, R.id.gradeLayout, "field 'gradeLayout' and method 'checkGrades'");
    target.gradeLayout = Utils.castView(view, R.id.gradeLayout, "field 'gradeLayout'", TextInputLayout.class);
    viewGradeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkGrades();
      }
    });
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // schoolLayout and curriculumLayout are bound only for clicks and are not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.schoolLayout, "method 'checkSchool'");
    viewSchoolLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkSchool();
      }
    });
    view = Utils.findRequiredView(source, R.id.curriculumLayout, "method 'checkCurriculum'");
    viewCurriculumLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkCurriculum();
      }
    });
  }

  @Override
  public void unbind() {
    MissingSchoolActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateTv = null;
    target.descriptionTv = null;
    target.finishTv = null;
    target.schoolEt = null;
    target.curriculumEt = null;
    target.gradeEt = null;
    target.finishLayout = null;
    target.gradeLayout = null;
    target.stub = null;
    target.toolbar = null;

    // Listeners are removed through the private references, since the activity's fields were
    // nulled above and two of these views never had a field.
    viewSchoolEt.setOnClickListener(null);
    viewSchoolEt = null;
    viewCurriculumEt.setOnClickListener(null);
    viewCurriculumEt = null;
    viewGradeEt.setOnClickListener(null);
    viewGradeEt = null;
    viewFinishLayout.setOnClickListener(null);
    viewFinishLayout = null;
    viewGradeLayout.setOnClickListener(null);
    viewGradeLayout = null;
    viewSchoolLayout.setOnClickListener(null);
    viewSchoolLayout = null;
    viewCurriculumLayout.setOnClickListener(null);
    viewCurriculumLayout = null;
  }
}
