/*
 * Holds the views of one notification row, namely title, message, date and a container, which the
 * matching ViewBinding class fills by resource id. bindView throws an error instead of binding
 * anything.
 */
package com.caldetro.caldetro.ui.adapter.model;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.adapter.base.BaseViewModel;

class NotificationModel$NotificationHolder
extends BaseViewModel {

  @BindView(R.id.notificationTitleTv)
  TextView notificationTitleTv;
  @BindView(R.id.notificationMessageTv)
  TextView notificationMessageTv;
  @BindView(R.id.notificationDateTv)
  TextView notificationDateTv;
  @BindView(R.id.container)
  View container;

  @Override
  protected void bindView (View view) {
    throw new AbstractMethodError();
  }
}
