/*
 * Holds the rate TextView and the card of a per-hour row in the packages screen list, bound by
 * ButterKnife when the holder is built.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;

public class PackagesScreenAdapter$PerHourViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tutor_rate)
    TextView tutorRateTv;
    /**
     * Uses the same cardView id as the package card holder, but each holder looks it up only under
     * its own item view.
     */
    @BindView(R.id.cardView)
    CardView cardView;

    protected PackagesScreenAdapter$PerHourViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
