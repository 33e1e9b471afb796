/*
 * Abstract data-binding base for a card layout. It keeps the root ConstraintLayout and title
 * TextView as public fields, plus a protected click listener for subclasses to bind.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ClickableCardBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final TextView titleView;

    protected View.OnClickListener clickListener;

    protected ClickableCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, ImageView iconView, TextView subtitleView,
            TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }
}
