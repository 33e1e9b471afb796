/*
 * Connects TutorGeneralInformationFragment's button, loader and add-course text to the inflated
 * layout and wires two click handlers. unbind clears the fields and detaches both listeners. Each
 * required lookup throws if the id is missing from the layout or has the wrong type.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorGeneralInformationFragment_ViewBinding implements Unbinder {
  private TutorGeneralInformationFragment target;

  private View goodToGoBtnView;

  private View tvAddAnotherCourseView;

  public TutorGeneralInformationFragment_ViewBinding(
      final TutorGeneralInformationFragment target, View source) {
    this.target = target;

    View view;
    // The id goodToGoBtn is stored in the field goodToGoButton. The id and the field name differ,
    // so renaming either must keep the other in step.
    view = Utils.findRequiredView(source, R.id.goodToGoBtn, "field 'goodToGoButton' and method 'OnClickGoodToGo'");
    target.goodToGoButton = Utils.castView(view, R.id.goodToGoBtn, "field 'goodToGoButton'", Button.class);
    goodToGoBtnView = view;
    // Debounced: repeated taps within one frame call OnClickGoodToGo only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickGoodToGo();
      }
    });
    // loaderFL takes no clicks, so no view reference is kept for it.
    target.loaderFL = Utils.findRequiredViewAsType(source, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAddAnotherCourse, "field 'tvAddAnotherCourse' and method 'OnClickAddCourse'");
    target.tvAddAnotherCourse = Utils.castView(view, R.id.tvAddAnotherCourse, "field 'tvAddAnotherCourse'", TextView.class);
    tvAddAnotherCourseView = view;
    // A second debounced listener sends taps to OnClickAddCourse.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickAddCourse();
      }
    });
  }

  @Override
  public void unbind() {
    TutorGeneralInformationFragment target = this.target;
    // The bindings can be cleared only once. A repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodToGoButton = null;
    target.loaderFL = null;
    target.tvAddAnotherCourse = null;

    // Removing the listeners stops a tap that arrives after unbinding from reaching the cleared
    // fragment.
    goodToGoBtnView.setOnClickListener(null);
    goodToGoBtnView = null;
    tvAddAnotherCourseView.setOnClickListener(null);
    tvAddAnotherCourseView = null;
  }
}
