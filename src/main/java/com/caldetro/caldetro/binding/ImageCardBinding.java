/*
 * Binds an image card built on ProfileBaseBinding: a click listener on the CardView root, a text
 * in textView, and an image loaded into imageView through ImageBindingUtil.loadImage. Three
 * setters store their value, set their own dirty bit, notify the property id and request a rebind.
 * executeBindings then takes and clears the bits under the lock and updates only the views whose
 * mask matches. Every mask includes invalidateAll's 0x20, so a full pass writes all three.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.adapter.image.ImageBindingUtil;

public class ImageCardBinding extends ProfileBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        // mapBindings places the view with id imageView10 into slot 3 of the four-slot array it
        // returns.
        VIEW_IDS.put(R.id.imageView10, 3);
    }
    // views
    @NonNull
    private final CardView cardView;

    public ImageCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }
    private ImageCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 3 and 2 go to the base constructor as its two image views and its text view,
        // and slot 0 is the card.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            );
        this.imageView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x20L;
        }
        requestRebind();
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 18 and 49 are accepted and return true even though setLabel and setCaption store
        // nothing, while ids outside the five listed return false.
        if (18 == variableId) {
            setLabel((String) variable);
        }
        else if (17 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (61 == variableId) {
            setPrimaryText((String) variable);
        }
        else if (44 == variableId) {
            setSecondaryText((String) variable);
        }
        else if (49 == variableId) {
            setCaption((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSecondaryText(@Nullable String secondaryText) {
        this.secondaryText = secondaryText;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    public void setPrimaryText(@Nullable String primaryText) {
        this.primaryText = primaryText;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    public void setLabel(@Nullable String label) {
        // not used, ignore
    }
    public void setCaption(@Nullable String caption) {
        // not used, ignore
    }
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // Bit 0x2 is the only bit, besides invalidateAll's 0x20, that the card's listener branch
        // checks.
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        String primaryText = this.primaryText;
        String secondaryText = this.secondaryText;

        // Mask 0x28 reruns loadImage when setSecondaryText set bit 0x8 or invalidateAll set 0x20.
        // The secondary text is passed as the image argument, with 0 as the third argument.
        if ((dirtyFlags & 0x28L) != 0) {
            ImageBindingUtil.loadImage(this.imageView, secondaryText, 0);
        }
        // A null listener is passed through as well, which removes any listener set on the card
        // before.
        if ((dirtyFlags & 0x22L) != 0) {
            this.cardView.setOnClickListener(clickListener);
        }
        // For example, after only setPrimaryText the flags are 0x4, so just this branch runs and
        // the listener and image are left as they were.
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.textView, primaryText);
        }
    }
    // dirty flags: one bit per stored variable, bit 0x20 is set by invalidateAll
    private  long dirtyFlags = 0xffffffffffffffffL;
}
