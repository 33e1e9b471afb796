/*
 * Connects PackageBoughtActivity's annotated fields to views found by id, and attaches debounced
 * click listeners that call chat, addToCalendar and closeScreen. The one-argument constructor
 * searches the window's decor view, and each required lookup throws if its id is missing or has
 * the wrong type. unbind nulls the fields, detaches the three listeners and may run only once.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;

public class PackageBoughtActivity_ViewBinding implements Unbinder {
  private PackageBoughtActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View chatView;

  private View calendarView;

  private View closeView;

  public PackageBoughtActivity_ViewBinding(PackageBoughtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PackageBoughtActivity_ViewBinding(final PackageBoughtActivity target, View source) {
    this.target = target;

    View view;
    // doneTv is both stored and given a listener, so it is looked up as a View and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.doneTv, "field 'doneTv' and method 'chat'");
    target.doneTv = Utils.castView(view, R.id.doneTv, "field 'doneTv'", MaterialButton.class);
    chatView = view;
    // Debounced, so rapid repeat taps start chat only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chat();
      }
    });
    target.calendarTv = Utils.findRequiredViewAsType(source, R.id.calendarTv, "field 'calendarTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.calendarLayout, "field 'calendarLayout' and method 'addToCalendar'");
    target.calendarLayout = Utils.castView(view, R.id.calendarLayout, "field 'calendarLayout'", FrameLayout.class);
    calendarView = view;
    // Tapping the calendar layout calls addToCalendar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addToCalendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelView, "field 'cancelView' and method 'closeScreen'");
    target.cancelView = Utils.castView(view, R.id.cancelView, "field 'cancelView'", ImageView.class);
    closeView = view;
    // Tapping the cancel icon calls closeScreen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeScreen();
      }
    });
    target.synkedTv = Utils.findRequiredViewAsType(source, R.id.synkedTv, "field 'synkedTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PackageBoughtActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doneTv = null;
    target.calendarTv = null;
    target.calendarLayout = null;
    target.cancelView = null;
    target.synkedTv = null;

    // Removes the listeners, which capture the activity, so the views no longer keep it reachable.
    chatView.setOnClickListener(null);
    chatView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
