/*
 * Binds a row whose root is a ConstraintLayout and which holds two inherited text views, pushing
 * title, subtitle, click-listener and visibility values into them. Each setter stores its value in
 * an inherited field, sets one bit in mDirtyFlags, announces the change by id and asks for a
 * rebind. executeBindings later reads and clears those bits under the object lock and touches only
 * the views whose bits are set. invalidateAll sets a separate bit that every mask in
 * executeBindings includes, so it forces all four updates at once.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ActionRowBinding extends DualTextBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x10. The bits
     * are 0x1 title, 0x2 subtitle, 0x4 click listener, 0x8 visibility and 0x10 full rebind.
     */
    private long mDirtyFlags = -1L;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActionRowBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings collects the three views that carry binding tags into an array indexed 0 to
        // 2. Both lookup tables are null, so no included layouts or id-only views are searched
        // for.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActionRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two text views go to the superclass, which owns the titleView and subtitleView
        // fields used below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mDirtyFlags = -1L;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings matched on, so the views carry no binding markers once
        // they are wired.
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Schedules the first pass so every view is filled once, even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so any pending single-property bits are replaced.
                // That is harmless because 0x10 alone satisfies every mask in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, including the initial all-ones value. It
            // turns false only after executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Each branch casts to its setter's parameter type. An id with no branch leaves
        // variableSet false, so the caller learns that nothing was stored.
        if (38 == variableId) {
            setTitleText((String) variable);
        }
        else if (12 == variableId) {
            setSubtitleText((String) variable);
        }
        else if (17 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (33 == variableId) {
            // Casting Object to int unboxes an Integer. A null throws NullPointerException, and
            // any other type throws ClassCastException.
            setVisibility((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitleText(@androidx.annotation.Nullable String TitleText) {
        this.title = TitleText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Passes the same id that setVariable matches for this property, so listeners and
        // setVariable agree on the id.
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public void setSubtitleText(@androidx.annotation.Nullable String SubtitleText) {
        this.subtitle = SubtitleText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setClickListener(@androidx.annotation.Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setVisibility(int Visibility) {
        this.visibility = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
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
            // Reads and zeroes the flags in one locked step, so a setter on another thread either
            // has its bit folded into this pass or leaves it set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals once, so each update below uses one consistent snapshot.
        java.lang.String TitleTextView = this.title;
        java.lang.String SubtitleTextView = this.subtitle;
        android.view.View.OnClickListener ClickListener = this.clickListener;
        int VisibilityView = this.visibility;

        // Example: after only setTitleText, dirtyFlags is 0x1. Then flag_0 = 0x1 & 0x11 = 0x1 and
        // that update runs, while flag_1 = 0x1 & 0x12 = 0 and that one is skipped. After
        // invalidateAll, 0x10 matches all four masks.
        long flag_0 = dirtyFlags & 0x11L;
        long flag_1 = dirtyFlags & 0x12L;
        long flag_2 = dirtyFlags & 0x18L;
        long flag_3 = dirtyFlags & 0x14L;
        if ((flag_3 != 0)
                    ) {

            this.titleView.setOnClickListener(ClickListener);
        }
        if ((flag_1 != 0)
                    ) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, SubtitleTextView);
        }
        if ((flag_2 != 0)
                    ) {

            // The visibility value is applied to titleView only, and subtitleView keeps whatever
            // visibility it already had.
            this.titleView.setVisibility(VisibilityView);
        }
        if ((flag_0 != 0)
                    ) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, TitleTextView);
        }
    }
}
