/*
 * Binds a tutor rating card. Twelve setters each store a value in a TutorBaseBinding field, set
 * one dirty bit from 0x1 to 0x800, notify the property id and request a rebind. executeBindings
 * copies and clears the bits under the lock, unboxes the rating and the two counts when their bits
 * are set, then updates only the views whose mask matches, so one setter call touches only the
 * views that value feeds. invalidateAll sets 0x1000, which every mask contains, so a full pass
 * writes all views.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.adapter.image.ImageBindingUtil;

public class TutorRatingBinding extends TutorBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        // tutorRatingTv1 and divider are placed by id into slots 11 and 12 of the thirteen-slot
        // array, and slot 0 is the card.
        VIEW_IDS.put(R.id.tutorRatingTv1, 11);
        VIEW_IDS.put(R.id.divider, 12);
    }
    // views
    @NonNull
    private final CardView cardView;

    public TutorRatingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDES, VIEW_IDS));
    }
    private TutorRatingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot-to-field mapping: 5 is imageView, 7 nameText, 10 ratingText, 1 avatarImage, 6
        // locationText, 2 priceText, 9 descriptionText, 4 levelView, 3 badgeImage and 8 countText.
        // Slots 12 and 11 fill the center and constraintLayout2 parameters.
        super(bindingComponent, root, 0
            
            , (View) bindings[12]
            , (ImageView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (ImageView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            
            , (TextView) bindings[11]
            , (ImageView) bindings[3]
            , (TextView) bindings[8]
            );
        // Tags are cleared on the card and the ten bound views, but not on the two views placed by
        // id.
        this.imageView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.nameText.setTag(null);
        this.ratingText.setTag(null);
        this.avatarImage.setTag(null);
        this.locationText.setTag(null);
        this.priceText.setTag(null);
        this.descriptionText.setTag(null);
        this.levelView.setTag(null);
        this.badgeImage.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing into them, so any pending per-variable
            // bits collapse into the single full-pass bit 0x1000.
            this.dirtyFlags = 0x1000L;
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
        // Unlisted ids return false. A value of the wrong type makes the cast throw
        // ClassCastException, while null passes every cast.
        if (22 == variableId) {
            setTitle((String) variable);
        }
        else if (44 == variableId) {
            setAgeText((String) variable);
        }
        else if (5 == variableId) {
            setSubtitle((String) variable);
        }
        else if (66 == variableId) {
            setLocation((String) variable);
        }
        else if (6 == variableId) {
            setPrice((String) variable);
        }
        else if (43 == variableId) {
            setRating((Float) variable);
        }
        else if (17 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (37 == variableId) {
            setDescription((String) variable);
        }
        else if (53 == variableId) {
            setLevel((String) variable);
        }
        else if (41 == variableId) {
            setTagText((String) variable);
        }
        else if (23 == variableId) {
            setSessionCount((Integer) variable);
        }
        else if (24 == variableId) {
            setRatingCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setter names do not match the views they reach: setTitle's value goes to priceText,
     * setPrice's to nameText and setDescription's to ratingText, so follow executeBindings rather
     * than the names.
     */
    public void setRating(@Nullable Float rating) {
        this.rating = rating;
        synchronized(this) {
            // Bit 0x20 selects both the unboxing of rating and the setLeftMargin call.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    public void setDescription(@Nullable String description) {
        this.description = description;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    public void setLocation(@Nullable String location) {
        this.location = location;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setTagText(@Nullable String tagText) {
        this.tagText = tagText;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setPrice(@Nullable String price) {
        this.price = price;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setAgeText(@Nullable String ageText) {
        this.ageText = ageText;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    /**
     * setSessionCount's value is used only as the visibility of levelView and badgeImage, and
     * setRatingCount's only as ratingText's visibility.
     */
    public void setSessionCount(@Nullable Integer sessionCount) {
        this.sessionCount = sessionCount;
        synchronized(this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setLevel(@Nullable String levelText) {
        this.levelText = levelText;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public void setRatingCount(@Nullable Integer ratingCount) {
        this.ratingCount = ratingCount;
        synchronized(this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(24);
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
            // Zeroing inside the lock lets a setter that runs after this point set a bit for the
            // next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.title;
        String ageText = this.ageText;
        String subtitle = this.subtitle;
        String location = this.location;
        String price = this.price;
        Float rating = this.rating;
        View.OnClickListener clickListener = this.clickListener;
        String description = this.description;
        String levelText = this.levelText;
        String tagText = this.tagText;
        Integer sessionCount = this.sessionCount;
        Integer ratingCount = this.ratingCount;

        // boxed values unbox to 0 when null
        float ratingValue = 0.0F;
        // Each unboxed value is computed under the same mask as the branch that uses it, so the 0
        // defaults are never written to a view.
        if ((dirtyFlags & 0x1020L) != 0) {
            ratingValue = ViewDataBinding.safeUnbox(rating);
        }
        int sessionCountVisibility = 0;
        if ((dirtyFlags & 0x1400L) != 0) {
            sessionCountVisibility = ViewDataBinding.safeUnbox(sessionCount);
        }
        int ratingCountVisibility = 0;
        if ((dirtyFlags & 0x1800L) != 0) {
            ratingCountVisibility = ViewDataBinding.safeUnbox(ratingCount);
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            // The unboxed rating is handed to ImageBindingUtil.setLeftMargin for imageView, so
            // setRating(null) passes 0.0.
            ImageBindingUtil.setLeftMargin(this.imageView, ratingValue);
        }
        if ((dirtyFlags & 0x1040L) != 0) {
            // A null listener is passed as well, which removes any listener set before.
            this.cardView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, price);
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            TextViewBindingAdapter.setText(this.ratingText, description);
        }
        // ratingText gets its text from bit 0x80 and its visibility from bit 0x800, so either can
        // change without resetting the other.
        if ((dirtyFlags & 0x1800L) != 0) {
            this.ratingText.setVisibility(ratingCountVisibility);
        }
        if ((dirtyFlags & 0x1002L) != 0) {
            // ageText is the image argument for avatarImage, with 0 as the third argument.
            ImageBindingUtil.loadImage(this.avatarImage, ageText, 0);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            TextViewBindingAdapter.setText(this.locationText, location);
        }
        if ((dirtyFlags & 0x1001L) != 0) {
            TextViewBindingAdapter.setText(this.priceText, title);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, tagText);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            TextViewBindingAdapter.setText(this.levelView, subtitle);
        }
        // Example: setSessionCount(8) leaves only bit 0x400 set, so sessionCountVisibility becomes
        // 8 and levelView and badgeImage are set to View.GONE, while levelView's text and every
        // other view stay as they were.
        if ((dirtyFlags & 0x1400L) != 0) {
            this.levelView.setVisibility(sessionCountVisibility);
            this.badgeImage.setVisibility(sessionCountVisibility);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            TextViewBindingAdapter.setText(this.countText, levelText);
        }
    }
    // dirty flags: one bit per variable, bit 0x1000 is set by invalidateAll
    private  long dirtyFlags = 0xffffffffffffffffL;
}
