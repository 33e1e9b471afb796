/*
 * Holds the views of the popular-section row: root layout, title, nested list, a show-all label
 * and an icon. ButterKnife fills all five from the item view in the constructor, so they can be
 * used once it returns.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;

public class NewHomeScreenAdapter$PopularViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root)
    ConstraintLayout rootLayout;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.showAll)
    TextView showAllTv;
    @BindView(R.id.icon)
    ImageView imageView;

    protected NewHomeScreenAdapter$PopularViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
