/*
 * Binds a tutor item under a ConstraintLayout root: three texts, an avatar image loaded from a
 * string, and the visibility of the bullPoint view. Each of five setters writes a TutorItemBase
 * field, marks its bit, notifies by id and requests a rebind. executeBindings snapshots and clears
 * the bits under the lock and runs only the matching updates. Bit 0x20 from invalidateAll sits in
 * every mask and refreshes all five.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caldetro.caldetro.R;

public class TutorItemBinding extends TutorItemBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // The view with id bullPoint gets index 6, after the root at 0 and the tagged views at 1 to 5.
    sViewsWithIds.put(R.id.bullPoint, 6);
  }

  /**
   * The bits are 0x1 setTitleText, 0x2 setDescriptionText, 0x4 setVisibility, 0x8 setTimeText,
   * 0x10 setSubtitleText and 0x20 full rebind.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public TutorItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Allocates seven slots, matching the highest index, 6, in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private TutorItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[6]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
    );
    this.mDirtyFlags = -1L;
    this.bullPoint.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleTv.setTag(null);
    this.subtitleTv.setTag(null);
    this.avatarIv.setTag(null);
    this.statusTv.setTag(null);
    setRootTag(root);
    // Queues the first full pass so the image, texts and visibility are applied once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces pending bits with 0x20 alone, which every mask includes.
      mDirtyFlags = 0x20L;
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
    // Matches five ids, and any other id returns false without changing state.
    if (44 == variableId) {
      setTitleText((String) variable);
    } else if (2 == variableId) {
      setDescriptionText((String) variable);
    } else if (51 == variableId) {
      // Unboxing throws NullPointerException for null and ClassCastException for a non-Integer.
      setVisibility((int) variable);
    } else if (13 == variableId) {
      setTimeText((String) variable);
    } else if (40 == variableId) {
      setSubtitleText((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTitleText(@Nullable String TitleText) {
    // The field written here can differ from the one the setter's name suggests. Follow the bit to
    // its mask to see which view uses it.
    this.nameText = TitleText;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }

  public void setSubtitleText(@Nullable String SubtitleText) {
    this.valueText = SubtitleText;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }

  public void setTimeText(@Nullable String TimeText) {
    this.timeText = TimeText;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  public void setDescriptionText(@Nullable String DescriptionText) {
    this.titleText = DescriptionText;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  public void setVisibility(int Visibility) {
    this.visibility = Visibility;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(51);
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
    java.lang.String nameTextAdapterBindingsImageViewString;
    java.lang.String titleText;
    int visibility;
    java.lang.String timeText;
    java.lang.String valueText;
    synchronized (this) {
      // The flags are snapshotted and zeroed together under the lock, so concurrent setter bits
      // are not dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    nameTextAdapterBindingsImageViewString = this.nameText;
    titleText = this.titleText;
    visibility = this.visibility;
    timeText = this.timeText;
    valueText = this.valueText;

    // Example: after setVisibility alone, dirtyFlags is 0x4. Only 0x4 & 0x24 is non-zero, so
    // bullPoint's visibility changes and the image and texts are left alone.
    long flag_0 = dirtyFlags & 0x21L;
    long flag_1 = dirtyFlags & 0x22L;
    long flag_2 = dirtyFlags & 0x28L;
    long flag_3 = dirtyFlags & 0x30L;
    long flag_4 = dirtyFlags & 0x24L;
    if ((flag_4 != 0)
        ) {

      this.bullPoint.setVisibility(visibility);
    }
    if ((flag_1 != 0)
        ) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, titleText);
    }
    if ((flag_2 != 0)
        ) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTv, timeText);
    }
    if ((flag_0 != 0)
        ) {

      // Loads from the string stored by setTitleText with a fixed 0 as the last argument. It runs
      // on bit 0x1 or a full rebind.
      com.caldetro.caldetro.ui.adapter.image.ImageBindingUtil.loadImage(this.avatarIv, nameTextAdapterBindingsImageViewString, 0);
    }
    if ((flag_3 != 0)
        ) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTv, valueText);
    }
  }
}
