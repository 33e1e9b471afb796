/*
 * Binds the toolbar, title text view and progress stub of a NewCreditsActivity by id, and nulls
 * them again on unbind. The parameter named source is the activity and the one named target is the
 * root view.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class NewCreditsActivity_ViewBinding implements Unbinder {
    private NewCreditsActivity target;

    public NewCreditsActivity_ViewBinding(NewCreditsActivity target) {
        // Uses the window's decor view as the root, which is valid only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public NewCreditsActivity_ViewBinding(NewCreditsActivity source, View target) {
        this.target = source;

        source.toolbar = Utils.findRequiredViewAsType(target, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        source.titleTv = Utils.findRequiredViewAsType(target, R.id.titleTv, "field 'titleTv'", TextView.class);
        source.stub = Utils.findRequiredViewAsType(target, R.id.stub, "field 'stub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        NewCreditsActivity target = this.target;
        // A second unbind throws, because the activity reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.titleTv = null;
        target.stub = null;
    }
}
