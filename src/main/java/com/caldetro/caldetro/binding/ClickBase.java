/*
 * Abstract binding base holding only a nullable click listener, which subclasses store in their
 * setters and apply in executeBindings.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ClickBase extends ViewDataBinding {
    @Nullable
    protected View.OnClickListener clickListener;

    protected ClickBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
