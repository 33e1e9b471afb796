/*
 * Binds DripNotificationRedirectionActivity's views. The constructor finds the title, description
 * and button views, assigns them to the activity's fields, and wires the button and close icon to
 * the activity's click methods through debouncing listeners. The clicked views are kept in fields
 * so that unbind can clear the activity's fields and remove the listeners. unbind can run only
 * once.
 */
package com.caldetro.caldetro.ui.drip;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class DripNotificationRedirectionActivity_ViewBinding implements Unbinder {
  private DripNotificationRedirectionActivity target;

  private View redirectBtnView;

  private View closeView;

  public DripNotificationRedirectionActivity_ViewBinding(
      DripNotificationRedirectionActivity target) {
    // Searches the whole window decor view, so this must be built after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public DripNotificationRedirectionActivity_ViewBinding(
      final DripNotificationRedirectionActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.dripTitleTV = Utils.findRequiredViewAsType(source, R.id.dripTitleTV, "field 'dripTitleTV'", TextView.class);
    target.dripDescTV = Utils.findRequiredViewAsType(source, R.id.dripDescTV, "field 'dripDescTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dripRedirectBtn, "field 'dripRedirectBtn' and method 'OnClickRedirect'");
    target.dripRedirectBtn = Utils.castView(view, R.id.dripRedirectBtn, "field 'dripRedirectBtn'", Button.class);
    redirectBtnView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a double tap does not redirect twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRedirect();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeIV, "method 'OnClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    DripNotificationRedirectionActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dripTitleTV = null;
    target.dripDescTV = null;
    target.dripRedirectBtn = null;

    // Removing the listeners stops these views from holding the activity through their click
    // callbacks.
    redirectBtnView.setOnClickListener(null);
    redirectBtnView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
