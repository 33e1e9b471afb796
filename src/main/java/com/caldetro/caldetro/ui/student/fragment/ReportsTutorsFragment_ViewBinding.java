/*
 * Assigns the tutor list and search field of ReportsTutorsFragment from the inflated layout,
 * failing if either id is absent or has the wrong type. unbind nulls both fields and rejects a
 * second call.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class ReportsTutorsFragment_ViewBinding implements Unbinder {
  private ReportsTutorsFragment target;

  public ReportsTutorsFragment_ViewBinding(ReportsTutorsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tutorsRv, "field 'recyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportsTutorsFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchEt = null;
  }
}
