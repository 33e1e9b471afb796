/*
 * Connects SelectAccountFragment's five tappable views to its handler methods and undoes that on
 * unbind. The constructor looks up each view by id, failing at once if the layout lacks it, and
 * sets a debouncing listener that calls the matching fragment method. The view references are held
 * in fields so that unbind can remove the listeners. Because target is nulled first, a second
 * unbind throws.
 */
package com.caldetro.caldetro.ui.sign_up.fragment.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class SelectAccountFragment_ViewBinding implements Unbinder {
    private SelectAccountFragment target;

    private View universityButton;
    private View schoolButton;
    private View parentButton;
    private View tutorButton;
    private View backButton;

    public SelectAccountFragment_ViewBinding(SelectAccountFragment target, View source) {
        this.target = target;

        // The description string appears in the exception message if the view is missing from the
        // layout.
        universityButton = Utils.findRequiredView(source, R.id.universityTv, "method 'openUniversitySignUp'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession after one is
        // handled, so a double tap calls the handler once.
        universityButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openUniversitySignUp();
            }
        });

        schoolButton = Utils.findRequiredView(source, R.id.schoolTv, "method 'openSchoolSignUp'");
        schoolButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openSchoolSignUp();
            }
        });

        parentButton = Utils.findRequiredView(source, R.id.parentTv, "method 'openParentSignUp'");
        parentButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openParentSignUp();
            }
        });

        tutorButton = Utils.findRequiredView(source, R.id.tutorTv, "method 'openTutorSignUp'");
        tutorButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openTutorSignUp();
            }
        });

        // Only goBack is called from the back view, though the message names back too.
        backButton = Utils.findRequiredView(source, R.id.backIv, "method 'goBack' and method 'back'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners stops these views from holding closures that reference the
        // fragment.
        universityButton.setOnClickListener(null);
        universityButton = null;

        schoolButton.setOnClickListener(null);
        schoolButton = null;

        parentButton.setOnClickListener(null);
        parentButton = null;

        tutorButton.setOnClickListener(null);
        tutorButton = null;

        backButton.setOnClickListener(null);
        backButton = null;
    }
}
