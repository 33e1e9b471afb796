/*
 * Binds two strings onto two TextViews. setTitle stores into firstText and sets dirty bit 0x1, and
 * setSubtitle stores into secondText and sets 0x2. Each setter notifies its property id and
 * requests a rebind. executeBindings snapshots and clears the bits under the lock. It then sets
 * firstView's text when 0x1 or the full-refresh bit 0x4 is set, and secondView's text when 0x2 or
 * 0x4 is set. The ImageView is only looked up, and no value is bound to it here.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.caldetro.caldetro.R;

public class CourseImageBindingImpl extends TwoTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The view with id courseIv goes into slot 3 of the four mapBindings slots, and the
        // constructor passes it to the superclass as the ImageView.
        sViewsWithIds.put(R.id.courseIv, 3);
    }
    // views
    private final ConstraintLayout mboundView0;

    public CourseImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CourseImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            );
        // Only the views this class locates by index have their tags cleared here.
        this.firstView.setTag(null);
        this.secondView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 still satisfies both the 0x5 and 0x6 masks, so a full refresh
                // rewrites both texts.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (34 == variableId) {
                setTitle((String) variable);
            }
            else if (18 == variableId) {
                setSubtitle((String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setTitle(String Title) {
        this.firstText = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setSubtitle(String Subtitle) {
        this.secondText = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the flags are cleared. A setter that runs meanwhile leaves a
        // new dirty bit, so its value is applied again on the next pass.
        java.lang.String title = firstText;
        java.lang.String subtitle = secondText;
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstView, title);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondView, subtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): subtitle
        flag 2 (0x4L): null
    flag mapping end*/
}
