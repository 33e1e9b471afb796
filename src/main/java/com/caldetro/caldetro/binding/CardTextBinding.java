/*
 * Abstract binding base for a card layout. It exposes the CardView and two TextViews as public
 * final fields. It also holds a protected click listener and title and subtitle strings, which a
 * subclass sets and then applies to those views.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardTextBinding extends ViewDataBinding {
  protected View.OnClickListener clickListener;
  protected String subtitle;
  protected String title;
  public final CardView cardView;
  public final TextView titleView;
  public final TextView subtitleView;

  protected CardTextBinding(Object _bindingComponent, View _root, int _localFieldCount
          , CardView cardView
          , ImageView iconView
          , TextView secondView
          , TextView titleView
          , TextView subtitleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
  }
}
