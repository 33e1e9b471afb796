/*
 * Keeps references to one school row's views: background layout, two images, title and subtitle
 * texts, and the CardView that wraps the row, each found by id in itemView.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;

public class HomeScreenAdapter$SchoolViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.relativeBackground)
    RelativeLayout relativeLayout;
    @BindView(R.id.tutor_image)
    ImageView tutorImage;
    @BindView(R.id.start_image)
    ImageView startImage;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.subtitle)
    TextView subtitleTv;
    @BindView(R.id.cardView)
    CardView cardView;
    protected HomeScreenAdapter$SchoolViewHolder(View itemView) {
        super(itemView);
        // Binds all six fields; a layout missing cardView or any other id fails here.
        ButterKnife.bind(this, itemView);
    }
}
