/*
 * Connects FeedbackReportActivity's @BindView fields and its chat click handler to the views in
 * its layout, and undoes that wiring in unbind. The constructor looks up each view by id and
 * assigns it to the activity's fields, throwing if a required view is missing or has the wrong
 * type. unbind may be called only once; it clears every field and removes the click listener.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class FeedbackReportActivity_ViewBinding implements Unbinder {
    private FeedbackReportActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view that received it.
     */
    private View chatLayoutView;

    /**
     * Uses the window's decor view as the root, so every id is looked up in the whole activity
     * layout.
     */
    public FeedbackReportActivity_ViewBinding(FeedbackReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackReportActivity_ViewBinding(final FeedbackReportActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.subjectsRv = Utils.findRequiredViewAsType(source, R.id.subjectsRv, "field 'subjectsRv'", RecyclerView.class);
        target.noteLayout = Utils.findRequiredViewAsType(source, R.id.noteLayout, "field 'noteLayout'", ConstraintLayout.class);
        target.noteTv = Utils.findRequiredViewAsType(source, R.id.noteTv, "field 'noteTv'", TextView.class);
        // The chat layout is looked up as a plain View first and then cast, because the same view
        // both fills a field and receives the click listener.
        view = Utils.findRequiredView(source, R.id.chatLayout, "field 'chatLayout' and method 'chatWithTutor'");
        target.chatLayout = Utils.castView(view, R.id.chatLayout, "field 'chatLayout'", FrameLayout.class);
        chatLayoutView = view;
        // DebouncingOnClickListener merges rapid repeated taps into one call, so a double tap does
        // not open two chats.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.chatWithTutor();
            }
        });
        target.chatTv = Utils.findRequiredViewAsType(source, R.id.chatTv, "field 'chatTv'", TextView.class);
        target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
        target.courseSourceTv = Utils.findRequiredViewAsType(source, R.id.courseSourceTv, "field 'courseSourceTv'", TextView.class);
        target.ratingReasonTv = Utils.findRequiredViewAsType(source, R.id.ratingReasonTv, "field 'ratingReasonTv'", TextView.class);
        target.tutorIv = Utils.findRequiredViewAsType(source, R.id.tutorIv, "field 'tutorIv'", ImageView.class);
        target.tutorNameTv = Utils.findRequiredViewAsType(source, R.id.tutorNameTv, "field 'tutorNameTv'", TextView.class);
        target.courseTv = Utils.findRequiredViewAsType(source, R.id.courseTv, "field 'courseTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ConstraintLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        FeedbackReportActivity target = this.target;
        // A second call finds target already null and throws, which shows that the bindings were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ratingBar = null;
        target.subjectsRv = null;
        target.noteLayout = null;
        target.noteTv = null;
        target.chatLayout = null;
        target.chatTv = null;
        target.courseNameTv = null;
        target.courseSourceTv = null;
        target.ratingReasonTv = null;
        target.tutorIv = null;
        target.tutorNameTv = null;
        target.courseTv = null;
        target.dateTv = null;
        target.contentView = null;
        target.progressBar = null;

        // Clearing the listener drops the view's reference to the anonymous listener, which holds
        // the activity.
        chatLayoutView.setOnClickListener(null);
        chatLayoutView = null;
    }
}
