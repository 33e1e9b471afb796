/*
 * Row holder with a title TextView and a nested RecyclerView. The constructor binds both fields
 * from itemView through ButterKnife, so itemView must contain both ids.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;

public class HomeCategoriesAdapter$CategoriesViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.title)
  TextView titleTv;

  @BindView(R.id.recyclerView)
  RecyclerView recycler;

  protected HomeCategoriesAdapter$CategoriesViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
