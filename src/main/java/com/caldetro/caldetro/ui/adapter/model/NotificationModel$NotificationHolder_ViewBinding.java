/*
 * Connects a NotificationModel$NotificationHolder's view fields to views found under a source
 * view, and later clears them. The constructor looks each view up by resource id. unbind drops the
 * target reference and sets each field to null, so the holder no longer keeps those views
 * reachable.
 */
package com.caldetro.caldetro.ui.adapter.model;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class NotificationModel$NotificationHolder_ViewBinding implements Unbinder {
  private NotificationModel$NotificationHolder target;

  public NotificationModel$NotificationHolder_ViewBinding(NotificationModel$NotificationHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if the id is not found under
    // source or the view is not a TextView.
    target.notificationTitleTv = Utils.findRequiredViewAsType(source, R.id.notificationTitleTv, "field 'notificationTitleTv'", TextView.class);
    target.notificationMessageTv = Utils.findRequiredViewAsType(source, R.id.notificationMessageTv, "field 'notificationMessageTv'", TextView.class);
    target.notificationDateTv = Utils.findRequiredViewAsType(source, R.id.notificationDateTv, "field 'notificationDateTv'", TextView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  public void unbind() {
    NotificationModel$NotificationHolder target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationTitleTv = null;
    target.notificationMessageTv = null;
    target.notificationDateTv = null;
    target.container = null;
  }
}
