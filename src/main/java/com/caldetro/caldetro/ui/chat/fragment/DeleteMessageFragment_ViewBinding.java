/*
 * Connects the inflated sheet to DeleteMessageFragment. It looks up the text and copy views,
 * stores them in the fragment's fields, and routes clicks on copy and delete to the matching
 * methods through debouncing listeners. unbind reverses this once by clearing the fields and the
 * listeners.
 */
package com.caldetro.caldetro.ui.chat.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class DeleteMessageFragment_ViewBinding implements Unbinder {
    private DeleteMessageFragment target;

    private View copyView;
    private View deleteView;

    public DeleteMessageFragment_ViewBinding(final DeleteMessageFragment target, View source) {
        this.target = target;

        // Throws if the view is absent, and the quoted text names the field in that error.
        target.bottomSheetText = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_text, "field 'bottomSheetText'", TextView.class);
        View view;
        // One view serves both as the copyLayout field and as the copy button.
        view = Utils.findRequiredView(source, R.id.copy, "field 'copyLayout' and method 'copyMessage'");
        target.copyLayout = Utils.castView(view, R.id.copy, "field 'copyLayout'", LinearLayout.class);
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copyMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "method 'deleteMessage'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteMessage();
            }
        });
    }

    @Override
    public void unbind() {
        DeleteMessageFragment target = this.target;
        // A second unbind fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomSheetText = null;
        target.copyLayout = null;

        // Removing the listeners stops the views from keeping a reference to the fragment.
        copyView.setOnClickListener(null);
        copyView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
