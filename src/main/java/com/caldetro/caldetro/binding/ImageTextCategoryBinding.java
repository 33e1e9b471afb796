/*
 * Binds a category row: an image, two text views and a click listener on the root layout. Header
 * and count together drive the image, loaded through ImageBindingUtil. Description and subtitle go
 * to the two text views. Each setter stores into the ImageTextBase fields, sets its bit, notifies
 * and requests a rebind. executeBindings takes and clears the bits under the lock. It then redoes
 * only the outputs whose inputs changed, or all of them when the full-rebind bit 0x20 is set.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.caldetro.caldetro.R;

public class ImageTextCategoryBinding extends ImageTextBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.categoryCt, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bits: 0x1 count, 0x2 subtitle, 0x4 description, 0x8 listener, 0x10 header, 0x20 full rebind.
     */
    private long dirtyFlags = -1L;

    public ImageTextCategoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 to 3 come from binding tags, and 4 comes from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            // The cast unboxes the object into an int for setCount.
            setCount((int) variable);
        }
        else if (21 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (22 == variableId) {
            setDescription((java.lang.String) variable);
        }
        else if (17 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (44 == variableId) {
            setHeader((java.lang.String) variable);
        }
        else  {
            variableSet = false;
        }
        return variableSet;
    }
    public void setCount(int count) {
        this.count = count;
        synchronized(this) {
            // Count shares the image update with header, so this bit alone is enough to reload the
            // image.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setDescription(@Nullable java.lang.String description) {
        this.text2 = description;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is in every mask in executeBindings, so assigning it refreshes all outputs.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }
    private ImageTextCategoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 4 is cast to CardView and slots 1 to 3 to the image and text views the base
        // constructor takes.
        super(bindingComponent, root, 0, (CardView) bindings[4], (RoundedImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        // The root layout is a field of this class, so it can only be assigned after the super
        // call.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // The first pass loads the image with a null header and count 0, and writes null text,
        // unless values were set first.
        invalidateAll();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setSubtitle(@Nullable java.lang.String subtitle) {
        this.text3 = subtitle;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setHeader(@Nullable java.lang.String header) {
        this.text1 = header;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(44);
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
            // Copy and clear under the lock so concurrent setter bits carry over to the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int count = this.count;
        java.lang.String subtitle = this.text3;
        java.lang.String description = this.text2;
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.String header = this.text1;

        // 0x31 = count 0x1 | header 0x10 | invalidate 0x20; for example, setHeader leaves flags at
        // 0x10, which matches, so the image reloads with the stored count.
        if ((dirtyFlags & 0x31L) != 0) {

                    com.caldetro.caldetro.ui.adapter.image.ImageBindingUtil.loadCategoryImage(this.imageView, header, count, true);
        }
        // 0x24 = description 0x4 | invalidate 0x20.
        if ((dirtyFlags & 0x24L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, description);
        }
        // 0x28 = listener 0x8 | invalidate 0x20; the listener goes on the root layout, not on the
        // card.
        if ((dirtyFlags & 0x28L) != 0) {

                    this.rootLayout.setOnClickListener(clickListener);
        }
        // 0x22 = subtitle 0x2 | invalidate 0x20.
        if ((dirtyFlags & 0x22L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
    }
}
