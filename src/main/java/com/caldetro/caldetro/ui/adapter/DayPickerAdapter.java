/*
 * Shows calendar days from a list in which null entries are blank cells, lets the user pick a day
 * strictly after a supplied today, and reports each pick through DaySelectListener. setDays must
 * run before any binding because onBindViewHolder reads today; until then days is null and
 * getItemCount returns zero, so no bind happens. The selection lives in selectedDay. A click,
 * setDays or clearSelection changes it, and each is followed by a full redraw so the old highlight
 * is removed and the new one drawn.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayPickerAdapter extends RecyclerView.Adapter<DayPickerAdapter.DayViewHolder> {
    /**
     * Receives each clicked selectable day, and is called before the adapter records that day as
     * selected.
     */
    private final DaySelectListener listener;
    private List<Calendar> days;
    /**
     * Reference point for selectability: a day is clickable only when its millis are strictly
     * greater, so a day with exactly these millis is greyed out.
     */
    private Calendar today;
    /**
     * Matched against each bound day through TimeUtil.compareDates on their TimeUtil.getDateFormat
     * strings, where a result of 0 means the cell is highlighted.
     */
    private Calendar selectedDay;
    /**
     * True only until the first bind, so the tomorrow default is applied once per adapter; later
     * setDays calls null the selection and the default is not restored.
     */
    private boolean defaultDateNeeded = true;

    public class DayViewHolder extends RecyclerView.ViewHolder {
        TextView dayText;

        public DayViewHolder(View v) {
            super(v);
            dayText = v.findViewById(R.id.dayTv);
        }
    }

    public DayPickerAdapter(DaySelectListener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        selectedDay = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (days == null) {
            return 0;
        }
        return days.size();
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item takes no layout params from the RecyclerView; the
        // minimum height set next gives its size floor.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_day, null);
        // 32dp converted to pixels for the current screen; at density 2.0 this gives 64 px.
        v.setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, parent.getContext().getResources().getDisplayMetrics()));
        return new DayViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int i) {
        Calendar day = days.get(i);
        Context context = holder.itemView.getContext();
        // Runs on the first bind, which comes after setDays, so this default replaces the null
        // selection that setDays left.
        if (defaultDateNeeded) {
            // The default selection is the next day
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Calendar cal = Calendar.getInstance();
            // Adds one calendar day and rolls month and year as needed, so 31-12 becomes 01-01 of
            // the next year.
            cal.add(Calendar.DATE, 1);
            // Formatted to "dd-MM-yyyy" text and rebuilt by TimeUtil, so selectedDay comes from
            // the date text alone.
            selectedDay = TimeUtil.getCalendarFromDate(sdf.format(cal.getTime()));
            defaultDateNeeded = false;
        }

        if (day != null) {
            holder.dayText.setText(String.valueOf(day.get(Calendar.DATE)));
            if (day.getTimeInMillis() > today.getTimeInMillis()) {
                // if it's after today, it can be selected
                holder.dayText.setOnClickListener(v -> {
                    listener.onDaySelected(day);
                    selectedDay = day;
                    notifyDataSetChanged();
                });
                if (selectedDay != null && TimeUtil.compareDates(TimeUtil.getDateFormat(day), TimeUtil.getDateFormat(selectedDay)) == 0) {
                    // if this day is selected
                    holder.dayText.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_green));
                    holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    // selectable but not selected
                    holder.dayText.setBackground(null);
                    holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.dark_font));
                }
            } else {
                // not after today, so it can't be selected
                holder.dayText.setBackground(null);
                holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.grey));
                // Cleared because a recycled holder may still carry the listener of a selectable
                // day.
                holder.dayText.setOnClickListener(null);

            }

        } else {
            // empty cell
            holder.dayText.setBackground(null);
            holder.dayText.setText("");
            holder.dayText.setOnClickListener(null);
        }
    }

    /**
     * Keeps a copy of the given list, so later changes to the caller's list do not show here, and
     * drops any current selection.
     */
    public void setDays(Calendar today, List<Calendar> days) {
        selectedDay = null;
        this.today = today;
        this.days = new ArrayList<>(days);
        notifyDataSetChanged();
    }

    public interface DaySelectListener {
        void onDaySelected(Calendar calendar);
    }
}
