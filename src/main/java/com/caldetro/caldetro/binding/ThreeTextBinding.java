/*
 * Abstract base storing three text views, plus the three nullable strings and the click listener
 * that a subclass binds.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstView;

  @NonNull
  public final TextView secondView;

  @NonNull
  public final TextView thirdView;

  /**
   * Views are stored in parameter order, and the subclass chooses which layout slot becomes each
   * one.
   */
  protected ThreeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstView, TextView secondView, TextView thirdView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
  }

  @Nullable
  protected String secondText;

  @Nullable
  protected String thirdText;

  @Nullable
  protected String firstText;

  @Nullable
  protected View.OnClickListener clickListener;
}
