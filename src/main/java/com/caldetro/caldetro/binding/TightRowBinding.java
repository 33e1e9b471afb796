/*
 * Abstract data-binding base for a row with a TightTextView label. It declares the label text and
 * two separate click listeners, one for the card and one for the image, which TightRowBindingImpl
 * stores and binds.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.caldetro.caldetro.ui.view.TightTextView;

public abstract class TightRowBinding extends ViewDataBinding {

    public final TightTextView labelView;

    protected String label;

    protected View.OnClickListener cardClickListener;

    protected View.OnClickListener imageClickListener;

    protected TightRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TightTextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelView = labelView;
    }
}
