/*
 * Abstract base that keeps the card, title, subtitle, body and container views of a linear card
 * layout. It also holds the fields its subclasses bind: three texts and two click listeners.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardLinearBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView bodyView;

  protected CardLinearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextView titleView, LinearLayout container, TextView subtitleView,
      TextView footerView, TextView bodyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.titleView = titleView;
    this.container = container;
    this.subtitleView = subtitleView;
    this.bodyView = bodyView;
  }

  /**
   * The bound values are left for subclasses to write and apply, and any of them may be null.
   */
  @Nullable
  protected String titleText;

  @Nullable
  protected String subtitleText;

  @Nullable
  protected String bodyText;

  @Nullable
  protected View.OnClickListener secondClickListener;

  @Nullable
  protected View.OnClickListener firstClickListener;
}
