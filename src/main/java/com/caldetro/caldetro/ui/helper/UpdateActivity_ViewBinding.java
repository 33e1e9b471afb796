/*
 * Binds UpdateActivity's toolbar and update button from the given root, or from the window's decor
 * view when none is given, and routes clicks on the button to openStore. Each lookup is required,
 * so a missing id or a wrong view type throws. unbind sets both fields to null, detaches the
 * listener and clears the target, so a second call throws IllegalStateException.
 */
package com.caldetro.caldetro.ui.helper;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class UpdateActivity_ViewBinding implements Unbinder {
    private UpdateActivity target;

    /**
     * Held so that unbind can remove the click listener that refers to the target.
     */
    private View updateClickView;

    public UpdateActivity_ViewBinding(UpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.update_button, "field 'update' and method 'openStore'");
        target.update = Utils.castView(view, R.id.update_button, "field 'update'", Button.class);
        updateClickView = view;
        // Rapid repeat taps are dropped, so a burst of taps calls openStore only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openStore();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.update = null;

        updateClickView.setOnClickListener(null);
        updateClickView = null;
    }
}
