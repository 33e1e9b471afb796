/*
 * Binds universityNameTv in UniversityBottomSheetFragment and routes clicks on universitySection
 * to openUniversityList. unbind clears the field and the listener and may run only once.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class UniversityBottomSheetFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and marks the binding as cleared.
   */
  private UniversityBottomSheetFragment target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View universitySectionView;

  @UiThread
  public UniversityBottomSheetFragment_ViewBinding(
      final UniversityBottomSheetFragment target, View source) {
    this.target = target;

    View view;
    target.universityNameTv = Utils.findRequiredViewAsType(source, R.id.universityNameTv, "field 'universityNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.universitySection, "method 'openUniversityList'");
    universitySectionView = view;
    // Debouncing drops a rapid second tap, so two load requests are not started at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUniversityList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UniversityBottomSheetFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.universityNameTv = null;

    universitySectionView.setOnClickListener(null);
    universitySectionView = null;
  }
}
