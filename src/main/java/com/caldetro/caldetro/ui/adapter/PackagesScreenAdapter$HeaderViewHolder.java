package com.caldetro.caldetro.ui.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.caldetro.caldetro.R;

/**
 * Row holder for a header; title is filled by its binding class.
 */
public class PackagesScreenAdapter$HeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    TextView title;

    protected PackagesScreenAdapter$HeaderViewHolder() {
        super(null);
    }
}
