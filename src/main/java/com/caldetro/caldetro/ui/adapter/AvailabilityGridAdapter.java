/*
 * Backs a weekly availability grid of 119 cells: seven days across and 17 one-hour rows starting
 * at hour 6, with each cell a plain TextView colored by its slot's selected flag. markAvailable
 * maps incoming Availability records onto slot indices, and each slot turns its index back into a
 * day and hour. After setEditable(true), a tap toggles the slot, repaints the cell at once and
 * reports the day and hour range to the listener. The adapter holds only the selected flags, not
 * the records.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Availability;

import java.util.List;

public class AvailabilityGridAdapter
        extends RecyclerView.Adapter<AvailabilityGridAdapter.AvailabilityViewHolder>
{
    /**
     * One entry per cell in row-major order, index = (hour - 6) * dayCount + (day - 1), so all
     * seven days of an hour come before the next hour.
     */
    private AvailabilitySlot[] slots;

    private Context context;

    /**
     * Column count of the grid; the index math in markAvailable and AvailabilitySlot divides by it
     * and takes remainders by it.
     */
    private int dayCount = 7;

    private AvailabilityGridListener listener;

    private boolean editable;

    private List<Availability> availabilities;

    private int cellHeight;

    public AvailabilityGridAdapter(Context context, List<Availability> availabilities,
                                   AvailabilityGridListener listener) {
        this.context = context;

        this.availabilities = availabilities;

        this.listener = listener;

        // 7 * 17 = 119 slots, one per day for each hour from 6 through 22.
        slots = new AvailabilitySlot[dayCount * 17];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new AvailabilitySlot(i);
        }

        // Must run after the slots exist, since it writes their selected flags.
        markAvailable(this.availabilities);

        editable = false;

        // 60dp converted to pixels for the screen density; every cell gets this height in
        // onBindViewHolder.
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());

        cellHeight = pixels;
    }

    /**
     * Sets the flag of the slot for each record's day and start hour, e.g. day 3, fromHour 9 gives
     * (9 - 6) * 7 + (3 - 1) = 23. It only sets flags, so slots marked by an earlier call stay
     * selected; a null list is ignored.
     */
    private void markAvailable(List<Availability> availabilities) {
        if (availabilities == null) {
            return;
        }

        for (Availability av : availabilities) {
            int i = (av.getFromHour() - 6) * dayCount + (av.getDay() - 1);

            // A record starting before hour 6 with a day from 1 to 7 gives a negative index and is
            // skipped.
            if (i >= 0) {
                slots[i].selected = true;
            }
        }
    }

    @Override
    public int getItemCount() {
        return slots.length;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @NonNull
    @Override
    public AvailabilityViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        TextView tv = new TextView(context);

        return new AvailabilityViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull final AvailabilityViewHolder availabilityViewHolder,
                                 final int i) {
        ViewGroup.LayoutParams params;

        params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                cellHeight);

        // Height is applied on every bind because the TextViews are created without layout params.
        availabilityViewHolder.cellView.setLayoutParams(params);

        // Color is reset on every bind, since a recycled view may still show the previous slot's
        // color.
        if (slots[i].selected) {
            availabilityViewHolder.cellView
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.primaryDark));
        }
        else {
            availabilityViewHolder.cellView
                    .setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        }

        // The listener keeps the position from this bind; taps while not editable do nothing.
        availabilityViewHolder.cellView.setOnClickListener(v -> {
            if (editable) {
                // The slot is toggled first, then the cell is repainted directly and the listener
                // is told the new state.
                slots[i].toggle();

                if (slots[i].selected) {
                    availabilityViewHolder.cellView
                            .setBackgroundColor(ContextCompat.getColor(context, R.color.primaryDark));
                }
                else {
                    availabilityViewHolder.cellView
                            .setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
                }

                // Worked through index 23: day 23 % 7 + 1 = 3, hour 23 / 7 + 6 = 9, end hour 10.
                int day = slots[i].getDayOfWeek();
                int hour = slots[i].getHour();
                int end = slots[i].getEndHour();

                if (slots[i].selected) {
                    listener.onSlotSelected(day, hour, end);

                }
                else {
                    listener.onSlotDeselected(day, hour, end);
                }
            }
        });
    }

    public interface AvailabilityGridListener
    {
        void onSlotSelected(int i, int from, int to);

        void onSlotDeselected(int i, int from, int to);
    }

    /**
     * Per-cell state: a fixed index and a selected flag; day and hours are derived from the index
     * and never stored.
     */
    private class AvailabilitySlot
    {
        private boolean selected;

        private int index;

        AvailabilitySlot(int i) {
            this.index = i;
        }

        int getHour() { return index / dayCount + 6; }

        int getEndHour() {
            return getHour() + 1;
        }

        void toggle() {
            selected = !selected;
        }

        int getDayOfWeek() {
            return (index % dayCount) + 1;
        }
    }

    public class AvailabilityViewHolder
            extends RecyclerView.ViewHolder
    {
        TextView cellView;

        public AvailabilityViewHolder(@NonNull View itemView) {
            super(itemView);

            this.cellView = (TextView) itemView;
        }
    }

    /**
     * Marks the new list on top of the current flags and redraws every cell; slots absent from the
     * list keep the flag they had.
     */
    public void setAvailabilities(List<Availability> availabilities) {
        this.availabilities = availabilities;

        markAvailable(this.availabilities);

        notifyDataSetChanged();
    }
}
