/*
 * Holds the views and values of a session-detail card for a subclass that does the binding. The
 * constructor passes the binding component, root and local field count to ViewDataBinding, then
 * stores each of the seventeen views as given. Nothing here reads the fourteen protected values.
 * Subclass setters write them and the subclass binding pass reads them, so both work on the same
 * instance state.
 */
package com.caldetro.caldetro.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Parent of SessionDetailBindingImpl: the course offering card's ten bound views and seven
 * id-only views; the subclass setters write the values below, read when binding.
 */
public abstract class SessionDetailViewBase extends ViewDataBinding {
  // views
  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView packageNameView;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final TextView dashSymbolTV;

  /**
   * This field is typed only as View, so without a cast only View-level properties, such as
   * visibility or background, can be set on it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView groupSessionTv;

  @NonNull
  public final TextView groupSessionView;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final TextView listingPriceTv;

  @NonNull
  public final TextView listingPriceView;

  @NonNull
  public final TextView packageTv;

  @NonNull
  public final TextView editView;

  @NonNull
  public final TextView symbolView;

  @NonNull
  public final View dashView;

  @NonNull
  public final TextView labelView;

  // variables
  @Nullable
  protected String packageLabel;
  @Nullable
  protected String subtitle;
  /**
   * An int field starts at 0 before any setter runs, and colour 0 is fully transparent.
   */
  protected int titleColor;
  @Nullable
  protected View.OnClickListener clickListener;
  @Nullable
  protected String symbolText;
  @Nullable
  protected String editLabel;
  @Nullable
  protected String listingPrice;
  @Nullable
  protected String dateText;
  @Nullable
  protected String packageName;
  @Nullable
  protected String groupSession;
  /**
   * This is the only Drawable value. It stays null until it is set, so the bound view shows no
   * image before then.
   */
  @Nullable
  protected Drawable icon;
  @Nullable
  protected String durationText;
  /**
   * Like titleColor, this is 0 (transparent) until a setter writes it.
   */
  protected int accentColor;
  /**
   * It defaults to 0, which equals View.VISIBLE, so the bound view starts out shown.
   */
  protected int visibility;

  /**
   * The views are matched by position. Swapping two TextView arguments in a subclass call still
   * compiles but stores each view in the wrong field, so the argument order must follow this
   * parameter list.
   */
  protected SessionDetailViewBase(Object bindingComponent, View root, int localFieldCount,
      TextView subtitleView, TextView dateView, TextView packageNameView, TextView durationView,
      TextView dashSymbolTV, View divider, TextView edit, TextView groupSessionTv,
      TextView groupSessionView, LinearLayout linear, TextView listingPriceTv,
      TextView listingPriceView, TextView packageTv, TextView editView, TextView symbolView,
      View dashView, TextView labelView) {
    // The views are assigned only after ViewDataBinding is set up. They are final, so each is
    // assigned exactly once here.
    super(bindingComponent, root, localFieldCount);
    this.subtitleView = subtitleView;
    this.dateView = dateView;
    this.packageNameView = packageNameView;
    this.durationView = durationView;
    this.dashSymbolTV = dashSymbolTV;
    this.divider = divider;
    this.edit = edit;
    this.groupSessionTv = groupSessionTv;
    this.groupSessionView = groupSessionView;
    this.linear = linear;
    this.listingPriceTv = listingPriceTv;
    this.listingPriceView = listingPriceView;
    this.packageTv = packageTv;
    this.editView = editView;
    this.symbolView = symbolView;
    this.dashView = dashView;
    this.labelView = labelView;
  }
}
