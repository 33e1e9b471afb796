/*
 * Binds FlipProgressDialog.progressIv to the view with id progress and clears it on unbind. The
 * lookup throws with a message naming the field if that view is absent or isn't an ImageView. A
 * second unbind throws IllegalStateException.
 */
package com.caldetro.caldetro.ui.booking.util;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class FlipProgressDialog_ViewBinding implements Unbinder {
    private FlipProgressDialog target;

    @UiThread
    public FlipProgressDialog_ViewBinding(FlipProgressDialog target, View source) {
        this.target = target;

        target.progressIv = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlipProgressDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressIv = null;
    }
}
