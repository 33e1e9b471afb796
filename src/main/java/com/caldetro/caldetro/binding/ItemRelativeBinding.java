/*
 * Abstract base holding the container, icon, title and subtitle views of a relative-layout item.
 * It also holds the values a subclass binds to them: three texts, a click listener and an int icon
 * tint.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemRelativeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  protected ItemRelativeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, ImageView icon, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Nullable
  protected String titleText;

  @Nullable
  protected String subtitleText;

  @Nullable
  protected String iconText;

  @Nullable
  protected View.OnClickListener clickListener;

  /**
   * A primitive int, so it reads 0 until set rather than null.
   */
  protected int iconTint;
}
