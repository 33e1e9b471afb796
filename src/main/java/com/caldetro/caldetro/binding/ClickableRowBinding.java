/*
 * Abstract data-binding base that only declares a protected click listener for subclasses to store
 * and later apply to their views.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ClickableRowBinding extends ViewDataBinding {

    protected View.OnClickListener clickListener;

    protected ClickableRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
