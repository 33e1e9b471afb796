/*
 * Shows appointment dates with their time ranges, limited to three rows plus a footer row that
 * expands the list when tapped. The constructor stores the full list and calls updateVisibleItems
 * to choose the visible slice and set showingLimited. getItemCount, getItemViewType and
 * onBindViewHolder all read those two fields, so the footer exists only while showingLimited is
 * true and always sits at index visibleItems.size(). View type 0 is an appointment row and type 1
 * the footer. Tapping the footer shows every item and clears the flag, which removes the footer
 * row.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class AppointmentRevisionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as passed, not copied; visibleItems may be a view into this list.
     */
    private List<Appointment> allItems;
    private List<Appointment> visibleItems;
    /**
     * True while only the first three items are visible and the footer row is present.
     */
    private boolean showingLimited;

    public AppointmentRevisionAdapter(List<Appointment> items) {
        this.allItems = items;
        updateVisibleItems();
    }

    @Override
    public int getItemCount() {
        // For example, five appointments while limited give 3 visible rows plus 1 footer, so the
        // count is 4.
        int size = visibleItems == null ? 0: visibleItems.size();

        // Extra row for the "show all" footer
        if (showingLimited) {
            size++;
        }

        return size;
    }

    @Override
    public long getItemId(int position) {
        // The footer has no appointment behind it, so it returns a fixed id instead of reading
        // visibleItems.
        if (getItemViewType(position) != 0) {
            return 99999999;
        }

        return visibleItems.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // With three visible items the footer is position 3, just past the last appointment row.
        if (showingLimited && position == visibleItems.size()) {
            return 1;
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        int type = getItemViewType(i);

        switch (type) {
            case 0: {
                ((AppointmentRevisionViewHolder) holder).bind(visibleItems.get(i));
                break;
            }
            case 1: {
                ((FooterViewHolder) holder).setShowAllListener();
                break;
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // i is the view type chosen by getItemViewType: 0 or 1.
        switch (i) {
            case 0: {
                View itemView = inflater.inflate(R.layout.item_revision_date, null);
                return new AppointmentRevisionViewHolder(itemView);
            }
            case 1: {
                View itemView = inflater.inflate(R.layout.item_revision_date_footer, null);
                return new FooterViewHolder(itemView);
            }
            default: {
                return null;
            }
        }
    }

    // Only the first three dates are shown until the footer is tapped
    private void updateVisibleItems() {
        // Resetting to an empty list first means visibleItems is empty rather than null when
        // allItems is null, and getItemCount then returns 0.
        visibleItems = new ArrayList<>();

        if (allItems != null) {
            if (allItems.size() > 3) {
                showingLimited = true;
                // subList returns a view of the first three elements of allItems, not a copy.
                visibleItems = allItems.subList(0, 3);
            } else {
                visibleItems = allItems;
                showingLimited = false;
            }
        }
    }

    class AppointmentRevisionViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private TextView timeText;

        AppointmentRevisionViewHolder(View view) {
            super(view);

            dateText = view.findViewById(R.id.revisionDateTv);
            timeText = view.findViewById(R.id.revisionTimeTv);
        }

        void bind(Appointment item) {
            dateText.setText(TimeUtil.getDateWithReferenceYear(item.getDate()));
            // The from_till_ resource receives the readable start and end hours as its two
            // arguments.
            timeText.setText(itemView.getContext().getString(R.string.from_till_, item.getReadableFromHour(), item.getReadableToHour()));
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private View dateFooter;

        FooterViewHolder(View view) {
            super(view);

            // In the footer layout the clickable view has the id revisionDateTv.
            dateFooter = view.findViewById(R.id.revisionDateTv);
        }

        void setShowAllListener() {
            dateFooter.setOnClickListener(v -> {
                // Clearing the flag drops the footer from getItemCount, and the copy of allItems
                // replaces the three-item slice before every row is redrawn.
                showingLimited = false;
                visibleItems = new ArrayList<>(allItems);
                notifyDataSetChanged();
            });
        }
    }
}
