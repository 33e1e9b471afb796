/*
 * Attaches the recycler and empty-message views of ReportsAppointmentsFragment to their views in
 * the inflated layout, and detaches them on unbind, which throws if called twice.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class ReportsAppointmentsFragment_ViewBinding implements Unbinder {
  private ReportsAppointmentsFragment target;

  public ReportsAppointmentsFragment_ViewBinding(ReportsAppointmentsFragment target, View source) {
    this.target = target;

    // Both views are required; a missing id or wrong view type fails at bind time and names the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.report_appointmentsRv, "field 'recyclerView'", RecyclerView.class);
    target.noReportsTv = Utils.findRequiredViewAsType(source, R.id.no_reportsTv, "field 'noReportsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportsAppointmentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noReportsTv = null;
  }
}
