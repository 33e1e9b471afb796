/*
 * Lets a tutor pick a start and an end time from the slots returned by
 * AvailabilityUtil.generateTimeSlots(30), each in a list dialog, and returns the range to the
 * calling activity as a result Intent. selectStartTime and selectEndTime each save the chosen
 * slot's hour and minute in fields, along with a Calendar set to today at that time. selectEndTime
 * reads selectedStartIndex, which the start dialog sets, so it lists only later slots. selectNext
 * checks that both calendars exist and that the start is strictly before the end. It then puts the
 * display texts, hours, minutes and a dd-MM-yyyy date into the result and finishes; otherwise it
 * shows a toast.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.SubmitHour;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.util.AvailabilityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HoursTutoredActivity extends AppCompatActivity {
    @BindView(R.id.startCardView)
    CardView startCardView;
    @BindView(R.id.endCardView)
    CardView endCardView;
    @BindView(R.id.startTv)
    TextView startTv;
    @BindView(R.id.endTv)
    TextView endTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.actionLayout)
    CardView nextLayout;
    /**
     * Hour and minute of each chosen slot. selectNext compares them to validate the range and
     * returns them as the FROM_ and TO_ extras.
     */
    private int startHour, startMinute;
    private int endHour, endMinute;
    /**
     * Recomputed on every selectNext call that gets past the null checks, so a value from an
     * earlier attempt never decides the outcome.
     */
    boolean isTimeRangeValid = false;
    /**
     * Each is non-null only after a slot has been picked in the matching dialog, and selectNext
     * treats null as a missing choice. startCalendar also supplies the date.
     */
    private Calendar startCalendar, endCalendar;
    /**
     * Index of the chosen start slot in the full list. It stays 0 until a start is picked, so
     * selectEndTime then offers every slot from index 1 on.
     */
    private int selectedStartIndex;

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.submit_report));
            toolbar.setTitleTextColor(getResources().getColor(R.color.black));
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // The back arrow is tinted black to match the black title text set above.
                Drawable drawable =
                        androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
                if (drawable != null) {
                    drawable.setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
                }
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView, so it is in place when the layout is
        // inflated.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_hours_tutored);
        // Fills the @BindView fields and hooks up the @OnClick methods. setupToolbar reads
        // toolbar, so it must run after this.
        ButterKnife.bind(this);
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.startCardView)
    public void selectStartTime() {
        // A fresh Calendar for each dialog keeps today's date and the current seconds; a chosen
        // slot overwrites only the hour and minute.
        Calendar calendar = Calendar.getInstance();

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(getString(R.string.select_start_time));
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, (android.R.layout.select_dialog_singlechoice));

        // A new list on each call, filled in the same order as the adapter, so the click position
        // indexes it directly.
        List<SubmitHour> hourOptions = new ArrayList<>();
        hourOptions.addAll(getHourOptions());

        for (int i = 0; i < hourOptions.size(); i++) {
            arrayAdapter.add(hourOptions.get(i).getDisplay());
        }
        b.setNegativeButton(this.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

        b.setAdapter(arrayAdapter, (dialog, which) -> {
            selectedStartIndex = which;
            SubmitHour submitHour = hourOptions.get(which);
            startTv.setText(hourOptions.get(which).getDisplay());
            startHour = submitHour.getHour();
            startMinute = submitHour.getMinutes();
            calendar.set(Calendar.HOUR_OF_DAY, submitHour.getHour());
            calendar.set(Calendar.MINUTE, submitHour.getMinutes());
            // The lambda's Calendar becomes startCalendar. Opening the dialog again replaces it
            // with another instance rather than editing this one.
            startCalendar = calendar;
        });
        b.show();
    }

    @OnClick(R.id.endCardView)
    public void selectEndTime() {
        Calendar calendar = Calendar.getInstance();

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(getString(R.string.select_end_time));
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, (android.R.layout.select_dialog_singlechoice));

        List<SubmitHour> hourOptions = new ArrayList<>();
        hourOptions.addAll(getHourOptions());

        // Only offer end times after the selected start time
        hourOptions = hourOptions.subList(selectedStartIndex + 1, hourOptions.size());

        for (int i = 0; i < hourOptions.size(); i++) {
            arrayAdapter.add(hourOptions.get(i).getDisplay());
        }
        b.setNegativeButton(this.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

        // In the click handler, which is a position in the sublist, not the full list. For
        // example, with selectedStartIndex 3, which 0 is full-list slot 4. The copy is effectively
        // final so the lambda can capture it.
        List<SubmitHour> finalHourOptions = hourOptions;
        b.setAdapter(arrayAdapter, (dialog, which) -> {
            SubmitHour submitHour = finalHourOptions.get(which);
            endTv.setText(finalHourOptions.get(which).getDisplay());
            endHour = submitHour.getHour();
            endMinute = submitHour.getMinutes();
            calendar.set(Calendar.HOUR_OF_DAY, submitHour.getHour());
            calendar.set(Calendar.MINUTE, submitHour.getMinutes());
            endCalendar = calendar;
        });
        b.show();
    }

    /**
     * Both dialogs call this, so their lists match index for index, and the subList in
     * selectEndTime relies on that.
     */
    public List<SubmitHour> getHourOptions() {
        return AvailabilityUtil.generateTimeSlots(30);
    }

    @OnClick(R.id.actionLayout)
    public void selectNext() {
        if (this.startCalendar != null) {
            if (endCalendar != null) {
                // Milliseconds are divided by 1000 to give seconds for TimeUtil. The date comes
                // from the start Calendar, which is the day the start dialog was used.
                long timeStamp = startCalendar.getTimeInMillis() / 1000;

                String date = TimeUtil.getDateInCustomFormat(timeStamp, "dd-MM-yyyy");
                // Hours are compared first and minutes only on a tie. Start 9:30 and end 10:00
                // pass on the hour check; start 10:30 and end 10:00 tie on the hour and fail
                // because 30 is not below 0; equal times also fail.
                if (startHour > endHour) {
                    isTimeRangeValid = false;
                } else if (startHour < endHour) {
                    isTimeRangeValid = true;
                } else {
                    isTimeRangeValid = (startMinute < endMinute);
                }
                if (isTimeRangeValid) {
                    // FROM_TIME and TO_TIME carry the slot display text as a CharSequence, while
                    // the other extras carry the raw ints.
                    Intent data = new Intent();
                    data.putExtra("FROM_TIME", startTv.getText());
                    data.putExtra("TO_TIME", endTv.getText());
                    data.putExtra("FROM_MINUTE", startMinute);
                    data.putExtra("FROM_HOUR", startHour);
                    data.putExtra("TO_HOUR", endHour);
                    data.putExtra("TO_MINUTE", endMinute);
                    data.putExtra("DATE", date);
                    // RESULT_OK and the data go back to the activity that started this one for a
                    // result.
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    Toast.makeText(this, getString(R.string.wrong_time), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.please_enter_end_hour), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.please_enter_start_hour), Toast.LENGTH_SHORT).show();
        }
    }
}
