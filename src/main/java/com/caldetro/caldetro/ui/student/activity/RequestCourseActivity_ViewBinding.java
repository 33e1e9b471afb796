/*
 * Binds RequestCourseActivity's three input fields, toolbar and action label, and routes taps on
 * the actionLayout view to requestCourse. Taps pass through DebouncingOnClickListener, which drops
 * rapid repeat taps, so a quick double tap does not send two requests. Every lookup is required
 * and fails if its id is missing. unbind clears the fields, detaches the click listener and may
 * run only once.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class RequestCourseActivity_ViewBinding implements Unbinder {
    private RequestCourseActivity target;

    /**
     * Kept so that unbind can detach the click listener later.
     */
    private View actionLayoutView;

    public RequestCourseActivity_ViewBinding(RequestCourseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listener below captures it.
     */
    public RequestCourseActivity_ViewBinding(final RequestCourseActivity target, View source) {
        this.target = target;

        View view;
        target.requestCourseCodeEt = Utils.findRequiredViewAsType(source, R.id.requestCourseCodeEt, "field 'requestCourseCodeEt'", EditText.class);
        target.requestCourseNameEt = Utils.findRequiredViewAsType(source, R.id.requestCourseNameEt, "field 'requestCourseNameEt'", EditText.class);
        target.requestUnivCurriculumEt = Utils.findRequiredViewAsType(source, R.id.requestUnivCurriculumEt, "field 'requestUnivCurriculumEt'", EditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.actionTv = Utils.findRequiredViewAsType(source, R.id.actionTv, "field 'actionTv'", TextView.class);
        // The quoted method name labels the error if actionLayout is missing.
        view = Utils.findRequiredView(source, R.id.actionLayout, "method 'requestCourse'");
        actionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestCourse();
            }
        });
    }

    @Override
    public void unbind() {
        RequestCourseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeat call fails at the check above.
        this.target = null;

        target.requestCourseCodeEt = null;
        target.requestCourseNameEt = null;
        target.requestUnivCurriculumEt = null;
        target.toolbar = null;
        target.actionTv = null;

        // Detaching the listener stops the view from calling into the activity after unbind.
        actionLayoutView.setOnClickListener(null);
        actionLayoutView = null;
    }
}
