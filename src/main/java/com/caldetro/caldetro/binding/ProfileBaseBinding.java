/*
 * Abstract ViewDataBinding base that keeps a public image view and text view, plus the primary
 * text, secondary text and click listener that ImageCardBinding's setters store and its
 * executeBindings reads. The constructor passes its first three arguments to ViewDataBinding.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileBaseBinding extends ViewDataBinding {

    // views
    public final ImageView imageView;

    public final TextView textView;

    protected String primaryText;
    protected String secondaryText;
    protected View.OnClickListener clickListener;

    protected ProfileBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
          , ImageView imageView
          , ImageView imageView3
          , TextView textView
        ) {
        super(bindingComponent, root, localFieldCount);
                this.imageView = imageView;
                this.textView = textView;
    }
}
