/*
 * Lists universities as plain text rows and reports the tapped item to the listener. Each tap
 * records the current and previous choice as strings and refreshes both rows, though binding sets
 * only the title, so those refreshes redraw just the text.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;

import java.util.List;

public class UniversitySimpleAdapter extends RecyclerView.Adapter<UniversitySimpleAdapter.UniversityViewHolder>
{
    private List<String> items;

    /**
     * Both hold item text, not positions; previous is the choice before the latest tap.
     */
    private String selected, previous;

    public interface UniversitySelectionListener
    {
        void onItemSelected(String item);
    }

    private UniversitySelectionListener listener;

    public UniversitySimpleAdapter(List<String> items, UniversitySelectionListener listener) {
        this.items = items;

        this.listener = listener;
    }

    @NonNull
    @Override
    public UniversityViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_simple_university, viewGroup, false);

        return new UniversityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final UniversityViewHolder universityViewHolder, final int i) {
        universityViewHolder.title.setText(items.get(i));

        // i is the position from this bind; selected is updated before the listener hears of the
        // item.
        universityViewHolder.container.setOnClickListener(v -> {
            previous = selected;
            selected = items.get(i);

            listener.onItemSelected(items.get(i));

            notifyItemChanged(i);

            // Every row whose text equals the earlier choice is redrawn, duplicates included.
            if (previous != null) {
                for (int j = 0; j < items.size(); j++) {
                    if (previous.equals(items.get(j))) {
                        notifyItemChanged(j);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class UniversityViewHolder extends RecyclerView.ViewHolder
    {
        TextView title;

        LinearLayout container;

        public UniversityViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.university_text);

            container = itemView.findViewById(R.id.university_layout);
        }
    }

    /**
     * Replaces the list and redraws all rows; the remembered choice is kept.
     */
    public void setItems(List<String> items) {
        this.items = items;

        notifyDataSetChanged();
    }
}
