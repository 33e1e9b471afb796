/*
 * Binds one string, accepted under id 13, to the single text view of a constraint layout; the
 * string is stored in labelText, a field of the base class. setText marks bit 0x1 and requests a
 * rebind. executeBindings writes the text when that bit or the full-refresh bit 0x2 is set.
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

public class ProfileAboutBinding extends TitleBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final TextView titleView;

  private long mDirtyFlags;

  public ProfileAboutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots, the root layout at 0 and the text view at 1, and no id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, (SparseIntArray) sViewsWithIds));

  }

  private ProfileAboutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mDirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView = (TextView) bindings[1];
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 alone forces the text view to be rewritten, since 0x2 is part of the 0x3 mask.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0;
    }
  }

  public void setText(@Nullable String text) {
    this.labelText = text;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any other id returns false and leaves the binding unchanged.
    if (13 == variableId) {
      setText((String) variable);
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
      // Clearing under the lock lets a concurrent setText mark a new pass.
      this.mDirtyFlags = 0;
    }
    String value = this.labelText;
    if ((dirtyFlags & 0x3) != 0) {
      TextViewBindingAdapter.setText(this.titleView, value);
    }
  }
}
