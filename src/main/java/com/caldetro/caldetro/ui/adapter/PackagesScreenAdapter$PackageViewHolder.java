/*
 * Holds the views of a package card row in the packages screen list: three TextViews and two
 * CardViews. ButterKnife binds all of them in the constructor.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;

public class PackagesScreenAdapter$PackageViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.per_hour_tv)
    TextView perHourTv;
    /**
     * This field is a CardView despite its Tv suffix, so the view under this id must be a card.
     */
    @BindView(R.id.moreInfoTv)
    CardView moreInfoTv;
    @BindView(R.id.hours_tv)
    TextView hoursTv;
    @BindView(R.id.cardView)
    CardView cardView;

    protected PackagesScreenAdapter$PackageViewHolder(View itemView) {
        super(itemView);
        // Binding here sets every field before the holder's views are first used.
        ButterKnife.bind(this, itemView);
    }
}
