/*
 * Abstract binding base for a session detail view. It exposes the card, title, time, status and
 * action text views and an avatar image as public final fields, and declares the strings, count,
 * listener and visibility a subclass binds into them.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SessionDetailBase extends ViewDataBinding {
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
   * This field is a primitive int, unlike SessionCardBase's Integer, so it has no null state and
   * starts at 0.
   */
  protected int count;
  protected View.OnClickListener clickListener;
  protected String statusText;

  /**
   * This field starts at 0, which is View.VISIBLE, until a subclass assigns it.
   */
  protected int visibility;
  protected String priceText;

  protected SessionDetailBase(Object bindingComponent, View root, int localFieldCount,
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
