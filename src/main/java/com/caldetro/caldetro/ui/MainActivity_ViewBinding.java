/*
 * Sets MainActivity's bottomBar field from the view with id bottomBar when bound, and sets it back
 * to null on unbind.
 */
package com.caldetro.caldetro.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.caldetro.caldetro.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // With no source view given, the window's decor view is the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // A missing view or a different type throws, naming the field in the message.
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomBar = null;
    }
}
