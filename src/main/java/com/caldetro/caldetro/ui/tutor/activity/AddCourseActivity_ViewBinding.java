/*
 * Connects AddCourseActivity to its layout through ButterKnife. It looks up each required view by
 * id and stores it in the activity's matching field. It also wires the back arrow, the action text
 * and the empty-state action to onBackPressed, OnClickActionTV and requestCourse. Each click goes
 * through DebouncingOnClickListener, which ignores taps that come in quick succession. unbind
 * undoes all of this and may run only once.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.caldetro.caldetro.R;

public class AddCourseActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private AddCourseActivity target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View backView;
    private View actionTvView;
    private View emptyStateActionView;

    /**
     * Binds against the window's decor view, so the activity's content view must be set before
     * this runs.
     */
    public AddCourseActivity_ViewBinding(AddCourseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddCourseActivity_ViewBinding(final AddCourseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the given field, when the id is not present under
        // source.
        target.filterLayout = Utils.findRequiredView(source, R.id.filter_layout, "field 'filterLayout'");
        target.filterTv = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'filterTv'", TextView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
        target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
        target.coursesRv = Utils.findRequiredViewAsType(source, R.id.courses_list, "field 'coursesRv'", RecyclerView.class);
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.emptyState = Utils.findRequiredView(source, R.id.empty_state_layout, "field 'emptyState'");
        target.filtersRv = Utils.findRequiredViewAsType(source, R.id.filtersRv, "field 'filtersRv'", RecyclerView.class);
        // The back arrow fills a field and also gets a click handler, so it is found once and then
        // cast to ImageView.
        view = Utils.findRequiredView(source, R.id.back, "field 'backIv' and method 'onBackPressed'");
        target.backIv = Utils.castView(view, R.id.back, "field 'backIv'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
        target.chipGroup = Utils.findRequiredViewAsType(source, R.id.chipGroup, "field 'chipGroup'", ChipGroup.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.bottomActions = Utils.findRequiredViewAsType(source, R.id.bottomActions, "field 'bottomActions'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.actionTv, "field 'actionTv' and method 'OnClickActionTV'");
        target.actionTv = Utils.castView(view, R.id.actionTv, "field 'actionTv'", TextView.class);
        actionTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickActionTV();
            }
        });
        // The empty-state action has no field; only its view and listener are kept.
        view = Utils.findRequiredView(source, R.id.empty_state_action, "method 'requestCourse'");
        emptyStateActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.requestCourse();
            }
        });
    }

    @Override
    public void unbind() {
        AddCourseActivity target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterLayout = null;
        target.filterTv = null;
        target.searchEt = null;
        target.stub = null;
        target.coursesRv = null;
        target.root = null;
        target.emptyState = null;
        target.filtersRv = null;
        target.backIv = null;
        target.chipGroup = null;
        target.appBarLayout = null;
        target.bottomActions = null;
        target.actionTv = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbinding.
        backView.setOnClickListener(null);
        backView = null;
        actionTvView.setOnClickListener(null);
        actionTvView = null;
        emptyStateActionView.setOnClickListener(null);
        emptyStateActionView = null;
    }
}
