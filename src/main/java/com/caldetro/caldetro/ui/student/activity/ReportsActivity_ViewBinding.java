/*
 * Connects ReportsActivity's toolbar, progress ViewStub, help-line row and title to views in the
 * layout, and clears them again in unbind. A lookup of a missing id fails, and its error is
 * labelled with the quoted field name. unbind works only once.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class ReportsActivity_ViewBinding implements Unbinder {
    private ReportsActivity target;

    public ReportsActivity_ViewBinding(ReportsActivity target) {
        // Searching from the decor view requires setContentView to have run.
        this(target, target.getWindow().getDecorView());
    }

    public ReportsActivity_ViewBinding(ReportsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewStub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'viewStub'", ViewStub.class);
        target.helpLineContainer = Utils.findRequiredViewAsType(source, R.id.helplineContainerLl, "field 'helpLineContainer'", LinearLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ReportsActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.viewStub = null;
        target.helpLineContainer = null;
        target.titleTv = null;
    }
}
