/*
 * Connects a ProgressProfileActivity to its profile layout. The constructor looks up each required
 * view by id and assigns it to an activity field. For ten of these views it also attaches a
 * debounced click listener that calls an activity method. Those ten clickable views are held in
 * this object's own fields as well, because unbind() needs them to detach the listeners after the
 * activity's fields are cleared. Bind once and unbind once.
 */
package com.caldetro.caldetro.ui.tutor.application.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

/**
 * Binds fragment_application_profile's views into ProgressProfileActivity's fields and wires its
 * click handlers. BaseActivity binds against the inflated child view, so only the two-argument
 * constructor is used. unbind() clears both.
 */
public class ProgressProfileActivity_ViewBinding implements Unbinder {
  private ProgressProfileActivity target;

  /**
   * These fields exist only so unbind() can remove the listeners. edit_about has no activity
   * field, so view_edit_about is its only reference.
   */
  private View view_image;
  private View view_mof_info;
  private View view_add_education;
  private View view_edit;
  private View view_about_me;
  private View view_edit_mof;
  private View view_add_mof;
  private View view_edit_school;
  private View view_add_school;
  private View view_edit_about;

  public ProgressProfileActivity_ViewBinding(ProgressProfileActivity target) {
    // The window's decor view is the search root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ProgressProfileActivity_ViewBinding(final ProgressProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, carrying the quoted description, when the id is missing or the
    // view has another type. The layout must therefore contain every view bound here.
    target.universityTv = Utils.findRequiredViewAsType(source, R.id.education_university, "field 'universityTv'", TextView.class);
    target.degreeTv = Utils.findRequiredViewAsType(source, R.id.education_degree, "field 'degreeTv'", TextView.class);
    target.majorTv = Utils.findRequiredViewAsType(source, R.id.education_major, "field 'majorTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.education_year, "field 'dateTv'", TextView.class);
    // The view is found once, cast for the field, then reused for the listener, so the field and
    // the click handler always refer to the same view.
    view = Utils.findRequiredView(source, R.id.image, "field 'profileIv' and method 'openImagePicker'");
    target.profileIv = Utils.castView(view, R.id.image, "field 'profileIv'", ImageView.class);
    view_image = view;
    // DebouncingOnClickListener drops a click that follows right after one it handled, so a quick
    // double tap calls openImagePicker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openImagePicker();
      }
    });
    // educationLayout is bound as a plain View with no cast, so any view type works for that id.
    target.educationLayout = Utils.findRequiredView(source, R.id.education_layout, "field 'educationLayout'");
    view = Utils.findRequiredView(source, R.id.mof_info, "field 'mofInfoTv' and method 'openMofInfoDialog'");
    target.mofInfoTv = Utils.castView(view, R.id.mof_info, "field 'mofInfoTv'", TextView.class);
    view_mof_info = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMofInfoDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_education, "field 'addEducationTv' and method 'add'");
    target.addEducationTv = Utils.castView(view, R.id.add_education, "field 'addEducationTv'", TextView.class);
    view_add_education = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    target.eduRequiredTv = Utils.findRequiredViewAsType(source, R.id.education_required, "field 'eduRequiredTv'", TextView.class);
    // edit is likewise a plain View field, and the same view also triggers edit() when clicked.
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'edit'");
    target.edit = view;
    view_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_me, "field 'aboutMeTv' and method 'focus'");
    // aboutMeTv is typed EditText, and tapping it calls focus().
    target.aboutMeTv = Utils.castView(view, R.id.about_me, "field 'aboutMeTv'", EditText.class);
    view_about_me = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.focus();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_mof, "field 'editMofIv' and method 'editMofNumber'");
    target.editMofIv = Utils.castView(view, R.id.edit_mof, "field 'editMofIv'", ImageView.class);
    view_edit_mof = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editMofNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_mof, "field 'addMofTv' and method 'addMofNumber'");
    target.addMofTv = Utils.castView(view, R.id.add_mof, "field 'addMofTv'", TextView.class);
    view_add_mof = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMofNumber();
      }
    });
    target.mofNumberTv = Utils.findRequiredViewAsType(source, R.id.mof_number, "field 'mofNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_school, "field 'editSchoolIv' and method 'editSchoolName'");
    target.editSchoolIv = Utils.castView(view, R.id.edit_school, "field 'editSchoolIv'", ImageView.class);
    view_edit_school = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editSchoolName();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_school, "field 'addSchoolTv' and method 'addSchool'");
    target.addSchoolTv = Utils.castView(view, R.id.add_school, "field 'addSchoolTv'", TextView.class);
    view_add_school = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSchool();
      }
    });
    target.schoolNameTv = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolNameTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.aboutRequiredTv = Utils.findRequiredViewAsType(source, R.id.about_required, "field 'aboutRequiredTv'", TextView.class);
    target.schoolRequiredTv = Utils.findRequiredViewAsType(source, R.id.school_required, "field 'schoolRequiredTv'", TextView.class);
    // edit_about is bound for its click only; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.edit_about, "method 'editAbout'");
    view_edit_about = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAbout();
      }
    });
  }

  @Override
  public void unbind() {
    ProgressProfileActivity target = this.target;
    // target is nulled first, so a second unbind() fails this check and throws instead of running
    // on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's references to its views are dropped. Any activity code that reads these
    // fields afterwards sees null.
    target.universityTv = null;
    target.degreeTv = null;
    target.majorTv = null;
    target.dateTv = null;
    target.profileIv = null;
    target.educationLayout = null;
    target.mofInfoTv = null;
    target.addEducationTv = null;
    target.eduRequiredTv = null;
    target.edit = null;
    target.aboutMeTv = null;
    target.editMofIv = null;
    target.addMofTv = null;
    target.mofNumberTv = null;
    target.editSchoolIv = null;
    target.addSchoolTv = null;
    target.schoolNameTv = null;
    target.scrollView = null;
    target.aboutRequiredTv = null;
    target.schoolRequiredTv = null;

    // Listeners are detached through the ten views kept here, since the activity's fields were
    // already nulled above. Each listener holds the activity as target, so removing them ends that
    // reference from the views.
    view_image.setOnClickListener(null);
    view_image = null;
    view_mof_info.setOnClickListener(null);
    view_mof_info = null;
    view_add_education.setOnClickListener(null);
    view_add_education = null;
    view_edit.setOnClickListener(null);
    view_edit = null;
    view_about_me.setOnClickListener(null);
    view_about_me = null;
    view_edit_mof.setOnClickListener(null);
    view_edit_mof = null;
    view_add_mof.setOnClickListener(null);
    view_add_mof = null;
    view_edit_school.setOnClickListener(null);
    view_edit_school = null;
    view_add_school.setOnClickListener(null);
    view_add_school = null;
    view_edit_about.setOnClickListener(null);
    view_edit_about = null;
  }
}
