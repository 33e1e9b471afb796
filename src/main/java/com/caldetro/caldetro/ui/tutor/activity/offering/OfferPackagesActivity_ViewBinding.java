/*
 * Binds each annotated view field of OfferPackagesActivity to the view with its layout id and
 * clears those fields again. A constructor looks every view up under a source view and assigns it
 * to the activity's field, and unbind later sets the same fields to null. The target reference
 * doubles as state: once unbind clears it, a second unbind call throws.
 */
package com.caldetro.caldetro.ui.tutor.activity.offering;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;

public class OfferPackagesActivity_ViewBinding implements Unbinder {
  private OfferPackagesActivity target;

  public OfferPackagesActivity_ViewBinding(OfferPackagesActivity target) {
    // The no-source constructor searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public OfferPackagesActivity_ViewBinding(OfferPackagesActivity target, View source) {
    this.target = target;

    // Each lookup throws when no view has the id or the view has another type; the quoted field
    // name goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btnYes, "field 'btnYes'", MaterialButton.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btnNo, "field 'btnNo'", MaterialButton.class);
    target.moreInfoText = Utils.findRequiredViewAsType(source, R.id.moreInfoText, "field 'moreInfoText'", TextView.class);
    target.sixHourRate = Utils.findRequiredViewAsType(source, R.id.sixHourRate, "field 'sixHourRate'", TextView.class);
    target.twelveHourRate = Utils.findRequiredViewAsType(source, R.id.twelveHourRate, "field 'twelveHourRate'", TextView.class);
    target.twentyHourRate = Utils.findRequiredViewAsType(source, R.id.twentyHourRate, "field 'twentyHourRate'", TextView.class);
    // The id and the field name differ here, as they do for hourlyRate and hourlyRateText below.
    target.sixHourPackageText = Utils.findRequiredViewAsType(source, R.id.sixHourPackage, "field 'sixHourPackageText'", TextView.class);
    target.twelveHourPackageText = Utils.findRequiredViewAsType(source, R.id.twelveHourPackage, "field 'twelveHourPackageText'", TextView.class);
    target.twentyHourPackageText = Utils.findRequiredViewAsType(source, R.id.twentyHourPackage, "field 'twentyHourPackageText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rateLayout = Utils.findRequiredViewAsType(source, R.id.rateLayout, "field 'rateLayout'", LinearLayout.class);
    target.hourlyRateText = Utils.findRequiredViewAsType(source, R.id.hourlyRate, "field 'hourlyRateText'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subTitleTv, "field 'subTitleTv'", TextView.class);
    target.allowTv = Utils.findRequiredViewAsType(source, R.id.allowTv, "field 'allowTv'", TextView.class);
    target.hourlyRateTv = Utils.findRequiredViewAsType(source, R.id.hourlyRateTv, "field 'hourlyRateTv'", TextView.class);
    target.youMakeSix = Utils.findRequiredViewAsType(source, R.id.youMakeSix, "field 'youMakeSix'", TextView.class);
    target.youMakeTwelve = Utils.findRequiredViewAsType(source, R.id.youMakeTwelve, "field 'youMakeTwelve'", TextView.class);
    target.youMakeTwenty = Utils.findRequiredViewAsType(source, R.id.youMakeTwenty, "field 'youMakeTwenty'", TextView.class);
  }

  @Override
  public void unbind() {
    OfferPackagesActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer refers to the activity, and the nulls
    // drop the activity's references to its views.
    this.target = null;

    target.toolbar = null;
    target.btnYes = null;
    target.btnNo = null;
    target.moreInfoText = null;
    target.sixHourRate = null;
    target.twelveHourRate = null;
    target.twentyHourRate = null;
    target.sixHourPackageText = null;
    target.twelveHourPackageText = null;
    target.twentyHourPackageText = null;
    target.progressBar = null;
    target.rateLayout = null;
    target.hourlyRateText = null;
    target.titleTv = null;
    target.subTitleTv = null;
    target.allowTv = null;
    target.hourlyRateTv = null;
    target.youMakeSix = null;
    target.youMakeTwelve = null;
    target.youMakeTwenty = null;
  }
}
