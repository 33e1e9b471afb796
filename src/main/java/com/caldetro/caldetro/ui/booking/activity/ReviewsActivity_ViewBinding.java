/*
 * Fills the six view fields of ReviewsActivity from its layout and clears them again on unbind.
 * ButterKnife.bind(this) in ReviewsActivity finds this class by name and passes the window's decor
 * view as the source. No click listeners are wired, so unbind only nulls fields.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class ReviewsActivity_ViewBinding implements Unbinder {
    private ReviewsActivity activity;

    @Override
    public void unbind() {
        ReviewsActivity activity = this.activity;
        // A second unbind throws, because the first one already nulled the target.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.recyclerView = null;
        activity.toolbar = null;
        activity.generalRating = null;
        activity.reviewsLayout = null;
        activity.progressStub = null;
        activity.rootLayout = null;

    }

    public ReviewsActivity_ViewBinding(ReviewsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is absent or the view is not of the requested class, so the
     * layout must contain all six views.
     */
    public ReviewsActivity_ViewBinding(ReviewsActivity activity, View source) {
        this.activity = activity;

        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.reviews_list, "field 'recyclerView'", RecyclerView.class);
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.generalRating = Utils.findRequiredViewAsType(source, R.id.general_rating, "field 'generalRating'", RatingBar.class);
        activity.reviewsLayout = Utils.findRequiredViewAsType(source, R.id.reviews_layout, "field 'reviewsLayout'", LinearLayout.class);
        activity.progressStub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'progressStub'", ViewStub.class);
        activity.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    }
}
