/*
 * Connects an AppealFragment to its inflated layout. The constructor looks up the appeal field and
 * the submit and cancel views, assigns the field, and routes clicks on those views to save and
 * cancel. unbind reverses all of this. The target and both clicked views are kept so unbind can
 * clear the listeners, and a second unbind throws.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class AppealFragment_ViewBinding implements Unbinder {
    private AppealFragment target;

    private View submitView;
    private View cancelView;

    public AppealFragment_ViewBinding(final AppealFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw if the id is missing from the layout,
        // and the quoted text names the field or method in the error.
        target.appealEt = Utils.findRequiredViewAsType(source, R.id.appealEt, "field 'appealEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submitTv, "method 'save'");
        submitView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call save
        // twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.save();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelTv, "method 'cancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        AppealFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the check above instead of touching
        // views that were already nulled.
        this.target = null;

        target.appealEt = null;

        submitView.setOnClickListener(null);
        submitView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
