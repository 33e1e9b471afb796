/*
 * Abstract binding base for a profile row. It exposes a RelativeLayout, an icon, two text views
 * and a LinearLayout container as public final fields. It also declares three strings, two click
 * listeners and a visibility value for a subclass to store and bind.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileRowBase extends ViewDataBinding {
  // views
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final LinearLayout container;
  // variables
  protected String titleText;
  protected String valueText;
  protected String subtitleText;
  protected View.OnClickListener firstClickListener;
  protected View.OnClickListener secondClickListener;
  /**
   * This field is an Integer, so it starts as null rather than 0, unlike the int visibility fields
   * in the session and tutor bases.
   */
  protected Integer visibility;

  protected ProfileRowBase(Object bindingComponent, View root, int localFieldCount,
      RelativeLayout root1, ImageView iconIv, TextView titleTv, TextView subtitleTv,
      LinearLayout container) {
    super(bindingComponent, root, localFieldCount);
    // root1 is stored as the public root field, while the separate View root argument goes only to
    // the superclass.
    this.root = root1;
    this.iconIv = iconIv;
    this.titleTv = titleTv;
    this.subtitleTv = subtitleTv;
    this.container = container;
  }
}
