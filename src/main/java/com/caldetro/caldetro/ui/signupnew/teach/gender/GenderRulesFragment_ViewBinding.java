/*
 * Connects a GenderRulesFragment to its layout by putting a single debounced click listener on
 * tv_got_it, which calls OnClickGotIt. No view is stored in the fragment. unbind() removes that
 * listener and may be called only once.
 */
package com.caldetro.caldetro.ui.signupnew.teach.gender;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class GenderRulesFragment_ViewBinding implements Unbinder {
    private GenderRulesFragment target;

    private View gotItView;

    public GenderRulesFragment_ViewBinding(final GenderRulesFragment target, View source) {
        this.target = target;

        View view;
        // Because no field is bound, the description names only the method, and the exception for
        // a missing id cites OnClickGotIt.
        view = Utils.findRequiredView(source, R.id.tv_got_it, "method 'OnClickGotIt'");
        gotItView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickGotIt();
            }
        });
    }

    @Override
    public void unbind() {
        GenderRulesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener releases the fragment that the anonymous class captured.
        gotItView.setOnClickListener(null);
        gotItView = null;
    }
}
