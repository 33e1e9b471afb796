/*
 * Butter Knife binding for the profile fragment's list. The constructor sets studentProfileRv from
 * the layout and fails if the id is missing. unbind clears it once and throws on a second call.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class StudentProfileFragment_ViewBinding implements Unbinder {
  private StudentProfileFragment target;

  public StudentProfileFragment_ViewBinding(StudentProfileFragment target, View source) {
    this.target = target;

    target.studentProfileRv = Utils.findRequiredViewAsType(source, R.id.studentProfileRv, "field 'studentProfileRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudentProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentProfileRv = null;
  }
}
