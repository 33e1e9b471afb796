/*
 * Binds the location screen's views to fields of a LocationActivity and routes taps on the nearby
 * container to its nearbyClicked method. The constructor looks up each view by id in a root view,
 * and for the single-argument form that root is the window's decor view. unbind reverses the work:
 * it nulls every bound field and detaches the click listener, and it may be called only once.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class LocationActivity_ViewBinding implements Unbinder {
    private LocationActivity target;

    /**
     * The nearby container is kept here only so that unbind can later remove the click listener
     * attached to it.
     */
    private View viewNearbyContainer;

    public LocationActivity_ViewBinding(LocationActivity target) {
        // Uses the window's decor view, so the activity must have called setContentView before it
        // binds.
        this(target, target.getWindow().getDecorView());
    }

    public LocationActivity_ViewBinding(final LocationActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
        target.courseSourceTv = Utils.findRequiredViewAsType(source, R.id.courseSourceTv, "field 'courseSourceTv'", TextView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
        target.searchRv = Utils.findRequiredViewAsType(source, R.id.searchRv, "field 'searchRv'", RecyclerView.class);
        target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
        // A single lookup serves both the nearbyLayout field and the click handler; the message
        // string names both so that a missing view is reported against each use.
        view = Utils.findRequiredView(source, R.id.nearby_container, "field 'nearbyLayout' and method 'nearbyClicked'");
        target.nearbyLayout = Utils.castView(view, R.id.nearby_container, "field 'nearbyLayout'", LinearLayout.class);
        viewNearbyContainer = view;
        // The debouncing listener filters rapid repeat taps, so a quick double tap calls
        // nearbyClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nearbyClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LocationActivity target = this.target;
        // Clearing target first makes a second unbind fail fast instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.courseNameTv = null;
        target.courseSourceTv = null;
        target.searchEt = null;
        target.searchRv = null;
        target.stub = null;
        target.nearbyLayout = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        viewNearbyContainer.setOnClickListener(null);
        viewNearbyContainer = null;
    }
}
