/*
 * Abstract binding base for a tutor list item. It exposes a bullPoint view, two text views, an
 * avatar image and a status text view as public final fields. It also declares four strings and a
 * visibility that TutorItemBinding's setters fill and its executeBindings reads.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TutorItemBase extends ViewDataBinding {
  // views
  @NonNull
  public final View bullPoint;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView statusTv;
  // variables
  protected String titleText;
  protected String nameText;
  protected String timeText;
  protected String valueText;
  /**
   * This field is a primitive and starts at 0, which is View.VISIBLE, so bullPoint shows until a
   * setter changes it.
   */
  protected int visibility;

  protected TutorItemBase(Object bindingComponent, View root, int localFieldCount,
      ImageView bullPointIv, View bullPoint, TextView titleTv, TextView subtitleTv,
      ImageView avatarIv, TextView statusTv) {
    super(bindingComponent, root, localFieldCount);
    this.bullPoint = bullPoint;
    this.titleTv = titleTv;
    this.subtitleTv = subtitleTv;
    this.avatarIv = avatarIv;
    this.statusTv = statusTv;
  }
}
