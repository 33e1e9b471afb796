/*
 * Binds one click listener onto a CardView nested in a RelativeLayout root. The listener is set
 * through variable id 1, which sets bit 0x1 and requests a rebind. executeBindings takes and
 * clears the flags under the lock. It hands the listener to the card when bit 0x1 or the
 * full-rebind bit 0x2 is set. The root layout is mapped and untagged but receives no binding.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RelativeCardClickBinding extends ClickBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    private final CardView cardView;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 marks a new listener and 0x2 a full rebind; the constructor replaces the initial -1.
     */
    private long dirtyFlags = -1L;

    public RelativeCardClickBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two tagged views: the root in slot 0 and the card in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Uses id 1 for the listener, unlike the other row bindings here that use 17; other ids
        // return false.
        if (1 == variableId) {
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
            // Assigning 0x2 is enough because the single mask includes it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    private RelativeCardClickBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Both tags are cleared once the views are held in fields.
        this.rootLayout.setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        setRootTag(root);
        // The first pass writes the listener to the card, even if it is still null.
        invalidateAll();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            // OR under the lock so the bit survives a concurrent snapshot in executeBindings.
            dirtyFlags |= 0x1L;
        }
        // Notifies with id 1, matching the id setVariable accepts.
        notifyPropertyChanged(1);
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

        // 0x3 = listener 0x1 | invalidate 0x2.
        if ((dirtyFlags & 0x3L) != 0) {

                    this.cardView.setOnClickListener(clickListener);
        }
    }
}
