/*
 * Supplies the half-hour time labels for a calendar grid: 33 rows of 50dp from 6:30 to 22:30 in
 * 24-hour form. The labels are built once in the constructor and formatted on bind, with :30
 * labels drawn smaller and in a lighter color than full hours.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;

import java.util.ArrayList;
import java.util.List;

public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.TimeViewHolder>
{
    private List<String> slots = new ArrayList<>();

    private Context context;

    public TimeSlotAdapter(Context context) {
        this.context = context;

        // Parity alternates and the hour rises on every even i, giving 6:30, 7:00, 7:30, 8:00 and
        // so on up to 22:30 at i = 32.
        String parity = "30";

        int hour = 6;

        for (int i = 0; i < 33; i++) {
            slots.add(hour + ":" + parity);
            // The hour steps after each :30 label, so the next :00 label belongs to the following
            // hour.
            if (i % 2 == 0) {
                hour++;
            }

            if (parity.equals("30")) {
                parity = "00";
            }
            else {
                parity = "30";
            }
        }
    }

    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        TextView tv = new TextView(context);

        return new TimeViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull final TimeViewHolder availabilityViewHolder, int i) {
        // 50dp, the same cell height as CalendarSlotAdapter, converted again on every bind.
        final int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());

        String time = slots.get(i);

        // Hours run 6 to 22 and none contains the digits 30, so only :30 labels take this branch.
        if (time.contains("30")) {
            availabilityViewHolder.label.setText(formatTime(time));
            availabilityViewHolder.label.setTextSize(11);
            availabilityViewHolder.label
                    .setTextColor(ContextCompat.getColor(context, R.color.normal_text_color));
        }
        else {
            availabilityViewHolder.label.setText(formatTime(time));
            availabilityViewHolder.label.setTextSize(13);
            availabilityViewHolder.label
                    .setTextColor(ContextCompat.getColor(context, R.color.dark_font));
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                rowHeight);

        availabilityViewHolder.label.setLayoutParams(params);
        availabilityViewHolder.label.setGravity(Gravity.CENTER);
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder
    {
        TextView label;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);

            label = (TextView) itemView;
        }
    }

    /**
     * Parses both parts and rebuilds the text; %d turns "00" into "0", which is compared with the
     * zero string resource and, when equal, replaced by the minZero resource, while 30 passes
     * through unchanged.
     */
    private String formatTime(String time) {
        int hour = Integer.parseInt(time.split(":")[0]);

        int min = Integer.parseInt(time.split(":")[1]);

        return String.format("%d", hour) + ":" + (String.format("%d", min).equals(context.getString(R.string.zero)) ? context.getString(R.string.minZero) : String.format("%d", min));
    }

}
