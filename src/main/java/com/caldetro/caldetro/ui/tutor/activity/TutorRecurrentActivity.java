/*
 * Lists appointments passed in through the intent and lets the tutor open a single session or an
 * appointment's link. onCreate applies the language override, binds the views, sets up the toolbar
 * and hands the "APPOINTMENTS" extra to displayRecurrentSessions. That method wraps each
 * appointment in a group of its own for AppointmentAdapter. The adapter calls back through
 * AppointmentListener: an appointment tap starts TutorSessionActivity and a link tap goes to
 * openUrl.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.AppointmentAdapter;
import com.caldetro.caldetro.ui.util.ActivityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TutorRecurrentActivity extends AppCompatActivity implements AppointmentAdapter.AppointmentListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sessionsRv)
    RecyclerView sessionsRv;

    /**
     * If resolveActivity finds no app that can handle ACTION_VIEW for the URI, the tap is ignored
     * instead of startActivity throwing ActivityNotFoundException.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private void displayRecurrentSessions(List<Appointment> appointments) {
        sessionsRv.setLayoutManager(new LinearLayoutManager(this));
        // each appointment is shown as a group of its own
        List<List<Appointment>> list = new ArrayList<>();
        for (Appointment a : appointments) {
            list.add(Collections.singletonList(a));
        }
        AppointmentAdapter adapter = new AppointmentAdapter(list, this);
        sessionsRv.setAdapter(adapter);
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.recurrent_session));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
    }

    @Override
    public void onAppointmentClicked(Appointment appointment) {
        // The tapped appointment is passed as a Parcelable extra under "APPOINTMENT_KEY".
        Intent intent = new Intent(this, TutorSessionActivity.class);
        intent.putExtra("APPOINTMENT_KEY", appointment);
        startActivity(intent);
    }

    @Override
    public void onAppointmentGroupClicked(List<Appointment> appointments) {
    }

    @Override
    public void onZoomLinkClicked(String url) {
        openUrl(url);
    }


    @Override
    public void onBackPressed() {
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so any locale change it makes is already in place when the
        // layout is inflated.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_tutor_recurrent);
        ButterKnife.bind(this);

        setUpToolbar();

        if (getIntent() != null) {
            List<Appointment> appointments = getIntent().getParcelableArrayListExtra("APPOINTMENTS");
            displayRecurrentSessions(appointments);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setUpToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
