/*
 * Shows the student's used-credit sessions next to their credit balance. It first needs a balance
 * and a currency, taken either from the starting intent or from the payments API, and only then
 * loads the sessions. With a zero balance and no sessions it hands over to NoCreditsActivity and
 * closes; otherwise it fills a list sorted in reverse of the natural order. Tapping a row opens
 * CreditDetailsActivity for that appointment. Both requests are asynchronous and use their
 * callbacks to pass control on, so the credits and currencySymbol fields are shared state that
 * must be set before loadAppointments is called.
 */
package com.caldetro.caldetro.ui.student.activity;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.PaymentMethod;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.CreditsAdapter;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.util.CurrencyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.io.TextStreamsKt;


import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCreditsActivity extends AppCompatActivity implements CreditsAdapter.CreditClickListener {

    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.creditsRv)
    RecyclerView creditsRv;
    private ProgressBarHelper progressBarHelper;
    private CreditsAdapter creditsAdapter;
    /**
     * Replaced wholesale by the response body, so it can become null when the server sends no
     * body.
     */
    private List<Appointment> appointments = new ArrayList<>();

    /**
     * Balance from the intent's CREDITS extra or the first payment method's package balance; 0
     * selects the no-credits path.
     */
    private double credits;
    /**
     * Falls back to "$" when the balance request fails or returns an empty list.
     */
    private String currencySymbol;

    /**
     * Shows the progress bar, then fetches the "POINTS" appointments; each callback hides it
     * again.
     */
    private void loadAppointments() {
        showProgress();
        new ApiService(this).studentApi().getAppointmentsByCredit("POINTS").enqueue(new Callback<List<Appointment>>() {
            @Override
            public void onResponse(Call<List<Appointment>> call, Response<List<Appointment>> response) {
                if (response.isSuccessful()) {
                    hideProgress();
                    appointments = response.body();
                    // Sorted before the adapter is built, so rows appear in that order from the
                    // first draw.
                    sortAppointments(appointments);
                    // For example, credits 0 with 2 sessions still shows the list, and credits 5
                    // with none shows an empty list; only 0 with none leaves this screen.
                    if (credits == 0 && (appointments == null || appointments.size() == 0)) {
                        Intent intent = new Intent(MyCreditsActivity.this, NoCreditsActivity.class);
                        intent.putExtra("CURRENCY", currencySymbol);
                        ActivityUtil.startActivity(MyCreditsActivity.this, intent);
                        // Finishing removes this screen, so going back from NoCreditsActivity does
                        // not land on an empty list.
                        finish();
                    } else {
                        setupRecyclerView();
                        hideProgress();
                    }
                    return;
                }

                // The error body must be JSON with a "message" field. Invalid JSON or a missing
                // field throws JSONException, which is logged and shown as a generic toast.
                hideProgress();
                try {
                    if (response.errorBody() != null) {
                        JSONObject object = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                        Toast.makeText(MyCreditsActivity.this, object.getString("message"), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MyCreditsActivity.this, getString(R.string.failed_to_load_appointment), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MyCreditsActivity.this, getString(R.string.failed_to_load_appointment), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<Appointment>> call, Throwable t) {
                // With a zero balance this hands over to NoCreditsActivity with the currency;
                // otherwise a toast reports the failure.
                if (credits == 0) {
                    Intent intent = new Intent(MyCreditsActivity.this, NoCreditsActivity.class);
                    intent.putExtra("CURRENCY", currencySymbol);
                    ActivityUtil.startActivity(MyCreditsActivity.this, intent);
                    finish();
                } else {
                    Toast.makeText(MyCreditsActivity.this, getString(R.string.failed_to_load_appointment), Toast.LENGTH_LONG).show();
                }
                hideProgress();
            }
        });
    }

    /**
     * Builds a fresh adapter from the current balance, currency and sorted list, and is called
     * once per successful load.
     */
    private void setupRecyclerView() {
        creditsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        creditsRv.setItemAnimator(new DefaultItemAnimator());
        creditsAdapter = new CreditsAdapter(getApplicationContext(), currencySymbol, credits, appointments, this);
        // Stable ids are set before setAdapter, because RecyclerView rejects that change once the
        // adapter has observers.
        creditsAdapter.setHasStableIds(true);
        creditsRv.setAdapter(creditsAdapter);

        // Adds a vertical bounce effect at the list's ends.
        OverScrollDecoratorHelper.setUpOverScroll(creditsRv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.my_credits));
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
     * The helper is created lazily from the stub by whichever of showProgress or hideProgress runs
     * first, so either may be called first.
     */
    private void showProgress() {
        if (progressBarHelper == null)
            progressBarHelper = new ProgressBarHelper(stub);
        progressBarHelper.show();
    }

    private void hideProgress() {
        if (progressBarHelper == null)
            progressBarHelper = new ProgressBarHelper(stub);
        progressBarHelper.hide();
    }

    // Sorts in reverse of the natural order
    private void sortAppointments(List<Appointment> appointments) {
        if (appointments == null)
            return;
        // The sort works in place, so the same response list, now reordered, is what the adapter
        // receives.
        Collections.sort(appointments);
        Collections.reverse(appointments);
    }

    /**
     * Fetches the "POINTS" payment methods. Every branch of both callbacks ends in
     * loadAppointments, so the list loads even when the balance cannot be read.
     */
    private void loadCredits() {
        new ApiService(this).paymentApi().getCredits("POINTS").enqueue(new Callback<List<PaymentMethod>>() {
            @Override
            public void onResponse(Call<List<PaymentMethod>> call, Response<List<PaymentMethod>> response) {
                if (response.isSuccessful()) {
                    List<PaymentMethod> methods = new ArrayList<>();
                    if (response.body() != null && response.body().size() > 0) {
                        methods = response.body();
                        // Only the first payment method counts; any further entries are ignored.
                        credits = methods.get(0).getPackageCreditBalance();
                        currencySymbol = CurrencyUtil.getCurrencyName(MyCreditsActivity.this, methods.get(0).getCurrencySymbol());
                    } else {
                        currencySymbol = "$";
                        credits = 0;
                    }

                } else {

                    try {
                        if (response.errorBody() != null) {
                            JSONObject object = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(MyCreditsActivity.this, object.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MyCreditsActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    currencySymbol = "$";
                    credits = 0;
                }
                // The sessions are loaded once the balance is known, since an empty list with
                // no balance leads to NoCreditsActivity.
                loadAppointments();
            }

            @Override
            public void onFailure(Call<List<PaymentMethod>> call, Throwable t) {
                // On a network failure the balance is treated as 0, so an empty session list then
                // leads to NoCreditsActivity.
                credits = 0;
                currencySymbol = "$";
                loadAppointments();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_credits);
        ButterKnife.bind(this);

        setupToolbar();

        // The CURRENCY extra alone decides whether the extras are trusted; if CREDITS is absent
        // the balance defaults to 0.
        if (getIntent() != null && getIntent().getStringExtra("CURRENCY") != null) {
            currencySymbol = getIntent().getStringExtra("CURRENCY");
            credits = getIntent().getDoubleExtra("CREDITS", 0);
            loadAppointments();
        } else {
            // loadAppointments follows from loadCredits' callbacks.
            loadCredits();
        }

        // Logs that the screen was opened from a notification; IN_APP defaults to false when
        // absent.
        if (getIntent() != null && getIntent().hasExtra("NOTIFICATION_KEY")) {
            String notificationKey = getIntent().getStringExtra("NOTIFICATION_KEY");
            boolean in_app = getIntent().getBooleanExtra("IN_APP", false);
            if (notificationKey != null)
                AnalyticsTracker.getInstance(this).trackUserOpenedNotification(notificationKey, in_app);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs the tap, then passes the chosen appointment to CreditDetailsActivity as the USED_CREDIT
     * extra.
     */
    @Override
    public void onCreditClick(Appointment appointment) {
        AnalyticsTracker.getInstance(this).trackStudentMyCreditsDetails();
        Intent intent = new Intent(this, CreditDetailsActivity.class);
        intent.putExtra("USED_CREDIT", appointment);
        ActivityUtil.startActivity(this, intent);
    }

}
