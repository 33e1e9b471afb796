/*
 * Binds a course row on a RelativeLayout: title and subtitle texts, an image loaded into iconIv,
 * one click listener on the row and another on an inner LinearLayout. Six setters store values in
 * inherited fields whose names do not follow the setter names; each sets one dirty bit and
 * requests a rebind. executeBindings clears the bits under the lock and updates only the matching
 * views, and invalidateAll's 0x100 is in every mask.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldetro.caldetro.ui.adapter.image.ImageBindingUtil;

public class StudentCourseBinding extends ProfileRowBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = null;
    }
    // views
    @NonNull
    private final RelativeLayout root;
    @NonNull
    private final ImageView iconIv;
    @NonNull
    private final TextView titleTv;
    @NonNull
    private final TextView subtitleTv;
    @NonNull
    private final LinearLayout container;

    public StudentCourseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns five slots, holding the row root, icon, title, subtitle and
        // container in slots 0 to 4, with no views added by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }
    private StudentCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            
            , (RelativeLayout) bindings[0]
            
            , (ImageView) bindings[1]
            
            , (TextView) bindings[2]
            
            , (TextView) bindings[3]
            
            , (LinearLayout) bindings[4]
            );
        // The same five views are passed to ProfileRowBase and are also held in these private
        // fields, which executeBindings uses.
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.iconIv = (ImageView) bindings[1];
        this.iconIv.setTag(null);
        this.titleTv = (TextView) bindings[2];
        this.titleTv.setTag(null);
        this.subtitleTv = (TextView) bindings[3];
        this.subtitleTv.setTag(null);
        this.container = (LinearLayout) bindings[4];
        this.container.setTag(null);
        // Here root is the constructor's View parameter, which shadows the root field.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x100L;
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
        // Ids 57 and 62 return true although setHeader and setFooter store nothing, and unlisted
        // ids return false.
        if (18 == variableId) {
            setAvatar((String) variable);
        }
        else if (39 == variableId) {
            setName((String) variable);
        }
        else if (44 == variableId) {
            setLocation((String) variable);
        }
        else if (62 == variableId) {
            setFooter((String) variable);
        }
        else if (14 == variableId) {
            // The Integer cast accepts null, which is stored as is and only unboxed later in
            // executeBindings.
            setRating((Integer) variable);
        }
        else if (17 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (57 == variableId) {
            setHeader((String) variable);
        }
        else if (11 == variableId) {
            setActionClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * setRating's value is stored as visibility, but it only feeds the third argument of loadImage
     * for iconIv.
     */
    public void setRating(@Nullable Integer visibility) {
        this.visibility = visibility;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setName(@Nullable String subtitleText) {
        this.subtitleText = subtitleText;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    public void setHeader(@Nullable String headerText) {
        // not used, ignore
    }
    /**
     * setLocation stores valueText, the image argument of loadImage, and setAvatar below stores
     * titleText, which is shown in titleTv.
     */
    public void setLocation(@Nullable String valueText) {
        this.valueText = valueText;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    public void setAvatar(@Nullable String titleText) {
        this.titleText = titleText;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setFooter(@Nullable String footerText) {
        // not used, ignore
    }
    /**
     * The action listener goes to container and the plain click listener goes to the root row.
     * Each has its own bit (0x80 and 0x20), so replacing one leaves the other in place.
     */
    public void setActionClickListener(@Nullable View.OnClickListener actionClickListener) {
        this.secondClickListener = actionClickListener;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.firstClickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x20L;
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
            // Zeroing inside the lock lets a setter that runs after this point schedule its own
            // pass.
            this.dirtyFlags = 0;
        }
        String titleText = this.titleText;
        String subtitleText = this.subtitleText;
        String valueText = this.valueText;
        Integer visibility = this.visibility;
        View.OnClickListener firstClickListener = this.firstClickListener;
        View.OnClickListener secondClickListener = this.secondClickListener;

        int dataBindingIntCount = 0;
        // The count is computed under the same 0x114 mask as the loadImage call below, so its
        // starting value is never passed while that branch is skipped.
        if ((dirtyFlags & 0x114L) != 0) {
            // null unboxes to 0
            dataBindingIntCount = ViewDataBinding.safeUnbox(visibility);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.root.setOnClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0x114L) != 0) {
            // Example: setRating(null) sets 0x10, the count becomes 0, and loadImage(iconIv,
            // valueText, 0) runs with the last stored valueText, while titleTv, subtitleTv and
            // both listeners are left alone.
            ImageBindingUtil.loadImage(this.iconIv, valueText, dataBindingIntCount);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            TextViewBindingAdapter.setText(this.titleTv, titleText);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleTv, subtitleText);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.container.setOnClickListener(secondClickListener);
        }
    }
    // dirty flags: one bit per variable, bit 0x100 is set by invalidateAll
    private  long dirtyFlags = 0xffffffffffffffffL;
}
