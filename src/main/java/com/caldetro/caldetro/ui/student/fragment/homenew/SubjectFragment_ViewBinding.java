/*
 * Attaches a subject picker fragment to its layout: the list, continue button and loader become
 * fields, and clicks on the continue button and the close control call the fragment's handlers.
 * unbind reverses this once and throws if called again.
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

public class SubjectFragment_ViewBinding implements Unbinder {
  private SubjectFragment target;

  private View continueView;

  private View closeDialogView;

  public SubjectFragment_ViewBinding(final SubjectFragment target, View view) {
    this.target = target;

    target.subjectsRV = Utils.findRequiredViewAsType(view, R.id.subjectsRV, "field 'subjectsRV'", RecyclerView.class);
    // continueBtn is both a field and a click target, so it is found once, cast, and reused for
    // the listener.
    View view1 = Utils.findRequiredView(view, R.id.continueBtn, "field 'continueBtn' and method 'OnClickContinueBtn'");
    target.continueBtn = Utils.castView(view1, R.id.continueBtn, "field 'continueBtn'", Button.class);
    continueView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickContinueBtn();
      }
    });
    target.loaderFL = Utils.findRequiredViewAsType(view, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
    // The close control has no field; it is looked up only to attach OnClickCloseDialog.
    View view2 = Utils.findRequiredView(view, R.id.closeDialog, "method 'OnClickCloseDialog'");
    closeDialogView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCloseDialog();
      }
    });
  }

  @Override
  public void unbind() {
    SubjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectsRV = null;
    target.continueBtn = null;
    target.loaderFL = null;

    // Clearing the listeners stops the views from holding the fragment through the anonymous
    // listener objects.
    continueView.setOnClickListener(null);
    continueView = null;
    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
  }
}
