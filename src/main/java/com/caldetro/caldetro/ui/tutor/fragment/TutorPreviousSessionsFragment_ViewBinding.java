/*
 * Connects TutorPreviousSessionsFragment's eight view fields to views found by id in an inflated
 * layout, and clears them on unbind; the fields are package-private so this class in the same
 * package can assign them.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorPreviousSessionsFragment_ViewBinding implements Unbinder {
    private TutorPreviousSessionsFragment target;

    /**
     * Looks up each view under source by id; the quoted field names label the error raised when a
     * required view is missing or of the wrong type. emptyState is taken as a plain View, the rest
     * are cast to their declared types.
     */
    public TutorPreviousSessionsFragment_ViewBinding(TutorPreviousSessionsFragment target,
                                                     View source) {
        this.target = target;

        target.sessionsLL = Utils.findRequiredViewAsType(source, R.id.sessionsLL, "field 'sessionsLL'", LinearLayout.class);
        target.showSessions = Utils.findRequiredViewAsType(source, R.id.showSessions, "field 'showSessions'", TextView.class);
        target.sessionsRv = Utils.findRequiredViewAsType(source, R.id.sessionsRv, "field 'sessionsRv'", RecyclerView.class);
        target.groupSessionsLL = Utils.findRequiredViewAsType(source, R.id.groupSessionsLL, "field 'groupSessionsLL'", LinearLayout.class);
        target.showGroupSessions = Utils.findRequiredViewAsType(source, R.id.showGroupSessions, "field 'showGroupSessions'", TextView.class);
        target.groupSessionsRv = Utils.findRequiredViewAsType(source, R.id.groupSessionsRv, "field 'groupSessionsRv'", RecyclerView.class);
        target.emptyState = Utils.findRequiredView(source, R.id.empty_state_layout, "field 'emptyState'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        TutorPreviousSessionsFragment target = this.target;
        // target is cleared first, so a second unbind fails here instead of passing silently.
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
    }
}
