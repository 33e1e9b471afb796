/*
 * Binds a colour, a click listener and a label string onto a card and its text view. Each setter
 * stores its value in a field inherited from CardTextBase, sets its own dirty bit, notifies
 * property observers and requests a rebind. executeBindings takes and clears the bits under the
 * lock. It then updates only the views whose bit, or the full-rebind bit 0x8, is set. This lets a
 * single setter call touch a single view.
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

public class CardTextColorBinding extends CardTextBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    private final CardView cardView;
    @NonNull
    private final TextView labelView;
    /**
     * Bits: 0x1 colour, 0x2 listener, 0x4 label, 0x8 full rebind.
     */
    private long dirtyFlags = -1L;

    public CardTextColorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two tagged views are collected: the card in slot 0 and the text view in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (48 == variableId) {
            setCardColor((int) variable);
        }
        else if (17 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (13 == variableId) {
            setLabel((java.lang.String) variable);
        }
        else  {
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
            // Setting only 0x8 is enough because every mask in executeBindings includes it.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    private CardTextColorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.labelView = (TextView) bindings[1];
        // Both mapped views have their binding tags cleared after being picked up.
        this.labelView.setTag(null);
        setRootTag(root);
        // The first pass writes all three values even if none was set, so the card gets colour 0
        // from the int default.
        invalidateAll();
    }
    public void setCardColor(int cardColor) {
        this.cardColor = cardColor;
        synchronized(this) {
            // Same pattern in each setter: store the value, OR in its bit under the lock, notify,
            // then request a rebind.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setLabel(@Nullable java.lang.String label) {
        this.labelText = label;
        synchronized(this) {
            dirtyFlags |= 0x4L;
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
            // Snapshot and reset under the lock; a setter running after this point sets bits for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int cardColor = this.cardColor;
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.String label = this.labelText;

        // 0xa = listener 0x2 | invalidate 0x8.
        if ((dirtyFlags & 0xaL) != 0) {

                    this.cardView.setOnClickListener(clickListener);
        }
        // 0x9 = colour 0x1 | invalidate 0x8; for example, setCardColor alone leaves flags at 0x1,
        // so only this branch runs.
        if ((dirtyFlags & 0x9L) != 0) {

                    this.cardView.setCardBackgroundColor(cardColor);
        }
        // 0xc = label 0x4 | invalidate 0x8; the stored label may be null and is passed to the
        // adapter as is.
        if ((dirtyFlags & 0xcL) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, label);
        }
    }
}
