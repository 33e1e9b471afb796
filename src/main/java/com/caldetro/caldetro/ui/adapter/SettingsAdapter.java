/*
 * Shows a settings menu in which each LabeledAction becomes one row, holding its text and its own
 * click listener on the row container. The list is kept by reference from the constructor and
 * there is no setter, so the rows come from that same list object.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.adapter.model.LabeledAction;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LabeledAction> items;

    class SettingsViewHolder extends RecyclerView.ViewHolder {
        private TextView settingsText;
        private View container;

        SettingsViewHolder(View itemView) {
            super(itemView);
            settingsText = itemView.findViewById(R.id.settingsTv);
            container = itemView.findViewById(R.id.container);
        }

        void bind(LabeledAction action) {
            settingsText.setText(action.getText());
            // Each bind sets the listener again, so a recycled row takes the current action's
            // listener instead of keeping the previous one.
            container.setOnClickListener(action.getListener());
        }
    }

    public SettingsAdapter(List<LabeledAction> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ((SettingsViewHolder) holder).bind(items.get(pos));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attach set to false, so the row gets the RecyclerView's
        // layout params without being added to it twice.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings, parent, false);
        return new SettingsViewHolder(v);
    }
}
