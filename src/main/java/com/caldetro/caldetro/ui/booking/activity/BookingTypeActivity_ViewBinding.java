/*
 * ButterKnife binder that fills BookingTypeActivity's toolbar field from the view tree and clears
 * it on unbind; a second unbind throws IllegalStateException.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class BookingTypeActivity_ViewBinding implements Unbinder {
    private BookingTypeActivity target;

    @UiThread
    public BookingTypeActivity_ViewBinding(BookingTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookingTypeActivity_ViewBinding(BookingTypeActivity target, View source) {
        this.target = target;

        // Throws if no view has the toolbar id or that view is not a Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookingTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the field, so a repeated unbind hits the check above.
        this.target = null;

        target.toolbar = null;

    }
}
