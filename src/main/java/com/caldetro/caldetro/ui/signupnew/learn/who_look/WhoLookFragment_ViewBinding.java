/*
 * Connects WhoLookFragment's title text view and two buttons from a root view. The top button's
 * clicks go to OnClickMe and the bottom button's to OnClickChild, through debouncing listeners.
 * Each required lookup throws if its id is missing or has the wrong type, naming the field in the
 * message. unbind undoes all of this once and throws if it is called again.
 */
package com.caldetro.caldetro.ui.signupnew.learn.who_look;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class WhoLookFragment_ViewBinding implements Unbinder {

    private WhoLookFragment target;

    /**
     * Kept so unbind can detach the click listeners after the fragment's fields are nulled.
     */
    private View topBtnView;
    private View bottomBtnView;

    public WhoLookFragment_ViewBinding(final WhoLookFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // One lookup serves both the field and the click handler, which is why the message names
        // both.
        View view = Utils.findRequiredView(source, R.id.topBtn, "field 'topBtn' and method 'OnClickMe'");
        target.topBtn = Utils.castView(view, R.id.topBtn, "field 'topBtn'",Button.class);
        topBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickMe();
            }
        });

        view = Utils.findRequiredView(source, R.id.bottomBtn, "field 'bottomBtn' and method 'OnClickChild'");
        target.bottomBtn = Utils.castView(view, R.id.bottomBtn,"field 'bottomBtn'", Button.class);
        bottomBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickChild();
            }
        });
    }

    @Override
    public void unbind() {
        WhoLookFragment target = this.target;
        // The target doubles as the bound flag: clearing it first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.topBtn = null;
        target.bottomBtn = null;

        topBtnView.setOnClickListener(null);
        topBtnView = null;
        bottomBtnView.setOnClickListener(null);
        bottomBtnView = null;
    }
}
