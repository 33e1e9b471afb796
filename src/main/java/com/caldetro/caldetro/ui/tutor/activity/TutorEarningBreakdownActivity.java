/*
 * Shows a tutor's appointment payments as a list, under a toolbar with a back arrow. onCreate
 * binds the views, styles the status bar and toolbar, then starts one asynchronous request. Its
 * callback either fills the RecyclerView through setUpRecyclerView or shows the empty-state text,
 * and each failure path ends in a toast. The payments field is shared between the callback and
 * setUpRecyclerView, so the callback must store the response before the adapter is built from it.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.TutorEarningPayment;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.model.TutorEarningsAdapter;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import java.util.ArrayList;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorEarningBreakdownActivity extends AppCompatActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.noUnsettledAppointmentsTV)
    TextView noUnsettledAppointmentsTV;

    /**
     * Starts empty and is replaced outright by the response body; the adapter is only created
     * after that replacement, so this initial list is never handed to it.
     */
    private ArrayList<TutorEarningPayment> payments = new ArrayList<>();

    /**
     * Attaches a vertical, non-reversed layout and a new adapter over whatever list payments holds
     * at that moment. It is called only from a successful, non-empty response.
     */
    private void setUpRecyclerView() {
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(verticalLayoutManager);
        TutorEarningsAdapter adapter = new TutorEarningsAdapter(payments, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sets the title and a back arrow tinted black; SRC_IN keeps the icon's shape but replaces its
     * colour. getSupportActionBar can return null, hence the guard, and ToolbarUtil then applies
     * its own tint through the same action bar.
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.detailed_breakdown));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            if (upArrow != null)
                upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    /**
     * The call is enqueued, so the network work runs off the main thread, and Retrofit delivers
     * onResponse or onFailure back on it on Android, which is why the callbacks touch views
     * directly.
     */
    private void loadAppointmentPayments() {
        new ApiService(this).earningsApi().getAppointmentPayments().enqueue(new Callback<ArrayList<TutorEarningPayment>>() {
            @Override
            public void onResponse(Call<ArrayList<TutorEarningPayment>> call, Response<ArrayList<TutorEarningPayment>> response) {
                // A 2xx response whose body is null counts the same as an empty list: the
                // empty-state text is made visible and no adapter is set.
                if (response.isSuccessful()) {
                    payments = response.body();

                    if (payments == null || payments.isEmpty())
                        noUnsettledAppointmentsTV.setVisibility(View.VISIBLE);
                    else
                        setUpRecyclerView();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is read as JSON with a "message" field. If it doesn't
                            // parse or the field is missing, a generic failure toast is shown.
                            JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(TutorEarningBreakdownActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            // Reached for a non-2xx response that carries no error body at all.
                            Toast.makeText(TutorEarningBreakdownActivity.this, getString(R.string.failed_to_load_balance_breakdown), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(TutorEarningBreakdownActivity.this, getString(R.string.failed_to_load_balance_breakdown), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TutorEarningPayment>> call, Throwable t) {
                // Network or conversion failures end here: no adapter is set and the empty-state
                // text is not made visible, so the toast is the only feedback.
                Toast.makeText(TutorEarningBreakdownActivity.this, getString(R.string.failed_to_load_balance_breakdown), Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_earningbreakdown);
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setUpToolbar();
        loadAppointmentPayments();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
