/*
 * Shows place autocomplete predictions from the Google Places library as a RecyclerView list and
 * reports taps back to the caller. The list comes from the constructor or from setLocations, which
 * redraws every row. Each bound row gets its own click handler that passes that row's prediction
 * to the OnLocationClickListener.
 */
package com.caldetro.caldetro.ui.adapter.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.caldetro.caldetro.R;

import java.util.List;

public class LocationSuggestionAdapter
extends RecyclerView.Adapter<LocationSuggestionAdapter.LocationViewHolder> {

  private List<AutocompletePrediction> locations;
  private OnLocationClickListener listener;

  public LocationSuggestionAdapter (List<AutocompletePrediction> locations, OnLocationClickListener listener) {
    this.locations = locations;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder (LocationViewHolder holder, int position) {
    AutocompletePrediction prediction = locations.get(position);
    holder.container.setOnClickListener((v)->{
      listener.onLocationSelected(prediction);
    });
    // Passing null as the style gives plain text with no highlighting of the matched part.
    holder.primaryText.setText(prediction.getPrimaryText(null));
    holder.secondaryText.setText(prediction.getSecondaryText(null));
  }

  @Override
  public int getItemCount () {
    // A null list counts as empty, so the adapter can exist before any predictions arrive.
    return locations == null ? 0 : locations.size();
  }

  @Override
  public LocationViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
    // Inflated with a null parent, so the layout_ params on the root of item_locations are not
    // resolved against the RecyclerView.
    View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_locations,  null);
    return new LocationViewHolder(root);
  }

  public void setLocations (List<AutocompletePrediction> locations) {
    this.locations = locations;
    // Redraws every row, since no per-item change is computed between the old and new list.
    notifyDataSetChanged();
  }

  public class LocationViewHolder extends RecyclerView.ViewHolder {

    TextView primaryText;
    TextView secondaryText;
    View container;

    public LocationViewHolder (View itemView) {
      super(itemView);
      primaryText = itemView.findViewById(R.id.location_primary_text);
      secondaryText = itemView.findViewById(R.id.location_secondary_text);
      container = itemView.findViewById(R.id.location_container);
    }
  }

  public interface OnLocationClickListener {
    void onLocationSelected(AutocompletePrediction placeDetails);
  }
}
