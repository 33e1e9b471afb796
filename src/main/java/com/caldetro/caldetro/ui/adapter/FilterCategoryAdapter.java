/*
 * Shows filter categories as oval labels, highlights the one at selectedPosition and reports taps
 * to an OnCategoryClickListener. A tap only reports the category and does not move the highlight.
 * The highlight changes when setSelectedKey finds a category with a matching key, which redraws
 * every row. selectedPosition starts at 0, so the first category is highlighted until then.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.FilterCategory;

import java.util.List;

public class FilterCategoryAdapter extends RecyclerView.Adapter<FilterCategoryAdapter.FilterViewHolder> {
    private List<FilterCategory> categories;
    private OnCategoryClickListener listener;
    /**
     * Index into categories of the highlighted label.
     */
    private int selectedPosition = 0;

    public FilterCategoryAdapter(List<FilterCategory> categories, OnCategoryClickListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return categories == null ? 0: categories.size();
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_filter_category, null);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        FilterCategory category = categories.get(position);
        holder.label.setText(category.getValue());

        // Both branches set the background and the text colour, so a recycled label never keeps
        // the previous highlight.
        if (position == selectedPosition) {
            holder.label.setBackground(ContextCompat.getDrawable(context, R.drawable.background_oval_blue));
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        else {
            holder.label.setBackground(ContextCompat.getDrawable(context, R.drawable.background_oval_gray));
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.normal_text_color));
        }

        holder.label.setOnClickListener(view -> listener.onCategoryClick(category));
    }

    /**
     * If no key matches, selectedPosition and the display stay as they were. If several categories
     * match, the last one wins; for example, keys [a, b, a] with key "a" give position 2.
     */
    public void setSelectedKey(String key) {
        for (int i = 0; i < categories.size(); i++) {
            if(categories.get(i).getKey().equals(key)) {
                selectedPosition = i;
                notifyDataSetChanged();
            }
        }
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(FilterCategory category);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.filter);
        }
    }
}
