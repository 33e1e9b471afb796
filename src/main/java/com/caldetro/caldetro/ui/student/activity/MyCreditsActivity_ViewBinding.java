/*
 * Binds the stub, toolbar and credits list of a MyCreditsActivity by id and clears them again on
 * unbind. In the two-argument constructor the parameter named source is the activity and the one
 * named target is the root view searched.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class MyCreditsActivity_ViewBinding implements Unbinder {
    private MyCreditsActivity target;

    public MyCreditsActivity_ViewBinding(MyCreditsActivity target) {
        // Searches the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MyCreditsActivity_ViewBinding(MyCreditsActivity source, View target) {
        this.target = source;

        source.stub = Utils.findRequiredViewAsType(target, R.id.stub, "field 'stub'", ViewStub.class);
        source.toolbar = Utils.findRequiredViewAsType(target, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        source.creditsRv = Utils.findRequiredViewAsType(target, R.id.creditsRv, "field 'creditsRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyCreditsActivity target = this.target;
        // Nulling the stored activity first makes a second unbind throw instead of repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stub = null;
        target.toolbar = null;
        target.creditsRv = null;
    }
}
