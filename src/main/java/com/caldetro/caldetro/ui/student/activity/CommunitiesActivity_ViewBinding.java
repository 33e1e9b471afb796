/*
 * Binds CommunitiesActivity's toolbar and action text to their views and sends clicks on the
 * action row to request. unbind clears the fields and the listener and may be called only once.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class CommunitiesActivity_ViewBinding implements Unbinder {
    private CommunitiesActivity target;

    /**
     * The row is not a field of the activity, so its view is kept here only to remove the listener
     * later.
     */
    private View actionLayoutView;

    @UiThread
    public CommunitiesActivity_ViewBinding(CommunitiesActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunitiesActivity_ViewBinding(final CommunitiesActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.actionTv = Utils.findRequiredViewAsType(source, R.id.actionTv, "field 'actionTv'", TextView.class);
        // Looked up only for its click handler; the lookup throws if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.actionLayout, "method 'request'");
        actionLayoutView = view;
        // Taps that arrive before the previous one has been cleared are ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.request();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunitiesActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.actionTv = null;

        actionLayoutView.setOnClickListener(null);
        actionLayoutView = null;
    }
}
