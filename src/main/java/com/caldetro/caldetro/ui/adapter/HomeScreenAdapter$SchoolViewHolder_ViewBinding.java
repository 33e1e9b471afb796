/*
 * Binds and releases the school row holder's six views, ending with its CardView. The constructor
 * looks up each id under source, casts it and assigns it to the holder; unbind sets every field,
 * cardView included, to null and forgets the holder.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class HomeScreenAdapter$SchoolViewHolder_ViewBinding implements Unbinder {
  private HomeScreenAdapter$SchoolViewHolder target;

  public HomeScreenAdapter$SchoolViewHolder_ViewBinding(
      HomeScreenAdapter$SchoolViewHolder target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeBackground, "field 'relativeLayout'", RelativeLayout.class);
    target.tutorImage = Utils.findRequiredViewAsType(source, R.id.tutor_image, "field 'tutorImage'", ImageView.class);
    target.startImage = Utils.findRequiredViewAsType(source, R.id.start_image, "field 'startImage'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTv'", TextView.class);
    // Unlike the other holders shown, this one also requires R.id.cardView; a layout without it,
    // or with another view type there, throws IllegalStateException mentioning 'field cardView'.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    HomeScreenAdapter$SchoolViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.tutorImage = null;
    target.startImage = null;
    target.titleTv = null;
    target.subtitleTv = null;
    target.cardView = null;
  }
}
