/*
 * Connects a messageSheetFragment to its inflated layout: it assigns bottomSheetText and routes
 * the retry and delete clicks to the fragment's methods. unbind reverses this by clearing the
 * field, removing both click listeners and dropping the references. Calling unbind a second time
 * throws.
 */
package com.caldetro.caldetro.ui.chat.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class messageSheetFragment_ViewBinding implements Unbinder {
  private messageSheetFragment target;

  private View retryView;

  private View deleteView;

  public messageSheetFragment_ViewBinding(final messageSheetFragment target, View source) {
    this.target = target;

    // The findRequired calls throw if the layout has no view with this id.
    target.bottomSheetText = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_text, "field 'bottomSheetText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.retry, "method 'retrySendingMessage'");
    retryView = view;
    // The debouncing listener ignores repeated rapid clicks, so the message is not sent to the
    // listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retrySendingMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'deleteMessage'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteMessage();
      }
    });
  }

  @Override
  public void unbind() {
    messageSheetFragment target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomSheetText = null;

    retryView.setOnClickListener(null);
    retryView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
