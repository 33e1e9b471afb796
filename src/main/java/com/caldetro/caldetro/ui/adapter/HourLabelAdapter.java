/*
 * Supplies the hour labels for an hourly grid, one row of just over 60dp per hour from 7 AM to 10
 * PM, with 6 AM added at the top on request. Each label is a TextView created in code; binding
 * swaps the stored AM or PM suffix for the app's localized strings and aligns the text to the
 * bottom center.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HourLabelAdapter extends RecyclerView.Adapter<HourLabelAdapter.HourViewHolder>
{
    /**
     * Mutable so the constructor can insert at index 0; formatHour parses each entry, so entries
     * must stay as a number, a space, then AM or PM.
     */
    private List<String> hours = new ArrayList<>(Arrays
            .asList("7 AM", "8 AM", "9 AM", "10 AM", "11 AM", "12 PM", "1 PM",
                    "2 PM", "3 PM", "4 PM", "5 PM", "6 PM", "7 PM", "8 PM", "9 PM",
                    "10 PM"));

    private int rowHeight;

    private Context context;

    public HourLabelAdapter(Context context, boolean includeSixAM) {
        this.context = context;

        if (includeSixAM) {
            // With this entry there are 17 rows, the same count and 60dp height as the hour rows
            // of AvailabilityGridAdapter.
            hours.add(0, "6 AM");
        }
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());

        rowHeight = pixels;
    }

    @NonNull
    @Override
    public HourViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        TextView tv = new TextView(context);

        return new HourViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull final HourViewHolder availabilityViewHolder, int i) {
        availabilityViewHolder.label.setText(formatHour(hours.get(i)));
        LinearLayout.LayoutParams params;
        // 12 scaled pixels, the unit TextView.setTextSize uses by default.
        availabilityViewHolder.label.setTextSize(12);

        // Each row is one pixel over rowHeight.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                rowHeight + 1);

        if (i == 0) { // first row is one pixel taller
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    rowHeight + 2);
        }

        availabilityViewHolder.label.setLayoutParams(params);
        availabilityViewHolder.label.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    public class HourViewHolder extends RecyclerView.ViewHolder
    {
        TextView label;

        public HourViewHolder(@NonNull View itemView) {
            super(itemView);

            label = (TextView) itemView;
        }
    }

    /**
     * Splits on the space, so "12 PM" gives 12 and "PM", and rebuilds the label with the AM or PM
     * string resource; any suffix other than AM gets the PM string.
     */
    private String formatHour(String dbHr) {
        int hour = Integer.parseInt(dbHr.split(" ")[0]);

        String sAm = dbHr.split(" ")[1];

        return String.format("%d", hour) + " " + (sAm.equals("AM") ? context
                .getString(R.string.AM) : context.getString(R.string.PM));
    }

}
