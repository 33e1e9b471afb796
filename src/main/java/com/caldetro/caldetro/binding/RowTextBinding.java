/*
 * Binds a visibility, a text and a click listener onto a row: visibility and the listener go to
 * nameView, the text to valueView. Each setter stores its value, sets bit 0x1, 0x2 or 0x4 and
 * requests a rebind. executeBindings applies the flagged values, and bit 0x8 from invalidateAll
 * forces all three.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RowTextBinding extends RowBinding {
  private long dirtyFlags = -1L;

  /**
   * Slot 0 of the mapped views. It is kept here rather than in RowBinding and only has its tag
   * cleared.
   */
  private final RelativeLayout rootLayout;

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  public RowTextBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  /**
   * Ids 16, 38 and 17 go to setVisibility, setText and setClickListener; any other id returns
   * false. A null visibility throws NullPointerException on unboxing.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (16 != variableId) {
      if (38 != variableId) {
        if (17 != variableId) {
          variableSet = false;
        } else {
          setClickListener((View.OnClickListener) variable
          );
        }
      } else {
        setText((java.lang.String) variable
        );
      }
    } else {
      setVisibility((int) variable
      );
    }
    return variableSet;
  }

  /**
   * The int is later passed straight to nameView.setVisibility.
   */
  public void setVisibility(int visibility) {
    this.visibility = visibility;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Assigns 0x8, which both masks and the listener check in executeBindings include.
   */
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }
  /**
   * Slot 2 becomes nameView and slot 1 valueView, following RowBinding's argument order.
   */
  private RowTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.nameView.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.valueView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setText(java.lang.String text) {
    this.text = text;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(38);
    super.requestRebind();
  }

  public void setClickListener(android.view.View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(17);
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
    // Snapshot and clear under the lock, so setters that run during this pass are kept for the
    // next one.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int visibility = this.visibility;
    java.lang.String text = this.text;
    android.view.View.OnClickListener clickListener = this.clickListener;

    // Example: setVisibility(View.GONE) alone leaves the flags at 0x1, so 0x9 & 0x1 is nonzero and
    // only nameView's visibility changes.
    long dirtyFlagsOrVisibility = dirtyFlags & 0x9L;
    long dirtyFlagsOrText = dirtyFlags & 0xaL;

    // 0xc is the listener bit 0x4 plus the full-refresh bit 0x8.
    if ((dirtyFlags & 0xcL) != 0) {
      this.nameView.setOnClickListener(clickListener);
    }
    if (dirtyFlagsOrVisibility != 0) {
      this.nameView.setVisibility(visibility);
    }
    if (dirtyFlagsOrText != 0) {
      TextViewBindingAdapter.setText(this.valueView, text);
    }
  }
}
