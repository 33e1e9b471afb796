/*
 * Connects MissingMOFActivity's view fields, its checkbox listener and its finish click handler to
 * the views of its layout. The constructor looks up each view under one root and keeps the two
 * views that get listeners, so unbind can detach them. Unbind clears the activity's fields and
 * those listeners and may run only once.
 */
package com.caldetro.caldetro.ui.missing_info.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.caldetro.caldetro.R;

public class MissingMOFActivity_ViewBinding implements Unbinder {
  private MissingMOFActivity target;

  private View viewNoMOFBox;

  private View viewFinishLayout;

  public MissingMOFActivity_ViewBinding(MissingMOFActivity target) {
    // The window's decor view is used as root when no other is given.
    this(target, target.getWindow().getDecorView());
  }

  public MissingMOFActivity_ViewBinding(final MissingMOFActivity target, View source) {
    this.target = target;

    View view;
    target.updateTv = Utils.findRequiredViewAsType(source, R.id.updateTv, "field 'updateTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    target.finishTv = Utils.findRequiredViewAsType(source, R.id.finishTv, "field 'finishTv'", TextView.class);
    target.mofLayout = Utils.findRequiredViewAsType(source, R.id.mofLayout, "field 'mofLayout'", TextInputLayout.class);
    target.mofEt = Utils.findRequiredViewAsType(source, R.id.mofEt, "field 'mofEt'", EditText.class);
    // Looked up as a plain view first, so the same reference can be cast into the field and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.noMOFBox, "field 'noMOFBox' and method 'checkedNoMOF'");
    target.noMOFBox = Utils.castView(view, R.id.noMOFBox, "field 'noMOFBox'", CheckBox.class);
    viewNoMOFBox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.checkedNoMOF();
      }
    });
    view = Utils.findRequiredView(source, R.id.finishLayout, "field 'finishLayout' and method 'saveInfo'");
    target.finishLayout = view;
    viewFinishLayout = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap on finish calls saveInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveInfo();
      }
    });
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MissingMOFActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateTv = null;
    target.descriptionTv = null;
    target.finishTv = null;
    target.mofLayout = null;
    target.mofEt = null;
    target.noMOFBox = null;
    target.finishLayout = null;
    target.stub = null;
    target.toolbar = null;

    ((CompoundButton) viewNoMOFBox).setOnCheckedChangeListener(null);
    viewNoMOFBox = null;
    // The listeners are removed before the stored references are dropped, since these fields are
    // the only handles kept on those views.
    viewFinishLayout.setOnClickListener(null);
    viewFinishLayout = null;
  }
}
