/*
 * Binds a session card from five setters: a title string, an action label, a status string and two
 * click listeners. Each setter stores into a superclass field, marks its own dirty bit from 0x1 to
 * 0x10, notifies its property id and requests a rebind. executeBindings snapshots and clears the
 * bits under the lock. It attaches the click listener to cardView and the edit listener to
 * container, and writes the title to titleView, the status to subtitleView and the action label to
 * bodyView. invalidateAll sets only bit 0x20, which every mask includes, so the first pass after
 * construction applies all five values.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.caldetro.caldetro.R;

public class SessionCardBindingImpl extends CardLinearBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // sessionActionTv is located by id into slot 6 of the seven slots and passed to the
        // superclass; the constructor does not clear its tag.
        sViewsWithIds.put(R.id.sessionActionTv, 6);
    }
    // views
    private final RelativeLayout mboundView0;

    public SessionCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SessionCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        this.cardView.setTag(null);
        this.titleView.setTag(null);
        // mboundView0 is the RelativeLayout in slot 0, kept here because no superclass field holds
        // it; apart from clearing its tag, nothing in this class uses it.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.container.setTag(null);
        this.subtitleView.setTag(null);
        this.bodyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
            // Ids map to setters: 18 title, 28 card click, 61 action label, 27 status, 52 edit
            // click; any other id returns false.
            if (18 == variableId) {
                setTitle((String) variable);
            }
            else if (28 == variableId) {
                setClickListener((View.OnClickListener) variable);
            }
            else if (61 == variableId) {
                setActionLabel((String) variable);
            }
            else if (27 == variableId) {
                setStatus((String) variable);
            }
            else if (52 == variableId) {
                setEditListener((View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setTitle(String Title) {
        this.titleText = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setClickListener(View.OnClickListener ClickListener) {
        // Stored as firstClickListener, which executeBindings attaches to cardView.
        this.firstClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setActionLabel(String ActionLabel) {
        // The action label is stored in subtitleText, and executeBindings shows it on
        // bodyView.
        this.subtitleText = ActionLabel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    public void setStatus(String Status) {
        // The status goes to bodyText, which executeBindings writes to subtitleView.
        this.bodyText = Status;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setEditListener(View.OnClickListener EditListener) {
        // Stored as secondClickListener, which is attached to container rather than cardView.
        this.secondClickListener = EditListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(52);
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
        // The locals are named after the setters, not after the superclass fields they are read
        // from.
        java.lang.String title = titleText;
        android.view.View.OnClickListener clickListener = firstClickListener;
        java.lang.String actionLabel = subtitleText;
        java.lang.String status = bodyText;
        android.view.View.OnClickListener editListener = secondClickListener;
        // For example, setEditListener alone leaves 0x10. 0x10 & 0x30 is nonzero, so container
        // gets the new listener. Every other mask lacks 0x10 and is skipped, leaving cardView's
        // listener and all text unchanged.
        if ((dirtyFlags & 0x22L) != 0) {
            this.cardView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.container.setOnClickListener(editListener);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, status);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyView, actionLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): actionLabel
        flag 3 (0x8L): status
        flag 4 (0x10L): editListener
        flag 5 (0x20L): null
    flag mapping end*/
}
