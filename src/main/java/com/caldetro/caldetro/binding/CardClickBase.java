/*
 * Abstract ViewDataBinding base that adds only a nullable click listener field, which
 * CardClickBinding's setter stores and its executeBindings applies to the card.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class CardClickBase extends ViewDataBinding {

    protected @Nullable View.OnClickListener clickListener;

    protected CardClickBase(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
