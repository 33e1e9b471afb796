/*
 * Connects TutorEarningBreakdownActivity's three view fields to views looked up by id in a source
 * view, which by default is the window's decor view, and clears them again in unbind. Each lookup
 * is a required one, so a layout lacking any of these ids fails while binding instead of leaving a
 * field null.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorEarningBreakdownActivity_ViewBinding implements Unbinder {
  private TutorEarningBreakdownActivity target;

  public TutorEarningBreakdownActivity_ViewBinding(TutorEarningBreakdownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TutorEarningBreakdownActivity_ViewBinding(TutorEarningBreakdownActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.noUnsettledAppointmentsTV = Utils.findRequiredViewAsType(source, R.id.noUnsettledAppointmentsTV, "field 'noUnsettledAppointmentsTV'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorEarningBreakdownActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.noUnsettledAppointmentsTV = null;
  }
}
