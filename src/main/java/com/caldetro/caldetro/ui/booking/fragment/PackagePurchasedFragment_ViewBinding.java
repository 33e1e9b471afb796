/*
 * Assigns the purchase screen's seven views from the inflated layout to the fragment's fields;
 * unbind sets them all back to null, and it can run only once.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class PackagePurchasedFragment_ViewBinding implements Unbinder {
  private PackagePurchasedFragment target;

  /**
   * Each lookup is required, so a layout missing one of these ids throws an exception that names
   * the field, and a view of the wrong type also fails there.
   */
  public PackagePurchasedFragment_ViewBinding(PackagePurchasedFragment target, View source) {
    this.target = target;

    target.hoursTv = Utils.findRequiredViewAsType(source, R.id.hoursTv, "field 'hoursTv'", TextView.class);
    target.bookSessionTv = Utils.findRequiredViewAsType(source, R.id.book_sessionTv, "field 'bookSessionTv'", TextView.class);
    target.laterTv = Utils.findRequiredViewAsType(source, R.id.laterTv, "field 'laterTv'", TextView.class);
    target.you_earned = Utils.findRequiredViewAsType(source, R.id.you_earned, "field 'you_earned'", TextView.class);
    target.spendWithTutorTv = Utils.findRequiredViewAsType(source, R.id.spend_with_tutorTv, "field 'spendWithTutorTv'", TextView.class);
    target.contactUsIv = Utils.findRequiredViewAsType(source, R.id.contactUsIv, "field 'contactUsIv'", ImageView.class);
    target.laterWrapper = Utils.findRequiredViewAsType(source, R.id.laterWrapper, "field 'laterWrapper'", LinearLayout.class);
  }

  /**
   * A second call throws because target was already cleared. Nulling the fields drops the
   * fragment's references to the destroyed view hierarchy.
   */
  @Override
  public void unbind() {
    PackagePurchasedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hoursTv = null;
    target.bookSessionTv = null;
    target.laterTv = null;
    target.you_earned = null;
    target.spendWithTutorTv = null;
    target.contactUsIv = null;
    target.laterWrapper = null;
  }
}
