/*
 * Abstract base keeping two text views and the two nullable strings a subclass binds to them.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstView;

  @NonNull
  public final TextView secondView;

  protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstView, ImageView fab, TextView secondView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstView = firstView;
    this.secondView = secondView;
  }

  /**
   * Both strings stay null until a subclass sets them.
   */
  @Nullable
  protected String firstText;

  @Nullable
  protected String secondText;
}
