/*
 * Wires MissingProfessionalActivity's annotated fields to views found under a root view and puts a
 * debounced click handler on finishLayout that calls saveInfo. The one-argument constructor uses
 * the window's decor view as the root. unbind nulls every field, removes the click listener, and
 * may run only once.
 */
package com.caldetro.caldetro.ui.missing_info.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class MissingProfessionalActivity_ViewBinding implements Unbinder {

    private MissingProfessionalActivity target;
    private View finishLayoutView;

    public MissingProfessionalActivity_ViewBinding(MissingProfessionalActivity target) {
        // Using the decor view as the root means the content view must already be set, so
        // ButterKnife.bind has to come after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public MissingProfessionalActivity_ViewBinding(final MissingProfessionalActivity target, View source) {
        this.target = target;

        target.updateTv = Utils.findRequiredViewAsType(source, R.id.updateTv, "field 'updateTv'", TextView.class);
        target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
        target.finishTv = Utils.findRequiredViewAsType(source, R.id.finishTv, "field 'finishTv'", TextView.class);
        target.interestsLayout = Utils.findRequiredViewAsType(source, R.id.interestsLayout, "field 'interestsLayout'", LinearLayout.class);
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and the method in that error.
        View view = Utils.findRequiredView(source, R.id.finishLayout, "field 'finishLayout' and method 'saveInfo'");
        target.finishLayout = view;
        finishLayoutView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so saveInfo is not fired twice by a
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveInfo();
            }
        });
        target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        MissingProfessionalActivity target = this.target;
        // A second unbind call throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.updateTv = null;
        target.descriptionTv = null;
        target.finishTv = null;
        target.interestsLayout = null;
        target.finishLayout = null;
        target.stub = null;
        target.toolbar = null;

        finishLayoutView.setOnClickListener(null);
        finishLayoutView = null;
    }
}
