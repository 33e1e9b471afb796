/*
 * Holds the views of a category row, a title and a nested list. The constructor has ButterKnife
 * fill both fields from the item view by their resource ids.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;

public class NewHomeScreenAdapter$CategoriesViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.recyclerView)
    RecyclerView recycler;
    @BindView(R.id.title)
    TextView titleTv;

    protected NewHomeScreenAdapter$CategoriesViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
