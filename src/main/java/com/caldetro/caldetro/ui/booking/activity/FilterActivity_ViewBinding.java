/*
 * Wires a FilterActivity to its layout. The constructor looks up each required view in the source
 * tree and stores it in the activity's fields. It also attaches click listeners that forward taps
 * to the activity's picker, toggle and done methods. Views that carry a listener are kept in this
 * object's own fields so unbind can detach them later. unbind may run only once: it nulls the
 * activity's view fields and removes each listener, which releases the activity reference those
 * listeners hold.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.view.CheckBox;

public class FilterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value afterwards marks the binding as
   * already released.
   */
  private FilterActivity target;

  private View uniLayoutView;

  private View curLayoutView;

  private View doneView;

  private View toggleUniView;

  private View toggleCurView;

  private View countryLayoutView;

  public FilterActivity_ViewBinding(FilterActivity target) {
    // Uses the window's decor view as the search root, so a view anywhere in the activity's window
    // can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws an IllegalStateException that includes this description if the id is
    // absent, so a layout without uniLayout fails at bind time rather than later with a null
    // field.
    view = Utils.findRequiredView(source, R.id.uniLayout, "field 'uniLayout' and method 'openUniversityPicker'");
    target.uniLayout = view;
    uniLayoutView = view;
    // The debouncing listener suppresses a repeat tap that arrives before the first is handled, so
    // a quick double tap does not open the university picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openUniversityPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.curLayout, "field 'curLayout' and method 'openCurriculumPicker'");
    target.curLayout = view;
    curLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCurriculumPicker();
      }
    });
    target.uniCb = Utils.findRequiredViewAsType(source, R.id.uniCb, "field 'uniCb'", CheckBox.class);
    target.curCb = Utils.findRequiredViewAsType(source, R.id.curCb, "field 'curCb'", CheckBox.class);
    target.universityTv = Utils.findRequiredViewAsType(source, R.id.universityTv, "field 'universityTv'", TextView.class);
    target.curriculumTv = Utils.findRequiredViewAsType(source, R.id.curriculumTv, "field 'curriculumTv'", TextView.class);
    target.countryTv = Utils.findRequiredViewAsType(source, R.id.countryTv, "field 'countryTv'", TextView.class);
    target.flagIv = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flagIv'", ImageView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    // The done button has no field on the activity; this binding keeps it only so unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.doneTv, "method 'done'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleUniLayout, "method 'toggleUni'");
    toggleUniView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleUni();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleCurLayout, "method 'toggleCur'");
    toggleCurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleCur();
      }
    });
    view = Utils.findRequiredView(source, R.id.countryLayout, "method 'openCountryPicker'");
    countryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCountryPicker();
      }
    });
  }

  @Override
  public void unbind() {
    FilterActivity target = this.target;
    // A second unbind call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.uniLayout = null;
    target.curLayout = null;
    target.uniCb = null;
    target.curCb = null;
    target.universityTv = null;
    target.curriculumTv = null;
    target.countryTv = null;
    target.flagIv = null;
    target.descriptionTv = null;

    // Each anonymous listener captures the activity, so leaving listeners on the views would keep
    // the activity reachable from the view tree.
    uniLayoutView.setOnClickListener(null);
    uniLayoutView = null;
    curLayoutView.setOnClickListener(null);
    curLayoutView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    toggleUniView.setOnClickListener(null);
    toggleUniView = null;
    toggleCurView.setOnClickListener(null);
    toggleCurView = null;
    countryLayoutView.setOnClickListener(null);
    countryLayoutView = null;
  }
}
