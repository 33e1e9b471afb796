/*
 * Assigns and clears the single title view of the header row holder. The constructor finds it
 * under the source view, and unbind nulls it, once only.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class PackagesScreenAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private PackagesScreenAdapter$HeaderViewHolder target;

  public PackagesScreenAdapter$HeaderViewHolder_ViewBinding(PackagesScreenAdapter$HeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the quoted field, if the layout has no title view of TextView type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    PackagesScreenAdapter$HeaderViewHolder target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
