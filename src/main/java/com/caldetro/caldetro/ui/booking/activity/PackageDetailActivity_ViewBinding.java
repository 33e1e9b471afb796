/*
 * Looks up each bound view of PackageDetailActivity in a root view and assigns it to the
 * activity's field. It wires the continue button to openPayment and, in unbind, clears every field
 * and the click listener again. A missing view or a view of the wrong type fails at bind time
 * rather than later.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;

public class PackageDetailActivity_ViewBinding implements Unbinder {
  private PackageDetailActivity target;

  private View btnContinueView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public PackageDetailActivity_ViewBinding(PackageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PackageDetailActivity_ViewBinding(final PackageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.packageImage = Utils.findRequiredViewAsType(source, R.id.packageImage, "field 'packageImage'", ImageView.class);
    target.packageTitle = Utils.findRequiredViewAsType(source, R.id.packageTitle, "field 'packageTitle'", TextView.class);
    target.packageSubtitle = Utils.findRequiredViewAsType(source, R.id.packageSubtitle, "field 'packageSubtitle'", TextView.class);
    target.packageOne = Utils.findRequiredViewAsType(source, R.id.package_one, "field 'packageOne'", TextView.class);
    target.packageTwo = Utils.findRequiredViewAsType(source, R.id.package_two, "field 'packageTwo'", TextView.class);
    target.packageThree = Utils.findRequiredViewAsType(source, R.id.package_three, "field 'packageThree'", TextView.class);
    target.packageFour = Utils.findRequiredViewAsType(source, R.id.package_four, "field 'packageFour'", TextView.class);
    target.packageFive = Utils.findRequiredViewAsType(source, R.id.package_five, "field 'packageFive'", TextView.class);
    // The button is looked up once as a plain View. The same instance is cast into the field and
    // kept in btnContinueView, so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'openPayment'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", MaterialButton.class);
    btnContinueView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not start the
    // payment screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPayment();
      }
    });
    target.mostPopularTv = Utils.findRequiredViewAsType(source, R.id.mostPopular, "field 'mostPopularTv'", TextView.class);
  }

  /**
   * Calling unbind a second time throws, because target is nulled on the first call. Every bound
   * field is set back to null and the button's listener is removed, so the views no longer reach
   * the activity.
   */
  @Override
  public void unbind() {
    PackageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.packageImage = null;
    target.packageTitle = null;
    target.packageSubtitle = null;
    target.packageOne = null;
    target.packageTwo = null;
    target.packageThree = null;
    target.packageFour = null;
    target.packageFive = null;
    target.btnContinue = null;
    target.mostPopularTv = null;

    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
