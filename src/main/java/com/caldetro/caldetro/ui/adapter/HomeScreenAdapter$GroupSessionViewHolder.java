/*
 * Keeps references to one group session row's views: the same background, images and texts as the
 * other home rows plus a moreTv text, all looked up by id in itemView.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;

public class HomeScreenAdapter$GroupSessionViewHolder extends RecyclerView.ViewHolder{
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

    @BindView(R.id.moreTv)
    TextView moreTv;
    protected HomeScreenAdapter$GroupSessionViewHolder(View itemView) {
        super(itemView);
        // Binds all six fields at once; building the holder on a layout without moreTv throws.
        ButterKnife.bind(this, itemView);
    }
}
