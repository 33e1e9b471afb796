package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;

/**
 * Holds the views of the recommended-section row: root, title, nested list, show-all label, icon,
 * a card, and the addCourseLayout field bound to the continueLayout id. The constructor has
 * ButterKnife assign all seven from the item view, so the holder is usable once constructed.
 */
public class NewHomeScreenAdapter$RecommendedViewHolder extends RecyclerView.ViewHolder {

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
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.continueLayout)
    RelativeLayout addCourseLayout;

    protected NewHomeScreenAdapter$RecommendedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
