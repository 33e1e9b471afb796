/*
 * Looks up the views of RepeatActivity's layout, stores them in the activity's fields, and routes
 * clicks on four of them to the activity's done, openRepeatDaily, openRepeatWeekly and
 * onBackPressed methods. The constructor does all lookups and listener wiring in one pass. unbind
 * later reverses that work by clearing the activity fields and detaching the listeners. The two
 * steps pair up: unbind may run once after construction, and a second call throws.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.view.CalendarView;

public class RepeatActivity_ViewBinding implements Unbinder {
    /**
     * Target of the bindings, set by the constructor and nulled by unbind; a null here is how a
     * repeated unbind is detected.
     */
    private RepeatActivity activity;
    /**
     * Views that received click listeners are also kept here, so unbind can still reach them after
     * it has cleared the activity fields. The close view has no activity field, so closeView is
     * its only reference.
     */
    private View doneView;
    private View repeatDayContainerView;
    private View repeatWeekContainerView;
    private View closeView;

    @Override
    public void unbind() {
        // Copies the target into a local before the field is cleared, so the rest of the method
        // can keep using it.
        RepeatActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.tutorIv = null;
        activity.tutorNameTv = null;
        activity.courseNameTv = null;
        activity.dateTv = null;
        activity.repeatDayIv = null;
        activity.repeatDayDateTV = null;
        activity.repeatDayFromTv = null;
        activity.repeatWeekTv = null;
        activity.repeatWeekIv = null;
        activity.repeatWeekDateTv = null;
        activity.repeatWeekFromTv = null;
        activity.repeatDayCalendar = null;
        activity.repeatWeekCalendar = null;
        activity.repeatDaySelectTv = null;
        activity.repeatWeekSelectTv = null;
        activity.repeatDayToTv = null;
        activity.repeatWeekToTv = null;
        activity.doneTv = null;
        activity.repeatDayContainer = null;
        activity.repeatWeekContainer = null;

        // Listeners are removed through the locally held views. Each anonymous listener captures
        // the activity, so detaching them drops that reference from the view tree.
        doneView.setOnClickListener(null);
        doneView = null;
        repeatDayContainerView.setOnClickListener(null);
        repeatDayContainerView = null;
        repeatWeekContainerView.setOnClickListener(null);
        repeatWeekContainerView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }

    /**
     * Binds against the window's decor view, so it only works once the activity's content view has
     * been set.
     */
    public RepeatActivity_ViewBinding(RepeatActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of the wrong class throws, and the quoted
     * field name goes into the message. The activity parameter is final because the click
     * listeners below capture it.
     */
    public RepeatActivity_ViewBinding(final RepeatActivity activity, View source) {
        this.activity = activity;

        View view;
        activity.tutorIv = Utils.findRequiredViewAsType(source, R.id.tutorIv, "field 'tutorIv'", ImageView.class);
        activity.tutorNameTv = Utils.findRequiredViewAsType(source, R.id.tutorNameTv, "field 'tutorNameTv'", TextView.class);
        activity.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
        activity.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
        activity.repeatDayIv = Utils.findRequiredViewAsType(source, R.id.repeatDayIv, "field 'repeatDayIv'", ImageView.class);
        activity.repeatDayDateTV = Utils.findRequiredViewAsType(source, R.id.repeatDayDateTv, "field 'repeatDayDateTV'", TextView.class);
        activity.repeatDayFromTv = Utils.findRequiredViewAsType(source, R.id.repeatDayFromTv, "field 'repeatDayFromTv'", TextView.class);
        activity.repeatWeekTv = Utils.findRequiredViewAsType(source, R.id.repeatWeekTv, "field 'repeatWeekTv'", TextView.class);
        activity.repeatWeekIv = Utils.findRequiredViewAsType(source, R.id.repeatWeekIv, "field 'repeatWeekIv'", ImageView.class);
        activity.repeatWeekDateTv = Utils.findRequiredViewAsType(source, R.id.repeatWeekDateTv, "field 'repeatWeekDateTv'", TextView.class);
        activity.repeatWeekFromTv = Utils.findRequiredViewAsType(source, R.id.repeatWeekFromTv, "field 'repeatWeekFromTv'", TextView.class);
        activity.repeatDayCalendar = Utils.findRequiredViewAsType(source, R.id.repeatDayCalendar, "field 'repeatDayCalendar'", CalendarView.class);
        activity.repeatWeekCalendar = Utils.findRequiredViewAsType(source, R.id.repeatWeekCalendar, "field 'repeatWeekCalendar'", CalendarView.class);
        activity.repeatDaySelectTv = Utils.findRequiredViewAsType(source, R.id.repeatDaySelectTv, "field 'repeatDaySelectTv'", TextView.class);
        activity.repeatWeekSelectTv = Utils.findRequiredViewAsType(source, R.id.repeatWeekSelectTv, "field 'repeatWeekSelectTv'", TextView.class);
        activity.repeatDayToTv = Utils.findRequiredViewAsType(source, R.id.repeatDayToTv, "field 'repeatDayToTv'", TextView.class);
        activity.repeatWeekToTv = Utils.findRequiredViewAsType(source, R.id.repeatWeekToTv, "field 'repeatWeekToTv'", TextView.class);
        // doneTv is both a field and a click target, so the view is fetched once untyped, cast for
        // the field, and then kept for unbind.
        view = Utils.findRequiredView(source, R.id.doneTv, "field 'doneTv' and method 'done'");
        activity.doneTv = Utils.castView(view, R.id.doneTv, "field 'doneTv'", TextView.class);
        doneView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap reaches done only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.done();
            }
        });
        // No cast is needed here because the activity field holds the container as a plain View.
        view = Utils.findRequiredView(source, R.id.repeatDayContainer, "field 'repeatDayContainer' and method 'openRepeatDaily'");
        activity.repeatDayContainer = view;
        repeatDayContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.openRepeatDaily();
            }
        });
        view = Utils.findRequiredView(source, R.id.repeatWeekContainer, "field 'repeatWeekContainer' and method 'openRepeatWeekly'");
        activity.repeatWeekContainer = view;
        repeatWeekContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.openRepeatWeekly();
            }
        });
        // The close button gets no activity field; its click goes straight to the activity's back
        // handling.
        view = Utils.findRequiredView(source, R.id.close, "method 'onBackPressed'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onBackPressed();
            }
        });
    }
}
