/*
 * Base for a data-binding class: it keeps ten views, which the subclass passes in already cast,
 * and eight nullable values (seven strings and a click listener) that the subclass setters fill.
 * The constructor hands the binding component, root and local field count to ViewDataBinding and
 * then stores each view as given; no binding logic lives here.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Parent of CardDetailBinding: a card with one loaded image, two id-only images and six text
 * views; the subclass setters write the values below, read when binding.
 */
public abstract class CardDetailBaseBinding extends ViewDataBinding {
  // views
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView badgeView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView textView7;

  // variables
  @Nullable
  protected String subtitle;
  @Nullable
  protected String description;
  @Nullable
  protected String label;
  @Nullable
  protected String caption;
  @Nullable
  protected String badge;
  @Nullable
  protected String hint;
  /**
   * This is the only value that is not text. Like every field here it starts as null until a
   * subclass setter runs.
   */
  @Nullable
  protected View.OnClickListener clickListener;
  @Nullable
  protected String footer;

  protected CardDetailBaseBinding(Object bindingComponent, View root, int localFieldCount,
      CardView cardView, TextView badgeView, ImageView imageView2, ImageView imageView6,
      ImageView imageView7, TextView descriptionView, TextView hintView, TextView labelView,
      TextView subtitleView, TextView textView7) {
    // Java requires super to run first. localFieldCount tells ViewDataBinding how many observable
    // fields the subclass tracks.
    super(bindingComponent, root, localFieldCount);
    // The views are stored without checks, although they are marked @NonNull, so every caller must
    // pass a real view for each parameter.
    this.cardView = cardView;
    this.badgeView = badgeView;
    this.imageView2 = imageView2;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.descriptionView = descriptionView;
    this.hintView = hintView;
    this.labelView = labelView;
    this.subtitleView = subtitleView;
    this.textView7 = textView7;
  }
}
