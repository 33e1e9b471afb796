/*
 * Binds a card with two images and four text views. Setters store values in base-class fields
 * under other names (title in text3, subtitle in text0, tint in count, and so on), mark one dirty
 * bit each and request a rebind. setVariable maps numeric ids onto those setters. executeBindings
 * clears the flags under the lock and refreshes only views whose bit, or the full-refresh bit
 * 0x100, is set. imageView1 depends on two values, title and tint, and reloads when either
 * changes.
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

public class CardItemBinding extends MultiViewBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Three views that have ids but no bound expression occupy slots 7, 8 and 9 of the ten-slot
    // bindings array.
    sViewsWithIds.put(R.id.imageView12, 7);
    sViewsWithIds.put(R.id.imageView6, 8);
    sViewsWithIds.put(R.id.imageView7, 9);
  }

  /**
   * Bits 0x1 to 0x80 mark title, subtitle, description, caption, hint, tint, click listener and
   * label in that order; 0x100 forces a full refresh.
   */
  private long mDirtyFlags;

  public CardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, (SparseIntArray) sViewsWithIds));

  }

  private CardItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (CardView) bindings[0], (ImageView) bindings[7], (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[8],
        (ImageView) bindings[9], (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
    // All bits stay set until invalidateAll narrows the flags to the full-refresh bit.
    this.mDirtyFlags = -1L;
    // Clears the tags of the six bound views after mapBindings has located them.
    this.cardView.setTag(null);
    this.imageView1.setTag(null);
    this.imageView2.setTag(null);
    this.textView1.setTag(null);
    this.textView2.setTag(null);
    this.textView3.setTag(null);
    this.textView4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x100 is part of every mask in executeBindings, so this alone refreshes every view.
      this.mDirtyFlags = 256L;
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
   * The title is not shown as text; it is the first input to the imageView1 load, stored in text3.
   */
  public void setTitle(@Nullable String title) {
    this.text3 = title;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(46);
    super.requestRebind();
  }

  public void setSubtitle(@Nullable String subtitle) {
    this.text0 = subtitle;
    synchronized (this) {
      this.mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  public void setDescription(@Nullable String description) {
    this.text4 = description;
    synchronized (this) {
      this.mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(50);
    super.requestRebind();
  }

  public void setCaption(@Nullable String caption) {
    this.text2 = caption;
    synchronized (this) {
      this.mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(64);
    super.requestRebind();
  }

  public void setHint(@Nullable String hint) {
    this.text5 = hint;
    synchronized (this) {
      this.mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  /**
   * A null tint is allowed and is later unboxed to 0.
   */
  public void setTint(@Nullable Integer tint) {
    this.count = tint;
    synchronized (this) {
      this.mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(69);
    super.requestRebind();
  }

  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      this.mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  /**
   * The label ends up in textView3 and is notified under id 61.
   */
  public void setLabel(@Nullable String label) {
    this.text1 = label;
    synchronized (this) {
      this.mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(61);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Unknown ids return false and change nothing; a value of the wrong type makes the cast throw
    // ClassCastException.
    boolean variableSet = true;
    if (46 == variableId) {
      setTitle((String) variable);
    }
    else if (18 == variableId) {
      setSubtitle((String) variable);
    }
    else if (50 == variableId) {
      setDescription((String) variable);
    }
    else if (64 == variableId) {
      setCaption((String) variable);
    }
    else if (27 == variableId) {
      setHint((String) variable);
    }
    else if (69 == variableId) {
      // The value must be an Integer or null; any other number type fails the cast.
      setTint((Integer) variable);
    }
    else if (17 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (61 == variableId) {
      setLabel((String) variable);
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
      // Taking and zeroing the flags under the lock lets setters that run mid-pass set new bits
      // for a later pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    String title = this.text3;

    String subtitle = this.text0;

    String description = this.text4;

    String caption = this.text2;

    String hint = this.text5;

    Integer tint = this.count;

    View.OnClickListener clickListener = this.clickListener;

    String label = this.text1;

    // Defaults to 0 and is computed only when the image will be reloaded.
    int countTintViewUtilAndroidDatabindingViewDataBindingSafeUnboxTint = 0;
    if ((dirtyFlags & 0x121L) != 0) {
      // safeUnbox turns a null Integer into 0, so setTint(null) loads the image with 0.
      countTintViewUtilAndroidDatabindingViewDataBindingSafeUnboxTint = ViewDataBinding.safeUnbox(tint);
    }
    if ((dirtyFlags & 0x140L) != 0) {
      this.cardView.setOnClickListener(clickListener);
    }
    // Mask 0x121 covers title (0x1), tint (0x20) and full refresh. For example, setTint(5) alone
    // sets 0x20, which passes this test, so the image reloads with the stored title and 5.
    if ((dirtyFlags & 0x121L) != 0) {
      ImageBindingUtil.loadImage(this.imageView1, title, countTintViewUtilAndroidDatabindingViewDataBindingSafeUnboxTint);
    }
    if ((dirtyFlags & 0x108L) != 0) {
      // The second image uses the caption with a fixed 0.
      ImageBindingUtil.loadImage(this.imageView2, caption, 0);
    }
    if ((dirtyFlags & 0x104L) != 0) {
      // Text mapping: description goes to textView1, subtitle to textView2, label to textView3 and
      // hint to textView4.
      TextViewBindingAdapter.setText(this.textView1, description);
    }
    if ((dirtyFlags & 0x102L) != 0) {
      TextViewBindingAdapter.setText(this.textView2, subtitle);
    }
    if ((dirtyFlags & 0x180L) != 0) {
      TextViewBindingAdapter.setText(this.textView3, label);
    }
    if ((dirtyFlags & 0x110L) != 0) {
      TextViewBindingAdapter.setText(this.textView4, hint);
    }
  }
}
