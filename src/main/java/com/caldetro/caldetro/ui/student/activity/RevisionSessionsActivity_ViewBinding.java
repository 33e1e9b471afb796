/*
 * Connects RevisionSessionsActivity's annotated fields to views in a layout. The constructor looks
 * up each required view by id in the source view, assigns it to the activity and routes taps on
 * the filter icon to stopFilter. unbind nulls every field and detaches that click listener, and it
 * may be called only once.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.caldetro.caldetro.R;

public class RevisionSessionsActivity_ViewBinding implements Unbinder {
    private RevisionSessionsActivity target;

    private View filterIvView;

    public RevisionSessionsActivity_ViewBinding(RevisionSessionsActivity target) {
        // The convenience constructor uses the activity window's decor view as the root for all
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    public RevisionSessionsActivity_ViewBinding(final RevisionSessionsActivity target,
                                                View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has the wrong type, so layout changes surface here rather than later.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
        target.revisionsRv = Utils.findRequiredViewAsType(source, R.id.revisionsRv, "field 'revisionsRv'", EpoxyRecyclerView.class);
        target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
        View view;
        view = Utils.findRequiredView(source, R.id.filterIv, "field 'filterIv' and method 'stopFilter'");
        target.filterIv = Utils.castView(view, R.id.filterIv, "field 'filterIv'", ImageView.class);
        // Kept so unbind can remove the click listener from the same view after the activity's
        // field is cleared.
        filterIvView = view;
        // The debouncing listener drops further taps arriving in quick succession, so stopFilter
        // is not run repeatedly by one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.stopFilter();
            }
        });
        target.empty = Utils.findRequiredView(source, R.id.emptyTv, "field 'empty'");
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RevisionSessionsActivity target = this.target;
        // Clearing target first makes a second unbind call fail with this exception instead of
        // nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.toolbar = null;
        target.searchEt = null;
        target.revisionsRv = null;
        target.stub = null;
        target.filterIv = null;
        target.empty = null;
        target.swipeRefreshLayout = null;

        filterIvView.setOnClickListener(null);
        filterIvView = null;
    }
}
