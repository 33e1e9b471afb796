/*
 * Binds the activity's annotated view fields to views found under a root view and wires three
 * views to the activity's click handlers through debouncing listeners, which drop rapid repeat
 * clicks. The one-argument constructor uses the window's decor view as the root, so it must run
 * after setContentView. Each required lookup throws if its id is missing. unbind reverses every
 * assignment and listener, and a second call throws IllegalStateException.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.caldetro.caldetro.R;

public class GroupSessionAppointmentsActivity_ViewBinding implements Unbinder {
  private GroupSessionAppointmentsActivity target;

  /**
   * These views are kept so unbind can detach their click listeners; the activity stores no field
   * for closeInfoIV or goToOstazIV.
   */
  private View infoView;

  private View closeInfoView;

  private View goToOstazView;

  public GroupSessionAppointmentsActivity_ViewBinding(GroupSessionAppointmentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupSessionAppointmentsActivity_ViewBinding(final GroupSessionAppointmentsActivity target,
      View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // infoIV is both a field and a click target, so it is looked up once, cast for the field, and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.infoIV, "field 'infoIV' and method 'OnClickInfo'");
    target.infoIV = Utils.castView(view, R.id.infoIV, "field 'infoIV'", ImageView.class);
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickInfo();
      }
    });
    target.paidTV = Utils.findRequiredViewAsType(source, R.id.paidTV, "field 'paidTV'", TextView.class);
    target.joinedTV = Utils.findRequiredViewAsType(source, R.id.joinedTV, "field 'joinedTV'", TextView.class);
    target.sessionNameTV = Utils.findRequiredViewAsType(source, R.id.sessionName, "field 'sessionNameTV'", TextView.class);
    target.sessionFromToDateTV = Utils.findRequiredViewAsType(source, R.id.sessionFromToDate, "field 'sessionFromToDateTV'", TextView.class);
    target.sessionNbOfAppointmentsTV = Utils.findRequiredViewAsType(source, R.id.sessionNbOfAppointments, "field 'sessionNbOfAppointmentsTV'", TextView.class);
    target.appointmentsRV = Utils.findRequiredViewAsType(source, R.id.appointmentsRV, "field 'appointmentsRV'", RecyclerView.class);
    target.showHideTV = Utils.findRequiredViewAsType(source, R.id.showHide, "field 'showHideTV'", TextView.class);
    target.sessionTotalHoursTV = Utils.findRequiredViewAsType(source, R.id.sessionTotalHours, "field 'sessionTotalHoursTV'", TextView.class);
    target.sessionHoursRemainingTV = Utils.findRequiredViewAsType(source, R.id.sessionHoursRemaining, "field 'sessionHoursRemainingTV'", TextView.class);
    target.sessionTotalTV = Utils.findRequiredViewAsType(source, R.id.sessionTotal, "field 'sessionTotalTV'", TextView.class);
    target.joinSessionBtn = Utils.findRequiredViewAsType(source, R.id.joinSessionBtn, "field 'joinSessionBtn'", Button.class);
    target.infoRL = Utils.findRequiredViewAsType(source, R.id.infoRL, "field 'infoRL'", RelativeLayout.class);
    // The close and directions views are only click targets, so they are looked up without a cast
    // and never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.closeInfoIV, "method 'OnClickCloseInfo'");
    closeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickCloseInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.goToOstazIV, "method 'OnClickGoToOstaz'");
    goToOstazView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickGoToOstaz();
      }
    });
  }

  @Override
  public void unbind() {
    GroupSessionAppointmentsActivity target = this.target;
    // A null target marks bindings that were already cleared; it is nulled first so any later call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.infoIV = null;
    target.paidTV = null;
    target.joinedTV = null;
    target.sessionNameTV = null;
    target.sessionFromToDateTV = null;
    target.sessionNbOfAppointmentsTV = null;
    target.appointmentsRV = null;
    target.showHideTV = null;
    target.sessionTotalHoursTV = null;
    target.sessionHoursRemainingTV = null;
    target.sessionTotalTV = null;
    target.joinSessionBtn = null;
    target.infoRL = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    infoView.setOnClickListener(null);
    infoView = null;
    closeInfoView.setOnClickListener(null);
    closeInfoView = null;
    goToOstazView.setOnClickListener(null);
    goToOstazView = null;
  }
}
