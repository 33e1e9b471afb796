/*
 * Abstract binding base declaring only a nullable label string for subclasses to store and bind,
 * and forwarding its constructor arguments.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBase extends ViewDataBinding {
    @Nullable
    protected String labelText;

    protected TitleBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
