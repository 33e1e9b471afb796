/*
 * Binds a list item: a click listener on the container, an icon image loaded from a string and an
 * int tint, and title and subtitle texts. Setters write the fields of ItemRelativeBinding, set one
 * dirty bit each, notify listeners and request a rebind. setVariable routes ids 14, 18, 39, 17 and
 * 44 to them. executeBindings consumes the flags under the lock and refreshes only views whose
 * bit, or the full-refresh bit 0x20, is set.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldetro.caldetro.ui.adapter.image.ImageBindingUtil;

public class SimpleItemBinding extends ItemRelativeBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Bits: tint 0x1, title 0x2, subtitle 0x4, listener 0x8, icon text 0x10, full refresh 0x20.
   */
  private long mDirtyFlags;

  public SimpleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots match the four views the base class stores, in the order container, icon, title,
    // subtitle.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, (SparseIntArray) sViewsWithIds));

  }

  private SimpleItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    this.mDirtyFlags = -1L;
    this.container.setTag(null);
    this.icon.setTag(null);
    this.title.setTag(null);
    this.subtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x20 is in each mask below, so every view is refreshed.
      this.mDirtyFlags = 32L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0;
    }
  }

  public void setTitle(@Nullable String title) {
    this.titleText = title;
    synchronized (this) {
      this.mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  public void setSubtitle(@Nullable String subtitle) {
    this.subtitleText = subtitle;
    synchronized (this) {
      this.mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(39);
    super.requestRebind();
  }

  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      this.mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  public void setIconText(@Nullable String iconText) {
    this.iconText = iconText;
    synchronized (this) {
      this.mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }

  /**
   * The tint uses bit 0x1, which only the icon mask 0x31 tests.
   */
  public void setIconTint(int iconTint) {
    this.iconTint = iconTint;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (14 == variableId) {
      // The cast unboxes an Integer: a null value throws NullPointerException and any other type
      // throws ClassCastException.
      setIconTint((int) variable);
    }
    else if (18 == variableId) {
      setTitle((String) variable);
    }
    else if (39 == variableId) {
      setSubtitle((String) variable);
    }
    else if (17 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (44 == variableId) {
      setIconText((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // no observable fields are bound
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      // Taking and zeroing the flags under the lock lets setters that run during this pass mark
      // work for a later pass.
      this.mDirtyFlags = 0;
    }
    int iconTint = this.iconTint;

    String titleText = this.titleText;

    String subtitleText = this.subtitleText;

    View.OnClickListener clickListener = this.clickListener;

    String iconText = this.iconText;

    if ((dirtyFlags & 0x28L) != 0) {
      this.container.setOnClickListener(clickListener);
    }
    // The icon reloads when icon text (0x10), tint (0x1) or full refresh is set. For example,
    // setIconTint(3) gives 0x1 & 0x31 nonzero, so loadImage runs with the stored icon text and 3,
    // while the title and subtitle masks 0x22 and 0x24 skip.
    if ((dirtyFlags & 0x31L) != 0) {
      ImageBindingUtil.loadImage(this.icon, iconText, iconTint);
    }
    if ((dirtyFlags & 0x22L) != 0) {
      TextViewBindingAdapter.setText(this.title, titleText);
    }
    if ((dirtyFlags & 0x24L) != 0) {
      TextViewBindingAdapter.setText(this.subtitle, subtitleText);
    }
  }
}
