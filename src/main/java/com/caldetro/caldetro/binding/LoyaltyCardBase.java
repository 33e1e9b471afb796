/*
 * Abstract binding base for a loyalty card. It keeps the card, an icon and two text views as
 * public final fields, and declares title, subtitle and two click-listener values. A subclass's
 * setters store those values and its executeBindings reads them back into the views.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class LoyaltyCardBase extends ViewDataBinding {
  // views
  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView subtitleTv;
  // variables
  protected String titleText;
  protected View.OnClickListener clickListener;
  protected String subtitleText;
  protected View.OnClickListener secondClickListener;

  protected LoyaltyCardBase(Object bindingComponent, View root, int localFieldCount,
      CardView card, ImageView freeHourIv, ImageView iconIv, TextView loyaltyActionTv,
      TextView titleTv, TextView subtitleTv) {
    super(bindingComponent, root, localFieldCount);
    this.card = card;
    this.iconIv = iconIv;
    this.titleTv = titleTv;
    this.subtitleTv = subtitleTv;
  }
}
