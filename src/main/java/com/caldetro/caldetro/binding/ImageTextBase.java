/*
 * Abstract binding base holding three nullable strings, a click listener and an int count for
 * subclass setters. It exposes a rounded image view and two text views as public final fields,
 * assigned once by the constructor.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ImageTextBase extends ViewDataBinding {
    @Nullable
    protected String text1;
    @Nullable
    protected String text2;
    @Nullable
    protected String text3;
    @Nullable
    protected View.OnClickListener clickListener;
    /**
     * A primitive int, so it reads 0 until a subclass sets it.
     */
    protected int count;

    @NonNull
    public final RoundedImageView imageView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    protected ImageTextBase(Object bindingComponent, View root, int localFieldCount, CardView cardView, RoundedImageView iconImage,
    TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = iconImage;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
