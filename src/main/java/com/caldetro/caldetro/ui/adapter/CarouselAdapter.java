/*
 * Renders a row of text chips where the one matching the selected string is highlighted, and lets
 * the user change that choice when clickable is true. bind compares each item with selected to
 * pick the colours and to attach either a select or a deselect listener. Those listeners change
 * selected and redraw only the affected rows, which runs bind again with the new state.
 * getSelected gives the caller the current choice, an empty string when nothing is chosen.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;

import java.util.List;

public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder> {
    private List<String> items;
    /**
     * An empty string means no chip is selected; bind uses equals, so any item equal to this
     * string is highlighted.
     */
    private String selected = "";
    /**
     * When false, bind attaches no listeners, and the chips only show the selection given to the
     * constructor.
     */
    private boolean clickable = true;

    public CarouselAdapter(List<String> items, String selected, boolean clickable) {
        this.items = items;
        this.selected = selected;
        this.clickable = clickable;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CarouselViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_carousel, parent, false);

        return new CarouselViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarouselViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    private View.OnClickListener createSelectListener(String item, int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old index is looked up before selected changes so that both chips get
                // redrawn; moving the selection from item 2 to item 5, for example, refreshes rows
                // 5 and 2.
                int previousIndex = items.indexOf(selected);
                selected = item;

                notifyItemChanged(index);
                notifyItemChanged(previousIndex);
            }
        };
    }

    private View.OnClickListener createDeselectListener(String item, int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped row needs a redraw, because it was the chip showing the
                // selection.
                selected = "";
                notifyItemChanged(index);
            }
        };
    }

    public class CarouselViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public CarouselViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.carouselItemTv);
        }

        public void bind(String item, int position) {
            label.setText(item);

            Resources resources = itemView.getResources();

            // Each branch sets both a listener and the styling, so a recycled chip never keeps the
            // other state's look or action.
            if (selected.equals(item)) {
                if (clickable) {
                    label.setOnClickListener(createDeselectListener(item, position));
                }

                label.setTextColor(resources.getColor(R.color.blue_report));
                label.setBackground(resources.getDrawable(R.drawable.background_rounded_blue_report_edges));
            }
            else {
                if (clickable) {
                    label.setOnClickListener(createSelectListener(item, position));
                }

                label.setTextColor(resources.getColor(R.color.grey_1));
                label.setBackground(resources.getDrawable(R.drawable.background_rounded_grey_edges));
            }
        }
    }

    public String getSelected() {
        return selected;
    }
}
