/*
 * Shows Google Places autocomplete predictions as rows of primary and secondary text and reports
 * the tapped prediction through OnLocationClickListener. The prediction list is replaced as a
 * whole through setPredictions, which redraws every row.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.caldetro.caldetro.R;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<AutocompletePrediction> predictions;
    private OnLocationClickListener listener;

    public LocationAdapter(List<AutocompletePrediction> predictions, OnLocationClickListener listener){
        this.predictions = predictions;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        AutocompletePrediction prediction = predictions.get(position);
        holder.container.setOnClickListener(view -> listener.onPredictionClick(prediction));
        // Passing null as the character style returns the text without any highlighting of the
        // matched part.
        holder.primaryView.setText(prediction.getPrimaryText(null));
        holder.secondaryView.setText(prediction.getSecondaryText(null));
    }

    @Override
    public int getItemCount() {
        return predictions == null ? 0 : predictions.size();
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, null);
        return new LocationViewHolder(view);
    }

    public void setPredictions(List<AutocompletePrediction> predictions) {
        // Keeps the caller's list by reference rather than copying it.
        this.predictions = predictions;
        notifyDataSetChanged();
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder{
        TextView primaryView;
        TextView secondaryView;
        View container;

        public LocationViewHolder(@NonNull View itemView) {
            super(itemView);
            primaryView = itemView.findViewById(R.id.location_primary_text);
            secondaryView = itemView.findViewById(R.id.location_secondary_text);
            container = itemView.findViewById(R.id.location_container);
        }
    }

    public interface OnLocationClickListener {
        void onPredictionClick(AutocompletePrediction prediction);
    }
}
