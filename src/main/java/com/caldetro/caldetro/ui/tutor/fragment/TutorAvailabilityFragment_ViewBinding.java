/*
 * Connects TutorAvailabilityFragment to its layout. The constructor looks up the hour list, week
 * grid and edit label by id and casts each to its expected type. It makes the label call edit()
 * through a click listener that ignores rapid repeat clicks. unbind() reverses this by clearing
 * the fields and the listener, and it throws if called twice.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorAvailabilityFragment_ViewBinding implements Unbinder {
  private TutorAvailabilityFragment target;

  private View editView;

  public TutorAvailabilityFragment_ViewBinding(final TutorAvailabilityFragment target,
      View source) {
    this.target = target;

    View view;
    target.hoursRv = Utils.findRequiredViewAsType(source, R.id.hoursRecyclerView, "field 'hoursRv'", RecyclerView.class);
    target.weekRv = Utils.findRequiredViewAsType(source, R.id.weekRv, "field 'weekRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.edit, "field 'editTv' and method 'edit'");
    target.editTv = Utils.castView(view, R.id.edit, "field 'editTv'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.edit();
      }
    });
  }

  @Override
  public void unbind() {
    TutorAvailabilityFragment target = this.target;
    // target also serves as the bound flag, and it is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hoursRv = null;
    target.weekRv = null;
    target.editTv = null;

    editView.setOnClickListener(null);
    editView = null;
  }
}
