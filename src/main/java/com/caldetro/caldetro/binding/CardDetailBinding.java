/*
 * Binds eight values onto a card layout: a click listener on the card, one image loaded from the
 * caption, and text for six text views. Each setter stores its value in a base-class field, sets
 * its own bit in mDirtyFlags, notifies listeners for its property id and asks for a rebind.
 * executeBindings later takes and clears the bits under the lock. It updates only the views whose
 * bit, or the full-refresh bit 0x200, is set. setVariable routes the same values by numeric id.
 */
package com.caldetro.caldetro.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.adapter.image.ImageBindingUtil;

public class CardDetailBinding extends CardDetailBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views that have an id but no bound expression get fixed places in the bindings array, slots
    // 8 and 9 of the ten slots the constructor reads.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imageView6, 8);
    sViewsWithIds.put(R.id.imageView7, 9);
  }

  /**
   * One bit per bound value, 0x2 to 0x100, plus 0x200 for a full refresh. A set bit means that
   * view must be updated on the next executeBindings.
   */
  private long mDirtyFlags;

  public CardDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings scans root into a ten-slot array, and the private constructor casts each slot to
    // the view type the base class expects.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, (SparseIntArray) sViewsWithIds));

  }

  private CardDetailBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (CardView) bindings[0], (TextView) bindings[6], (ImageView) bindings[1], (ImageView) bindings[8], (ImageView) bindings[9],
        (TextView) bindings[7], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[4]);
    // Starts with every bit set so nothing reads as clean before invalidateAll below replaces it
    // with the full-refresh bit.
    this.mDirtyFlags = -1L;
    // Clears the tag each bound view carried so mapBindings could locate it.
    this.cardView.setTag(null);
    this.badgeView.setTag(null);
    this.imageView2.setTag(null);
    this.descriptionView.setTag(null);
    this.textView7.setTag(null);
    this.hintView.setTag(null);
    this.labelView.setTag(null);
    this.subtitleView.setTag(null);
    // Links this binding to root so it can be looked up from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only the full-refresh bit is set. Every mask in executeBindings includes 0x200, so all
      // views are rewritten on the next pass.
      this.mDirtyFlags = 512L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True while a setter or invalidateAll has marked work that executeBindings has not yet
      // consumed.
      return this.mDirtyFlags != 0;
    }
  }

  // Accepted as a variable but not bound to any view.
  public void setTitle(@Nullable String title) {}

  /**
   * The value is stored before the bit is marked under the lock, so a binding pass that clears the
   * flags afterwards still reads the new value. 53 is the property id listeners hear, the same id
   * setVariable accepts.
   */
  public void setSubtitle(@Nullable String subtitle) {
    this.subtitle = subtitle;
    synchronized (this) {
      this.mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(53);
    super.requestRebind();
  }

  public void setDescription(@Nullable String description) {
    this.description = description;
    synchronized (this) {
      this.mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(50);
    super.requestRebind();
  }

  public void setLabel(@Nullable String label) {
    this.label = label;
    synchronized (this) {
      this.mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  /**
   * The caption feeds the image view, not a text view.
   */
  public void setCaption(@Nullable String caption) {
    this.caption = caption;
    synchronized (this) {
      this.mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(64);
    super.requestRebind();
  }

  public void setBadge(@Nullable String badge) {
    this.badge = badge;
    synchronized (this) {
      this.mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(47);
    super.requestRebind();
  }

  public void setHint(@Nullable String hint) {
    this.hint = hint;
    synchronized (this) {
      this.mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  /**
   * The listener goes on the whole card view; passing null clears card click handling.
   */
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      this.mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  public void setFooter(@Nullable String footer) {
    this.footer = footer;
    synchronized (this) {
      this.mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(61);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Each known id calls the matching setter after a cast, and a value of the wrong type throws
    // ClassCastException. Unknown ids change nothing and return false.
    boolean variableSet = true;
    if (18 == variableId) {
      setTitle((String) variable);
    }
    else if (53 == variableId) {
      setSubtitle((String) variable);
    }
    else if (50 == variableId) {
      setDescription((String) variable);
    }
    else if (41 == variableId) {
      setLabel((String) variable);
    }
    else if (64 == variableId) {
      setCaption((String) variable);
    }
    else if (47 == variableId) {
      setBadge((String) variable);
    }
    else if (27 == variableId) {
      setHint((String) variable);
    }
    else if (17 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (61 == variableId) {
      setFooter((String) variable);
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
      // Copying and zeroing the flags inside the lock means a setter running during this pass sets
      // fresh bits and triggers another pass instead of being lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    // Fields are read once into locals so every view in this pass uses one snapshot.
    String subtitle = this.subtitle;

    String description = this.description;

    String label = this.label;

    String caption = this.caption;

    String badge = this.badge;

    String hint = this.hint;

    View.OnClickListener clickListener = this.clickListener;

    String footer = this.footer;

    // Each test pairs one value's bit with 0x200. For example, setBadge sets 0x20: 0x20 & 0x220 is
    // nonzero but 0x20 & 0x204 is zero, so only badgeView is rewritten.
    if ((dirtyFlags & 0x280L) != 0) {
      this.cardView.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x220L) != 0) {
      TextViewBindingAdapter.setText(this.badgeView, badge);
    }
    if ((dirtyFlags & 0x210L) != 0) {
      // The caption string is the only bound input to this image; the last argument is a fixed 0.
      ImageBindingUtil.loadImage(this.imageView2, caption, 0);
    }
    if ((dirtyFlags & 0x204L) != 0) {
      TextViewBindingAdapter.setText(this.descriptionView, description);
    }
    if ((dirtyFlags & 0x300L) != 0) {
      // The footer text lands in textView7.
      TextViewBindingAdapter.setText(this.textView7, footer);
    }
    if ((dirtyFlags & 0x240L) != 0) {
      TextViewBindingAdapter.setText(this.hintView, hint);
    }
    if ((dirtyFlags & 0x208L) != 0) {
      TextViewBindingAdapter.setText(this.labelView, label);
    }
    if ((dirtyFlags & 0x202L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleView, subtitle);
    }
  }
}
