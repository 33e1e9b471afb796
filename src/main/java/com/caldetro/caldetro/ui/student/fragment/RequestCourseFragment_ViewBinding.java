/*
 * Connects RequestCourseFragment to its layout. Each annotated field is looked up by id, failing
 * if the view is missing or has the wrong type. The request, cancel and got-it views get debounced
 * click listeners that call requestCourse or cancel. The clicked views are also kept here so that
 * unbind can detach their listeners after clearing the fragment's fields.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class RequestCourseFragment_ViewBinding implements Unbinder {
  private RequestCourseFragment target;

  private View requestView;

  private View cancelView;

  private View gotItView;

  public RequestCourseFragment_ViewBinding(final RequestCourseFragment target, View source) {
    this.target = target;

    target.courseCodeTv = Utils.findRequiredViewAsType(source, R.id.request_course_code, "field 'courseCodeTv'", TextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.request_course_name, "field 'courseNameTv'", TextView.class);
    target.courseSourceTv = Utils.findRequiredViewAsType(source, R.id.request_course_source, "field 'courseSourceTv'", TextView.class);
    // The request view is both a field and a click target, so one lookup feeds target.requestTv
    // and requestView.
    View view = Utils.findRequiredView(source, R.id.request, "field 'requestTv' and method 'requestCourse'");
    target.requestTv = view;
    requestView = view;
    // The debouncing listener drops rapid repeat clicks, which limits double submissions of the
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestCourse();
      }
    });
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.success = Utils.findRequiredView(source, R.id.success, "field 'success'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // got-it reuses cancel, so both buttons close the dialog.
    view = Utils.findRequiredView(source, R.id.got_it, "method 'cancel'");
    gotItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    RequestCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseCodeTv = null;
    target.courseNameTv = null;
    target.courseSourceTv = null;
    target.requestTv = null;
    target.stub = null;
    target.content = null;
    target.success = null;
    target.titleTv = null;

    // Detaching the listeners stops later clicks from reaching the released fragment.
    requestView.setOnClickListener(null);
    requestView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    gotItView.setOnClickListener(null);
    gotItView = null;
  }
}
