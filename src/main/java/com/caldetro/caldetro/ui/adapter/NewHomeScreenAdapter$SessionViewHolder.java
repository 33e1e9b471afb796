/*
 * Holds a view pager and its scrolling page indicator for the session row, assigned by ButterKnife
 * from the item view in the constructor. The class also takes on the SessionPagerHolder type.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class NewHomeScreenAdapter$SessionViewHolder extends RecyclerView.ViewHolder implements SessionPagerHolder {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tablayout)
    ScrollingPagerIndicator tabLayout;

    protected NewHomeScreenAdapter$SessionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
