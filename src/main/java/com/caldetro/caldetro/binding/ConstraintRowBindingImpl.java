/*
 * Binds five variables (three strings, an int and a click listener) onto a root ConstraintLayout
 * and three labels. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes a snapshot of those bits under the lock, clears them, and
 * updates only the views whose bit is set. invalidateAll sets a separate bit that every check
 * includes, which forces a full rebind; the constructor calls it once so the first pass fills
 * every view.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class ConstraintRowBindingImpl extends ConstraintRowBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = null;

    /**
     * Bits: 0x1 primaryText, 0x2 secondaryText, 0x4 clickListener, 0x8 tertiaryText, 0x10
     * iconResId, 0x20 full rebind. The -1 start value marks everything dirty until the
     * constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public ConstraintRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a four-slot array with the layout's bound views; the private
        // constructor depends on the slot order it produces.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private ConstraintRowBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 0 is the root layout, slot 3 the primary label, slot 2 the tertiary label and slot
        // 1 the secondary label; changing the layout changes this order.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.rootLayout.setTag(null);
        this.primaryLabel.setTag(null);
        this.tertiaryLabel.setTag(null);
        this.secondaryLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than OR-ing them, since 0x20 alone already matches
            // every mask in executeBindings.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including bits set by a setter after the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable fields are bound
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock, so a setter that runs during the
        // view updates below marks its bit for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String primaryText = null;
        java.lang.String secondaryText = null;
        android.view.View.OnClickListener clickListener = null;
        java.lang.String tertiaryText = null;
        int iconResId = 0;

        primaryText = this.primaryText;
        secondaryText = this.secondaryText;
        clickListener = this.clickListener;
        tertiaryText = this.tertiaryText;
        iconResId = this.iconResId;

        long dirtyFlagsFinal = dirtyFlags;
        long dirtyFlagsFinal_1 = dirtyFlags;
        long dirtyFlagsFinal_2 = dirtyFlags;
        long dirtyFlagsFinal_3 = dirtyFlags;
        long dirtyFlagsFinal_4 = dirtyFlags;
        if ((dirtyFlagsFinal_3 & 0x30L) != 0) {


            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(iconResId));

        }
        // 0x24 is the clickListener bit 0x4 or the full-rebind bit 0x20.
        if ((dirtyFlagsFinal_2 & 0x24L) != 0) {


            this.rootLayout.setOnClickListener(clickListener);

        }
        // Example: after only setPrimaryText, dirtyFlags is 0x1; 0x1 & 0x21 is nonzero, while 0x1
        // & 0x24, 0x28 and 0x22 are all zero, so only primaryLabel is updated.
        if ((dirtyFlagsFinal & 0x21L) != 0) {


            TextViewBindingAdapter.setText(this.primaryLabel, primaryText);

        }
        if ((dirtyFlagsFinal_1 & 0x28L) != 0) {


            TextViewBindingAdapter.setText(this.tertiaryLabel, tertiaryText);

        }
        if ((dirtyFlagsFinal_4 & 0x22L) != 0) {


            TextViewBindingAdapter.setText(this.secondaryLabel, secondaryText);

        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for an id this layout does not use. A value of the wrong type throws
        // ClassCastException, and a null value for the int variable throws NullPointerException
        // when it is unboxed.
        if (2 == variableId) {
            setPrimaryText((String) variable);
        } else if (38 == variableId) {
            setSecondaryText((String) variable);
        } else if (17 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (56 == variableId) {
            setTertiaryText((String) variable);
        } else if (31 == variableId) {
            setIconResId((int) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPrimaryText(String primaryText) {

        // Every setter follows the same order: store the field, mark its dirty bit, notify
        // observers, then request a rebind. The view changes only when executeBindings runs later.
        this.primaryText = primaryText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }

        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public void setClickListener(View.OnClickListener clickListener) {

        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }

        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(38);
        super.requestRebind();
    }

    public void setTertiaryText(String tertiaryText) {
        this.tertiaryText = tertiaryText;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }

        notifyPropertyChanged(56);
        super.requestRebind();
    }

}
