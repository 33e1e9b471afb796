/*
 * Binds UrgentBookingActivity's annotated view fields to views found by id and routes the two
 * action views' clicks to request and notInterested, undoing all of it in unbind. Every lookup is
 * a required find, so a missing or mistyped view fails construction. The clickable views are kept
 * in their own fields so their listeners can still be cleared after the activity's fields are
 * nulled. unbind works once; a second call throws.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class UrgentBookingActivity_ViewBinding implements Unbinder {
    private UrgentBookingActivity target;

    private View viewActionLayout2;

    private View viewActionLayout;

    /**
     * Uses the decor view as the lookup root, so it must run after setContentView, which is the
     * order UrgentBookingActivity's onCreate follows before calling ButterKnife.bind.
     */
    public UrgentBookingActivity_ViewBinding(UrgentBookingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UrgentBookingActivity_ViewBinding(final UrgentBookingActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.actionTv = Utils.findRequiredViewAsType(source, R.id.actionTv, "field 'actionTv'", TextView.class);
        target.courseTv = Utils.findRequiredViewAsType(source, R.id.courseTv, "field 'courseTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
        target.durationTv = Utils.findRequiredViewAsType(source, R.id.durationTv, "field 'durationTv'", TextView.class);
        target.rateTv = Utils.findRequiredViewAsType(source, R.id.rateTv, "field 'rateTv'", TextView.class);
        target.noteTv = Utils.findRequiredViewAsType(source, R.id.noteTv, "field 'noteTv'", TextView.class);
        target.rateLayout = Utils.findRequiredView(source, R.id.rateLayout, "field 'rateLayout'");
        target.expiredTv = Utils.findRequiredViewAsType(source, R.id.expiredTv, "field 'expiredTv'", TextView.class);
        // actionLayout is stored as a plain View, so no cast is needed; its debounced listener
        // calls request, which sends an interested response.
        view = Utils.findRequiredView(source, R.id.actionLayout, "field 'actionLayout' and method 'request'");
        target.actionLayout = view;
        viewActionLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.request();
            }
        });
        // actionLayout2 follows the same pattern, routing clicks to notInterested, which sends the
        // negative response.
        view = Utils.findRequiredView(source, R.id.actionLayout2, "field 'actionLayout2' and method 'notInterested'");
        target.actionLayout2 = view;
        viewActionLayout2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.notInterested();
            }
        });
        target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    }

    @Override
    public void unbind() {
        // target is cleared before anything else, so a repeated unbind call fails fast with
        // IllegalStateException.
        UrgentBookingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.actionTv = null;
        target.courseTv = null;
        target.dateTv = null;
        target.durationTv = null;
        target.rateTv = null;
        target.noteTv = null;
        target.rateLayout = null;
        target.expiredTv = null;
        target.actionLayout = null;
        target.actionLayout2 = null;
        target.contentLayout = null;

        // Detaching the listeners drops the anonymous handlers that captured the activity.
        viewActionLayout.setOnClickListener(null);
        viewActionLayout = null;
        viewActionLayout2.setOnClickListener(null);
        viewActionLayout2 = null;
    }
}
