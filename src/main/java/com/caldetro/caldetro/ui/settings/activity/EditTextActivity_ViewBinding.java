/*
 * Binds EditTextActivity's toolbar and text field from its layout and routes debounced clicks on
 * the cancel and OK views to the activity's cancel and ok methods. Every lookup is required and
 * fails at bind time if a view is missing. unbind clears the bound fields and click listeners and
 * throws if it is called a second time.
 */
package com.caldetro.caldetro.ui.settings.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class EditTextActivity_ViewBinding implements Unbinder {
    private EditTextActivity target;

    private View viewCancel;

    private View viewOk;

    public EditTextActivity_ViewBinding(EditTextActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditTextActivity_ViewBinding(final EditTextActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The field must be an AutoCompleteTextView, because the activity sets suggestion adapters
        // and dropdowns on it.
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", AutoCompleteTextView.class);
        // Cancel and OK are bound only for their click handlers, so the views are kept here purely
        // for unbind.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.ok, "method 'ok'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ok();
            }
        });
    }

    @Override
    public void unbind() {
        EditTextActivity target = this.target;
        // target doubles as the "still bound" flag and is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.editText = null;

        // Removing the listeners releases their references to the activity.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
    }
}
