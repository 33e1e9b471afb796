/*
 * Binds LocationDetailsFragment to its layout. locationET and locationsRV are only looked up and
 * assigned, currentLocationTV and continueBtn are assigned and given click listeners, and
 * closeDialog gets a listener but no fragment field. unbind may run only once; it nulls the
 * fragment's four view fields and removes the three listeners.
 */
package com.caldetro.caldetro.ui.student.fragment.homenew;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class LocationDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private LocationDetailsFragment target;

  private View currentLocationTV;

  private View continueBtn;

  /**
   * The fragment has no field for this view, so this is the only reference the binder has for
   * removing its listener.
   */
  private View closeDialog;

  public LocationDetailsFragment_ViewBinding(final LocationDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // a TextView.
    target.locationET = Utils.findRequiredViewAsType(source, R.id.locationET, "field 'locationET'", TextView.class);
    view = Utils.findRequiredView(source, R.id.currentLocationTV, "field 'currentLocationTV' and method 'OnClickCurrentLocationTV'");
    target.currentLocationTV = Utils.castView(view, R.id.currentLocationTV, "field 'currentLocationTV'", TextView.class);
    currentLocationTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCurrentLocationTV();
      }
    });
    target.locationsRV = Utils.findRequiredViewAsType(source, R.id.locationsRV, "field 'locationsRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.continueBtn, "field 'continueBtn' and method 'OnClickContinueBtn'");
    target.continueBtn = Utils.castView(view, R.id.continueBtn, "field 'continueBtn'", Button.class);
    continueBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickContinueBtn();
      }
    });
    // The description names only the method because no field is bound; a missing close view still
    // makes binding fail.
    view = Utils.findRequiredView(source, R.id.closeDialog, "method 'OnClickCloseDialog'");
    closeDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCloseDialog();
      }
    });
  }

  @Override
  public void unbind() {
    LocationDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationET = null;
    target.currentLocationTV = null;
    target.locationsRV = null;
    target.continueBtn = null;

    // Views that got listeners are detached so they stop holding the captured fragment; locationET
    // and locationsRV had none, so only their fragment fields were cleared.
    currentLocationTV.setOnClickListener(null);
    currentLocationTV = null;
    continueBtn.setOnClickListener(null);
    continueBtn = null;
    closeDialog.setOnClickListener(null);
    closeDialog = null;
  }
}
