/*
 * Wires a TutorSessionActivity's view fields to views in a layout, attaches click handlers that
 * call the activity's methods, and undoes both in unbind. The constructor looks up each required
 * view by id and casts it where the field has a specific type. It also keeps its own reference to
 * each clickable view, so unbind can detach the listeners even after the activity's fields are
 * nulled. Construction has to happen once the activity's views exist, because every lookup starts
 * from the given source view. unbind can succeed only once.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;

public class TutorSessionActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and that is how a second unbind is detected.
     */
    private TutorSessionActivity target;

    /**
     * The six clickable views are held here, apart from the activity's fields, so that unbind can
     * still reach them to clear their listeners after target's fields are nulled.
     */
    private View viewInviteTv;

    private View viewCancelTv;

    private View viewLocationTv;

    private View viewEditLayout;

    private View viewChatLayout;

    private View viewCalendarLayout;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    public TutorSessionActivity_ViewBinding(TutorSessionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * ButterKnife's findRequiredView throws IllegalStateException naming the description string
     * when an id is absent, so any view missing from the layout fails here rather than later as a
     * null field.
     */
    public TutorSessionActivity_ViewBinding(final TutorSessionActivity target, View source) {
        this.target = target;

        View view;
        target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
        // editLayout is a plain View field, so no cast is needed; the same view is stored on the
        // activity, kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.editLayout, "field 'editLayout' and method 'editSession'");
        target.editLayout = view;
        viewEditLayout = view;
        // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double
        // tap runs editSession once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editSession();
            }
        });
        target.meetTv = Utils.findRequiredViewAsType(source, R.id.meetTv, "field 'meetTv'", TextView.class);
        target.sayTv = Utils.findRequiredViewAsType(source, R.id.sayTv, "field 'sayTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.locationTv, "field 'locationTv' and method 'openLocation'");
        // castView checks that the found view is a TextView and throws with the field description
        // if it is not; the uncast view is what gets kept for listener removal.
        target.locationTv = Utils.castView(view, R.id.locationTv, "field 'locationTv'", TextView.class);
        viewLocationTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openLocation();
            }
        });
        target.noteTv = Utils.findRequiredViewAsType(source, R.id.noteTv, "field 'noteTv'", TextView.class);
        target.noteLayout = Utils.findRequiredView(source, R.id.noteLayout, "field 'noteLayout'");
        target.locationLayout = Utils.findRequiredView(source, R.id.locationLayout, "field 'locationLayout'");
        target.studentsRv = Utils.findRequiredViewAsType(source, R.id.studentsRv, "field 'studentsRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.inviteTv, "field 'inviteTv' and method 'inviteFriends'");
        target.inviteTv = Utils.castView(view, R.id.inviteTv, "field 'inviteTv'", TextView.class);
        viewInviteTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inviteFriends();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancelTv, "field 'cancelTv' and method 'cancelSession'");
        target.cancelTv = Utils.castView(view, R.id.cancelTv, "field 'cancelTv'", TextView.class);
        viewCancelTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelSession();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.chatLayout, "field 'chatLayout' and method 'openChat'");
        // chatLayout is typed as a MaterialButton, so a layout that declares another view class
        // for this id fails at bind time.
        target.chatLayout = Utils.castView(view, R.id.chatLayout, "field 'chatLayout'", MaterialButton.class);
        viewChatLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openChat();
            }
        });
        view = Utils.findRequiredView(source, R.id.calendarLayout, "field 'calendarLayout' and method 'addEventToCalendar'");
        // calendarLayout must be a FrameLayout in the layout; its clicks go to addEventToCalendar.
        target.calendarLayout = Utils.castView(view, R.id.calendarLayout, "field 'calendarLayout'", FrameLayout.class);
        viewCalendarLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addEventToCalendar();
            }
        });
        target.calendarTv = Utils.findRequiredViewAsType(source, R.id.calendarTv, "field 'calendarTv'", TextView.class);
        // Field names differ from the ids here: loadingProgress comes from R.id.loading and doneIv
        // from R.id.loaded.
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingProgress'", ProgressBar.class);
        target.doneIv = Utils.findRequiredViewAsType(source, R.id.loaded, "field 'doneIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local and the field is cleared first, so a repeated call throws
        // instead of working on already-nulled state.
        TutorSessionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.courseNameTv = null;
        target.dateTv = null;
        target.editLayout = null;
        target.meetTv = null;
        target.sayTv = null;
        target.locationTv = null;
        target.noteTv = null;
        target.noteLayout = null;
        target.locationLayout = null;
        target.studentsRv = null;
        target.inviteTv = null;
        target.titleTv = null;
        target.cancelTv = null;
        target.toolbar = null;
        target.appBarLayout = null;
        target.scrollView = null;
        target.chatLayout = null;
        target.calendarLayout = null;
        target.calendarTv = null;
        target.loadingProgress = null;
        target.doneIv = null;

        // Removing the listeners drops the anonymous click handlers that captured the activity, so
        // the views no longer reference it.
        viewEditLayout.setOnClickListener(null);
        viewEditLayout = null;
        viewLocationTv.setOnClickListener(null);
        viewLocationTv = null;
        viewInviteTv.setOnClickListener(null);
        viewInviteTv = null;
        viewCancelTv.setOnClickListener(null);
        viewCancelTv = null;
        viewChatLayout.setOnClickListener(null);
        viewChatLayout = null;
        viewCalendarLayout.setOnClickListener(null);
        viewCalendarLayout = null;
    }
}
