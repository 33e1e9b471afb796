/*
 * Connects GroupSessionActivity's @BindView fields to the views in its layout and clears them in
 * unbind. Each lookup throws if the id is missing or the view has the wrong type. The activity has
 * no bound click handlers, so unbind only sets the fields to null.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.caldetro.caldetro.R;

public class GroupSessionActivity_ViewBinding implements Unbinder {
    private GroupSessionActivity target;

    public GroupSessionActivity_ViewBinding(GroupSessionActivity target) {
        // Uses the window's decor view as the root, so every id is looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public GroupSessionActivity_ViewBinding(GroupSessionActivity target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
        target.groupSessionRV = Utils.findRequiredViewAsType(source, R.id.groupSessionRV, "field 'groupSessionRV'", RecyclerView.class);
        target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
        target.filterIv = Utils.findRequiredViewAsType(source, R.id.filterIv, "field 'filterIv'", ImageView.class);
        // The empty view is bound as a plain View, so it needs no type check or cast.
        target.empty = Utils.findRequiredView(source, R.id.emptyTv, "field 'empty'");
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

    }

    @Override
    public void unbind() {
        GroupSessionActivity target = this.target;
        // Throws on a second call, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.toolbar = null;
        target.searchEt = null;
        target.groupSessionRV = null;
        target.stub = null;
        target.filterIv = null;
        target.empty = null;
        target.swipeRefreshLayout = null;
    }
}
