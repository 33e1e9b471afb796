/*
 * Binds a loyalty row inside a RelativeLayout root. It sets title and subtitle text plus two
 * separate click listeners, one on the card and one on the icon. Each setter stores into a
 * LoyaltyCardBase field, marks its own bit, notifies by id and requests a rebind. executeBindings
 * reads and clears the bits under the lock and applies only the changed values. invalidateAll's
 * bit 0x10 is included in every mask, so it refreshes everything.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caldetro.caldetro.R;

public class LoyaltyRowBinding extends LoyaltyCardBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // These two views have ids but no binding expressions, so they get indices 5 and 6, after the
    // root at 0 and the tagged views at 1 to 4.
    sViewsWithIds.put(R.id.loyaltyActionTv, 5);
    sViewsWithIds.put(R.id.freeHourIv, 6);
  }

  /**
   * The bits are 0x1 title, 0x2 first listener, 0x4 second listener, 0x8 subtitle and 0x10 full
   * rebind.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  public LoyaltyRowBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Allocates seven slots, matching the highest index, 6, in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private LoyaltyRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Array slots are matched to the base constructor's parameter order, so changing either the
    // indices or that order reassigns views.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[1]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
    );
    this.mDirtyFlags = -1L;
    this.card.setTag(null);
    this.iconIv.setTag(null);
    this.titleTv.setTag(null);
    this.subtitleTv.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Tag clearing runs only on views located through binding tags, and only after the base fields
    // are assigned.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Queues the first full pass so all four values reach the views once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites pending bits with 0x10 alone, which every mask below includes.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reports true while any bit is set, including right after construction.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Matches four ids to their setters, and any other id returns false without storing anything.
    if (38 == variableId) {
      setTitleText((String) variable);
    } else if (17 == variableId) {
      setFirstClickListener((android.view.View.OnClickListener) variable);
    } else if (29 == variableId) {
      setSecondClickListener((android.view.View.OnClickListener) variable);
    } else if (56 == variableId) {
      setSubtitleText((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTitleText(@Nullable String TitleText) {
    this.titleText = TitleText;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(38);
    super.requestRebind();
  }

  public void setSubtitleText(@Nullable String SubtitleText) {
    this.subtitleText = SubtitleText;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(56);
    super.requestRebind();
  }

  public void setFirstClickListener(@Nullable android.view.View.OnClickListener FirstClickListener) {
    this.clickListener = FirstClickListener;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  public void setSecondClickListener(
      @Nullable android.view.View.OnClickListener SecondClickListener) {
    this.secondClickListener = SecondClickListener;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(29);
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
    java.lang.String titleText;
    android.view.View.OnClickListener clickListener;
    android.view.View.OnClickListener secondClickListener;
    java.lang.String subtitleText;
    synchronized (this) {
      // Takes a snapshot of the flags and zeroes them under the lock, so no setter's bit is lost
      // between passes.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    titleText = this.titleText;
    clickListener = this.clickListener;
    secondClickListener = this.secondClickListener;
    subtitleText = this.subtitleText;

    // Example: after setFirstClickListener and setSecondClickListener, dirtyFlags is 0x6. Both 0x6
    // & 0x12 and 0x6 & 0x14 are non-zero, so the card and icon get their listeners. Both 0x6 &
    // 0x11 and 0x6 & 0x18 are 0, so no text is touched.
    long flag_0 = dirtyFlags & 0x11L;
    long flag_1 = dirtyFlags & 0x14L;
    long flag_2 = dirtyFlags & 0x18L;
    long flag_3 = dirtyFlags & 0x12L;
    if ((flag_3 != 0)
        ) {

      // The card and the icon take separate listeners on separate bits, so changing one never
      // rebinds the other.
      this.card.setOnClickListener(clickListener);
    }
    if ((flag_1 != 0)
        ) {

      this.iconIv.setOnClickListener(secondClickListener);
    }
    if ((flag_2 != 0)
        ) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, subtitleText);
    }
    if ((flag_0 != 0)
        ) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTv, titleText);
    }
  }
}
