/*
 * Connects ScheduleActivity's annotated fields to views in a layout. The constructor looks up each
 * required view by id in the source view and assigns it to the activity. It also routes taps on
 * the next button to nextSelectLocation through a debouncing listener. unbind nulls every field,
 * detaches that listener and may be called only once.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.view.CalendarView;

public class ScheduleActivity_ViewBinding implements Unbinder {
    private ScheduleActivity target;

    private View nextBtnView;

    public ScheduleActivity_ViewBinding(ScheduleActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ScheduleActivity_ViewBinding(final ScheduleActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws an exception naming the field, so layout
        // mismatches show up at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
        target.courseSourceTv = Utils.findRequiredViewAsType(source, R.id.courseSourceTv, "field 'courseSourceTv'", TextView.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.yearTv = Utils.findRequiredViewAsType(source, R.id.yearTv, "field 'yearTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextButton' and method 'nextSelectLocation'");
        target.nextButton = Utils.castView(view, R.id.nextBtn, "field 'nextButton'", TextView.class);
        // Held separately so unbind can still detach the listener after target.nextButton has been
        // nulled.
        nextBtnView = view;
        // Rapid repeated taps are debounced, so one burst does not start the next screen several
        // times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextSelectLocation();
            }
        });
    }

    @Override
    public void unbind() {
        ScheduleActivity target = this.target;
        // Clearing target first makes any second unbind call throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.courseNameTv = null;
        target.courseSourceTv = null;
        target.calendarView = null;
        target.yearTv = null;
        target.dateTv = null;
        target.nextButton = null;

        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
    }
}
