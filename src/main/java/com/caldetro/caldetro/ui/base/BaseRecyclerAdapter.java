/*
 * Adapter base that holds a list of items plus optional click and long-click listeners that
 * receive the tapped position. Subclasses create and fill holders and must call
 * super.onBindViewHolder for the listeners to be attached. The list reference is kept as given,
 * and setItems swaps it and refreshes every row.
 */
package com.caldetro.caldetro.ui.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
            extends RecyclerView.Adapter<VH> {

    /**
     * May be null: getItemCount then reports 0, but getItem would throw.
     */
    protected List<T> items;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;



    /**
     * The click listener is fixed here; the long-click listener can only be set through
     * setOnItemLongClickListener.
     */
    public BaseRecyclerAdapter(final List<T> items, final OnItemClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    public T getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // The click handler reads the holder's adapter position when tapped, not when bound, so it
        // stays correct after inserts or removals. Holders with no position (-1) get no handler,
        // and taps made while the holder has no position are ignored.
        if (clickListener != null && holder.getAdapterPosition() != -1) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(pos);
                }
            });
        }

        // Returning false leaves the long press unconsumed, so the view may also run its click
        // handler when the finger lifts.
        if (longClickListener != null && holder.getAdapterPosition() != -1) {
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    longClickListener.onItemLongClick(pos);
                }
                return false;
            });
        }
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Applies only to holders bound after this call, because listeners are attached in
     * onBindViewHolder.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setItems(List<T> items) {
        this.items = items;
        // Every visible row is rebound, whatever changed.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

}
