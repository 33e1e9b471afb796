/*
 * Drives a seven-day calendar of 238 half-hour cells: 17 hours from 6:00, each a row of seven :00
 * cells followed by a row of seven :30 cells, with column c belonging to dates.get(c). rebuildData
 * fills a TimeSlot per cell and attaches the DateAvailability whose date key, hour and minute
 * match, and onBindViewHolder colors each cell as selected, open or disabled. Taps change the
 * selected flag stored on the DateAvailability objects and report through CalendarSlotListener in
 * multi-select or single-select mode. selectAvailability and clearSelection dereference every
 * slot, so rebuildData must have run first.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.DateAvailability;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalendarSlotAdapter extends RecyclerView.Adapter<CalendarSlotAdapter.CalendarViewHolder>
{
    /**
     * Tap callbacks; in multi-select mode hasSelection decides whether a tapped slot is marked
     * selected by the adapter itself.
     */
    public interface CalendarSlotListener
    {
        boolean hasSelection();

        void onSlotAdded(DateAvailability a);

        void onSlotRemoved(DateAvailability a);

        void onBlankClick();

        void onSingleSlotSelected(DateAvailability a);

        void onSingleSlotDeselected(DateAvailability a);
    }

    /**
     * Starts as 238 nulls; onBindViewHolder handles null entries, but the other methods that walk
     * the array need rebuildSlots to have run.
     */
    private TimeSlot[] slots = new TimeSlot[238];

    private Context context;

    private List<Calendar> dates;

    private CalendarSlotListener listener;

    /**
     * Availabilities grouped under the date key that TimeUtil.getDateFormat yields for each day.
     */
    private HashMap<String, ArrayList<DateAvailability>> availabilityByDate;

    private boolean multiSelect;

    /**
     * 50dp in pixels: the height of every cell and the unit offsetPixels multiplies.
     */
    private int slotHeight;

    /**
     * Number of half-hour rows above the start hour, set by applyStartHour.
     */
    private int startOffset;

    public CalendarSlotAdapter(Context context, List<Calendar> dates,
                               HashMap<String, ArrayList<DateAvailability>> availabilityByDate,
                               boolean multiSelect, CalendarSlotListener listener) {
        this.context = context;
        this.availabilityByDate = availabilityByDate;
        this.listener = listener;
        this.dates = dates;

        slotHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());

        this.multiSelect = multiSelect;
    }


    /**
     * Replaces the whole array, so earlier slot state is dropped; selected state survives only
     * because it lives on the DateAvailability objects. dates must hold at least seven entries,
     * one per column.
     */
    private void rebuildSlots() {
        slots = new TimeSlot[238];

        for (int i = 0; i < slots.length; i++) {
            // Always true, since the array was just allocated.
            if (slots[i] == null) {
                slots[i] = new TimeSlot(i);
            }

            // Column of the cell; the chain below gives column c the key of dates.get(c).
            int index = i % 7;

            if (index == 0) {
                slots[i].setDateKey(TimeUtil.getDateFormat(dates.get(0)));
            }
            else if (i == 1 || index == 1) {
                slots[i].setDateKey(TimeUtil.getDateFormat(dates.get(1)));
            }
            else if (i == 2 || index == 2) {
                slots[i].setDateKey(TimeUtil.getDateFormat(dates.get(2)));
            }
            else if (i == 3 || index == 3) {
                slots[i].setDateKey(TimeUtil.getDateFormat(dates.get(3)));
            }
            else if (i == 4 || index == 4) {
                slots[i].setDateKey(TimeUtil.getDateFormat(dates.get(4)));
            }
            else if (i == 5 || index == 5) {
                slots[i].setDateKey(TimeUtil.getDateFormat(dates.get(5)));
            }
            else if (i == 6 || index == 6) {
                slots[i].setDateKey(TimeUtil.getDateFormat(dates.get(6)));
            }


            // A day with no entry in the map leaves the slot without an availability.
            ArrayList<DateAvailability> avList = availabilityByDate
                    .get(slots[i].getDateKey());

            if (avList != null) {
                for (DateAvailability av : avList) {
                    // Matches start hour, start minute and date; if several records match, the
                    // last in the list wins. Example: cell 23 is hour 23 / 14 + 6 = 7, minute 30
                    // because 23 / 14 = 1.64 has a fraction of at least 0.5, in column 23 % 7 = 2.
                    if (slots[i].getHour() == av.getFromHour()
                            && slots[i].getMinute() == av.getFromMinute()
                            && slots[i].getDateKey().equals(av.getDate())) {
                        slots[i].setAvailability(av);
                    }
                }
            }
        }
    }

    /**
     * Counts half-hour rows between 6:00 and the record's start hour, ignoring its minutes;
     * fromHour 9 gives (9 - 6) * 2 = 6.
     */
    public void applyStartHour(DateAvailability a) {
        int hour = a.getFromHour();

        startOffset = (hour - 6) * 2;
    }

    /**
     * Scroll distance to the start row, e.g. 6 rows times slotHeight.
     */
    public int offsetPixels() {
        int offset = startOffset * slotHeight;

        return offset;
    }

    @Override
    public int getItemCount() {
        return slots.length;
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarViewHolder calendarViewHolder,
                                 final int position) {

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, slotHeight);

        calendarViewHolder.cell.setLayoutParams(params);
        // Base color, replaced below once the slot's state is known.
        calendarViewHolder.cell.setBackgroundColor(ContextCompat.getColor(context, R.color.grey2));

        // Each bind replaces the icon and overlay in the cell.
        calendarViewHolder.cell.removeAllViews();
        ImageView icon = new ImageView(context);
        // Added before its layout params are read: the RelativeLayout parent assigns
        // RelativeLayout.LayoutParams on addView, which makes the cast below valid.
        calendarViewHolder.cell.addView(icon);

        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) icon
                .getLayoutParams();
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        icon.setLayoutParams(iconParams);

        icon.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_check_black_24dp));
        icon.setColorFilter(ContextCompat.getColor(context, R.color.white),
                PorterDuff.Mode.SRC_IN);

        // Full-size overlay added after the icon, so it draws above it; its background tells an
        // hour-start cell from a half-hour cell.
        RelativeLayout rl = new RelativeLayout(context);
        calendarViewHolder.cell.addView(rl);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(-1, -1);
        rl.setLayoutParams(rlParams);

        if (slots[position] != null) {
            if (slots[position].getMinute() == 0) {
                rl.setBackgroundDrawable(
                        ContextCompat.getDrawable(context, R.drawable.calendar_slot_hour_start));
            }
            else {
                rl.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.calendar_slot_hour_end));
            }

            // Selected wins over available; anything else, booked slots and slots with no
            // availability included, is shown disabled.
            if (slots[position].isSelected()) {
                calendarViewHolder.cell.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_700));

                icon.setVisibility(View.VISIBLE);

            }
            else if (slots[position].isAvailable()) {
                calendarViewHolder.cell.setBackgroundColor(ContextCompat.getColor(context, R.color.available_calendar));

                icon.setVisibility(View.GONE);
            }
            else {
                calendarViewHolder.cell.setBackgroundColor(ContextCompat.getColor(context, R.color.disabled_hour_slot));

                icon.setVisibility(View.GONE);
            }
        }
        else {
            calendarViewHolder.cell.setBackgroundColor(ContextCompat.getColor(context, R.color.disabled_hour_slot));

            icon.setVisibility(View.GONE);

            // Same minute rule as TimeSlot.getMinute, used while the slot array is still unbuilt.
            float d = position / 14f;
            int minute = ((d - (int) d) < 0.5 ? 0 : 30);

            if (minute == 0) {
                rl.setBackgroundDrawable(
                        ContextCompat.getDrawable(context, R.drawable.calendar_slot_hour_start));
            }
            else {
                rl.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.calendar_slot_hour_end));
            }
        }

        // Only slots holding an unbooked availability react; every other tap, including on null
        // slots, goes to onBlankClick.
        calendarViewHolder.cell.setOnClickListener(v -> {
            if (slots[position] != null && slots[position].isAvailable()) {
                if (!slots[position].isBooked()) {
                    // Tapping a selected slot clears the flag on its DateAvailability and redraws
                    // only this cell.
                    if (slots[position].isSelected()) {
                        slots[position].availability.setSelected(false);
                        notifyItemChanged(position);

                        if (multiSelect) {
                            listener.onSlotRemoved(slots[position].availability);
                        }
                        else {
                            listener.onSingleSlotDeselected(slots[position].availability);
                        }
                    }
                    else {
                        if (multiSelect) {
                            // In multi-select the cell is marked here only when the listener
                            // reports no current selection, yet onSlotAdded is called in both
                            // cases.
                            if (!listener.hasSelection()) {
                                slots[position].availability.setSelected(true);
                                notifyItemChanged(position);
                            }

                            listener.onSlotAdded(slots[position].availability);
                        }
                        else {
                            // Marks only this slot; no other selected slot is cleared by this
                            // branch.
                            slots[position].availability.setSelected(true);
                            notifyItemChanged(position);

                            listener.onSingleSlotSelected(slots[position].availability);
                        }
                    }
                }
            }
            else {
                listener.onBlankClick();
            }
        });
    }

    /**
     * Keeps a as the only selected entry: slots whose availability equals a store a, every other
     * selected slot has its flag cleared, and only changed cells are redrawn. It does not set a's
     * own flag, and it needs rebuildData first because each slot is dereferenced.
     */
    public void selectAvailability(DateAvailability a) {
        List<Integer> notifyPos = new ArrayList<>();

        int pos = -1;

        for (int i = 0; i < slots.length; i++) {
            if (slots[i].getAvailability() != null && slots[i].getAvailability().equals(a)) {
                slots[i].setAvailability(a);
                // If several slots match, only the last one is redrawn through pos.
                pos = i;
            }
            else {
                if (slots[i].isSelected()) {
                    notifyPos.add(i);
                    slots[i].getAvailability().setSelected(false);

                }
            }
        }

        if (pos != -1) {
            notifyItemChanged(pos);
        }

        // Debug log of the positions whose selection was cleared.
        Log.d("ADAPTER", notifyPos.toString());
        for (Integer i : notifyPos) {
            notifyItemChanged(i);
        }
    }

    @NonNull
    @Override
    public CalendarViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RelativeLayout tv = new RelativeLayout(context);

        return new CalendarViewHolder(tv);
    }

    /**
     * One calendar cell: a fixed index, its column's date key and the matching DateAvailability,
     * if any. Selected and booked state are read from that object, so they are shared with any
     * other holder of it.
     */
    private class TimeSlot
    {
        String dateKey;

        int index;

        DateAvailability availability;

        TimeSlot(int index) {
            this.index = index;
        }

        public void setAvailability(DateAvailability a) {
            this.availability = a;
        }

        public DateAvailability getAvailability() {
            return availability;
        }

        int getHour() {
            // 14 cells per hour: indices 0 to 13 are hour 6, 14 to 27 hour 7, up to 224 to 237 for
            // hour 22.
            return index / 14 + 6;
        }

        int getMinute() {

            // The first seven of each 14 indices have a fraction below 0.5 and give 0, the next
            // seven give 30; index 7 gives exactly 0.5, so 30.
            float d = index / 14f;

            return ((d - (int) d) < 0.5 ? 0 : 30);
        }

        /**
         * A null availability counts as neither available nor booked.
         */
        public boolean isAvailable() {
            return availability != null && !availability.isBooked();
        }

        boolean isBooked() {
            return availability != null && availability.isBooked();
        }

        boolean isSelected() {
            return availability != null && availability.isSelected();
        }

        String getDateKey() {
            return dateKey;
        }

        void setDateKey(String key) {
            this.dateKey = key;
        }
    }

    public class CalendarViewHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout cell;

        public CalendarViewHolder(@NonNull View itemView) {
            super(itemView);

            // This holder is not returned to the recycled pool. Each bind replaces the child views
            // of the cell.
            setIsRecyclable(false);

            this.cell = (RelativeLayout) itemView;
        }
    }

    /**
     * Full refresh: swaps in the dates and map, rebuilds every slot and redraws all cells.
     */
    public void rebuildData(List<Calendar> dates,
                            HashMap<String, ArrayList<DateAvailability>> map) {
        this.availabilityByDate = map;

        this.dates = dates;

        rebuildSlots();

        notifyDataSetChanged();
    }

    /**
     * Swaps the dates and map without rebuilding slots, so cells show the slot data from the last
     * rebuildData until it runs again.
     */
    public void setData(List<Calendar> dates,
                        HashMap<String, ArrayList<DateAvailability>> map) {
        this.availabilityByDate = map;

        this.dates = dates;

        notifyDataSetChanged();
    }

    /**
     * Clears the flag on every attached availability and redraws all cells; the slot array must
     * already be built.
     */
    public void clearSelection() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].availability != null) {
                slots[i].availability.setSelected(false);
            }
        }

        notifyDataSetChanged();
    }

}
