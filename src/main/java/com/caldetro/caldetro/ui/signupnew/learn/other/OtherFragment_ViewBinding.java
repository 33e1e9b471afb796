/*
 * Connects OtherFragment's four view fields to its layout by id. Taps on the Next button go to
 * onClickNext through a listener that drops clicks arriving in quick succession. A missing or
 * wrongly typed view throws at construction. unbind nulls the fields and removes the click
 * listener, and a second call throws IllegalStateException.
 */
package com.caldetro.caldetro.ui.signupnew.learn.other;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;

public class OtherFragment_ViewBinding implements Unbinder {
  private OtherFragment fragment;

  /**
   * Kept so unbind can detach the click listener from the button after the fragment's fields are
   * cleared.
   */
  private View nextView;

  public OtherFragment_ViewBinding(final OtherFragment target, View source) {
    this.fragment = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_other_title, "field 'tvTitle'", TextView.class);
    target.rvOther = Utils.findRequiredViewAsType(source, R.id.rv_other, "field 'rvOther'", RecyclerView.class);
    View view;
    // One lookup serves both the btnNext field and the click binding.
    view = Utils.findRequiredView(source, R.id.btn_other_next, "field 'btnNext' and method 'onClickNext'");
    target.btnNext = Utils.castView(view, R.id.btn_other_next, "field 'btnNext'", MaterialButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_other, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OtherFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.tvTitle = null;
    target.rvOther = null;
    target.btnNext = null;
    target.progressBar = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
