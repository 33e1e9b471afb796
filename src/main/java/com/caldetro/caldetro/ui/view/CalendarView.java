/*
 * Custom calendar showing four month tabs and a seven-column grid of days for the selected month.
 * setCalendar or setCalendarForSchedule stores a start date, labels the tabs with that month and
 * the next three, then selects a tab through onClick. onClick restyles every tab and calls
 * populateDays with the tab's index, which builds the day cells from the stored calendar and hands
 * them to DayPickerAdapter. Day taps come back through the adapter's callback and go to the
 * listener from setListener, if one is set. A calendar must be set before any tab is selected,
 * because populateDays clones the stored field.
 */
package com.caldetro.caldetro.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.adapter.DayPickerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CalendarView extends LinearLayout implements View.OnClickListener {

    private TextView firstHeader, secondHeader;
    /**
     * Tabs in display order; a tab's index here is its month offset from the stored calendar.
     */
    private List<TextView> headers = new ArrayList<>();
    private DayPickerAdapter adapter;
    /**
     * Start date; tab i shows the month i months after it. This class only reads it and works on
     * clones, so the caller's instance is not advanced here.
     */
    private Calendar calendar;

    private DayPickerAdapter.DaySelectListener listener;

    public CalendarView(Context context) {
        super(context);
        initViews();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Selects the first tab, which rebuilds the grid, then clears the adapter's selection.
     * Requires a calendar to be set first.
     */
    public void resetToFirstMonth() {
        onClick(firstHeader);
        adapter.clearSelection();
    }

    /**
     * True when the date is the final day of its month, e.g. 30 April or 29 February in a leap
     * year; null gives false.
     */
    public boolean isLastDayOfMonth(Calendar calendar) {
        if (calendar == null) return false;
        return calendar.get(Calendar.DAY_OF_MONTH) == calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Matches by view id, so the four tabs need distinct ids. selectedPosition starts at -1 and is
     * incremented first, so it equals the current tab's index. The matching tab gets the selected
     * style and rebuilds the grid; every other tab gets the normal style.
     */
    @Override
    public void onClick(View v) {
        int selectedPosition = -1;
        for (TextView textView : headers) {
            selectedPosition += 1;
            if (textView.getId() == v.getId()) {
                Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.background_month_header_selected);
                textView.setBackground(background);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                populateDays(selectedPosition);
            } else {
                Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.background_month_header);
                textView.setBackground(background);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.normal_font));
            }
        }
    }

    private void initViews() {
        // Inflates the layout directly into this view, so the lookups below find its children.
        LinearLayout.inflate(getContext(), R.layout.layout_calendar, this);
        firstHeader = findViewById(R.id.header1);
        secondHeader = findViewById(R.id.header2);
        TextView thirdHeader = findViewById(R.id.header3);
        TextView fourthHeader = findViewById(R.id.header4);

        RecyclerView recyclerView = findViewById(R.id.calendarRv);
        // The callback reads listener at tap time, so setListener works whether it is called
        // before or after construction.
        adapter = new DayPickerAdapter((calendar) -> {
            if (listener != null) {
                listener.onDaySelected(calendar);
            }
        });

        // Keeps the grid out of nested scrolling with an enclosing scrolling parent.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        // Seven columns, one per weekday, matching the leading blanks added in populateDays.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recyclerView.setAdapter(adapter);

        // This order sets each tab's month offset: first 0, second 1, third 2, fourth 3.
        headers.addAll(Arrays.asList(firstHeader, secondHeader, thirdHeader, fourthHeader));
        for (TextView header : headers) {
            header.setOnClickListener(this);
        }
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        // Labels come from a clone, so the stored date is not moved. For example, a November start
        // labels November, December, January and February, and add rolls the year over.
        Calendar headerCalendar = (Calendar) calendar.clone();
        for (TextView header : headers) {
            String month = headerCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            header.setText(month);
            headerCalendar.add(Calendar.MONTH, 1);
        }

        onClick(firstHeader);
    }

    /**
     * Labels the tabs the same way as setCalendar. On the last day of a month it selects the
     * second tab (the next month) instead of the first; e.g. 31 January labels January to April
     * and shows February.
     */
    public void setCalendarForSchedule(Calendar calendar) {
        this.calendar = calendar;
        if (!isLastDayOfMonth(calendar)) {
            Calendar headerCalendar = (Calendar) calendar.clone();
            for (TextView header : headers) {
                String month = headerCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
                header.setText(month);
                headerCalendar.add(Calendar.MONTH, 1);
            }
            onClick(firstHeader);
        } else {
            Calendar headerCalendar = (Calendar) calendar.clone();
            for (TextView header : headers) {
                String month = headerCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
                header.setText(month);
                headerCalendar.add(Calendar.MONTH, 1);
            }
            onClick(secondHeader);
        }
    }

    public void setListener(DayPickerAdapter.DaySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the cells for the month selectedPosition months after the stored calendar: null cells
     * pad the first row before day 1, then one Calendar per day of the month.
     */
    private void populateDays(int selectedPosition) {
        Calendar calendar = (Calendar) this.calendar.clone();
        // Months are added before the day is set to 1: 31 January plus one month clamps to the end
        // of February, then becomes 1 February.
        calendar.add(Calendar.MONTH, selectedPosition);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so firstDayOfWeek-1 blanks give a
        // Sunday-first grid; a month starting on Wednesday (4) gets 3 nulls.
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Number of days in the target month, e.g. 28 for February 2023 or 31 for March.
        int daysInMonth = new GregorianCalendar(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).getActualMaximum(Calendar.DAY_OF_MONTH);

        // Empty cells before the first day of the month
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < firstDayOfWeek-1; i++) {
            days.add(null);
        }

        for (int i = 0; i < daysInMonth; i++) {
            // Each clone is taken before advancing, so the list holds distinct days 1 to
            // daysInMonth; the time fields are copied from the stored calendar.
            Calendar day = (Calendar) calendar.clone();
            days.add(day);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Passes the unmodified stored calendar along with the cells.
        adapter.setDays(this.calendar, days);

    }
}
