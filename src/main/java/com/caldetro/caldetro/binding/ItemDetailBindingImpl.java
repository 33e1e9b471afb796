/*
 * Binds eleven variables onto a card layout: the texts, an image URL, a click listener, and int
 * values for two views' visibility. Every setter stores its field, ORs in one bit of mDirtyFlags,
 * notifies observers and requests a rebind. executeBindings takes a snapshot of the flags under
 * the lock, clears them, and updates each view only when its own bit or the 0x800 full-rebind bit
 * is set. The constructor calls invalidateAll, so the first pass writes every view.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.adapter.image.ImageBindingUtil;
import com.caldetro.caldetro.ui.view.TightTextView;

public class ItemDetailBindingImpl extends ItemDetailBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds;

    static {
        // These two views carry no binding tag and are found by id instead, landing in slots 10
        // and 11 of the bindings array.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.locationIv, 10);
        viewsWithIds.put(R.id.divider, 11);
    }

    /**
     * Bits: 0x1 name, 0x2 imageUrl, 0x4 subtitle, 0x8 description, 0x10 headline, 0x20
     * clickListener, 0x40 date, 0x80 footer, 0x100 status, 0x200 badgeCount, 0x400 visibility,
     * 0x800 full rebind.
     */
    private long mDirtyFlags = -1L;

    public ItemDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has twelve slots: ten tagged views plus the two located by id above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds));
    }

    private final CardView cardView;

    private ItemDetailBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot order: 11 divider, 10 locationIv, 6 headline, 9 date, 1 image, 5 description, 2
        // name, 8 status, 4 subtitle, 3 badge icon, 7 footer.
        super(bindingComponent, root, 0, (View) bindings[11], (ImageView) bindings[10], (TextView) bindings[6], (TextView) bindings[9], (ImageView) bindings[1], (TightTextView) bindings[5], (TextView) bindings[2], (TextView) bindings[8], (TextView) bindings[4], (ImageView) bindings[3], (TextView) bindings[7]);
        // The root card sits in slot 0 and is kept only here; it receives the click listener.
        this.cardView = ((CardView) bindings[0]);
        this.cardView.setTag(null);
        this.headlineView.setTag(null);
        this.dateView.setTag(null);
        this.imageView.setTag(null);
        this.descriptionView.setTag(null);
        this.nameView.setTag(null);
        this.statusView.setTag(null);
        this.subtitleView.setTag(null);
        this.badgeIcon.setTag(null);
        this.footerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x800 on its own matches every mask below, so all views are rewritten on the next
            // pass.
            mDirtyFlags = 0x800L;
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
        // Reading and clearing happen together under the lock, so a setter called while the views
        // update below marks its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String name = null;
        java.lang.String imageUrl = null;
        java.lang.String subtitle = null;
        java.lang.String description = null;
        java.lang.String headline = null;
        android.view.View.OnClickListener clickListener = null;
        java.lang.String date = null;
        java.lang.String footer = null;
        java.lang.String status = null;
        java.lang.Integer badgeCount = null;
        int visibility = 0;

        name = this.name;
        imageUrl = this.imageUrl;
        subtitle = this.subtitle;
        description = this.description;
        headline = this.headline;
        clickListener = this.clickListener;
        date = this.date;
        footer = this.footer;
        status = this.status;
        badgeCount = this.badgeCount;
        visibility = this.visibility;

        long dirtyFlagsFinal = dirtyFlags;
        long dirtyFlagsFinal_1 = dirtyFlags;
        long dirtyFlagsFinal_2 = dirtyFlags;
        long dirtyFlagsFinal_3 = dirtyFlags;
        long dirtyFlagsFinal_4 = dirtyFlags;
        long dirtyFlagsFinal_5 = dirtyFlags;
        long dirtyFlagsFinal_6 = dirtyFlags;
        long dirtyFlagsFinal_7 = dirtyFlags;
        long dirtyFlagsFinal_8 = dirtyFlags;
        long dirtyFlagsFinal_10 = dirtyFlags;

        int unboxedBadgeCount = 0;
        // The Integer is unboxed only when badgeCount (0x200) or a full rebind (0x800) is dirty; a
        // null badgeCount gives 0.
        if ((dirtyFlagsFinal_10 & 0xa00L) != 0) {

            unboxedBadgeCount = ViewDataBinding.safeUnbox(badgeCount);
        }
        if ((dirtyFlagsFinal_4 & 0x820L) != 0) {


            this.cardView.setOnClickListener(clickListener);

        }
        if ((dirtyFlagsFinal_7 & 0x810L) != 0) {


            TextViewBindingAdapter.setText(this.headlineView, headline);

        }
        if ((dirtyFlagsFinal_2 & 0x840L) != 0) {


            TextViewBindingAdapter.setText(this.dateView, date);

        }
        // The date text (0x40) and its visibility (0x400) have separate bits, so setDate alone
        // does not re-apply visibility, and the reverse holds too.
        if ((dirtyFlagsFinal & 0xc00L) != 0) {


            this.dateView.setVisibility(visibility);

        }
        // The image URL goes to ImageBindingUtil.loadImage only when imageUrl (0x2) or a full
        // rebind is dirty.
        if ((dirtyFlagsFinal_1 & 0x802L) != 0) {


            ImageBindingUtil.loadImage(this.imageView, imageUrl, 0);

        }
        if ((dirtyFlagsFinal_6 & 0x808L) != 0) {


            TextViewBindingAdapter.setText(this.descriptionView, description);

        }
        if ((dirtyFlagsFinal_5 & 0x801L) != 0) {


            TextViewBindingAdapter.setText(this.nameView, name);

        }
        // Example: setStatus sets 0x100; 0x100 & 0x900 is nonzero, while every other mask misses
        // it, so only statusView is rewritten.
        if ((dirtyFlagsFinal_8 & 0x900L) != 0) {


            TextViewBindingAdapter.setText(this.statusView, status);

        }
        if ((dirtyFlagsFinal_3 & 0x804L) != 0) {


            TextViewBindingAdapter.setText(this.subtitleView, subtitle);

        }
        if ((dirtyFlagsFinal_10 & 0xa00L) != 0) {


            this.subtitleView.setVisibility(unboxedBadgeCount);

            this.badgeIcon.setVisibility(unboxedBadgeCount);

        }
        if ((dirtyFlagsFinal_1 & 0x880L) != 0) {


            TextViewBindingAdapter.setText(this.footerView, footer);

        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for an unknown id. The badge count cast accepts null, but a null
        // visibility throws NullPointerException when unboxed to int.
        if (22 == variableId) {
            setName((String) variable);
        } else if (44 == variableId) {
            setImageUrl((String) variable);
        } else if (5 == variableId) {
            setSubtitle((String) variable);
        } else if (66 == variableId) {
            setDescription((String) variable);
        } else if (6 == variableId) {
            setHeadline((String) variable);
        } else if (17 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (37 == variableId) {
            setDate((String) variable);
        } else if (53 == variableId) {
            setFooter((String) variable);
        } else if (41 == variableId) {
            setStatus((String) variable);
        } else if (23 == variableId) {
            setBadgeCount((Integer) variable);
        } else if (24 == variableId) {
            setVisibility((int) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDescription(String description) {

        // Each setter stores its value, marks its bit, notifies, then requests a rebind; the view
        // is updated on the next executeBindings, not here.
        this.description = description;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    public void setName(String name) {

        this.name = name;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setDate(String date) {

        this.date = date;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    public void setStatus(String status) {
        this.status = status;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    public void setSubtitle(String subtitle) {

        this.subtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setFooter(String footer) {

        this.footer = footer;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    public void setHeadline(String headline) {
        this.headline = headline;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setBadgeCount(Integer badgeCount) {
        this.badgeCount = badgeCount;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public void setClickListener(View.OnClickListener clickListener) {

        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }

        notifyPropertyChanged(17);
        super.requestRebind();
    }

}
