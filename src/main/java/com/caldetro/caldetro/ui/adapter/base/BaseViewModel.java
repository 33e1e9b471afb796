package com.caldetro.caldetro.ui.adapter.base;

import android.view.View;

import com.airbnb.epoxy.q_2;

/**
 * Subclasses must override bindView; the base version throws AbstractMethodError.
 */
public class BaseViewModel extends q_2 {
    protected void bindView(View view) {
        throw new AbstractMethodError();
    }
}
