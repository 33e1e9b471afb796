/*
 * Binds a click listener onto the card held by CardTextClickBase. The layout is mapped from two
 * binding tags and one view id. setClickListener sets bit 0x1 and requests a rebind.
 * executeBindings swaps the flags out under the lock and applies the listener when bit 0x1 or the
 * full-rebind bit 0x2 is set. The container in slot 0 is only kept and untagged.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caldetro.caldetro.R;

public class RelativeCardTextBinding extends CardTextClickBase  {

    @NonNull
    private final RelativeLayout centerContainer;
    /**
     * Bit 0x1 marks a new listener and 0x2 a full rebind.
     */
    private long dirtyFlags = -1L;

    public RelativeCardTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The static fields declared further down are already set here, since static initialisers
        // run when the class loads, before any constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 17 is handled; other ids return false.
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
            // 0x2 is part of the listener mask, so it alone forces the update.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.actionTv2, 2);
    }

    private RelativeCardTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 2 is cast to TextView and slot 1 to CardView for the base constructor; slot 0 stays
        // in this class as the container.
        super(bindingComponent, root, 0, (TextView) bindings[2], (CardView) bindings[1]);
        this.centerContainer = (RelativeLayout) bindings[0];
        this.centerContainer.setTag(null);
        this.cardView.setTag(null);
        setRootTag(root);
        // The first pass writes the listener to the card, even if it is still null.
        invalidateAll();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            // Set under the lock that executeBindings uses to read and clear the flags.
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
            // Copy and zero together so bits set later are handled by the next pass.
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
