/*
 * Row holder for a card with a title and a subtitle. The constructor binds root, titleTv and
 * subtitleTv from itemView by id through ButterKnife, so the layout must provide all three.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;

public class HomeCategoriesAdapter$RebookViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.title)
  TextView titleTv;

  @BindView(R.id.subtitle)
  TextView subtitleTv;

  @BindView(R.id.root)
  CardView root;

  protected HomeCategoriesAdapter$RebookViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
