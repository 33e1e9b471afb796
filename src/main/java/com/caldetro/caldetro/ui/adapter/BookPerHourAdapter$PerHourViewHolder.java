/*
 * Row holder for a per-hour rate card; Butter Knife fills the rate text and card view fields from
 * the item view when the holder is created.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;

public class BookPerHourAdapter$PerHourViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tutor_rate)
    TextView tutorRateTv;
    @BindView(R.id.cardView)
    CardView cardView;

    protected BookPerHourAdapter$PerHourViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
