/*
 * Connects a PopupDialogFragment to its inflated layout by assigning stub, cancelTv, saveTv and
 * contentTv. It also routes cancel clicks to cancel() and save clicks to saveChanges(). unbind
 * clears the four fields and the two click listeners, and calling it a second time throws.
 */
package com.caldetro.caldetro.ui.dialog;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class PopupDialogFragment_ViewBinding implements Unbinder {
  private PopupDialogFragment target;

  private View cancelView;

  private View saveView;

  public PopupDialogFragment_ViewBinding(final PopupDialogFragment target, View source) {
    this.target = target;

    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    View view;
    // Each findRequired call throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelTv' and method 'cancel'");
    // The cancel view is used twice: it is stored in cancelTv as a TextView and it also carries
    // the click handler, so castView checks its type.
    target.cancelTv = Utils.castView(view, R.id.cancel, "field 'cancelTv'", TextView.class);
    cancelView = view;
    // The debouncing listener ignores repeated rapid clicks, so onCancelled is not called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'saveTv' and method 'saveChanges'");
    target.saveTv = Utils.castView(view, R.id.save, "field 'saveTv'", TextView.class);
    saveView = view;
    // The debouncing listener keeps a burst of taps from calling onSaved twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveChanges();
      }
    });
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PopupDialogFragment target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stub = null;
    target.cancelTv = null;
    target.saveTv = null;
    target.contentTv = null;

    // Removing the listeners drops their references to the fragment, so the views no longer hold
    // on to it.
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
