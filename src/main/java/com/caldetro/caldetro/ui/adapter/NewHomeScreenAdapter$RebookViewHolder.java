/*
 * Holds the views of a rebook card: the card root, a title and a subtitle. ButterKnife assigns
 * them from the item view in the constructor, before any use.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;

public class NewHomeScreenAdapter$RebookViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.root)
    CardView root;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.subtitle)
    TextView subtitleTv;

    protected NewHomeScreenAdapter$RebookViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
