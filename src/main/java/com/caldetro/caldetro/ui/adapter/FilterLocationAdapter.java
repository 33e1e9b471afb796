/*
 * Lists filter locations by name as a single-choice list. A tap hands the row's FilterLocation
 * object to the listener, stores the row's index in selectedPosition and rebinds all rows. Binding
 * reads that index to draw the chosen row with blue edges and text and every other row with a dark
 * grey outline.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.FilterLocation;

import java.util.ArrayList;

public class FilterLocationAdapter extends RecyclerView.Adapter<FilterLocationAdapter.LocationViewHolder> {

    private ArrayList<FilterLocation> locations;

    private Context context;
    private OnLocationSelectedListener listener;

    /**
     * -1 until the first tap, so no row starts highlighted.
     */
    int selectedPosition = -1;

    public FilterLocationAdapter(Context context, ArrayList<FilterLocation> locations, OnLocationSelectedListener listener) {
        this.context = context;
        this.locations = locations;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final LocationViewHolder holder, int position) {

        final FilterLocation filterLocation = locations.get(position);
        holder.nameView.setText(filterLocation.getName());

        holder.itemView.setOnClickListener(v -> {
            // The listener runs before the highlight moves and receives the location object, not
            // its index.
            listener.onLocationSelected(filterLocation);
            selectedPosition = position;
            // The full rebind is what reverts the previously highlighted row to the grey style.
            notifyDataSetChanged();
        });

        // Style is set in both branches because a recycled holder keeps whatever background and
        // colour the previous row left.
        if (selectedPosition == position) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.blue_report));
        } else {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.background_rounded_stroke_darkgrey_4));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }

    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_location, parent, false);
        return new LocationViewHolder(view);
    }

    public static class LocationViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public LocationViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.locationNameTV);
        }
    }

    public interface OnLocationSelectedListener {

        void onLocationSelected(FilterLocation location);

    }
}
