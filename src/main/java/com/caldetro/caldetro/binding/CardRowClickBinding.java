/*
 * Binds one click listener onto a CardView taken from slot 0 of the mapped layout.
 * setClickListener stores the listener, sets bit 0x1 in dirtyFlags and requests a rebind.
 * executeBindings later takes and clears the flags under the lock. It applies the listener to the
 * card only when bit 0x1 or the full-rebind bit 0x2 is set.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CardRowClickBinding extends ClickableRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    private final CardView cardView;
    /**
     * Bit 0x1 marks a new listener and 0x2 forces a full rebind; the constructor's invalidateAll
     * replaces the initial -1 with 0x2.
     */
    private long dirtyFlags = -1L;

    public CardRowClickBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects one view from root; with no id map the card can only be found through its
        // binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIdMap));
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
            // Assigns rather than ORs, because 0x2 is part of the mask in executeBindings and so
            // covers any earlier single bits.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    private CardRowClickBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0);
        this.cardView = (CardView) bindings[0];
        // Clears the binding tag on the card once it has been mapped into this binding.
        this.cardView.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings write the listener to the card even if it is still null.
        invalidateAll();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            // The lock pairs with the snapshot-and-clear in executeBindings, so a bit set during a
            // binding pass is kept for the next pass.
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
            // Copy then zero the shared flags in one locked step; later setter calls start a fresh
            // set of bits.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        // 0x3 = listener bit 0x1 | invalidate bit 0x2; right after construction the flags are 0x2,
        // so the card receives the listener even if it is null.
        if ((dirtyFlags & 0x3L) != 0) {

                    this.cardView.setOnClickListener(clickListener);
        }
    }
}
