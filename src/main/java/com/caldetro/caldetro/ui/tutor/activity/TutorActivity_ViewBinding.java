/*
 * Butter Knife binding for TutorActivity. The constructor finds the required bottomBar view in the
 * given root, which is the window's decor view by default, and assigns it to the activity's field.
 * unbind clears that field, and a second unbind throws IllegalStateException.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.caldetro.caldetro.R;

public class TutorActivity_ViewBinding implements Unbinder {
    private TutorActivity target;

    public TutorActivity_ViewBinding(TutorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TutorActivity_ViewBinding(TutorActivity target, View source) {
        this.target = target;

        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
        TutorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomBar = null;
    }
}
