/*
 * Binds the title, both name fields and the Next button of WhatsNameFragment, routes Next taps
 * through a debounced listener to onClick, and undoes this in unbind, which can succeed once only.
 */
package com.caldetro.caldetro.ui.signupnew.learn;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;

public class WhatsNameFragment_ViewBinding implements Unbinder {
  private WhatsNameFragment target;

  private View viewNext;

  public WhatsNameFragment_ViewBinding(final WhatsNameFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_whats_title, "field 'tvTitle'", TextView.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_whats_first_name, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_whats_last_name, "field 'etLastName'", EditText.class);
    // Next is also kept in viewNext, so unbind can still remove its listener after the fragment's
    // btnNext has been nulled.
    view = Utils.findRequiredView(source, R.id.btn_whats_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_whats_next, "field 'btnNext'", MaterialButton.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    WhatsNameFragment target = this.target;
    // Throws on a second call because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.btnNext = null;

    // Removing the listener drops the anonymous class that captured target.
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
