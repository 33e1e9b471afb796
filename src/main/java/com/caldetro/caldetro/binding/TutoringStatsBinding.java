/*
 * Binds three statistic strings into three value TextViews under a LinearLayout root. Three
 * further id-only views are handed to the superclass. Each setter stores into an inherited field,
 * sets one bit, notifies by id and requests a rebind. executeBindings reads and clears the bits
 * under the lock and rewrites only the value views whose bits are set. invalidateAll's bit 0x8 is
 * included in all three masks.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.caldetro.caldetro.R;

public class TutoringStatsBinding extends TripleTextBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These three views have ids but no binding expressions, so they take indices 4 to 6,
        // after the root at 0 and the value views at 1 to 3.
        sViewsWithIds.put(R.id.hoursTutoredTv, 4);
        sViewsWithIds.put(R.id.studentsTutoredTv, 5);
        sViewsWithIds.put(R.id.reviewsReceivedTv, 6);
    }
    /**
     * The bits are 0x1 second text, 0x2 first text, 0x4 third text and 0x8 full rebind.
     */
    private long mDirtyFlags = -1L;
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @androidx.annotation.NonNull
    private final android.widget.TextView firstValueTv;
    @androidx.annotation.NonNull
    private final android.widget.TextView secondValueTv;
    @androidx.annotation.NonNull
    private final android.widget.TextView thirdValueTv;

    public TutoringStatsBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Allocates seven slots, matching the highest index, 6, in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TutoringStatsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The id-only views are passed in the order of indices 4, 6 and 5, so the superclass's
        // parameter order decides which field gets each one.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mDirtyFlags = -1L;
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The three value views are held here rather than in the superclass, and executeBindings
        // writes only to them.
        this.firstValueTv = (android.widget.TextView) bindings[1];
        this.firstValueTv.setTag(null);
        this.secondValueTv = (android.widget.TextView) bindings[2];
        this.secondValueTv.setTag(null);
        this.thirdValueTv = (android.widget.TextView) bindings[3];
        this.thirdValueTv.setTag(null);
        setRootTag(root);
        // Queues the first full pass so all three values are shown once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits with 0x8 alone, which every mask includes.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Checks the ids in the order second, first, third. Any other id returns false.
        if (10 == variableId) {
            setSecondText((String) variable);
        }
        else if (8 == variableId) {
            setFirstText((String) variable);
        }
        else if (45 == variableId) {
            setThirdText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setThirdText(@androidx.annotation.Nullable String ThirdText) {
        this.thirdText = ThirdText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    public void setSecondText(@androidx.annotation.Nullable String SecondText) {
        this.secondText = SecondText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable matches for the second text.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setFirstText(@androidx.annotation.Nullable String FirstText) {
        this.firstText = FirstText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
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
            // Reads and zeroes the flags under the lock, so bits set by setters during this pass
            // stay for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String SecondTextView = this.secondText;
        java.lang.String FirstTextView = this.firstText;
        java.lang.String ThirdTextView = this.thirdText;

        // Example: after setFirstText and setThirdText, dirtyFlags is 0x6. Both 0x6 & 0xa and 0x6
        // & 0xc are non-zero, so the first and third values update, while 0x6 & 0x9 = 0 leaves the
        // second as it was.
        long flag_0 = dirtyFlags & 0x9L;
        long flag_1 = dirtyFlags & 0xcL;
        long flag_2 = dirtyFlags & 0xaL;
        if ((flag_2 != 0)
                    ) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstValueTv, FirstTextView);
        }
        if ((flag_0 != 0)
                    ) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondValueTv, SecondTextView);
        }
        if ((flag_1 != 0)
                    ) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdValueTv, ThirdTextView);
        }
    }
}
