/*
 * Binds and releases the category row holder's views. The constructor looks up each required id
 * inside source, casts it to the field's type and stores it on the holder; unbind then clears
 * those fields and forgets the holder, and may run only once.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class HomeScreenAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private HomeScreenAdapter$CategoryViewHolder target;

  public HomeScreenAdapter$CategoryViewHolder_ViewBinding(
      HomeScreenAdapter$CategoryViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in the quoted text, if the id is
    // absent or the view has a different type.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeBackground, "field 'relativeLayout'", RelativeLayout.class);
    target.tutorImage = Utils.findRequiredViewAsType(source, R.id.tutor_image, "field 'tutorImage'", ImageView.class);
    target.startImage = Utils.findRequiredViewAsType(source, R.id.start_image, "field 'startImage'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeScreenAdapter$CategoryViewHolder target = this.target;
    // A second unbind call lands here because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.tutorImage = null;
    target.startImage = null;
    target.titleTv = null;
    target.subtitleTv = null;
  }
}
