/*
 * Abstract binding base for a session card. It exposes the card, three text views, an avatar image
 * and an action text view as public final fields. It also declares the strings, count, listener
 * and visibility that SessionCardItemBinding's setters fill and its executeBindings reads.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SessionCardBase extends ViewDataBinding {
  // views
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView actionTv;
  // variables
  protected String bookingTitle;
  protected String timeText;
  protected String nameText;
  /**
   * This field is boxed and may be null. SessionCardItemBinding unboxes it with safeUnbox, which
   * yields 0 for null.
   */
  protected Integer count;
  protected View.OnClickListener clickListener;
  protected String priceText;
  protected String statusText;
  /**
   * This field is primitive, so it is 0 until set. 0 is View.VISIBLE, which means a full rebind
   * before any setVisibility call leaves the status view shown.
   */
  protected int visibility;

  protected SessionCardBase(Object bindingComponent, View root, int localFieldCount,
      CardView card, TextView titleTv, TextView rebookTv, TextView sessionActionTv, TextView timeTv,
      TextView statusTv, ImageView avatarIv, TextView actionTv, ConstraintLayout upcomingLayout) {
    super(bindingComponent, root, localFieldCount);
    this.card = card;
    this.titleTv = titleTv;
    this.timeTv = timeTv;
    this.statusTv = statusTv;
    this.avatarIv = avatarIv;
    this.actionTv = actionTv;
  }
}
