/*
 * Abstract binding base that exposes an ImageView and a TextView as public final fields, with
 * protected icon and subtitle slots that ImageTextBindingImpl fills and applies to those views.
 */
package com.caldetro.caldetro.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
  protected Drawable icon;
  protected String subtitle;
  public final ImageView iconView;
  public final TextView titleView;

  protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
          , ImageView iconView
          , TextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
  }
}
