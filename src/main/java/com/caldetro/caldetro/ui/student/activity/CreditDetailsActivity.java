/*
 * Shows a read-only summary of one credit-paid session taken from the launching intent. onCreate
 * fills every view in one pass, and the only other method handles the toolbar's back arrow.
 * Without an appointment extra, the screen closes before any view is filled. For the credits line,
 * a rate of 2 over a duration of 1.5 gives 3, which formatDecimal then formats.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.util.TextFormatters;

/**
 * One session paid with credits, opened from MyCreditsActivity with the appointment as the
 * "USED_CREDIT" extra: course, tutor, date and time, duration and the credits it used
 * (hourly rate times duration, as on the credits list).
 */
public class CreditDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.my_credits));
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);

        Appointment appointment = getIntent().getParcelableExtra("USED_CREDIT");
        // A missing extra finishes the screen at once, and the return keeps the lookups below from
        // running on a null appointment.
        if (appointment == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.courseNameTv)).setText(appointment.getCourse().getCourseName());
        // When the tutor or its person is absent, the tutor text keeps whatever the layout gives
        // it instead of failing on the chained calls.
        if (appointment.getTutor() != null && appointment.getTutor().getPerson() != null)
            ((TextView) findViewById(R.id.tutorNameTv)).setText(appointment.getTutor().getPerson().getFullName());
        ((TextView) findViewById(R.id.dateTv)).setText(getString(R.string.on_date_from_till,
                TimeUtil.getDateWithReferenceYear(appointment.getDate()),
                TimeUtil.get24FormatReadableFromHour(appointment),
                TimeUtil.get24FormatReadableToHour(appointment)));
        ((TextView) findViewById(R.id.durationTv)).setText(getString(R.string.credit_hours,
                TextFormatters.formatDecimal(appointment.getAppointmentDuration())));
        ((TextView) findViewById(R.id.creditsTv)).setText(getString(R.string.credits_used,
                TextFormatters.formatDecimal(appointment.getHourlyRate() * appointment.getAppointmentDuration())));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is treated as a back press.
        // Other items fall through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
