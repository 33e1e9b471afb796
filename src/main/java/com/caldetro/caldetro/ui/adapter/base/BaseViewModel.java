/*
 * Epoxy holder base whose bindView must be overridden; calling the unoverridden version throws
 * AbstractMethodError.
 */
package com.caldetro.caldetro.ui.adapter.base;

import android.view.View;

import com.airbnb.epoxy.EpoxyHolder;

public class BaseViewModel extends EpoxyHolder {
    protected void bindView(View view) {
        throw new AbstractMethodError();
    }
}
