/*
 * Binds a session card inside a LinearLayout root: texts in the title, time, status and action
 * views, the status view's visibility, an image loaded into avatarIv, and a click listener on the
 * card. Each of the eight setters stores its value in an inherited field, sets one dirty bit from
 * 0x1 to 0x80, notifies its property id and requests a rebind. executeBindings takes and clears
 * the bits under the lock and runs only the branches whose mask holds a set bit. invalidateAll's
 * 0x100 is in every mask.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.adapter.image.ImageBindingUtil;

public class SessionCardBinding extends SessionDetailBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        // The three views found by id fill slots 7 to 9 of the ten-slot array; they go to the base
        // constructor but get no bindings here.
        VIEW_IDS.put(R.id.upcomingLayout, 7);
        VIEW_IDS.put(R.id.sessionActionTv, 8);
        VIEW_IDS.put(R.id.rebookTv, 9);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public SessionCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }
    private SessionCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            
            , (CardView) bindings[1]
            
            , (TextView) bindings[3]
            
            , (TextView) bindings[9]
            
            , (TextView) bindings[8]
            
            , (TextView) bindings[5]
            
            , (TextView) bindings[6]
            
            , (ImageView) bindings[2]
            
            , (TextView) bindings[4]
            
            , (ConstraintLayout) bindings[7]
            );
        this.card.setTag(null);
        this.titleTv.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeTv.setTag(null);
        this.statusTv.setTag(null);
        this.avatarIv.setTag(null);
        this.actionTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x100L;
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
        if (18 == variableId) {
            setTitle((String) variable);
        }
        else if (44 == variableId) {
            setPrice((String) variable);
        }
        else if (30 == variableId) {
            // Ids 30 and 14 cast the Object to int, which unboxes an Integer, so a null value
            // throws NullPointerException.
            setDuration((int) variable);
        }
        else if (27 == variableId) {
            setSubtitle((String) variable);
        }
        else if (14 == variableId) {
            setCount((int) variable);
        }
        else if (17 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (61 == variableId) {
            setStatus((String) variable);
        }
        else if (65 == variableId) {
            setLocation((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable String nameText) {
        this.nameText = nameText;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Despite its name, setPrice stores timeText, which executeBindings passes to loadImage as the
     * image argument for avatarIv.
     */
    public void setPrice(@Nullable String timeText) {
        this.timeText = timeText;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    /**
     * The count stored here becomes statusTv's visibility. For example, setDuration(8) sets bit
     * 0x4, only the 0x104 branch runs, and statusTv is set to View.GONE.
     */
    public void setDuration(int count) {
        this.count = count;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public void setSubtitle(@Nullable String bookingTitle) {
        this.bookingTitle = bookingTitle;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    /**
     * setCount's value goes to the visibility field, which is only the third argument of the
     * avatar loadImage call and not any view's visibility.
     */
    public void setCount(int visibility) {
        this.visibility = visibility;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    /**
     * setStatus stores priceText, which is shown in actionTv, and setLocation below stores
     * statusText, which is shown in statusTv.
     */
    public void setStatus(@Nullable String priceText) {
        this.priceText = priceText;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    public void setLocation(@Nullable String statusText) {
        this.statusText = statusText;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(65);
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
        // Flags are copied and zeroed inside the lock so that a setter racing with this pass sets
        // a new bit for the next pass rather than being cleared unseen.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String nameText = this.nameText;
        String timeText = this.timeText;
        int count = this.count;
        String bookingTitle = this.bookingTitle;
        int visibility = this.visibility;
        View.OnClickListener clickListener = this.clickListener;
        String priceText = this.priceText;
        String statusText = this.statusText;

        // A null listener is passed too, which clears the card's earlier listener.
        if ((dirtyFlags & 0x120L) != 0) {
            this.card.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            TextViewBindingAdapter.setText(this.titleTv, nameText);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            TextViewBindingAdapter.setText(this.timeTv, bookingTitle);
        }
        // statusTv takes its text from bit 0x80 and its visibility from bit 0x4, so changing one
        // leaves the other untouched.
        if ((dirtyFlags & 0x180L) != 0) {
            TextViewBindingAdapter.setText(this.statusTv, statusText);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            this.statusTv.setVisibility(count);
        }
        // Both inputs of the image call share this branch. Mask 0x112 reruns loadImage when either
        // the image text (0x2) or the third argument (0x10) changes, and it passes the current
        // value of the other.
        if ((dirtyFlags & 0x112L) != 0) {
            ImageBindingUtil.loadImage(this.avatarIv, timeText, visibility);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            TextViewBindingAdapter.setText(this.actionTv, priceText);
        }
    }
    // dirty flags: one bit per variable, bit 0x100 is set by invalidateAll
    private  long dirtyFlags = 0xffffffffffffffffL;
}
