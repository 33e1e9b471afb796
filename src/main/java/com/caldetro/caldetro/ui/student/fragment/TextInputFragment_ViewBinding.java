/*
 * Binds the appealEt, submitTv and titleTv fields of TextInputFragment and routes clicks on
 * submitTv to save and on cancelTv to cancel. unbind nulls the fields and detaches both listeners,
 * and may run only once.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TextInputFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the binding as cleared.
   */
  private TextInputFragment target;

  private View submitView;

  private View cancelView;

  @UiThread
  public TextInputFragment_ViewBinding(final TextInputFragment target, View source) {
    this.target = target;

    View view;
    target.appealEt = Utils.findRequiredViewAsType(source, R.id.appealEt, "field 'appealEt'", EditText.class);
    // submitTv is both a field and a click source, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'save'");
    target.submitTv = Utils.castView(view, R.id.submitTv, "field 'submitTv'", TextView.class);
    submitView = view;
    // Debouncing drops rapid repeat taps, so save cannot run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancelTv, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextInputFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appealEt = null;
    target.submitTv = null;
    target.titleTv = null;

    // Both listeners are removed so the views no longer reference the fragment.
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
