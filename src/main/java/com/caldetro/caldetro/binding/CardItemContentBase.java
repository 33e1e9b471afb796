/*
 * Abstract base that holds a card item's five views and the five values a subclass binds into
 * them. The constructor only stores the views, and the protected value fields stay null until a
 * subclass's setters fill them.
 */
package com.caldetro.caldetro.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemContentBase extends ViewDataBinding {
  public final CardView cardView;

  public final ImageView imageView;

  public final TextView labelView;

  public final TextView subtitleView;

  public final TextView titleView;

  protected View.OnClickListener clickListener;

  /**
   * CardItemContentBinding shows this in subtitleView, not in a view named for it.
   */
  protected String description;

  protected Drawable icon;

  protected String label;

  protected String titleText;

  protected CardItemContentBase(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView imageView, TextView titleView, TextView subtitleView,
      TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.labelView = labelView;
  }
}
