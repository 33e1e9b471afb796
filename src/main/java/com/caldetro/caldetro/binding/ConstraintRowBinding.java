/*
 * Abstract data-binding base for a row with three text labels inside a ConstraintLayout.
 * ConstraintRowBindingImpl fills the protected variables through its setters and copies them onto
 * these public views when bindings run.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintRowBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final TextView primaryLabel;

    public final TextView tertiaryLabel;

    public final TextView secondaryLabel;

    /**
     * Bound variables: the Impl setters write these, and executeBindings reads them, so a value
     * set here reaches the view only after the next rebind pass.
     */
    protected String primaryText;

    protected int iconResId;

    protected View.OnClickListener clickListener;

    protected String secondaryText;

    protected String tertiaryText;

    protected ConstraintRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, TextView primaryLabel, TextView tertiaryLabel,
            TextView secondaryLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.primaryLabel = primaryLabel;
        this.tertiaryLabel = tertiaryLabel;
        this.secondaryLabel = secondaryLabel;
    }
}
