/*
 * Binds three strings and a click listener onto a summary layout. Each setter stores its value,
 * ORs in one bit of mDirtyFlags and requests a rebind. executeBindings clears the flags under the
 * lock and updates a view only when its bit or the 0x10 full-rebind bit is set. The constructor's
 * invalidateAll makes the first pass write everything.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldetro.caldetro.R;

public class SummaryBindingImpl extends SummaryBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds;

    static {
        // These two views are located by id rather than by binding tag, filling slots 5 and 6.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.saveLayout, 5);
        viewsWithIds.put(R.id.textView5, 6);
    }

    /**
     * Bits: 0x1 titleText, 0x2 clickListener, 0x4 valueText, 0x8 subtitleText, 0x10 full rebind.
     */
    private long mDirtyFlags = -1L;

    public SummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    private SummaryBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot order: 4 save button, 0 root, 3 title, 1 subtitle, 5 saveLayout, 6 textView5, 2
        // value.
        super(bindingComponent, root, 0, (TextView) bindings[4], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[1], (LinearLayout) bindings[5], (TextView) bindings[6], (TextView) bindings[2]);
        this.saveButton.setTag(null);
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone matches every mask in executeBindings, forcing a full rebind.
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
        synchronized (this) {
            // The flags are taken and zeroed atomically, so setter calls made during the view
            // updates below are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleText = null;
        android.view.View.OnClickListener clickListener = null;
        java.lang.String valueText = null;
        java.lang.String subtitleText = null;

        titleText = this.titleText;
        clickListener = this.clickListener;
        valueText = this.valueText;
        subtitleText = this.subtitleText;

        long dirtyFlagsFinal = dirtyFlags;
        long dirtyFlagsFinal_1 = dirtyFlags;
        long dirtyFlagsFinal_2 = dirtyFlags;
        long dirtyFlagsFinal_3 = dirtyFlags;
        // The click listener is attached to the save button, not the root layout; it is re-applied
        // when bit 0x2 or 0x10 is set.
        if ((dirtyFlagsFinal_3 & 0x12L) != 0) {


            this.saveButton.setOnClickListener(clickListener);

        }
        // Example: after only setTitleText, dirtyFlags is 0x1; 0x1 & 0x11 is nonzero, while 0x12,
        // 0x18 and 0x14 all miss it, so only titleView changes.
        if ((dirtyFlagsFinal_1 & 0x11L) != 0) {


            TextViewBindingAdapter.setText(this.titleView, titleText);

        }
        if ((dirtyFlagsFinal_2 & 0x18L) != 0) {


            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);

        }
        if ((dirtyFlagsFinal & 0x14L) != 0) {


            TextViewBindingAdapter.setText(this.valueView, valueText);

        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any id not listed; a value of the wrong type throws
        // ClassCastException.
        if (4 == variableId) {
            setTitleText((String) variable);
        } else if (17 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (60 == variableId) {
            setValueText((String) variable);
        } else if (25 == variableId) {
            setSubtitleText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitleText(String titleText) {
        // Each setter stores its value, marks its bit, notifies observers, then requests a rebind;
        // views update only during executeBindings.
        this.titleText = titleText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setClickListener(View.OnClickListener clickListener) {

        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

}
