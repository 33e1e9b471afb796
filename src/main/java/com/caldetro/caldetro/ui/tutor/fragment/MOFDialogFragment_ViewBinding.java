/*
 * Binds MOFDialogFragment's save and cancel labels, title, number field, info icon and no-number
 * checkbox to the inflated layout. Save, cancel and the info icon get debounced click listeners
 * that call save, cancel and openMofInfoDialog. The checkbox gets a checked-change listener that
 * calls checkedNoMOF on every toggle. The four listening views are kept so unbind can detach their
 * listeners; unbind also nulls all six fields and throws on a second call.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class MOFDialogFragment_ViewBinding implements Unbinder {
  private MOFDialogFragment target;

  private View saveView;
  private View cancelView;
  private View mofInfoView;
  private View noMofView;

  public MOFDialogFragment_ViewBinding(final MOFDialogFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves as both the save field and its click target, and castView requires a
    // TextView.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelTv' and method 'cancel'");
    target.cancelTv = Utils.castView(view, R.id.cancel, "field 'cancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    // Plain field lookups that throw if the id is missing or the view has another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.mofEt = Utils.findRequiredViewAsType(source, R.id.mof_et, "field 'mofEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mofInfoIv, "field 'mofInfoIv' and method 'openMofInfoDialog'");
    target.mofInfoIv = Utils.castView(view, R.id.mofInfoIv, "field 'mofInfoIv'", ImageView.class);
    mofInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openMofInfoDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.noMOFBox, "field 'noMOFBox' and method 'checkedNoMOF'");
    target.noMOFBox = Utils.castView(view, R.id.noMOFBox, "field 'noMOFBox'", CheckBox.class);
    noMofView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedNoMOF();
      }
    });
  }

  @Override
  public void unbind() {
    MOFDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind throw at the check above.
    this.target = null;

    target.save = null;
    target.cancelTv = null;
    target.titleTv = null;
    target.mofEt = null;
    target.mofInfoIv = null;
    target.noMOFBox = null;

    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    mofInfoView.setOnClickListener(null);
    mofInfoView = null;
    ((CompoundButton) noMofView).setOnCheckedChangeListener(null);
    noMofView = null;
  }
}
