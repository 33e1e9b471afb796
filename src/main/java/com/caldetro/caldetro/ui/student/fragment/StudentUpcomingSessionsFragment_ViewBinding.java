/*
 * Connects the fields of StudentUpcomingSessionsFragment to views in its inflated layout and
 * routes clicks on empty_state_action to emptyStateAction. Construction looks up each view by id
 * and checks its type. unbind clears those fields and the listener, and may run only once per
 * binding.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class StudentUpcomingSessionsFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a null value marks the binding as already cleared.
   */
  private StudentUpcomingSessionsFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View emptyStateActionView;

  @UiThread
  public StudentUpcomingSessionsFragment_ViewBinding(
      final StudentUpcomingSessionsFragment target, View source) {
    this.target = target;

    View view;
    target.sessionsLL = Utils.findRequiredViewAsType(source, R.id.sessionsLL, "field 'sessionsLL'", LinearLayout.class);
    target.showSessions = Utils.findRequiredViewAsType(source, R.id.showSessions, "field 'showSessions'", TextView.class);
    target.sessionsRv = Utils.findRequiredViewAsType(source, R.id.sessionsRv, "field 'sessionsRv'", RecyclerView.class);
    target.groupSessionsLL = Utils.findRequiredViewAsType(source, R.id.groupSessionsLL, "field 'groupSessionsLL'", LinearLayout.class);
    target.showGroupSessions = Utils.findRequiredViewAsType(source, R.id.showGroupSessions, "field 'showGroupSessions'", TextView.class);
    target.groupSessionsRv = Utils.findRequiredViewAsType(source, R.id.groupSessionsRv, "field 'groupSessionsRv'", RecyclerView.class);
    // emptyState is typed as plain View, so it needs no cast.
    target.emptyState = Utils.findRequiredView(source, R.id.empty_state_layout, "field 'emptyState'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.empty_state_action, "method 'emptyStateAction'");
    emptyStateActionView = view;
    // The debouncing listener drops a rapid repeat click, so emptyStateAction is not fired twice
    // by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyStateAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentUpcomingSessionsFragment target = this.target;
    // Calling unbind a second time throws instead of clearing fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sessionsLL = null;
    target.showSessions = null;
    target.sessionsRv = null;
    target.groupSessionsLL = null;
    target.showGroupSessions = null;
    target.groupSessionsRv = null;
    target.emptyState = null;
    target.progressBar = null;

    // Removing the listener drops the lambda's reference to the fragment held by the view.
    emptyStateActionView.setOnClickListener(null);
    emptyStateActionView = null;
  }
}
