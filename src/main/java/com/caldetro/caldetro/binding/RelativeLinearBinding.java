/*
 * Abstract base that keeps the container, title, subtitle, footer and body views of a relative
 * layout. It also holds the four nullable strings and the click listener that subclasses bind.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeLinearBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView bodyView;

  protected RelativeLinearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, ImageView background, TextView titleView, TextView subtitleView,
      TextView footerView, TextView bodyView, LinearLayout outerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
    this.bodyView = bodyView;
  }

  /**
   * The bound values stay null until a subclass setter writes them.
   */
  @Nullable
  protected String titleText;

  @Nullable
  protected String subtitleText;

  @Nullable
  protected String footerText;

  @Nullable
  protected String bodyText;

  @Nullable
  protected View.OnClickListener clickListener;
}
