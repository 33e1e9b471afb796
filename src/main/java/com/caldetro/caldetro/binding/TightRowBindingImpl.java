/*
 * Binds a label string and two click listeners onto a card, its image and a TightTextView. Setters
 * store the value, set a dirty bit and request a rebind. executeBindings clears the flags under
 * the lock and re-applies each binding only when its bit or the 0x10 full-rebind bit is set.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldetro.caldetro.ui.view.TightTextView;

public class TightRowBindingImpl extends TightRowBinding {

    private static final SparseIntArray viewsWithIds;

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    static {
        // Null means every bound view is found through its binding tag; none is looked up by id.
        viewsWithIds = null;
    }

    /**
     * Bits: 0x1 label, 0x2 card listener, 0x8 image listener, 0x10 full rebind.
     */
    private long mDirtyFlags = -1L;

    public TightRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the card in slot 0, the label in slot 1 and the image in slot 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private final CardView cardView;

    private final ImageView imageView;

    private TightRowBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (TightTextView) bindings[1]);
        this.cardView = ((CardView) bindings[0]);
        this.cardView.setTag(null);
        this.imageView = ((ImageView) bindings[2]);
        this.imageView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone matches all three masks below, so every binding is re-applied.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // Snapshot and clear happen together under the lock, so a setter running during the
        // updates below marks its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String label = null;
        android.view.View.OnClickListener cardClickListener = null;
        android.view.View.OnClickListener imageClickListener = null;

        label = this.label;
        cardClickListener = this.cardClickListener;
        imageClickListener = this.imageClickListener;

        long dirtyFlagsFinal = dirtyFlags;
        long dirtyFlagsFinal_1 = dirtyFlags;
        long dirtyFlagsFinal_2 = dirtyFlags;
        // Example: setCardClickListener sets 0x2; 0x2 & 0x12 is nonzero, but 0x2 & 0x18 and 0x2 &
        // 0x11 are zero, so only the card listener is re-applied.
        if ((dirtyFlagsFinal_1 & 0x12L) != 0) {


            this.cardView.setOnClickListener(cardClickListener);

        }
        if ((dirtyFlagsFinal_2 & 0x18L) != 0) {


            this.imageView.setOnClickListener(imageClickListener);

        }
        if ((dirtyFlagsFinal & 0x11L) != 0) {


            TextViewBindingAdapter.setText(this.labelView, label);

        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true for the four listed ids and false otherwise; a value of the wrong type
        // throws ClassCastException.
        if (38 == variableId) {
            setLabel((String) variable);
        } else if (17 == variableId) {
            setCardClickListener((android.view.View.OnClickListener) variable);
        } else if (37 == variableId) {
            noOpLabelSetter((String) variable);
        } else if (32 == variableId) {
            setImageClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLabel(String label) {

        // The label view updates only when the requested rebind runs executeBindings.
        this.label = label;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(38);
        super.requestRebind();
    }

    public void setCardClickListener(View.OnClickListener cardClickListener) {

        this.cardClickListener = cardClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public void noOpLabelSetter(String label) {

    }

    public void setImageClickListener(View.OnClickListener imageClickListener) {

        // Attached to the image view, separately from the card's listener.
        this.imageClickListener = imageClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }

        notifyPropertyChanged(32);
        super.requestRebind();
    }

}
