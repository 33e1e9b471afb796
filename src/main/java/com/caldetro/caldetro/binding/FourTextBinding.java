/*
 * Binds three strings and a click listener onto a card and three text views. Seven variable ids
 * are accepted, but only title, subtitle, value and listener are stored. Each of these four sets
 * its own bit in dirtyFlags, notifies observers and requests a rebind. executeBindings takes and
 * clears the bits under the lock. It then writes a view only when its property bit or the
 * full-rebind bit 0x80 is set. The remaining setters accept their value and do nothing with it.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FourTextBinding extends FourTextBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    /**
     * Bits: 0x1 title, 0x8 subtitle, 0x10 listener, 0x20 value, 0x80 full rebind.
     */
    private long dirtyFlags = -1L;

    public FourTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four tagged views: slot 0 is the card, and slots 1 to 3 are text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (46 == variableId) {
            setNote((java.lang.String) variable);
        }
        else if (69 == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else if (18 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (17 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (61 == variableId) {
            setValue((java.lang.String) variable);
        }
        else if (64 == variableId) {
            setHint((java.lang.String) variable);
        }
        else  {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSubtitle(@Nullable java.lang.String subtitle) {
        this.text2 = subtitle;
        synchronized(this) {
            // Same sequence as the other stored setters: keep the value, OR in its bit under the
            // lock, notify with the id, then request a rebind.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void setTitle(@Nullable java.lang.String title) {
        this.text1 = title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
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

    public void setValue(@Nullable java.lang.String value) {
        this.text3 = value;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask in executeBindings, so assigning it triggers all four
            // updates.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }
    private FourTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slots are passed to FourTextBase in the order card, then slots 1, 2 and 3 as its three
        // text views.
        super(bindingComponent, root, 0, (CardView) bindings[0], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.cardView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        // Forces the first pass to write every view, even with null values.
        invalidateAll();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x10L;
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
            // Snapshot and reset under the lock, so bits set during this pass are kept for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.text1;
        java.lang.String subtitle = this.text2;
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.String value = this.text3;

        // 0x90 = listener 0x10 | invalidate 0x80.
        if ((dirtyFlags & 0x90L) != 0) {

                    this.cardView.setOnClickListener(clickListener);
        }
        // 0x88 = subtitle bit 0x8 | invalidate 0x80.
        if ((dirtyFlags & 0x88L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, subtitle);
        }
        // 0xa0 = value bit 0x20 | invalidate 0x80; for example, setValue alone leaves flags at
        // 0x20, so only this branch runs.
        if ((dirtyFlags & 0xa0L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, value);
        }
        // 0x81 = title bit 0x1 | invalidate 0x80.
        if ((dirtyFlags & 0x81L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, title);
        }
    }
    
    // Accepted but not bound to any view.
    public void setNote(@Nullable java.lang.String note) {
    }
    
    /**
     * Like setNote, it stores nothing and requests no rebind.
     */
    public void setCount(@Nullable java.lang.Integer count) {
    }
    
    /**
     * Also a no-op, so setVariable still returns true for its id.
     */
    public void setHint(@Nullable java.lang.String hint) {
    }
}
