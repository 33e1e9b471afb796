/*
 * Abstract base for a row with a name and a value TextView. It stores the two views, and
 * subclasses fill and bind the text, visibility and click-listener fields.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RowBinding extends ViewDataBinding {
  protected View.OnClickListener clickListener;

  public final TextView nameView;

  public final TextView valueView;

  protected String text;

  protected int visibility;

  protected RowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameView, TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.valueView = valueView;
  }
}
