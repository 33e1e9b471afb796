/*
 * Looks up the dialog's button text view and progress stub in the inflated layout and assigns them
 * to the fragment. It wires the cancel and add buttons to the fragment's cancel and getLocation
 * methods, and unbind clears every one of these links.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class LocationDialogFragment_ViewBinding implements Unbinder {
  private LocationDialogFragment target;

  private View cancelButton;

  private View addButton;

  /**
   * Each required lookup fails with an exception naming the field or method when its id is missing
   * from the layout. The debouncing listeners drop a second click that arrives while the first is
   * still being dispatched.
   */
  public LocationDialogFragment_ViewBinding(final LocationDialogFragment target, View source) {
    this.target = target;

    View view;
    target.buttonTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'buttonTv'", TextView.class);
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'getLocation'");
    addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getLocation();
      }
    });
  }

  /**
   * A second call throws, because target is already null. Clearing the fields and listeners means
   * the views no longer refer to the fragment.
   */
  @Override
  public void unbind() {
    LocationDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonTv = null;
    target.stub = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    addButton.setOnClickListener(null);
    addButton = null;
  }
}
