/*
 * Assigns the R.id.recyclerView view from the fragment's layout to its recyclerView field and
 * nulls it on unbind.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorReportsAppointmentsFragment_ViewBinding implements Unbinder {
  private TutorReportsAppointmentsFragment target;

  public TutorReportsAppointmentsFragment_ViewBinding(TutorReportsAppointmentsFragment target,
      View source) {
    this.target = target;

    // Fails at once with an exception naming the field when the view is absent or of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TutorReportsAppointmentsFragment target = this.target;
    // Guards against unbinding twice; target is cleared before the field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
