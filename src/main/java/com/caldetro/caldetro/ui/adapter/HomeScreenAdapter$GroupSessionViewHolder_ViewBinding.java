/*
 * Binds and releases the group session row holder's six views, moreTv first. The constructor finds
 * each id inside source and casts it to the field type; unbind clears every field and the stored
 * holder, so it may be called once.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class HomeScreenAdapter$GroupSessionViewHolder_ViewBinding implements Unbinder {
  private HomeScreenAdapter$GroupSessionViewHolder target;

  public HomeScreenAdapter$GroupSessionViewHolder_ViewBinding(
      HomeScreenAdapter$GroupSessionViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming 'field moreTv' if that id is missing from source or is
    // not a TextView; the other five lookups follow the same rule.
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.moreTv, "field 'moreTv'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeBackground, "field 'relativeLayout'", RelativeLayout.class);
    target.tutorImage = Utils.findRequiredViewAsType(source, R.id.tutor_image, "field 'tutorImage'", ImageView.class);
    target.startImage = Utils.findRequiredViewAsType(source, R.id.start_image, "field 'startImage'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeScreenAdapter$GroupSessionViewHolder target = this.target;
    // target is null only after an earlier unbind, so repeated calls fail here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreTv = null;
    target.relativeLayout = null;
    target.tutorImage = null;
    target.startImage = null;
    target.titleTv = null;
    target.subtitleTv = null;
  }
}
