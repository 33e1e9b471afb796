/*
 * Binds MissingUniversityActivity's views in ButterKnife's generated style, matching the
 * activity's @BindView fields and @OnClick methods. The constructor looks each id up under a root
 * view, fills the activity's fields and attaches debouncing listeners. The university field and
 * layout call checkUniversities, the major field and layout call checkMajors, and finishLayout
 * calls saveInfo. unbind reverses this once, nulling the fields and detaching every listener
 * through the references kept here.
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

import com.caldetro.caldetro.R;

public class MissingUniversityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as cleared.
   */
  private MissingUniversityActivity target;

  /**
   * Kept only so unbind can detach listeners; the two layout views have no field on the activity.
   */
  private View viewMajorEt;

  private View viewMajorLayout;

  private View viewFinishLayout;

  private View viewUniversityEt;

  private View viewUniversityLayout;

  /**
   * Uses the window's decor view as root, so ids anywhere in the window are found.
   */
  public MissingUniversityActivity_ViewBinding(MissingUniversityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MissingUniversityActivity_ViewBinding(final MissingUniversityActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent, and the quoted text names the field and
    // method in the message.
    target.updateTv = Utils.findRequiredViewAsType(source, R.id.updateTv, "field 'updateTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    target.finishTv = Utils.findRequiredViewAsType(source, R.id.finishTv, "field 'finishTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.universityEt, "field 'universityEt' and method 'checkUniversities'");
    target.universityEt = Utils.castView(view, R.id.universityEt, "field 'universityEt'", EditText.class);
    viewUniversityEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUniversities();
      }
    });
    view = Utils.findRequiredView(source, R.id.majorEt, "field 'majorEt' and method 'checkMajors'");
    target.majorEt = Utils.castView(view, R.id.majorEt, "field 'majorEt'", EditText.class);
    viewMajorEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkMajors();
      }
    });
    view = Utils.findRequiredView(source, R.id.finishLayout, "field 'finishLayout' and method 'saveInfo'");
    target.finishLayout = view;
    viewFinishLayout = view;
    // Finish clicks are debounced here, and the activity's saving flag also drops repeats that
    // arrive later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveInfo();
      }
    });
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.universityLayout, "method 'checkUniversities'");
    viewUniversityLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUniversities();
      }
    });
    view = Utils.findRequiredView(source, R.id.majorLayout, "method 'checkMajors'");
    viewMajorLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkMajors();
      }
    });
  }

  @Override
  public void unbind() {
    MissingUniversityActivity target = this.target;
    // Calling unbind twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateTv = null;
    target.descriptionTv = null;
    target.finishTv = null;
    target.universityEt = null;
    target.majorEt = null;
    target.finishLayout = null;
    target.stub = null;
    target.toolbar = null;

    // Listeners are removed through the private references, since the activity fields are already
    // null.
    viewUniversityEt.setOnClickListener(null);
    viewUniversityEt = null;
    viewMajorEt.setOnClickListener(null);
    viewMajorEt = null;
    viewFinishLayout.setOnClickListener(null);
    viewFinishLayout = null;
    viewUniversityLayout.setOnClickListener(null);
    viewUniversityLayout = null;
    viewMajorLayout.setOnClickListener(null);
    viewMajorLayout = null;
  }
}
