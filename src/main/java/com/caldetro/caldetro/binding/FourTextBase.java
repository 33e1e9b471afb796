/*
 * Abstract binding base that exposes a card and three text views as public final fields. It also
 * holds three nullable strings and a click listener for a subclass to fill and bind. The views are
 * set once in the constructor, in the order the subclass passes them.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class FourTextBase extends ViewDataBinding {
    @Nullable
    protected String text1;
    @Nullable
    protected String text2;
    @Nullable
    protected View.OnClickListener clickListener;
    @Nullable
    protected String text3;

    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView valueView;

    /**
     * The four views are stored exactly as given; the string and listener fields stay null until a
     * subclass setter assigns them.
     */
    protected FourTextBase(Object bindingComponent, View root, int localFieldCount, CardView cardView, TextView titleView, TextView subtitleView,
                           TextView valueView) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }
}
