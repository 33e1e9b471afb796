/*
 * Binds LoadingFragment's header view from the inflated layout and clears it again on unbind; a
 * missing or wrongly typed view fails at bind time.
 */
package com.caldetro.caldetro.ui.sign_up.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class LoadingFragment_ViewBinding implements Unbinder {
    private LoadingFragment target;

    public LoadingFragment_ViewBinding(LoadingFragment target, View source) {
        this.target = target;

        target.bookingHeader = Utils.findRequiredViewAsType(source, R.id.booking_header, "field 'bookingHeader'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LoadingFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bookingHeader = null;
    }
}
