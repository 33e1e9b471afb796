/*
 * Wires BudgetFragment's views for ButterKnife. The constructor finds each required view in the
 * inflated layout, assigns it to the fragment's field, and routes clicks on continueBtn and
 * closeDialog to OnClickContinueBtn and OnClickCloseDialog. unbind reverses this by clearing the
 * fields and click listeners, and it can run only once.
 */
package com.caldetro.caldetro.ui.student.fragment.homenew;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class BudgetFragment_ViewBinding implements Unbinder {
  private BudgetFragment target;

  private View continueBtnView;

  private View closeDialogView;

  public BudgetFragment_ViewBinding(final BudgetFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description in its message when the id is missing from
    // the layout or the view has another type.
    target.budgetsRV = Utils.findRequiredViewAsType(source, R.id.budgetsRV, "field 'budgetsRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.continueBtn, "field 'continueBtn' and method 'OnClickContinueBtn'");
    target.continueBtn = Utils.castView(view, R.id.continueBtn, "field 'continueBtn'", Button.class);
    continueBtnView = view;
    // DebouncingOnClickListener drops clicks that come in before its posted re-enable step has
    // run, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickContinueBtn();
      }
    });
    target.loaderFL = Utils.findRequiredViewAsType(source, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.closeDialog, "method 'OnClickCloseDialog'");
    closeDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickCloseDialog();
      }
    });
  }

  @Override
  public void unbind() {
    BudgetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.budgetsRV = null;
    target.continueBtn = null;
    target.loaderFL = null;

    // The two view references are kept only so their click listeners can be removed here.
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
  }
}
