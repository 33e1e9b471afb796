/*
 * Wires an education-details screen to an EducationDetailsActivity. The constructor finds the
 * toolbar, the university and school form views, two lists and a frame, and stores each on the
 * activity. Clicks on fourteen text views are sent to the activity's methods, and each of those
 * views is also kept in a private field so its listener can be detached later. The university
 * group and the school group follow the same pattern, each ending with its add view and then its
 * list. unbind clears every activity field and listener and may run only once.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.caldetro.caldetro.R;

public class EducationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private EducationDetailsActivity target;

  /**
   * Each of the fourteen view fields below keeps one clickable view, only so that unbind can
   * remove the listener set on it.
   */
  private View universityDownView;

  private View universityUpView;

  private View universityNameView;

  private View degreeView;

  private View fieldOfStudyView;

  private View fromView;

  private View toView;

  private View addUniView;

  private View schoolDownView;

  private View schoolUpView;

  private View schoolNameView;

  private View curriculumView;

  private View gradeView;

  private View addSchoolView;

  /**
   * Uses the decor view as the root, so the activity's layout must already be set when this is
   * created.
   */
  public EducationDetailsActivity_ViewBinding(EducationDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EducationDetailsActivity_ViewBinding(final EducationDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has another class, using the
    // quoted text to name the field.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This pattern repeats for every clickable view: find it once, cast it into the activity
    // field, remember it, then attach a debounced listener that calls the named activity method.
    view = Utils.findRequiredView(source, R.id.universityDownTV, "field 'universityDownTV' and method 'OnClickUniversityDown'");
    target.universityDownTV = Utils.castView(view, R.id.universityDownTV, "field 'universityDownTV'", TextView.class);
    universityDownView = view;
    // The debounced listener ignores a repeat click that arrives while a previous click is being
    // handled, so rapid taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickUniversityDown();
      }
    });
    // The university container is bound as a field only, with no listener attached.
    target.universityLL = Utils.findRequiredViewAsType(source, R.id.universityLL, "field 'universityLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.universityUpTV, "field 'universityUpTV' and method 'OnClickUniversityUp'");
    target.universityUpTV = Utils.castView(view, R.id.universityUpTV, "field 'universityUpTV'", TextView.class);
    universityUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickUniversityUp();
      }
    });
    // The university name, degree, field of study and from and to views each call their own
    // activity handler. The binding never reads or checks their text.
    view = Utils.findRequiredView(source, R.id.universityNameTV, "field 'universityNameTV' and method 'OnClickUniversityName'");
    target.universityNameTV = Utils.castView(view, R.id.universityNameTV, "field 'universityNameTV'", TextView.class);
    universityNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickUniversityName();
      }
    });
    view = Utils.findRequiredView(source, R.id.degreeTV, "field 'degreeTV' and method 'OnClickDegree'");
    target.degreeTV = Utils.castView(view, R.id.degreeTV, "field 'degreeTV'", TextView.class);
    degreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickDegree();
      }
    });
    view = Utils.findRequiredView(source, R.id.fieldOfStudyTV, "field 'fieldOfStudyTV' and method 'OnClickFieldOfStudy'");
    target.fieldOfStudyTV = Utils.castView(view, R.id.fieldOfStudyTV, "field 'fieldOfStudyTV'", TextView.class);
    fieldOfStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickFieldOfStudy();
      }
    });
    view = Utils.findRequiredView(source, R.id.fromTV, "field 'fromTV' and method 'OnClickFrom'");
    target.fromTV = Utils.castView(view, R.id.fromTV, "field 'fromTV'", TextView.class);
    fromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickFrom();
      }
    });
    view = Utils.findRequiredView(source, R.id.toTV, "field 'toTV' and method 'OnClickTo'");
    target.toTV = Utils.castView(view, R.id.toTV, "field 'toTV'", TextView.class);
    toView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickTo();
      }
    });
    // The add view calls OnClickAddUni. The universities list after it gets no adapter or listener
    // from this binding.
    view = Utils.findRequiredView(source, R.id.addUniTV, "field 'addUniTV' and method 'OnClickAddUni'");
    target.addUniTV = Utils.castView(view, R.id.addUniTV, "field 'addUniTV'", TextView.class);
    addUniView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickAddUni();
      }
    });
    target.universitiesRV = Utils.findRequiredViewAsType(source, R.id.universitiesRV, "field 'universitiesRV'", RecyclerView.class);
    // The school group repeats the university pattern: down view, container, up view, then the
    // form views, the add view and the list.
    view = Utils.findRequiredView(source, R.id.schoolDownTV, "field 'schoolDownTV' and method 'OnClickSchoolDown'");
    target.schoolDownTV = Utils.castView(view, R.id.schoolDownTV, "field 'schoolDownTV'", TextView.class);
    schoolDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickSchoolDown();
      }
    });
    target.schoolLL = Utils.findRequiredViewAsType(source, R.id.schoolLL, "field 'schoolLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.schoolUpTV, "field 'schoolUpTV' and method 'OnClickSchoolUp'");
    target.schoolUpTV = Utils.castView(view, R.id.schoolUpTV, "field 'schoolUpTV'", TextView.class);
    schoolUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickSchoolUp();
      }
    });
    // The school name view calls loadOpenSchools rather than an OnClick-prefixed method. The
    // description string and this call name the same method and must change together.
    view = Utils.findRequiredView(source, R.id.schoolNameTV, "field 'schoolNameTV' and method 'loadOpenSchools'");
    target.schoolNameTV = Utils.castView(view, R.id.schoolNameTV, "field 'schoolNameTV'", TextView.class);
    schoolNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loadOpenSchools();
      }
    });
    view = Utils.findRequiredView(source, R.id.curriculumTV, "field 'curriculumTV' and method 'OnClickCurriculum'");
    target.curriculumTV = Utils.castView(view, R.id.curriculumTV, "field 'curriculumTV'", TextView.class);
    curriculumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickCurriculum();
      }
    });
    view = Utils.findRequiredView(source, R.id.gradeTV, "field 'gradeTV' and method 'OnClickGrade'");
    target.gradeTV = Utils.castView(view, R.id.gradeTV, "field 'gradeTV'", TextView.class);
    gradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickGrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.addSchoolTV, "field 'addSchoolTV' and method 'OnClickAddSchool'");
    target.addSchoolTV = Utils.castView(view, R.id.addSchoolTV, "field 'addSchoolTV'", TextView.class);
    addSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickAddSchool();
      }
    });
    // The schools list and the frame layout are bound as plain fields without listeners.
    target.schoolsRV = Utils.findRequiredViewAsType(source, R.id.schoolsRV, "field 'schoolsRV'", RecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EducationDetailsActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared so the activity stops holding views from a layout that is being
    // torn down.
    target.toolbarLayout = null;
    target.toolbar = null;
    target.universityDownTV = null;
    target.universityLL = null;
    target.universityUpTV = null;
    target.universityNameTV = null;
    target.degreeTV = null;
    target.fieldOfStudyTV = null;
    target.fromTV = null;
    target.toTV = null;
    target.addUniTV = null;
    target.universitiesRV = null;
    target.schoolDownTV = null;
    target.schoolLL = null;
    target.schoolUpTV = null;
    target.schoolNameTV = null;
    target.curriculumTV = null;
    target.gradeTV = null;
    target.addSchoolTV = null;
    target.schoolsRV = null;
    target.frameLayout = null;

    // Each remembered view drops its listener; otherwise the view would keep this binding and the
    // activity reachable.
    universityDownView.setOnClickListener(null);
    universityDownView = null;
    universityUpView.setOnClickListener(null);
    universityUpView = null;
    universityNameView.setOnClickListener(null);
    universityNameView = null;
    degreeView.setOnClickListener(null);
    degreeView = null;
    fieldOfStudyView.setOnClickListener(null);
    fieldOfStudyView = null;
    fromView.setOnClickListener(null);
    fromView = null;
    toView.setOnClickListener(null);
    toView = null;
    addUniView.setOnClickListener(null);
    addUniView = null;
    schoolDownView.setOnClickListener(null);
    schoolDownView = null;
    schoolUpView.setOnClickListener(null);
    schoolUpView = null;
    schoolNameView.setOnClickListener(null);
    schoolNameView = null;
    curriculumView.setOnClickListener(null);
    curriculumView = null;
    gradeView.setOnClickListener(null);
    gradeView = null;
    addSchoolView.setOnClickListener(null);
    addSchoolView = null;
  }
}
