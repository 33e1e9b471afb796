/*
 * Row holder that pairs a ViewPager with a ScrollingPagerIndicator from the same layout, and also
 * implements HomeCategoryHolder. ButterKnife fills both fields in the constructor, so the layout
 * must define both ids.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class HomeCategoriesAdapter$SessionViewHolder extends RecyclerView.ViewHolder implements HomeCategoryHolder {
  @BindView(R.id.viewpager)
  ViewPager viewPager;

  @BindView(R.id.tablayout)
  ScrollingPagerIndicator tabLayout;

  protected HomeCategoriesAdapter$SessionViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
