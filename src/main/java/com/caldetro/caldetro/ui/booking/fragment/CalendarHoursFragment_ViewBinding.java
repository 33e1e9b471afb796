/*
 * Binds CalendarHoursFragment's views and click handlers to an inflated root, and later releases
 * them. The constructor looks up each required id, casts the view to the field's type and writes
 * it straight into the fragment's package-visible fields. Four of those views also get click
 * listeners that forward to the fragment's handler methods. unbind clears the fragment's fields
 * and those listeners, and it may run only once.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class CalendarHoursFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    private CalendarHoursFragment target;

    /**
     * These four views carry click listeners and are kept so that unbind can detach them.
     */
    private View expandIvView;
    private View continueTvView;
    private View splitTvView;
    private View repeatTvView;

    @UiThread
    public CalendarHoursFragment_ViewBinding(final CalendarHoursFragment target, View source) {
        this.target = target;

        // Reused for each view that is both a field and a click target: it is found first, then
        // cast for the field.
        View view;
        // Throws if the layout lacks the id or the view has another type; the quoted text names
        // the field in that error.
        target.hoursAddedTv = Utils.findRequiredViewAsType(source, R.id.hoursAddedTv, "field 'hoursAddedTv'", TextView.class);
        target.appointmentsTv = Utils.findRequiredViewAsType(source, R.id.appointmentsTv, "field 'appointmentsTv'", TextView.class);
        target.discountTv = Utils.findRequiredViewAsType(source, R.id.discountTv, "field 'discountTv'", TextView.class);
        target.freeHourValueTv = Utils.findRequiredViewAsType(source, R.id.freeHourValueTv, "field 'freeHourValueTv'", TextView.class);
        target.youPayTv = Utils.findRequiredViewAsType(source, R.id.youPayTv, "field 'youPayTv'", TextView.class);
        target.totalTv = Utils.findRequiredViewAsType(source, R.id.totalTv, "field 'totalTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.expandIv, "field 'expandIv' and method 'expandCollapse'");
        target.expandIv = Utils.castView(view, R.id.expandIv, "field 'expandIv'", ImageView.class);
        expandIvView = view;
        // Butter Knife's debouncing listener drops further clicks on any debounced view until the
        // main thread runs the reset it posts, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.expandCollapse();
            }
        });
        target.appointmentsRv = Utils.findRequiredViewAsType(source, R.id.appointmentsRv, "field 'appointmentsRv'", RecyclerView.class);
        target.centerView = Utils.findRequiredView(source, R.id.center2, "field 'centerView'");
        view = Utils.findRequiredView(source, R.id.splitTv, "field 'splitTv' and method 'splitCost'");
        target.splitTv = Utils.castView(view, R.id.splitTv, "field 'splitTv'", TextView.class);
        splitTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.splitCost();
            }
        });
        view = Utils.findRequiredView(source, R.id.repeatTv, "field 'repeatTv' and method 'repeat'");
        target.repeatTv = Utils.castView(view, R.id.repeatTv, "field 'repeatTv'", TextView.class);
        repeatTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.repeat();
            }
        });
        target.paymentLayout = Utils.findRequiredViewAsType(source, R.id.paymentLayout, "field 'paymentLayout'", LinearLayout.class);
        target.remainingLayout = Utils.findRequiredViewAsType(source, R.id.remainingLayout, "field 'remainingLayout'", LinearLayout.class);
        target.remainingTv = Utils.findRequiredViewAsType(source, R.id.remainingTv, "field 'remainingTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.continueTv, "field 'continueTv' and method 'continuePayment'");
        target.continueTv = Utils.castView(view, R.id.continueTv, "field 'continueTv'", TextView.class);
        continueTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.continuePayment();
            }
        });
        target.repeatSplitRL = Utils.findRequiredViewAsType(source, R.id.repeatSplitRL, "field 'repeatSplitRL'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CalendarHoursFragment target = this.target;
        // A second unbind throws here, because the reference is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hoursAddedTv = null;
        target.appointmentsTv = null;
        target.discountTv = null;
        target.freeHourValueTv = null;
        target.youPayTv = null;
        target.totalTv = null;
        target.expandIv = null;
        target.appointmentsRv = null;
        target.centerView = null;
        target.splitTv = null;
        target.repeatTv = null;
        target.paymentLayout = null;
        target.remainingLayout = null;
        target.remainingTv = null;
        target.continueTv = null;
        target.repeatSplitRL = null;

        // Removing the listeners stops these views from keeping the fragment reachable through the
        // handler closures.
        expandIvView.setOnClickListener(null);
        expandIvView = null;
        splitTvView.setOnClickListener(null);
        splitTvView = null;
        repeatTvView.setOnClickListener(null);
        repeatTvView = null;
        continueTvView.setOnClickListener(null);
        continueTvView = null;
    }
}
