/*
 * Points LocationPickerActivity's view fields at views found under a root view and wires the close
 * icon's click to onBackPressed; unbind clears them all again. The one-argument constructor uses
 * the window's decor view as the root, so the content view has to be set first. Every lookup is
 * required, so a missing id or a wrong view type throws, naming the field from the description
 * string.
 */
package com.caldetro.caldetro.ui.helper;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class LocationPickerActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, so a second unbind throws IllegalStateException.
     */
    private LocationPickerActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was set on.
     */
    private View closeView;

    public LocationPickerActivity_ViewBinding(LocationPickerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LocationPickerActivity_ViewBinding(final LocationPickerActivity target, View source) {
        this.target = target;

        target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
        target.locationsRv = Utils.findRequiredViewAsType(source, R.id.locations_rv, "field 'locationsRv'", RecyclerView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.location_search, "field 'searchEt'", EditText.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.closeIv, "field 'closeIv' and method 'onBackPressed'");
        target.closeIv = Utils.castView(view, R.id.closeIv, "field 'closeIv'", ImageView.class);
        closeView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onBackPressed
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
        target.noResultTv = Utils.findRequiredViewAsType(source, R.id.noResultTv, "field 'noResultTv'", TextView.class);
    }

    @Override
    public void unbind() {
        LocationPickerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stub = null;
        target.locationsRv = null;
        target.searchEt = null;
        target.progressBar = null;
        target.closeIv = null;
        target.noResultTv = null;

        // The listener holds the target, so it is removed before the view reference is dropped.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
