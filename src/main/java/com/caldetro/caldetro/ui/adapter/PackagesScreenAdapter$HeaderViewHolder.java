/*
 * Holds the title TextView of a header row in the packages screen list, bound by ButterKnife from
 * the item view when the holder is built.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;

public class PackagesScreenAdapter$HeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    TextView title;

    protected PackagesScreenAdapter$HeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
