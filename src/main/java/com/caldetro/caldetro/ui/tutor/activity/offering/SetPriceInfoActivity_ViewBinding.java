/*
 * Binds the views that SetPriceInfoActivity uses to fields on that activity, and later releases
 * them. The constructor looks each view up by id under a root view, and unbind() sets every one of
 * those fields back to null. Each instance serves one activity, and its unbind() may be called
 * only once.
 */
package com.caldetro.caldetro.ui.tutor.activity.offering;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class SetPriceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(), which sets it to null so that a second unbind() can
   * be detected.
   */
  private SetPriceInfoActivity target;

  public SetPriceInfoActivity_ViewBinding(SetPriceInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetPriceInfoActivity_ViewBinding(SetPriceInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing from the layout or
    // the view is of another type, so layout ids and field types must agree.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.firstRangeTv = Utils.findRequiredViewAsType(source, R.id.price_one_text, "field 'firstRangeTv'", TextView.class);
    target.secondRangeTv = Utils.findRequiredViewAsType(source, R.id.price_two_text, "field 'secondRangeTv'", TextView.class);
    target.thirdRangeTv = Utils.findRequiredViewAsType(source, R.id.price_three_text, "field 'thirdRangeTv'", TextView.class);
    target.fourthRangeTv = Utils.findRequiredViewAsType(source, R.id.price_four_text, "field 'fourthRangeTv'", TextView.class);
    target.firstDescTv = Utils.findRequiredViewAsType(source, R.id.price_one_desc, "field 'firstDescTv'", TextView.class);
    target.secondDescTv = Utils.findRequiredViewAsType(source, R.id.price_two_desc, "field 'secondDescTv'", TextView.class);
    target.thirdDescTv = Utils.findRequiredViewAsType(source, R.id.price_three_desc, "field 'thirdDescTv'", TextView.class);
    target.fourthDescTv = Utils.findRequiredViewAsType(source, R.id.price_four_desc, "field 'fourthDescTv'", TextView.class);
    target.pricesLayout = Utils.findRequiredViewAsType(source, R.id.prices_layout, "field 'pricesLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SetPriceInfoActivity target = this.target;
    // A second unbind() fails here instead of silently doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.firstRangeTv = null;
    target.secondRangeTv = null;
    target.thirdRangeTv = null;
    target.fourthRangeTv = null;
    target.firstDescTv = null;
    target.secondDescTv = null;
    target.thirdDescTv = null;
    target.fourthDescTv = null;
    target.pricesLayout = null;
    target.progressBar = null;
  }
}
