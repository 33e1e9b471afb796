/*
 * Connects a GenderFragment to the shared started layout. The constructor binds the image and
 * title as plain fields, and binds the two buttons as fields that also have debounced click
 * listeners. Those listeners call OnClickLearn for the top button and OnClickTeach for the bottom
 * button. unbind() clears all four fields and both listeners, and it may be called only once.
 */
package com.caldetro.caldetro.ui.signupnew.teach.gender;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class GenderFragment_ViewBinding implements Unbinder {
    private GenderFragment target;

    private View topBtnView;

    private View bottomBtnView;

    public GenderFragment_ViewBinding(final GenderFragment target, View source) {
        this.target = target;

        View view;
        // These two views get no listener. They are bound so the fragment can hide the image and
        // retitle the screen.
        target.getStartedIV = Utils.findRequiredViewAsType(source, R.id.getStartedIV, "field 'getStartedIV'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The top button keeps the OnClickLearn handler name, but in GenderFragment that handler
        // records the male choice.
        view = Utils.findRequiredView(source, R.id.topBtn, "field 'topBtn' and method 'OnClickLearn'");
        target.topBtn = Utils.castView(view, R.id.topBtn, "field 'topBtn'", Button.class);
        topBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickLearn();
            }
        });
        // The bottom button calls OnClickTeach, which records the female choice.
        view = Utils.findRequiredView(source, R.id.bottomBtn, "field 'bottomBtn' and method 'OnClickTeach'");
        target.bottomBtn = Utils.castView(view, R.id.bottomBtn, "field 'bottomBtn'", Button.class);
        bottomBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickTeach();
            }
        });
    }

    @Override
    public void unbind() {
        GenderFragment target = this.target;
        // Clearing target first makes any repeat call fail here with a clear message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.getStartedIV = null;
        target.tvTitle = null;
        target.topBtn = null;
        target.bottomBtn = null;

        // The anonymous listeners capture the fragment, so they are removed before the view
        // references are released.
        topBtnView.setOnClickListener(null);
        topBtnView = null;
        bottomBtnView.setOnClickListener(null);
        bottomBtnView = null;
    }
}
