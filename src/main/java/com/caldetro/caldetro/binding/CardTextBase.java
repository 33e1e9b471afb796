/*
 * Abstract binding base that stores a nullable label, a nullable click listener and an int card
 * colour. Subclass setters fill these fields and apply them to their own views.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class CardTextBase extends ViewDataBinding {
    @Nullable
    protected String labelText;

    @Nullable
    protected android.view.View.OnClickListener clickListener;
    protected int cardColor;

    protected CardTextBase(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
