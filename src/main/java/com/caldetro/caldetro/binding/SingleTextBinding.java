/*
 * Abstract data-binding base holding one protected text variable that SingleTextBindingImpl writes
 * and binds to its TextView.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {

    protected String text;

    protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
