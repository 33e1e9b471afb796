/*
 * Binds the sessionsRv field of TutorCancelledSessionsFragment to the required list view in the
 * given layout, and unbind() clears it again. The target is nulled first, so a second unbind()
 * throws IllegalStateException.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorCancelledSessionsFragment_ViewBinding implements Unbinder {
  private TutorCancelledSessionsFragment target;

  public TutorCancelledSessionsFragment_ViewBinding(TutorCancelledSessionsFragment target,
      View source) {
    this.target = target;

    target.sessionsRv = Utils.findRequiredViewAsType(source, R.id.sessionsRv, "field 'sessionsRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TutorCancelledSessionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sessionsRv = null;
  }
}
