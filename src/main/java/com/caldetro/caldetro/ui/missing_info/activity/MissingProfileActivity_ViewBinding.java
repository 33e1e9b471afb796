/*
 * Binds the views of a MissingProfileActivity layout to the activity's fields, sends their clicks
 * to its methods, and releases both again in unbind. The constructor looks up each view under the
 * given root, casts it and stores it on the target. For each clickable view it also keeps its own
 * reference, so unbind can detach that view's listener later. Both edtAccountType and
 * accountTypeLayout call openAccountTypePicker. unbind may succeed only once per binding.
 */
package com.caldetro.caldetro.ui.missing_info.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class MissingProfileActivity_ViewBinding implements Unbinder {
  private MissingProfileActivity target;

  /**
   * These hold the views that carry click listeners, so unbind can remove them.
   * accountTypeLayoutView is kept only here and is never written to a target field.
   */
  private View edtAccountTypeView;
  private View continueLayoutView;
  private View cancelViewView;
  private View accountTypeLayoutView;

  public MissingProfileActivity_ViewBinding(MissingProfileActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  public MissingProfileActivity_ViewBinding(final MissingProfileActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes the Butter Knife lookup throw. The quoted text
    // names the field in that error.
    target.updateTv = Utils.findRequiredViewAsType(source, R.id.updateTv, "field 'updateTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    target.continueTv = Utils.findRequiredViewAsType(source, R.id.continueTv, "field 'continueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edtAccountType, "field 'edtAccountType' and method 'openAccountTypePicker'");
    target.edtAccountType = Utils.castView(view, R.id.edtAccountType, "field 'edtAccountType'", EditText.class);
    edtAccountTypeView = view;
    // The debouncing listener swallows quick repeat clicks, so one fast double tap opens the
    // picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAccountTypePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.continueLayout, "field 'continueLayout' and method 'goContinue'");
    target.continueLayout = Utils.castView(view, R.id.continueLayout, "field 'continueLayout'", RelativeLayout.class);
    continueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goContinue();
      }
    });
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.cancelView, "field 'cancelView' and method 'cancelUpdate'");
    target.cancelView = Utils.castView(view, R.id.cancelView, "field 'cancelView'", ImageView.class);
    cancelViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelUpdate();
      }
    });
    // This view gets only a click listener and no target field. It opens the same picker as the
    // account type field.
    view = Utils.findRequiredView(source, R.id.accountTypeLayout, "method 'openAccountTypePicker'");
    accountTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAccountTypePicker();
      }
    });
  }

  @Override
  public void unbind() {
    MissingProfileActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateTv = null;
    target.descriptionTv = null;
    target.continueTv = null;
    target.edtAccountType = null;
    target.continueLayout = null;
    target.stub = null;
    target.cancelView = null;

    // Listeners are cleared so these views no longer hold a reference to the activity through the
    // anonymous classes.
    edtAccountTypeView.setOnClickListener(null);
    edtAccountTypeView = null;
    continueLayoutView.setOnClickListener(null);
    continueLayoutView = null;
    cancelViewView.setOnClickListener(null);
    cancelViewView = null;
    accountTypeLayoutView.setOnClickListener(null);
    accountTypeLayoutView = null;
  }
}
