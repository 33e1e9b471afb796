/*
 * Abstract RecyclerView adapter that holds a list of items and leaves row drawing and tap handling
 * to subclasses. Each bind calls bindItem, then sends a tap to onItemClick and a long press to
 * onItemLongClick, which by default hands the item to listener when one is set.
 */
package com.caldetro.caldetro.ui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter<T>.ItemViewHolder> {
    protected List<T> items;
    protected OnItemSelectedListener<T> listener;

    public BaseListAdapter() {
    }

    public abstract void bindItem(BaseListAdapter<T>.ItemViewHolder holder, int position);

    public abstract void onItemClick(View view, int position, T item);

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int p) {
        // Runs before the listeners below are set, so any click or long-click listener that
        // bindItem puts on itemView is replaced.
        this.bindItem(holder, p);
        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener((view) -> {
            this.onItemClick(holder.itemView, p, items.get(p));
        });
        holder.itemView.setOnLongClickListener((view) -> {
            this.onItemLongClick(holder.itemView, p, items.get(p));
            // Returning true marks the long press as handled, so the view does not also deliver a
            // tap for it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setItems call, counts as empty rather than failing.
        return this.items == null ? 0 : this.items.size();
    }

    public void setItems(List<T> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void onItemLongClick(View view, int p, T item) {
        if (this.listener != null) {
            this.listener.onItemSelected(item);
        }

    }

    /**
     * The items must not be null. The whole list is reported as changed, so a list of another
     * length than the one shown is redrawn in full.
     */
    public void updateItems(List<T> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T item);
    }
}
