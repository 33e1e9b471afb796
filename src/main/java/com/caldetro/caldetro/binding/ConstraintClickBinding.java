/*
 * Binds a click listener on a constraint-layout root and a string on its single text view, using
 * the text and listener fields from BaseTextBinding. Setters store the value, set one dirty bit
 * and request a rebind, and executeBindings applies whichever values changed. The bits are 0x1 for
 * the listener, 0x2 for the text and 0x4 for a full refresh.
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

public class ConstraintClickBinding extends BaseTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No views are found by id alone, so there is no id-to-slot map.
    sViewsWithIds = null;
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final TextView textView;

  private long mDirtyFlags;

  public ConstraintClickBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root layout at 0 and the text view at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, (SparseIntArray) sViewsWithIds));

  }

  private ConstraintClickBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mDirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.textView = (TextView) bindings[1];
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The full-refresh bit 0x4 is in both masks, so both views are set on the next pass.
      this.mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0;
    }
  }

  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  public void setText(@Nullable String text) {
    this.text = text;
    synchronized (this) {
      this.mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 17 is the click-listener id in every binding here. 13 is the text id shared with
    // ProfileAboutBinding.
    if (17 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (13 == variableId) {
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
      // Flags are consumed under the lock, so a setter running during this pass schedules another
      // one.
      this.mDirtyFlags = 0;
    }
    View.OnClickListener clickListener = this.clickListener;

    String text = this.text;

    // 0x5 means listener or full refresh, and 0x6 means text or full refresh. After setText alone,
    // 0x2 & 0x5 is 0, so the listener is left as it was.
    if ((dirtyFlags & 0x5L) != 0) {
      this.rootLayout.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.textView, text);
    }
  }
}
