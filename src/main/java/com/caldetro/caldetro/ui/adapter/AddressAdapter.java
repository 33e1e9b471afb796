/*
 * Shows a list of Address rows in a RecyclerView and passes user actions on them to an
 * AddressActionListener supplied by the caller. Each row is inflated in onCreateViewHolder and
 * filled by AddressViewHolder.bind, which sets the nickname, shows the default marker for the
 * default address and wires the edit, click and long-press callbacks. Binding, markDefault and
 * removeAt all share the addresses field, so any position passed in must index the list the
 * adapter currently holds. setAddresses replaces that list with a copy and redraws every row.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Address;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for every row; the constructor stores the caller's list object itself, while
     * setAddresses stores a fresh copy.
     */
    private List<Address> addresses;
    private AddressActionListener listener;

    public AddressAdapter(List<Address> addresses, AddressActionListener listener) {
        this.addresses = addresses;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ((AddressViewHolder) holder).bind(addresses.get(i));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_address, viewGroup, false);
        return new AddressViewHolder(view);
    }

    public void setAddresses(List<Address> addresses) {
        // Copying means later changes to the caller's list no longer reach the adapter, and
        // markDefault and removeAt act only on this copy.
        this.addresses = new ArrayList<>(addresses);
        notifyDataSetChanged();
    }

    /**
     * The position is read from the holder when the press happens, not when the row is bound, so
     * it reflects removals made since binding. Returning true marks the long press as consumed, so
     * no ordinary click follows it.
     */
    private View.OnLongClickListener createLongClickListener(Address address, RecyclerView.ViewHolder holder) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onItemLongClick(address, holder.getAdapterPosition());
                return true;
            }
        };
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        private TextView addressText;
        private ImageView editIcon;
        private ImageView defaultIcon;


        AddressViewHolder(View view) {
            super(view);

            addressText = view.findViewById(R.id.addressTv);
            editIcon = view.findViewById(R.id.editIv);
            defaultIcon = view.findViewById(R.id.defaultIv);
        }

        public void bind(Address address) {
            addressText.setText(address.getNicknameAddress());
            // INVISIBLE keeps the icon's space in the layout, so rows line up the same whether or
            // not they are the default.
            defaultIcon.setVisibility(address.isDefaultAddress() ? View.VISIBLE: View.INVISIBLE);
            editIcon.setOnClickListener(v -> listener.onEditClick(address));
            // getAdapterPosition is read at tap time for the same reason as the long-press
            // listener: rows shift after removeAt without being rebound.
            itemView.setOnClickListener(v -> listener.onItemClick(address, getAdapterPosition()));
            // Here the position is also read when the row is long-pressed.
            itemView.setOnLongClickListener(createLongClickListener(address, this));
        }
    }

    private void clearDefaults() {
        for (Address item: addresses) {
            item.setDefaultAddress(false);
        }
    }

    /**
     * Every flag is cleared before the flag at position is set, so exactly one address is default
     * afterwards. A full redraw then updates both the old marker and the new one.
     */
    public void markDefault(int position) {
        clearDefaults();

        addresses.get(position).setDefaultAddress(true);
        notifyDataSetChanged();
    }

    /**
     * Only this row is notified so RecyclerView can animate the removal. Later rows each move up
     * by one index; for example, removing index 1 of 4 turns the old index 3 into 2.
     */
    public void removeAt(int index) {
        addresses.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Implemented by the hosting screen; every position passed here comes from getAdapterPosition
     * at event time.
     */
    public interface AddressActionListener {
        void onEditClick(Address item);
        void onItemLongClick(Address item, int itemPosition);
        void onItemClick(Address item, int itemPosition);
    }
}
