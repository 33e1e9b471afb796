/*
 * Binds the toolbar and action label of a NotesPreviousesActivity and wires the action layout's
 * taps to request. unbind nulls both fields and removes the listener, and may be called only once.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class NotesPreviousesActivity_ViewBinding implements Unbinder {
    private NotesPreviousesActivity target;

    /**
     * Kept only so unbind can detach the listener, since the action layout has no field of its own
     * on the activity.
     */
    private View viewActionLayout;

    public NotesPreviousesActivity_ViewBinding(NotesPreviousesActivity target) {
        // Searches the decor view, which holds the layout only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public NotesPreviousesActivity_ViewBinding(final NotesPreviousesActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.actionTv = Utils.findRequiredViewAsType(source, R.id.actionTv, "field 'actionTv'", TextView.class);
        // This lookup serves only the click handler, so it needs no cast.
        view = Utils.findRequiredView(source, R.id.actionLayout, "method 'request'");
        viewActionLayout = view;
        // Debouncing filters repeat taps, which keeps a double tap from opening two confirmation
        // dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.request();
            }
        });
    }

    @Override
    public void unbind() {
        NotesPreviousesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw.
        this.target = null;

        target.toolbar = null;
        target.actionTv = null;

        // Removing the listener drops its reference to the activity.
        viewActionLayout.setOnClickListener(null);
        viewActionLayout = null;
    }
}
