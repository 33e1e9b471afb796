/*
 * Links the dialog fragment's OK text to its field and to dismissView on click; unbind clears both
 * and may run only once.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class WaitUpFragment_ViewBinding implements Unbinder {
  private WaitUpFragment target;

  private View okView;

  public WaitUpFragment_ViewBinding(final WaitUpFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.okTv, "field 'okTv' and method 'dismissView'");
    target.okTv = Utils.castView(view, R.id.okTv, "field 'okTv'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dismissView();
      }
    });
  }

  @Override
  public void unbind() {
    WaitUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okTv = null;

    // Removing the listener drops its reference to the fragment.
    okView.setOnClickListener(null);
    okView = null;
  }
}
