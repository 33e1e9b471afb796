/*
 * Abstract data-binding base that only adds a protected click listener field for subclasses to
 * hold and bind to their views.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ClickableBinding extends ViewDataBinding {

    protected View.OnClickListener clickListener;

    protected ClickableBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
