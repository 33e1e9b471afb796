/*
 * Binds seven view fields of TutorsListingActivity by resource id and routes clicks on the
 * chatSupportBtn view to checkPhone. unbind reverses both steps. The one-argument constructor
 * searches the window's decor view, so the content view must be set first. A missing id, or a view
 * of the wrong type, makes the required lookups fail. The click goes through
 * DebouncingOnClickListener, so a rapid second tap is dropped instead of calling checkPhone twice.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorsListingActivity_ViewBinding implements Unbinder {
  private TutorsListingActivity target;

  /**
   * Kept only so that unbind can remove the click listener, since the button is not a field of the
   * activity.
   */
  private View chatSupportBtnView;

  public TutorsListingActivity_ViewBinding(TutorsListingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final so the anonymous click listener below can capture it.
   */
  public TutorsListingActivity_ViewBinding(final TutorsListingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tutorsRv = Utils.findRequiredViewAsType(source, R.id.tutorsRv, "field 'tutorsRv'", RecyclerView.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'viewStub'", ViewStub.class);
    target.sessionTypeIv = Utils.findRequiredViewAsType(source, R.id.sessionTypeIv, "field 'sessionTypeIv'", ImageView.class);
    target.sessionTypeTv = Utils.findRequiredViewAsType(source, R.id.sessionTypeTv, "field 'sessionTypeTv'", TextView.class);
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.emptyState, "field 'emptyState'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", DrawerLayout.class);
    // The description text names the method that needs the view and is used in the failure message
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.chatSupportBtn, "method 'checkPhone'");
    chatSupportBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls the activity directly, so checkPhone runs with whatever state the activity has at
        // the moment of the click.
        target.checkPhone();
      }
    });
  }

  @Override
  public void unbind() {
    TutorsListingActivity target = this.target;
    // A second unbind fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tutorsRv = null;
    target.viewStub = null;
    target.sessionTypeIv = null;
    target.sessionTypeTv = null;
    target.emptyState = null;
    target.rootLayout = null;

    // Removing the listener drops the listener's reference to the activity before the view field
    // itself is cleared.
    chatSupportBtnView.setOnClickListener(null);
    chatSupportBtnView = null;
  }
}
