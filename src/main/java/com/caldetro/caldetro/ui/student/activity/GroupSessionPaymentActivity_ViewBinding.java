/*
 * Connects the activity's annotated view fields and its add-payment click handler to views in its
 * layout, then undoes that in unbind. The constructor looks up each view by id and assigns it
 * straight to the target's package-visible field. It then attaches a debounced listener on the
 * add-payment view that calls openAddPaymentScreen. unbind clears the target reference, every
 * bound field and that listener, and may only run once per binding.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.caldetro.caldetro.R;

public class GroupSessionPaymentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private GroupSessionPaymentActivity target;

    /**
     * Kept so unbind can remove the click listener from this exact view.
     */
    private View addPaymentView;

    public GroupSessionPaymentActivity_ViewBinding(GroupSessionPaymentActivity target) {
        // Uses the window's decor view as the root, so every lookup searches the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public GroupSessionPaymentActivity_ViewBinding(final GroupSessionPaymentActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if no view has that id or it is not of the
        // given class; the quoted field name appears in that message.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.sessionTypeIV = Utils.findRequiredViewAsType(source, R.id.sessionTypeIV, "field 'sessionTypeIV'", ImageView.class);
        target.sessionTypeTV = Utils.findRequiredViewAsType(source, R.id.sessionTypeTV, "field 'sessionTypeTV'", TextView.class);
        target.groupSessionSessionDetailsTV = Utils.findRequiredViewAsType(source, R.id.groupSession_session_detailsTV, "field 'groupSessionSessionDetailsTV'", TextView.class);
        target.nbOfSessionAppTV = Utils.findRequiredViewAsType(source, R.id.nbOfSession_AppointmentsTV, "field 'nbOfSessionAppTV'", TextView.class);
        target.nbSessionAppTV = Utils.findRequiredViewAsType(source, R.id.nbOfAppointmentsTV, "field 'nbSessionAppTV'", TextView.class);
        target.startDateTV = Utils.findRequiredViewAsType(source, R.id.startDateTV, "field 'startDateTV'", TextView.class);
        target.tutorInfoLL = Utils.findRequiredViewAsType(source, R.id.tutorInfoLL, "field 'tutorInfoLL'", LinearLayout.class);
        target.tutorImageCV = Utils.findRequiredViewAsType(source, R.id.tutorImageCV, "field 'tutorImageCV'", ImageView.class);
        target.tutorNameTV = Utils.findRequiredViewAsType(source, R.id.tutorNameTV, "field 'tutorNameTV'", TextView.class);
        target.tutorCourseTV = Utils.findRequiredViewAsType(source, R.id.tutorCourseTV, "field 'tutorCourseTV'", TextView.class);
        target.tutorRatingBar = Utils.findRequiredViewAsType(source, R.id.tutorRatingBar, "field 'tutorRatingBar'", RatingBar.class);
        target.tutorRatingTV = Utils.findRequiredViewAsType(source, R.id.tutorRatingTV, "field 'tutorRatingTV'", TextView.class);
        target.paymentMethodRV = Utils.findRequiredViewAsType(source, R.id.paymentMethodRV, "field 'paymentMethodRV'", RecyclerView.class);
        target.totalTV = Utils.findRequiredViewAsType(source, R.id.totalTV, "field 'totalTV'", TextView.class);
        target.buyNowBtn = Utils.findRequiredViewAsType(source, R.id.buyNowBtn, "field 'buyNowBtn'", Button.class);
        // Looked up as a plain View because it is only used for its click listener, not stored on
        // the target.
        view = Utils.findRequiredView(source, R.id.add_payment, "method 'openAddPaymentScreen'");
        addPaymentView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap calls openAddPaymentScreen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openAddPaymentScreen();
            }
        });
    }

    @Override
    public void unbind() {
        GroupSessionPaymentActivity target = this.target;
        // A second unbind call fails here instead of clearing already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.toolbar = null;
        target.sessionTypeIV = null;
        target.sessionTypeTV = null;
        target.groupSessionSessionDetailsTV = null;
        target.nbOfSessionAppTV = null;
        target.nbSessionAppTV = null;
        target.startDateTV = null;
        target.tutorInfoLL = null;
        target.tutorImageCV = null;
        target.tutorNameTV = null;
        target.tutorCourseTV = null;
        target.tutorRatingBar = null;
        target.tutorRatingTV = null;
        target.paymentMethodRV = null;
        target.totalTV = null;
        target.buyNowBtn = null;

        // Removing the listener stops the view from keeping a reference to the activity after
        // unbinding.
        addPaymentView.setOnClickListener(null);
        addPaymentView = null;
    }
}
