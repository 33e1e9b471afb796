/*
 * Binds fourteen values onto a session detail card: nine strings, two colors, a visibility value,
 * a click listener and a Drawable. Each setter stores into a superclass field, sets one dirty bit
 * from 0x1 to 0x2000, notifies its property id and requests a rebind. executeBindings snapshots
 * and clears the bits under the lock. For each view whose bit or the full-refresh bit 0x4000 is
 * set, it applies the value. Some views take two values; labelView, for example, gets both text
 * and a background. invalidateAll sets only 0x4000, so the constructor's call schedules a pass
 * that applies every value.
 */
package com.caldetro.caldetro.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.caldetro.caldetro.R;

public class SessionDetailBindingImpl extends SessionDetailViewBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Seven views are located by resource id into slots 12 to 18 of the nineteen slots that
        // mapBindings fills.
        sViewsWithIds.put(R.id.dashSymbolTV, 12);
        sViewsWithIds.put(R.id.packageTv, 13);
        sViewsWithIds.put(R.id.groupSessionTv, 14);
        sViewsWithIds.put(R.id.listingPriceTv, 15);
        sViewsWithIds.put(R.id.linear, 16);
        sViewsWithIds.put(R.id.edit, 17);
        sViewsWithIds.put(R.id.divider, 18);
    }
    // views
    private final CardView cardView;
    /**
     * rootLayout comes from slot 1 and is the view that receives clickListener in executeBindings.
     */
    private final ConstraintLayout rootLayout;

    public SessionDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nineteen slots cover indices 0 to 18; the superclass receives seventeen of them and this
        // class keeps slots 0 and 1 itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private SessionDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[12]
            , (View) bindings[18]
            , (TextView) bindings[17]
            , (TextView) bindings[14]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[16]
            , (TextView) bindings[15]
            , (TextView) bindings[5]
            , (TextView) bindings[13]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            , (View) bindings[10]
            , (TextView) bindings[9]
            );
        this.subtitleView.setTag(null);
        this.dateView.setTag(null);
        this.packageNameView.setTag(null);
        this.durationView.setTag(null);
        this.groupSessionView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.listingPriceView.setTag(null);
        this.editView.setTag(null);
        this.symbolView.setTag(null);
        this.dashView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4000 is bit 14 and appears in every mask in executeBindings, so this one bit
                // makes the next pass rewrite every view.
                mDirtyFlags = 0x4000L;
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
            // Each id reaches one setter. The three int setters unbox the value, so a null there
            // throws NullPointerException and a non-Integer throws ClassCastException. Unknown ids
            // return false.
            if (26 == variableId) {
                setPackageLabel((String) variable);
            }
            else if (34 == variableId) {
                setSubtitle((String) variable);
            }
            else if (7 == variableId) {
                setTitleColor((int) variable);
            }
            else if (17 == variableId) {
                setClickListener((View.OnClickListener) variable);
            }
            else if (20 == variableId) {
                setSymbolText((String) variable);
            }
            else if (57 == variableId) {
                setEditLabel((String) variable);
            }
            else if (9 == variableId) {
                setListingPrice((String) variable);
            }
            else if (18 == variableId) {
                setDateText((String) variable);
            }
            else if (39 == variableId) {
                setPackageName((String) variable);
            }
            else if (55 == variableId) {
                setGroupSession((String) variable);
            }
            else if (63 == variableId) {
                setIcon((Drawable) variable);
            }
            else if (62 == variableId) {
                setDurationText((String) variable);
            }
            else if (67 == variableId) {
                setAccentColor((int) variable);
            }
            else if (36 == variableId) {
                setVisibility((int) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setPackageLabel(String PackageLabel) {
        // packageLabel becomes the text of labelView, which also carries the icon as its
        // background.
        this.packageLabel = PackageLabel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setSubtitle(String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setTitleColor(int TitleColor) {
        // Although stored as titleColor, this value is applied in executeBindings as the text
        // color of listingPriceView.
        this.titleColor = TitleColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setClickListener(View.OnClickListener ClickListener) {
        // Attached to rootLayout on the next pass; a null here removes the listener set before.
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setSymbolText(String SymbolText) {
        this.symbolText = SymbolText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setEditLabel(String EditLabel) {
        this.editLabel = EditLabel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    public void setListingPrice(String ListingPrice) {
        this.listingPrice = ListingPrice;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setDateText(String DateText) {
        this.dateText = DateText;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setPackageName(String PackageName) {
        this.packageName = PackageName;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    public void setGroupSession(String GroupSession) {
        this.groupSession = GroupSession;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    public void setIcon(Drawable Icon) {
        // Used as labelView's background, not as an image content; passing null removes that
        // background.
        this.icon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    public void setDurationText(String DurationText) {
        this.durationText = DurationText;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    public void setAccentColor(int AccentColor) {
        // Applied in executeBindings as the text color of groupSessionView.
        this.accentColor = AccentColor;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    public void setVisibility(int Visibility) {
        // Passed straight to View.setVisibility on both symbolView and dashView, so it is expected
        // to be View.VISIBLE, INVISIBLE or GONE, and the two views are shown or hidden together.
        this.visibility = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(36);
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
        // The bits are swapped out under the lock, so a setter's bit set after this point survives
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All fourteen fields are copied to locals once, after the flags are cleared. Each pass
        // therefore uses one snapshot, and a setter that runs meanwhile leaves a bit that triggers
        // another pass.
        java.lang.String packageLabel = this.packageLabel;
        java.lang.String subtitle = this.subtitle;
        int titleColor = this.titleColor;
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.String symbolText = this.symbolText;
        java.lang.String editLabel = this.editLabel;
        java.lang.String listingPrice = this.listingPrice;
        java.lang.String dateText = this.dateText;
        java.lang.String packageName = this.packageName;
        java.lang.String groupSession = this.groupSession;
        android.graphics.drawable.Drawable icon = this.icon;
        java.lang.String durationText = this.durationText;
        int accentColor = this.accentColor;
        int visibility = this.visibility;
        // Each test pairs a setter bit with 0x4000. For example, setDateText alone leaves 0x80,
        // and 0x80 & 0x4080 is nonzero, so only dateView's text changes.
        if ((dirtyFlags & 0x4002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 0x4080L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, dateText);
        }
        if ((dirtyFlags & 0x4100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.packageNameView, packageName);
        }
        if ((dirtyFlags & 0x4800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, durationText);
        }
        if ((dirtyFlags & 0x4200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupSessionView, groupSession);
        }
        // groupSessionView is touched by two tests: its text follows bit 0x200 and its color
        // follows bit 0x1000, so changing the color alone does not reset the text.
        if ((dirtyFlags & 0x5000L) != 0) {
            this.groupSessionView.setTextColor(accentColor);
        }
        if ((dirtyFlags & 0x4008L) != 0) {
            // Only rootLayout gets a listener; this class never sets one on the CardView in slot
            // 0.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x4040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.listingPriceView, listingPrice);
        }
        if ((dirtyFlags & 0x4004L) != 0) {
            this.listingPriceView.setTextColor(titleColor);
        }
        // editLabel is written into editView as text; no listener is attached to that view here.
        if ((dirtyFlags & 0x4020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editView, editLabel);
        }
        // symbolText and visibility use separate bits, so hiding the symbol does not clear its
        // text, and setting the text does not make it visible.
        if ((dirtyFlags & 0x4010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.symbolView, symbolText);
        }
        // 0x6000 is the visibility bit 0x2000 plus the full-refresh bit; both views always receive
        // the same value.
        if ((dirtyFlags & 0x6000L) != 0) {
            this.symbolView.setVisibility(visibility);
            this.dashView.setVisibility(visibility);
        }
        // labelView's background and text are set in separate tests, so setIcon alone (0x400)
        // changes only the background.
        if ((dirtyFlags & 0x4400L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.labelView, icon);
        }
        if ((dirtyFlags & 0x4001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, packageLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): packageLabel
        flag 1 (0x2L): subtitle
        flag 2 (0x4L): titleColor
        flag 3 (0x8L): clickListener
        flag 4 (0x10L): symbolText
        flag 5 (0x20L): editLabel
        flag 6 (0x40L): listingPrice
        flag 7 (0x80L): dateText
        flag 8 (0x100L): packageName
        flag 9 (0x200L): groupSession
        flag 10 (0x400L): icon
        flag 11 (0x800L): durationText
        flag 12 (0x1000L): accentColor
        flag 13 (0x2000L): visibility
        flag 14 (0x4000L): null
    flag mapping end*/
}
