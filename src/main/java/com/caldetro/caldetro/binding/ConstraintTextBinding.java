/*
 * Binds one label string onto a text view inside a ConstraintLayout root. setLabel stores the text
 * in labelText, inherited from StringBase, sets bit 0x1 and requests a rebind. executeBindings
 * swaps the flags out under the lock. It writes the label through TextViewBindingAdapter when bit
 * 0x1 or the full-rebind bit 0x2 is set. No listener or other variable is handled.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ConstraintTextBinding extends StringBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView labelView;
    /**
     * Bit 0x1 marks a new label and 0x2 a full rebind; the constructor replaces the initial -1.
     */
    private long dirtyFlags = -1L;

    public ConstraintTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two tagged views: the root layout in slot 0 and the text view in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setLabel((java.lang.String) variable);
        } else  {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized (this) {
            // A full rebind needs only 0x2, since the label mask includes it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    private ConstraintTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelView = (TextView) bindings[1];
        this.labelView.setTag(null);
        setRootTag(root);
        // Forces the first pass to write the label, which may still be null.
        invalidateAll();
    }
    public void setLabel(@Nullable java.lang.String label) {
        this.labelText = label;
        synchronized(this) {
            // Mark the label dirty under the same lock that executeBindings uses to clear the
            // flags.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable fields are bound
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear in one locked step so concurrent setters are not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String label = this.labelText;

        // 0x3 = label 0x1 | invalidate 0x2; for example, after construction the flags are 0x2, so
        // the text view is written with a null label.
        if ((dirtyFlags & 0x3L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, label);
        }
    }
}
