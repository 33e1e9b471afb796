/*
 * Binds the student reports fragment's list, search field and search container from its layout,
 * and nulls all three on unbind so the fragment holds no views afterwards.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorReportsStudentsFragment_ViewBinding implements Unbinder {
  private TutorReportsStudentsFragment target;

  public TutorReportsStudentsFragment_ViewBinding(TutorReportsStudentsFragment target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type, naming the field in
    // the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.searchContainer, "field 'searchContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TutorReportsStudentsFragment target = this.target;
    // Unbinding a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchEt = null;
    // Once this field is null, the fragment's check in setSearchVisible turns later visibility
    // changes into no-ops.
    target.searchContainer = null;
  }
}
