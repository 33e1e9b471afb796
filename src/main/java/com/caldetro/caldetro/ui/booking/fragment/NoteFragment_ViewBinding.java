/*
 * Assigns the note fragment's text field from the inflated layout and wires the submit and cancel
 * views to save and cancel; unbind undoes both links and can run only once.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class NoteFragment_ViewBinding implements Unbinder {
  private NoteFragment target;

  private View submitButton;

  private View cancelButton;

  /**
   * A missing id makes the required lookup throw, naming the field or method bound to it. The
   * debouncing listeners ignore repeated taps that arrive in quick succession.
   */
  public NoteFragment_ViewBinding(final NoteFragment target, View source) {
    this.target = target;

    View view;
    target.appealEt = Utils.findRequiredViewAsType(source, R.id.appealEt, "field 'appealEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitTv, "method 'save'");
    submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelTv, "method 'cancel'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  /**
   * Throws when the bindings were already cleared. Removing the listeners stops the views from
   * calling back into the fragment.
   */
  @Override
  public void unbind() {
    NoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appealEt = null;

    submitButton.setOnClickListener(null);
    submitButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
