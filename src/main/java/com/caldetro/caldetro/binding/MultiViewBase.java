/*
 * Abstract binding base for a card with two image views and four text views, all exposed as public
 * final fields set once by the constructor. It also holds a click listener, a boxed count and six
 * nullable strings for a subclass to fill and bind.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class MultiViewBase extends ViewDataBinding {

    @Nullable
    protected View.OnClickListener clickListener;
    /**
     * A boxed Integer, so unlike the int counts in other bases it can be null.
     */
    @Nullable
    protected Integer count;
    @Nullable
    protected String text0;
    @Nullable
    protected String text1;
    @Nullable
    protected String text2;
    @Nullable
    protected String text3;
    @Nullable
    protected String text4;
    @Nullable
    protected String text5;

    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;

    /**
     * Only the card, two of the image arguments and the four text views are stored in fields.
     */
    protected MultiViewBase(Object bindingComponent, View root, int localFieldCount, CardView cardView, ImageView imageView0, ImageView imageView1,
    ImageView imageView2, ImageView imageView3, ImageView imageView4, TextView textView1, TextView textView2, TextView textView3, TextView textView4
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }
}
