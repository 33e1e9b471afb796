/*
 * Binds one click listener onto a text view inside a RelativeLayout root. setClickListener stores
 * the listener, sets bit 0x1, notifies with id 17 and requests a rebind. executeBindings takes and
 * clears the flags under the lock. It sets the listener on the text view when bit 0x1 or the
 * full-rebind bit 0x2 is set.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RelativeRowClickBinding extends ClickableBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleView;
    /**
     * Bit 0x1 marks a new listener and 0x2 a full rebind; the constructor replaces the initial -1.
     */
    private long dirtyFlags = -1L;

    public RelativeRowClickBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two tagged views: the root in slot 0 and the text view in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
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
            // Assigning 0x2 is enough because the listener mask includes it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    private RelativeRowClickBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        // Tags are cleared once both views are held in fields.
        this.titleView.setTag(null);
        setRootTag(root);
        // The first pass sets the listener on the text view, even a null one.
        invalidateAll();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            // OR under the lock so the bit survives a concurrent snapshot in executeBindings.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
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
            // Read and reset the flags in one locked step.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        // 0x3 = listener 0x1 | invalidate 0x2; the listener goes on the text view, not on the
        // root.
        if ((dirtyFlags & 0x3L) != 0) {

                    this.titleView.setOnClickListener(clickListener);
        }
    }
}
