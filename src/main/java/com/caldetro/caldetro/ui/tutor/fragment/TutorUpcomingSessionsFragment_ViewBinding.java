/*
 * Binds the upcoming sessions fragment's section layouts, toggles, lists, empty state and progress
 * bar from an inflated view, and routes taps on the empty-state action to emptyStateAction. The
 * constructor looks up every required view and fails if any id is absent. unbind can run once: it
 * nulls the fragment's view fields and detaches the single click listener, after which a second
 * call throws.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorUpcomingSessionsFragment_ViewBinding implements Unbinder {
  private TutorUpcomingSessionsFragment target;

  /**
   * Kept only so unbind can detach its click listener; the fragment has no field for this view.
   */
  private View emptyStateActionView;

  public TutorUpcomingSessionsFragment_ViewBinding(final TutorUpcomingSessionsFragment target,
      View source) {
    this.target = target;

    target.sessionsLL = Utils.findRequiredViewAsType(source, R.id.sessionsLL, "field 'sessionsLL'", LinearLayout.class);
    target.showSessions = Utils.findRequiredViewAsType(source, R.id.showSessions, "field 'showSessions'", TextView.class);
    target.sessionsRv = Utils.findRequiredViewAsType(source, R.id.sessionsRv, "field 'sessionsRv'", RecyclerView.class);
    target.groupSessionsLL = Utils.findRequiredViewAsType(source, R.id.groupSessionsLL, "field 'groupSessionsLL'", LinearLayout.class);
    target.showGroupSessions = Utils.findRequiredViewAsType(source, R.id.showGroupSessions, "field 'showGroupSessions'", TextView.class);
    target.groupSessionsRv = Utils.findRequiredViewAsType(source, R.id.groupSessionsRv, "field 'groupSessionsRv'", RecyclerView.class);
    // The empty state is bound as a plain View, so no cast is needed.
    target.emptyState = Utils.findRequiredView(source, R.id.empty_state_layout, "field 'emptyState'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    View view;
    // This id is looked up only for its click handler, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.empty_state_action, "method 'emptyStateAction'");
    emptyStateActionView = view;
    // Debouncing drops repeat taps while one is being handled, so TutorActivity is not started
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyStateAction();
      }
    });
  }

  @Override
  public void unbind() {
    TutorUpcomingSessionsFragment target = this.target;
    // Reading and then nulling target makes any second call fail here.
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

    // Removing the listener stops the view holding the anonymous listener, which references the
    // fragment.
    emptyStateActionView.setOnClickListener(null);
    emptyStateActionView = null;
  }
}
