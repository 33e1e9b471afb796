/*
 * Abstract binding base holding one nullable label string, which subclasses such as
 * ConstraintTextBinding store and write to a text view.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class StringBase extends ViewDataBinding {

    @Nullable
    protected String labelText;

    protected StringBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
