/*
 * Connects a GetStartedFragment to its layout. The topBtn view becomes learnBtn and calls
 * OnClickLearn, and the bottomBtn view becomes teachBtn and calls OnClickTeach; both use debounced
 * listeners. unbind() clears the fragment's fields and removes both listeners, and it may be
 * called only once.
 */
package com.caldetro.caldetro.ui.signupnew.started;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class GetStartedFragment_ViewBinding implements Unbinder {
    private GetStartedFragment target;

    private View learnBtnView;

    private View teachBtnView;

    public GetStartedFragment_ViewBinding(final GetStartedFragment target, View source) {
        this.target = target;

        View view;
        // The id and the field name differ: the top button is learnBtn and the bottom button is
        // teachBtn. The description string names the field and method in the exception thrown when
        // the id is missing.
        view = Utils.findRequiredView(source, R.id.topBtn, "field 'learnBtn' and method 'OnClickLearn'");
        target.learnBtn = Utils.castView(view, R.id.topBtn, "field 'learnBtn'", Button.class);
        learnBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickLearn();
            }
        });
        view = Utils.findRequiredView(source, R.id.bottomBtn, "field 'teachBtn' and method 'OnClickTeach'");
        target.teachBtn = Utils.castView(view, R.id.bottomBtn, "field 'teachBtn'", Button.class);
        teachBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickTeach();
            }
        });
    }

    @Override
    public void unbind() {
        GetStartedFragment target = this.target;
        // Being non-null is the only guard against a second call, which would otherwise reach the
        // already-nulled listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.learnBtn = null;
        target.teachBtn = null;

        // The listeners hold the fragment, so they are removed before the view references are
        // dropped.
        learnBtnView.setOnClickListener(null);
        learnBtnView = null;
        teachBtnView.setOnClickListener(null);
        teachBtnView = null;
    }
}
