/*
 * Connects a PreferenceSelectorFragment to its inflated layout. The constructor finds five
 * required views by id, stores each in the fragment's TextView field and gives it a debouncing
 * click listener that calls the matching selection method. The views are also kept here so unbind
 * can remove those listeners, and unbind can succeed only once per instance.
 */
package com.caldetro.caldetro.ui.settings.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class PreferenceSelectorFragment_ViewBinding implements Unbinder {
  private PreferenceSelectorFragment target;

  /**
   * Held only so unbind can detach each view's click listener; the fragment's own fields are
   * cleared separately.
   */
  private View universityView;
  private View schoolView;
  private View tutorView;
  private View parentView;
  private View professionalView;

  /**
   * Takes an explicit root view, which for a fragment is its inflated layout, and searches only
   * beneath it.
   */
  public PreferenceSelectorFragment_ViewBinding(final PreferenceSelectorFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener: findRequiredView fails if the id is
    // absent, then castView fails if the view is not a TextView, and the description string names
    // the expected field and method.
    view = Utils.findRequiredView(source, R.id.university, "field 'universityTv' and method 'universitySelected'");
    target.universityTv = Utils.castView(view, R.id.university, "field 'universityTv'", TextView.class);
    universityView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it forwards to doClick, which
    // calls the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.universitySelected();
      }
    });
    // The same steps repeat for school, tutor, parent and professional, each reusing the local
    // view variable for the next id.
    view = Utils.findRequiredView(source, R.id.school, "field 'schoolTv' and method 'schoolSelected'");
    target.schoolTv = Utils.castView(view, R.id.school, "field 'schoolTv'", TextView.class);
    schoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.schoolSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.tutor, "field 'tutorTv' and method 'tutorSelected'");
    target.tutorTv = Utils.castView(view, R.id.tutor, "field 'tutorTv'", TextView.class);
    tutorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tutorSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.parent, "field 'parentTv' and method 'parentSelected'");
    target.parentTv = Utils.castView(view, R.id.parent, "field 'parentTv'", TextView.class);
    parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.parentSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.professional, "field 'professionalTv' and method 'professionalSelected'");
    target.professionalTv = Utils.castView(view, R.id.professional, "field 'professionalTv'", TextView.class);
    professionalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.professionalSelected();
      }
    });
  }

  @Override
  public void unbind() {
    PreferenceSelectorFragment target = this.target;
    // Because target is cleared before any field is reset, a later unbind stops at this check and
    // never touches released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.universityTv = null;
    target.schoolTv = null;
    target.tutorTv = null;
    target.parentTv = null;
    target.professionalTv = null;

    // Removing each listener stops its view from calling back into a fragment whose bindings are
    // gone; only then is the reference dropped.
    universityView.setOnClickListener(null);
    universityView = null;
    schoolView.setOnClickListener(null);
    schoolView = null;
    tutorView.setOnClickListener(null);
    tutorView = null;
    parentView.setOnClickListener(null);
    parentView = null;
    professionalView.setOnClickListener(null);
    professionalView = null;
  }
}
