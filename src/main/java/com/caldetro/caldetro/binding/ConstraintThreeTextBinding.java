/*
 * Binds three strings to the three text views kept by ThreeTextBinding and a click listener to the
 * constraint-layout root. Each setter records its value, marks one bit and requests a rebind, and
 * setVariable routes ids 3, 17, 42 and 54 to them. executeBindings reads and clears the flags and
 * updates only the views whose bit, or the full-refresh bit 0x10, is set.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ConstraintThreeTextBinding extends ThreeTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags;

  public ConstraintThreeTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root at 0 and three text views at 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, (SparseIntArray) sViewsWithIds));

  }

  private ConstraintThreeTextBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from field order: firstView is slot 3, secondView slot 1 and thirdView
    // slot 2.
    super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
    this.mDirtyFlags = -1L;
    this.firstView.setTag(null);
    this.secondView.setTag(null);
    this.thirdView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only 0x10 is set, and each mask below includes it, so all four views are set.
      this.mDirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0;
    }
  }

  /**
   * Bit assignments are third text 0x1, listener 0x2, second text 0x4 and first text 0x8.
   */
  public void setFirstText(@Nullable String firstText) {
    this.firstText = firstText;
    synchronized (this) {
      this.mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(54);
    super.requestRebind();
  }

  public void setSecondText(@Nullable String secondText) {
    this.secondText = secondText;
    synchronized (this) {
      this.mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(42);
    super.requestRebind();
  }

  public void setThirdText(@Nullable String thirdText) {
    this.thirdText = thirdText;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      this.mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Unknown ids return false; a text value that is not a String, or a listener of the wrong
    // type, makes the cast throw ClassCastException.
    boolean variableSet = true;
    if (3 == variableId) {
      setThirdText((String) variable);
    }
    else if (17 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (42 == variableId) {
      setSecondText((String) variable);
    }
    else if (54 == variableId) {
      setFirstText((String) variable);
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
      // Consuming the flags under the lock keeps a bit set by a concurrent setter for the next
      // pass.
      this.mDirtyFlags = 0;
    }
    String thirdText = this.thirdText;

    View.OnClickListener clickListener = this.clickListener;

    String secondText = this.secondText;

    String firstText = this.firstText;

    // For example, after setSecondText alone the flags are 0x4: 0x4 & 0x18 and 0x4 & 0x11 are 0
    // but 0x4 & 0x14 is not, so only secondView changes.
    if ((dirtyFlags & 0x18L) != 0) {
      TextViewBindingAdapter.setText(this.firstView, firstText);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      TextViewBindingAdapter.setText(this.secondView, secondText);
    }
    if ((dirtyFlags & 0x11L) != 0) {
      TextViewBindingAdapter.setText(this.thirdView, thirdText);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      this.rootLayout.setOnClickListener(clickListener);
    }
  }
}
