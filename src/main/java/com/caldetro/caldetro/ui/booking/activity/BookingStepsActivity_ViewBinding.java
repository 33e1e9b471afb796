/*
 * ButterKnife binder for BookingStepsActivity: the constructor finds the next button, toolbar and
 * dot progress bar in the view tree, stores them in the activity's fields and routes clicks on the
 * next button to next(). unbind() reverses this once, clearing the fields and the click listener;
 * a second call throws.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.caldetro.caldetro.R;

public class BookingStepsActivity_ViewBinding implements Unbinder {
    private BookingStepsActivity target;

    /**
     * Kept so unbind() can detach the click listener set on it.
     */
    private View nextTvView;

    @UiThread
    public BookingStepsActivity_ViewBinding(BookingStepsActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookingStepsActivity_ViewBinding(final BookingStepsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.nextTv, "field 'nextTv' and method 'next'");
        target.nextTv = Utils.castView(view, R.id.nextTv, "field 'nextTv'", TextView.class);
        nextTvView = view;
        // The debouncing listener suppresses repeated clicks in quick succession, so a burst of
        // taps does not call next() several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.nextStub = Utils.findRequiredViewAsType(source, R.id.nextStub, "field 'nextStub'", DotProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookingStepsActivity target = this.target;
        // Clearing target before the fields makes a second unbind fail here instead of repeating
        // the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nextTv = null;
        target.toolbar = null;
        target.nextStub = null;

        nextTvView.setOnClickListener(null);
        nextTvView = null;
    }
}
