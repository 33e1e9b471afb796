/*
 * Keeps references to one university row's background layout, two images and title and subtitle
 * texts, letting the adapter update the row without new view lookups.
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

public class HomeScreenAdapter$UniversityViewHolder extends RecyclerView.ViewHolder {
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
    protected HomeScreenAdapter$UniversityViewHolder(View itemView) {
        super(itemView);
        // Sets the annotated fields from itemView; construction fails with an exception if any id
        // is absent.
        ButterKnife.bind(this, itemView);
    }
}
