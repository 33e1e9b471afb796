/*
 * Finds the activity's toolbar, course list, stub, search field and filter icon in a view tree and
 * stores them in the target's fields, failing if any is missing or of the wrong type. A click on
 * the filter icon calls stopFilter. unbind clears every field and the click listener, and may run
 * only once per binding.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class CourseCategoryActivity_ViewBinding implements Unbinder {
    private CourseCategoryActivity target;

    private View filterIvView;

    @UiThread
    public CourseCategoryActivity_ViewBinding(CourseCategoryActivity target) {
        // Binds against the window's decor view, so the activity must have set its content view
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseCategoryActivity_ViewBinding(final CourseCategoryActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.coursesRv = Utils.findRequiredViewAsType(source, R.id.coursesRv, "field 'coursesRv'", RecyclerView.class);
        target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.filterIv, "field 'filterIv' and method 'stopFilter'");
        target.filterIv = Utils.castView(view, R.id.filterIv, "field 'filterIv'", ImageView.class);
        // Kept here so unbind can still reach the view after the target's field is cleared.
        filterIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.stopFilter();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseCategoryActivity target = this.target;
        // The first unbind nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.coursesRv = null;
        target.stub = null;
        target.searchEt = null;
        target.filterIv = null;

        // Removing the listener drops the view's hold on the target through the anonymous class.
        filterIvView.setOnClickListener(null);
        filterIvView = null;
    }
}
