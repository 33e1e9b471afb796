/*
 * Hosts session-report fragments under a toolbar with a back arrow and a title text view. onCreate
 * chooses the first fragment: when the intent carries an APPOINTMENT parcelable it shows
 * ReportsAppointmentDetailsFragment for it, and otherwise it shows NewCreditsFragment. Public
 * methods let other code replace the shown fragment, change the title or show a progress overlay
 * from the view stub.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.ui.activity.BaseActivity2;
import com.caldetro.caldetro.ui.student.fragment.NewCreditsFragment;
import com.caldetro.caldetro.ui.student.fragment.ReportsAppointmentDetailsFragment;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

public class NewCreditsActivity extends BaseActivity2 {

    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    private ProgressBarHelper progressBarHelper;

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            if (drawable != null)
                drawable.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
    }

    /**
     * Replaces whatever sits in fragment_placeholder; with isBack false the old fragment is not
     * kept, so back leaves the activity instead of restoring it.
     */
    public void showFragment(Fragment fragment, boolean isBack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_placeholder, fragment);

        // The back-stack entry is named by the fragment's tag, which can be null for a fragment
        // not yet added.
        if (isBack)
            transaction.addToBackStack(fragment.getTag());

        transaction.commit();
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }

    /**
     * The helper is built lazily with the BLUE_CHAT colour on first use; dimBackground is passed
     * on for each call.
     */
    public void showProgress(boolean dimBackground) {
        if (progressBarHelper == null)
            progressBarHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.BLUE_CHAT);
        progressBarHelper.show(dimBackground);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        ButterKnife.bind(this);

        setupToolbar();

        // The title is always set to the session-report string, whichever fragment follows.
        setTitleText(getString(R.string.session_report));

        Intent from = getIntent();
        setupToolbar();
        if (from != null) {
            // A missing extra yields null, which falls through to the default fragment.
            Appointment appointment = from.getParcelableExtra("APPOINTMENT");
            if (appointment != null) {
                showFragment(ReportsAppointmentDetailsFragment.newInstance(appointment), false);
                // Returning here keeps the default fragment from replacing the details fragment.
                return;
            }
        }

        showFragment(new NewCreditsFragment(), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
