/*
 * Binds four strings and a click listener onto views held by the superclass. Each setter stores
 * into a superclass field, sets its own dirty bit from 0x1 to 0x10, notifies its property id and
 * requests a rebind. executeBindings pushes each changed value to its view, or every value when
 * the full-refresh bit 0x20 is set. Setter names, field names and target views do not line up one
 * to one, so each setter's note gives where its value ends up.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.caldetro.caldetro.R;

public class CoursePriceBindingImpl extends RelativeLinearBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // courseIv and priceLayout are found by id and go into slots 5 and 6 of the seven slots.
        sViewsWithIds.put(R.id.courseIv, 5);
        sViewsWithIds.put(R.id.priceLayout, 6);
    }

    public CoursePriceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CoursePriceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[6]
            );
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.footerView.setTag(null);
        this.bodyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit 0x20 is kept, and every mask in executeBindings
                // includes it, so the next pass rewrites all five targets.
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
            // Ids are matched to setters, not to field names: 18 sets the title, 39 the subtitle,
            // 62 the footer, 17 the listener and 57 the price text; any other id returns false.
            if (18 == variableId) {
                setTitle((String) variable);
            }
            else if (39 == variableId) {
                setSubtitle((String) variable);
            }
            else if (62 == variableId) {
                setFooter((String) variable);
            }
            else if (17 == variableId) {
                setClickListener((View.OnClickListener) variable);
            }
            else if (57 == variableId) {
                setPriceText((String) variable);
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
    /**
     * Stored in subtitleText, which executeBindings writes to footerView, not subtitleView.
     */
    public void setSubtitle(String Subtitle) {
        this.subtitleText = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    public void setFooter(String Footer) {
        // The footer string lands in bodyText, which executeBindings writes to bodyView.
        this.bodyText = Footer;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setPriceText(String PriceText) {
        // The price string lands in footerText, which executeBindings shows on subtitleView.
        this.footerText = PriceText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(57);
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
        // Every field is read even when its bit is clear; only the masked tests decide which views
        // are touched.
        java.lang.String title = titleText;
        java.lang.String subtitle = subtitleText;
        java.lang.String footer = bodyText;
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.String priceText = footerText;
        // Each mask pairs one setter bit with 0x20. For example, after setPriceText alone
        // dirtyFlags is 0x10: 0x10 & 0x30 is nonzero, so only subtitleView's text is updated,
        // while 0x10 & 0x21 is zero, so the title is left alone.
        if ((dirtyFlags & 0x28L) != 0) {
            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, priceText);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerView, subtitle);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyView, footer);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): subtitle
        flag 2 (0x4L): footer
        flag 3 (0x8L): clickListener
        flag 4 (0x10L): priceText
        flag 5 (0x20L): null
    flag mapping end*/
}
