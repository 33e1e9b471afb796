/*
 * Connects BookingLoadingFragment's header layout and text view to the views with ids
 * booking_header and textTv, and nulls them on unbind.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class BookingLoadingFragment_ViewBinding implements Unbinder {
    private BookingLoadingFragment target;

    public BookingLoadingFragment_ViewBinding(BookingLoadingFragment target, View source) {
        this.target = target;

        target.bookingHeader = Utils.findRequiredViewAsType(source, R.id.booking_header, "field 'bookingHeader'", RelativeLayout.class);
        target.textTv = Utils.findRequiredViewAsType(source, R.id.textTv, "field 'textTv'", TextView.class);
    }

    @Override
    public void unbind() {
        BookingLoadingFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bookingHeader = null;
        target.textTv = null;
    }
}
