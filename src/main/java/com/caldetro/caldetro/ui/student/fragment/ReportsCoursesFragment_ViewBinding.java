/*
 * Looks up the three views ReportsCoursesFragment marks with @BindView and assigns them to its
 * fields, failing if an id is missing or has the wrong type. unbind nulls those fields and works
 * only once.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class ReportsCoursesFragment_ViewBinding implements Unbinder {
  private ReportsCoursesFragment target;

  public ReportsCoursesFragment_ViewBinding(ReportsCoursesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.report_coursesRv, "field 'recyclerView'", RecyclerView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportsCoursesFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyTv = null;
    target.searchEt = null;
  }
}
