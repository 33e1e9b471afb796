/*
 * Lists universities as single-choice radio rows and keeps the choice as the selected string
 * rather than a position. A tap stores the new choice, informs the listener, and redraws the
 * tapped row plus every row holding the previous choice, so only rows equal to the current choice
 * stay checked.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;

import java.util.List;

public class UniversityRadioAdapter extends RecyclerView.Adapter<UniversityRadioAdapter.UniversityRadioViewHolder>
{
    private List<String> items;

    /**
     * Kept by value, so duplicate names are checked together and a choice stays checked after
     * setItems if the new list holds the same string.
     */
    private String selected, previous;

    public interface UniversityRadioListener
    {
        void onItemSelected(String item);
    }

    private UniversityRadioListener listener;

    public UniversityRadioAdapter(List<String> items, UniversityRadioListener listener) {
        this.items = items;

        this.listener = listener;
    }

    @NonNull
    @Override
    public UniversityRadioViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_university, viewGroup, false);

        return new UniversityRadioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final UniversityRadioViewHolder universityViewHolder, final int i) {
        // Checked state is set both ways on every bind, since a recycled row may still be checked.
        if (selected != null && selected.equals(items.get(i))) {
            universityViewHolder.radio.setChecked(true);
        }
        else {
            universityViewHolder.radio.setChecked(false);
        }

        universityViewHolder.title.setText(items.get(i));

        // i is the position from this bind. Tapping the row already chosen keeps it selected;
        // nothing here unselects.
        universityViewHolder.container.setOnClickListener(v -> {
            previous = selected;
            selected = items.get(i);

            listener.onItemSelected(items.get(i));

            notifyItemChanged(i);

            if (previous != null) {
                // The whole list is scanned because the earlier choice is a string; every row
                // equal to it is redrawn.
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

    public class UniversityRadioViewHolder extends RecyclerView.ViewHolder
    {
        TextView title;

        RadioButton radio;

        LinearLayout container;

        public UniversityRadioViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.university_text);

            radio = itemView.findViewById(R.id.university_radio);

            container = itemView.findViewById(R.id.university_layout);
        }
    }

    /**
     * Replaces the list and redraws all rows; selected is not reset.
     */
    public void setItems(List<String> items) {
        this.items = items;

        notifyDataSetChanged();
    }
}
