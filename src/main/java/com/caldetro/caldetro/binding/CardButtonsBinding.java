/*
 * Binds eleven values onto the views of a card row. Each setter stores its value in an inherited
 * field, sets one bit in dirtyFlags, reports the change and requests a rebind. executeBindings
 * later copies only the flagged values into the views. setVariable routes a numeric id to the
 * matching setter, and bit 0x800 (set by invalidateAll, which the constructor calls) makes the
 * first pass write every view. dirtyFlags is only read or written inside synchronized(this)
 * blocks.
 */
package com.caldetro.caldetro.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.caldetro.caldetro.R;

public class CardButtonsBinding extends ListItemBaseBinding {
  /**
   * One bit per setter, from 0x1 to 0x400, plus 0x800 for a full refresh. It starts at -1 so every
   * bit is set until the constructor's invalidateAll narrows it to 0x800.
   */
  private long dirtyFlags = -1L;

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only buttonsLayout is mapped by id, into slot 7; it is handed to the base constructor but
    // never written in executeBindings.
    sViewsWithIds.put(R.id.buttonsLayout, 7);
  }

  public CardButtonsBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills an array of 8 views (slots 0 to 7), which the private constructor casts
    // into the base class's view fields.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  /**
   * Casts the Object to the chosen setter's parameter type. A wrong type throws
   * ClassCastException, and null for an int setter throws NullPointerException on unboxing.
   * Returns false only when the id matches none of the eleven, leaving all state unchanged.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (68 != variableId) {
      if (59 == variableId) {
        setCardVisibility((int) variable);
      } else if (35 != variableId) {
        if (12 != variableId) {
          if (56 != variableId) {
            if (19 != variableId) {
              if (31 != variableId) {
                if (2 != variableId) {
                  if (38 != variableId) {
                    if (17 != variableId) {
                      if (33 != variableId) {
                        variableSet = false;
                      } else {
                        setIconVisibility((int) variable);
                      }
                    } else {
                      setRowClickListener((View.OnClickListener) variable);
                    }
                  } else {
                    setDetail((java.lang.String) variable);
                  }
                } else {
                  setCaption((java.lang.String) variable);
                }
              } else {
                setTextResource((int) variable);
              }
            } else {
              setClickListener((View.OnClickListener) variable);
            }
          } else {
            setRichTitle((android.text.Spanned) variable);
          }
        } else {
          setSubtitle((java.lang.String) variable);
        }
      } else {
        setIcon((Drawable) variable);
      }
    } else {
      setHeading((java.lang.String) variable);
    }
    return variableSet;
  }

  /**
   * Stores into hint and sets bit 0x1, which drives titleText's text. 68 is the same id
   * setVariable routes here.
   */
  public void setHeading(java.lang.String hint) {
    this.hint = hint;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(68);
    super.requestRebind();
  }
  /**
   * Stores into subtitle and sets bit 0x80, which drives valueText's text.
   */
  public void setCaption(java.lang.String subtitle) {
    this.subtitle = subtitle;
    synchronized(this) {
        dirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  /**
   * True while any bit is set, including right after construction because of 0x800.
   */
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
   * Assigns rather than ORs, so any pending value bits are dropped. This is harmless because every
   * mask in executeBindings includes 0x800, so the next pass rewrites all views anyway.
   */
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x800L;
    }
    requestRebind();
  }
  /**
   * Slots go to the base constructor in its argument order, not index order: slot 0 is the
   * ConstraintLayout root and slot 7 the LinearLayout.
   */
  private CardButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // Each bound view's tag is cleared, setRootTag ties this binding to the root, and
    // invalidateAll then schedules the first full pass.
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.container.setTag(null);
    this.valueText.setTag(null);
    this.iconView.setTag(null);
    this.statusText.setTag(null);
    this.footerText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Stores into visibility and sets bit 0x40, but executeBindings uses this int as a color for the
   * container background.
   */
  public void setTextResource(int visibility) {
    this.visibility = visibility;
    synchronized(this) {
        dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(31);
    super.requestRebind();
  }
  /**
   * Stores into maxCount and sets bit 0x2, which drives titleText's visibility.
   */
  public void setCardVisibility(int maxCount) {
    this.maxCount = maxCount;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(59);
    super.requestRebind();
  }
  /**
   * Stores into count and sets bit 0x400, which drives subtitleText's visibility.
   */
  public void setIconVisibility(int count) {
    this.count = count;
    synchronized(this) {
        dirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  /**
   * Sets bit 0x4, which drives iconView's drawable.
   */
  public void setIcon(Drawable icon) {
    this.icon = icon;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(35);
    super.requestRebind();
  }

  /**
   * Stores into title and sets bit 0x100, which drives footerText's text.
   */
  public void setDetail(java.lang.String title) {
    this.title = title;
    synchronized(this) {
        dirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(38);
    super.requestRebind();
  }

  /**
   * Stores into longClickListener and sets bit 0x20. The listener is installed on titleText with
   * setOnClickListener.
   */
  public void setClickListener(android.view.View.OnClickListener longClickListener) {
    this.longClickListener = longClickListener;
    synchronized(this) {
        dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  /**
   * Stores into label and sets bit 0x8, which drives subtitleText's text.
   */
  public void setSubtitle(java.lang.String label) {
    this.label = label;
    synchronized(this) {
        dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  /**
   * Sets bit 0x10, which drives statusText's text.
   */
  public void setRichTitle(android.text.Spanned spannedText) {
    this.spannedText = spannedText;
    synchronized(this) {
        dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(56);
    super.requestRebind();
  }

  /**
   * Sets bit 0x200, which installs this listener on both subtitleText and container.
   */
  public void setRowClickListener(android.view.View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
        dirtyFlags |= 0x200L;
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
    // The flags are copied and cleared under the lock. A setter that runs during this pass then
    // sets a fresh bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String hint = this.hint;
    int maxCount = this.maxCount;
    Drawable icon = this.icon;
    java.lang.String label = this.label;
    android.text.Spanned spannedText = this.spannedText;
    android.view.View.OnClickListener longClickListener = this.longClickListener;
    int visibility = this.visibility;
    java.lang.String subtitle = this.subtitle;
    java.lang.String title = this.title;
    android.view.View.OnClickListener clickListener = this.clickListener;
    int count = this.count;

    // Each mask pairs one value bit with 0x800. Example: after setCaption alone the flags are
    // 0x80, so only dirtyFlagsOrSubtitle (0x880 & 0x80 = 0x80) is nonzero and only valueText
    // changes.
    long dirtyFlagsOrHint = dirtyFlags & 0x801L;
    long dirtyFlagsOrMax = dirtyFlags & 0x802L;
    long dirtyFlagsOrIcon = dirtyFlags & 0x804L;
    long dirtyFlagsOrLabel = dirtyFlags & 0x808L;
    long dirtyFlagsOrSpanned = dirtyFlags & 0x810L;
    long dirtyFlagsOrVisibility = dirtyFlags & 0x840L;
    long dirtyFlagsOrSubtitle = dirtyFlags & 0x880L;
    long dirtyFlagsOrDetail = dirtyFlags & 0x900L;
    long dirtyFlagsOrClickListener = dirtyFlags & 0xa00L;
    long dirtyFlagsOrCount = dirtyFlags & 0xc00L;

    // 0x820 is setClickListener's bit 0x20 plus the full-refresh bit.
    if ((dirtyFlags & 0x820L) != 0) {
      this.titleText.setOnClickListener(longClickListener);
    }

    if (dirtyFlagsOrHint != 0) {
      TextViewBindingAdapter.setText(this.titleText, hint);
    }

    if (dirtyFlagsOrMax != 0) {
      // The int from setCardVisibility goes straight to View.setVisibility, which takes VISIBLE,
      // INVISIBLE or GONE.
      this.titleText.setVisibility(maxCount);
    }

    // The same 0xa00 mask drives both subtitleText here and container below, so one
    // setRowClickListener call updates both views.
    if (dirtyFlagsOrClickListener != 0) {
      this.subtitleText.setOnClickListener(clickListener);
    }
    if (dirtyFlagsOrLabel != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, label);
    }
    if (dirtyFlagsOrCount != 0) {
      this.subtitleText.setVisibility(count);
    }

    if (dirtyFlagsOrClickListener != 0) {
      this.container.setOnClickListener(clickListener);
    }
    if (dirtyFlagsOrVisibility != 0) {
      // The int from setTextResource is wrapped by convertColorToDrawable into a ColorDrawable and
      // set as the container background.
      ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(visibility));
    }

    if (dirtyFlagsOrSubtitle != 0) {
      TextViewBindingAdapter.setText(this.valueText, subtitle);
    }

    if (dirtyFlagsOrIcon != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
    }
    if (dirtyFlagsOrSpanned != 0) {
      TextViewBindingAdapter.setText(this.statusText, spannedText);
    }
    if (dirtyFlagsOrDetail != 0) {
      TextViewBindingAdapter.setText(this.footerText, title);
    }
  }
}
