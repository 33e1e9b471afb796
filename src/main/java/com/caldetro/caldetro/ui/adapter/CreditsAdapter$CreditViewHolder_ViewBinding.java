/*
 * Assigns the eight view fields of a CreditsAdapter.CreditViewHolder from a row view and releases
 * them again. The constructor resolves every field by id below source. unbind nulls every field
 * and refuses to run twice on the same binding object.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class CreditsAdapter$CreditViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state is the only record that unbinding
   * already happened.
   */
  private CreditsAdapter.CreditViewHolder target;

  @UiThread
  public CreditsAdapter$CreditViewHolder_ViewBinding(CreditsAdapter.CreditViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the quoted field name.
    // This happens here, while the holder is being created, so a broken layout is caught before
    // bind touches the views.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.tutorIv = Utils.findRequiredViewAsType(source, R.id.tutorIv, "field 'tutorIv'", ImageView.class);
    target.tutorNameTv = Utils.findRequiredViewAsType(source, R.id.tutorNameTv, "field 'tutorNameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.youPaidTv = Utils.findRequiredViewAsType(source, R.id.youPaidTv, "field 'youPaidTv'", TextView.class);
    target.creditCardIv = Utils.findRequiredViewAsType(source, R.id.creditCardIv, "field 'creditCardIv'", ImageView.class);
    target.creditUsedTv = Utils.findRequiredViewAsType(source, R.id.creditUsedTv, "field 'creditUsedTv'", TextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditsAdapter.CreditViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes a repeated unbind hit the IllegalStateException instead
    // of silently nulling fields again.
    this.target = null;

    target.cardView = null;
    target.tutorIv = null;
    target.tutorNameTv = null;
    target.dateTv = null;
    target.youPaidTv = null;
    target.creditCardIv = null;
    target.creditUsedTv = null;
    target.courseNameTv = null;
  }
}
