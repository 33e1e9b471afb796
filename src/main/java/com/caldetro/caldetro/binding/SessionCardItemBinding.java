/*
 * Binds a session card whose root is the card itself. It fills title, time, status and action
 * texts, a status visibility, a card click listener and an avatar image loaded from a string and a
 * count. Each of eight setters writes a SessionCardBase field, sets one bit, notifies by id and
 * requests a rebind. executeBindings snapshots and clears the bits under the lock and runs only
 * the updates whose masks match. Bit 0x100 from invalidateAll is in every mask and refreshes
 * everything.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caldetro.caldetro.R;

public class SessionCardItemBinding extends SessionCardBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // These three views have ids but no binding expressions, so they take indices 6 to 8, after
    // the card at 0 and the tagged views at 1 to 5.
    sViewsWithIds.put(R.id.upcomingLayout, 6);
    sViewsWithIds.put(R.id.sessionActionTv, 7);
    sViewsWithIds.put(R.id.rebookTv, 8);
  }

  /**
   * The bits are 0x1 setNameText, 0x2 setStatusText, 0x4 setVisibility, 0x8 setTimeText, 0x10
   * setCount, 0x20 setClickListener, 0x40 setActionText, 0x80 setPriceText and 0x100 full rebind.
   */
  private long mDirtyFlags = -1L;

  public SessionCardItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Allocates nine slots, matching the highest index, 8, in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private SessionCardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The card at index 0 is both the root and the card field, so it is the only view this layout
    // adds above the tagged children.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
    );
    this.mDirtyFlags = -1L;
    this.card.setTag(null);
    this.titleTv.setTag(null);
    this.timeTv.setTag(null);
    this.statusTv.setTag(null);
    this.avatarIv.setTag(null);
    this.actionTv.setTag(null);
    setRootTag(root);
    // Queues the first full pass so every view gets its initial value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites pending bits with 0x100 alone, which every mask below includes.
      mDirtyFlags = 0x100L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Matches eight ids, and any id outside them returns false.
    if (18 == variableId) {
      setNameText((String) variable);
    } else if (44 == variableId) {
      setStatusText((String) variable);
    } else if (30 == variableId) {
      // Unboxing throws NullPointerException for null and ClassCastException for a non-Integer.
      // setCount takes a nullable Integer, so it avoids this problem.
      setVisibility((int) variable);
    } else if (27 == variableId) {
      setTimeText((String) variable);
    } else if (14 == variableId) {
      setCount((Integer) variable);
    } else if (17 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    } else if (61 == variableId) {
      setActionText((String) variable);
    } else if (65 == variableId) {
      setPriceText((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setNameText(@Nullable String NameText) {
    this.nameText = NameText;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  public void setTimeText(@Nullable String TimeText) {
    // The field written here can differ from the one the setter's name suggests. The bit and mask
    // together decide which view shows it.
    this.bookingTitle = TimeText;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  public void setActionText(@Nullable String ActionText) {
    this.priceText = ActionText;
    synchronized (this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(61);
    super.requestRebind();
  }

  public void setCount(@Nullable Integer Count) {
    this.count = Count;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  public void setStatusText(@Nullable String StatusText) {
    this.timeText = StatusText;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }

  public void setVisibility(int Visibility) {
    this.visibility = Visibility;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(30);
    super.requestRebind();
  }

  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized (this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  public void setPriceText(@Nullable String PriceText) {
    this.statusText = PriceText;
    synchronized (this) {
      mDirtyFlags |= 0x80L;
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
    java.lang.String nameText;
    java.lang.String timeText;
    int visibility;
    java.lang.String bookingTitle;
    java.lang.Integer count;
    int countAdapterBindingsInt;
    android.view.View.OnClickListener clickListener;
    java.lang.String priceText;
    java.lang.String statusText;
    synchronized (this) {
      // The read-and-clear runs in one locked step, so setter bits raised during this pass survive
      // for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    nameText = this.nameText;
    timeText = this.timeText;
    visibility = this.visibility;
    bookingTitle = this.bookingTitle;
    count = this.count;
    clickListener = this.clickListener;
    priceText = this.priceText;
    statusText = this.statusText;

    long flag_0 = dirtyFlags & 0x101L;
    // Mask 0x112 combines the two inputs of loadImage: 0x2 from setStatusText, which fills
    // timeText, and 0x10 from setCount. Either one, or a full rebind, reloads the image.
    long flag_1 = dirtyFlags & 0x112L;
    if (flag_1 != 0) {
      // safeUnbox turns a null count into 0, so loadImage always gets a plain int. When neither
      // bit is set the value is unused and stays 0.
      countAdapterBindingsInt = ViewDataBinding.safeUnbox(count);
    } else {
      countAdapterBindingsInt = 0;
    }
    // Example: after setVisibility alone, dirtyFlags is 0x4. Only 0x4 & 0x104 is non-zero, so
    // statusTv's visibility changes while its text, the image and the other views are untouched.
    long flag_2 = dirtyFlags & 0x104L;
    long flag_3 = dirtyFlags & 0x108L;
    long flag_4 = dirtyFlags & 0x140L;
    long flag_5 = dirtyFlags & 0x180L;
    long flag_6 = dirtyFlags & 0x120L;
    if ((flag_6 != 0)
        ) {

      // Runs for bit 0x20 or a full rebind, and passes whatever listener is stored, null included.
      this.card.setOnClickListener(clickListener);
    }
    if ((flag_0 != 0)
        ) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, nameText);
    }
    if ((flag_3 != 0)
        ) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTv, bookingTitle);
    }
    if ((flag_5 != 0)
        ) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTv, statusText);
    }
    if ((flag_2 != 0)
        ) {

      this.statusTv.setVisibility(visibility);
    }
    if ((flag_1 != 0)
        ) {

      // Example: after setCount(3), dirtyFlags is 0x10, and 0x10 & 0x112 = 0x10, so loadImage runs
      // with the current timeText and 3. A null count would give 0 instead.
      com.caldetro.caldetro.ui.adapter.image.ImageBindingUtil.loadImage(this.avatarIv, timeText, countAdapterBindingsInt);
    }
    if ((flag_4 != 0)
        ) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionTv, priceText);
    }
  }
}
