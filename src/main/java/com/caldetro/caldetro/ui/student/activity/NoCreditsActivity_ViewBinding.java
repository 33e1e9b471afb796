/*
 * Binds the done card, toolbar and balance text of a NoCreditsActivity and wires taps on the card
 * to buyPackage. unbind nulls the fields, removes the listener and may be called only once.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class NoCreditsActivity_ViewBinding implements Unbinder {
    private NoCreditsActivity target;

    /**
     * Holds the done card so unbind can detach its listener.
     */
    private View viewDoneView;

    public NoCreditsActivity_ViewBinding(NoCreditsActivity target) {
        // Binds against the decor view, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public NoCreditsActivity_ViewBinding(final NoCreditsActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the doneView field and the buyPackage handler, and the message
        // names both so that a missing id is reported against each.
        view = Utils.findRequiredView(source, R.id.doneView, "field 'doneView' and method 'buyPackage'");
        target.doneView = Utils.castView(view, R.id.doneView, "field 'doneView'", CardView.class);
        viewDoneView = view;
        // Debouncing filters a burst of taps, so buying is not started twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buyPackage();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.creditsTv = Utils.findRequiredViewAsType(source, R.id.creditsTv, "field 'creditsTv'", TextView.class);
    }

    @Override
    public void unbind() {
        NoCreditsActivity target = this.target;
        // Clearing the stored target guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.doneView = null;
        target.toolbar = null;
        target.creditsTv = null;

        // Detaching the listener releases the captured activity reference.
        viewDoneView.setOnClickListener(null);
        viewDoneView = null;
    }
}
