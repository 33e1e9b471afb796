/*
 * Binds a card inside a RelativeLayout root, pushing two strings and one click listener into the
 * inherited card and text views. Each setter stores into an inherited field, marks a bit in
 * mDirtyFlags, notifies by id and requests a rebind. executeBindings then reads and clears the
 * bits under the lock and updates only the views whose bits are set. invalidateAll sets bit 0x8,
 * which every mask includes, to force a full pass.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.caldetro.caldetro.R;

public class LoyaltyCardBinding extends CardTextBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These two id-only views take indices 4 and 5, after the root at 0 and the tagged views
        // at 1 to 3.
        sViewsWithIds.put(R.id.loyaltyActionTv, 4);
        sViewsWithIds.put(R.id.freeHourIv, 5);
    }
    /**
     * The bits are 0x1 title, 0x2 click listener, 0x4 subtitle and 0x8 full rebind. The starting
     * value of -1 keeps everything dirty until invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    public LoyaltyCardBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Allocates six slots, which is one more than the highest index, 5, in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LoyaltyCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mDirtyFlags = -1L;
        // Only views located through binding tags have their tags cleared. The id-only views at 4
        // and 5 are left as they are.
        this.cardView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first full pass so the views are filled even if no setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the single full-rebind bit, which is enough
                // because every mask includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on three ids and returns false for any other id, storing nothing in that
        // case.
        if (38 == variableId) {
            setTitleText((String) variable);
        }
        else if (17 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (56 == variableId) {
            setSubtitleText((String) variable);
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
        // Uses the same id that setVariable matches for this setter.
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public void setClickListener(@androidx.annotation.Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setSubtitleText(@androidx.annotation.Nullable String SubtitleText) {
        this.subtitle = SubtitleText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(56);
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
            // Reads and clears under the lock, so bits set concurrently by setters are either
            // handled now or kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String CardTextTitleTextView0 = this.title;
        android.view.View.OnClickListener CardTextClickListener0 = this.clickListener;
        java.lang.String CardTextSubtitleTextSubtitleView = this.subtitle;

        // Example: after setClickListener alone, dirtyFlags is 0x2. Then 0x2 & 0xa = 0x2 sets the
        // card's listener, while 0x2 & 0x9 and 0x2 & 0xc are both 0, so neither text view is
        // rewritten.
        long flag_0 = dirtyFlags & 0x9L;
        long flag_1 = dirtyFlags & 0xcL;
        long flag_2 = dirtyFlags & 0xaL;
        if ((flag_2 != 0)
                    ) {

            this.cardView.setOnClickListener(CardTextClickListener0);
        }
        if ((flag_1 != 0)
                    ) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, CardTextSubtitleTextSubtitleView);
        }
        if ((flag_0 != 0)
                    ) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, CardTextTitleTextView0);
        }
    }
}
