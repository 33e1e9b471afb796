/*
 * Connects BookSessionPackageFragment's four annotated view fields to the views with matching ids
 * in the inflated layout, and clears them again on unbind.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class BookSessionPackageFragment_ViewBinding implements Unbinder {
    private BookSessionPackageFragment target;

    /**
     * Each lookup throws if the id is absent from source or the view is not of the requested type,
     * so a layout change fails here rather than as a later null.
     */
    public BookSessionPackageFragment_ViewBinding(BookSessionPackageFragment target, View source) {
        this.target = target;

        target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
        target.bookTv = Utils.findRequiredViewAsType(source, R.id.bookTv, "field 'bookTv'", TextView.class);
    }

    @Override
    public void unbind() {
        BookSessionPackageFragment target = this.target;
        // Unbinding is one-shot: target is cleared first, so a second call throws instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stub = null;
        target.titleTv = null;
        target.cancelTv = null;
        target.bookTv = null;
    }
}
