/*
 * Draws a strip of calendar days, one fixed-height tile per day, built entirely in code instead of
 * from a layout file. Each bind rebuilds a tile's children from the Calendar at that position and
 * colors today's date differently. It also tints the background when the availability map holds a
 * non-empty list under the string TimeUtil.getDateFormat gives for that day. setDays and
 * setAvailability replace their data and redraw all tiles.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.DateAvailability;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.DayViewHolder> {

    private Context context;
    private List<Calendar> days;
    /**
     * Captured once at construction, so the today highlight stays on that date for the adapter's
     * whole lifetime.
     */
    private Calendar today;
    /**
     * Keys are date strings from TimeUtil.getDateFormat. The map starts empty and may be set to
     * null, which bind treats as no availability.
     */
    private HashMap<String, ArrayList<DateAvailability>> availabilityByDate = new HashMap<>();

    public CalendarAdapter(Context context, List<Calendar> days) {
        this.context = context;
        this.days = days;
        this.today = Calendar.getInstance();
    }

    public void setDays(List<Calendar> days) {
        // Copies the list so that later edits to the caller's list cannot change the item count
        // without a notify.
        this.days = new ArrayList<>(days);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.days.size();
    }

    @Override
    public CalendarAdapter.DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout l = new LinearLayout(this.context);
        return new CalendarAdapter.DayViewHolder(l);
    }

    @Override
    public void onBindViewHolder(CalendarAdapter.DayViewHolder holder, int position) {
        DisplayMetrics d = this.context.getResources().getDisplayMetrics();
        // Converts 75 dp to pixels for the current screen, for example 150 px at a density of 2.0.
        int thumbnailHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, d);
        holder.dayLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thumbnailHeight));

        // This padding is in raw pixels, not dp.
        holder.dayLayout.setPadding(4,4,4,4);
        holder.dayLayout.setGravity(Gravity.CENTER);
        holder.dayLayout.setOrientation(LinearLayout.VERTICAL);

        Calendar day = this.days.get(position);
        String dayName = day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        int dayNumber = day.get(Calendar.DAY_OF_MONTH);

        TextView tvNumber = new TextView(this.context);
        tvNumber.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvNumber.setTextSize(20);
        tvNumber.setText(String.format("%d", dayNumber));

        TextView tvName = new TextView(this.context);
        tvName.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvName.setTextSize(14);
        tvName.setText(dayName);

        // Clearing first keeps a rebind from stacking new text views on top of earlier ones.
        holder.dayLayout.removeAllViews();
        holder.dayLayout.addView(tvNumber);
        holder.dayLayout.addView(tvName);

        // All three fields must match, because the day of the month alone repeats every month.
        boolean isToday = day.get(Calendar.DAY_OF_MONTH) == this.today.get(Calendar.DAY_OF_MONTH) &&
                day.get(Calendar.YEAR) == this.today.get(Calendar.YEAR) &&
                day.get(Calendar.MONTH) == this.today.get(Calendar.MONTH);

        if (isToday) {
            tvName.setTextColor(ContextCompat.getColor(this.context, R.color.primaryDark));
            tvNumber.setTextColor(ContextCompat.getColor(this.context, R.color.primaryDark));
        } else {
            holder.dayLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
            tvNumber.setTextColor(ContextCompat.getColor(this.context, R.color.dark_font));
            tvName.setTextColor(ContextCompat.getColor(this.context, R.color.normal_font));
        }

        String dateString = TimeUtil.getDateFormat(day);
        // Runs after the today check and overwrites any background chosen there, so availability
        // alone decides the tile background. A missing key and an empty list both fall back to
        // white.
        if(this.availabilityByDate != null && this.availabilityByDate.get(dateString) != null
                && this.availabilityByDate.get(dateString).size() > 0) {
            holder.dayLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.back_light_font));
        } else {
            holder.dayLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
        }
    }

    public void setAvailability(HashMap<String, ArrayList<DateAvailability>> availabilityByDate) {
        this.availabilityByDate = availabilityByDate;
        notifyDataSetChanged();
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {
        LinearLayout dayLayout;

        public DayViewHolder(View itemView) {
            super(itemView);
            // Holders are kept out of recycling, so RecyclerView creates fresh tiles instead of
            // reusing ones that have scrolled off screen.
            setIsRecyclable(false);
            dayLayout = (LinearLayout) itemView;
        }
    }
}
