/*
 * Abstract binding base that declares no fields and only forwards its constructor arguments to
 * ViewDataBinding.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RelativeBase extends ViewDataBinding {

    protected RelativeBase(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
