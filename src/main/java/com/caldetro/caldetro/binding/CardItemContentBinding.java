/*
 * Binds a label, description, title, icon and click listener onto a card's five views. Each setter
 * stores its value in a CardItemContentBase field, sets one dirty bit and requests a rebind.
 * executeBindings snapshots and clears the bits under the lock and updates only views whose bit,
 * or the full-refresh bit 0x20, is set. The constructor maps the views, clears their tags and
 * calls invalidateAll, so the first pass writes everything.
 */
package com.caldetro.caldetro.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CardItemContentBinding extends CardItemContentBase {
  /**
   * Bits: label 0x1, description 0x2, title 0x4, icon 0x8, listener 0x10, full refresh 0x20. It
   * starts at -1 until invalidateAll sets 0x20.
   */
  private long dirtyFlags = -1L;

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // No view in this layout is mapped by id.
    sViewsWithIds = null;
  }

  public CardItemContentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  /**
   * Ids 58, 18, 39, 35 and 17 go to setLabel, setDescription, setTitle, setIcon and
   * setClickListener. Any other id returns false with no state change, and a value of the wrong
   * type throws ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (58 != variableId) {
      if (18 != variableId) {
        if (39 != variableId) {
          if (35 != variableId) {
            if (17 != variableId) {
              variableSet = false;
            } else {
              setClickListener((View.OnClickListener) variable
              );
            }
          } else {
            setIcon((Drawable) variable
            );
          }
        } else {
          setTitle((java.lang.String) variable
          );
        }
      } else {
        setDescription((java.lang.String) variable
        );
      }
    } else {
      setLabel((java.lang.String) variable
      );
    }
    return variableSet;
  }

  /**
   * Sets bit 0x2; the description ends up as subtitleView's text.
   */
  public void setDescription(java.lang.String description) {
    this.description = description;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }
  public void setTitle(java.lang.String titleText) {
    this.titleText = titleText;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(39);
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
   * Overwrites the flags with 0x20, which every mask in executeBindings includes, so all views are
   * rewritten.
   */
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x20L;
    }
    requestRebind();
  }
  private CardItemContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows CardItemContentBase's constructor: title at slot 2, subtitle at 3, label
    // at 4.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    // Each mapped view's tag is cleared before setRootTag ties this binding to the root;
    // invalidateAll then forces the first full pass.
    this.cardView.setTag(null);
    this.imageView.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    this.labelView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setLabel(java.lang.String label) {
    this.label = label;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(58);
    super.requestRebind();
  }

  public void setIcon(Drawable icon) {
    this.icon = icon;
    synchronized(this) {
        dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(35);
    super.requestRebind();
  }

  public void setClickListener(android.view.View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
        dirtyFlags |= 0x10L;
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
    // Clearing inside the lock means a setter called during this pass leaves its bit for the next
    // pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String label = this.label;
    java.lang.String description = this.description;
    java.lang.String titleText = this.titleText;
    Drawable icon = this.icon;
    android.view.View.OnClickListener clickListener = this.clickListener;

    // Example: after setTitle alone the flags are 0x4, so only dirtyFlagsOrTitle (0x24 & 0x4 =
    // 0x4) is nonzero and only titleView's text is rewritten.
    long dirtyFlagsOrLabel = dirtyFlags & 0x21L;
    long dirtyFlagsOrDescription = dirtyFlags & 0x22L;
    long dirtyFlagsOrTitle = dirtyFlags & 0x24L;
    long dirtyFlagsOrIcon = dirtyFlags & 0x28L;

    // 0x30 is the listener bit plus full refresh. One listener goes to both cardView and
    // labelView, so a click on either runs it.
    if ((dirtyFlags & 0x30L) != 0) {
      this.cardView.setOnClickListener(clickListener);
      this.labelView.setOnClickListener(clickListener);
    }

    if (dirtyFlagsOrIcon != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.imageView, icon);
    }
    if (dirtyFlagsOrTitle != 0) {
      TextViewBindingAdapter.setText(this.titleView, titleText);
    }
    if (dirtyFlagsOrDescription != 0) {
      TextViewBindingAdapter.setText(this.subtitleView, description);
    }
    if (dirtyFlagsOrLabel != 0) {
      TextViewBindingAdapter.setText(this.labelView, label);
    }
  }
}
