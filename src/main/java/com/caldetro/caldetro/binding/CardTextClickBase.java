/*
 * Abstract card binding base. Its constructor keeps the CardView passed by a subclass as a public
 * final field. It also holds a nullable click listener that the subclass sets and binds.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardTextClickBase extends ViewDataBinding {
    @Nullable
    protected View.OnClickListener clickListener;

    @NonNull
    public final CardView cardView;

    protected CardTextClickBase(Object bindingComponent, View root, int localFieldCount, TextView actionTv, CardView cardView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
    }
}
