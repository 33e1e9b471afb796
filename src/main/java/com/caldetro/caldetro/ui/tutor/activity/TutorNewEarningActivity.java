/*
 * Shows a tutor's earnings summary and tutoring statistics, and opens the payment breakdown screen
 * when its link is tapped. onCreate binds the views, styles the status bar and toolbar, then fires
 * two independent asynchronous requests. Each callback stores its body in its own field, summary
 * or earnings, and calls the matching bind method, so the two halves of the screen fill in
 * whichever order the responses arrive. A failure in either request shows a toast and leaves that
 * half of the screen unfilled.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Earnings;
import com.caldetro.caldetro.api.model.EarningsSummary;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.util.TextFormatters;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorNewEarningActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewDetailedBreakdownTV)
    TextView viewDetailedBreakdownTV;
    @BindView(R.id.totalEarningTV)
    TextView totalEarningTV;
    @BindView(R.id.unsettledAmountTV)
    TextView unsettledAmountTV;
    @BindView(R.id.dateTV)
    TextView dateTV;
    @BindView(R.id.hoursTutoredTV)
    TextView hoursTutoredTV;
    @BindView(R.id.totalStudentsIV)
    TextView totalStudentsIV;
    @BindView(R.id.recurrentStudentsTV)
    TextView recurrentStudentsTV;

    EarningsSummary summary = new EarningsSummary();
    Earnings earnings = new Earnings();

    /**
     * Fills the date and two amounts from summary. Each amount is the text from
     * TextFormatters.formatWhole, a space, then the currency symbol: a formatted total of "120"
     * with symbol "€" shows as "120 €". The second amount comes from getCollectedTotal.
     */
    private void bindSummary() {
        dateTV.setText(TimeUtil.getDateWithDayOfWeekMonth(summary.getTimestamp()));
        String earning = TextFormatters.formatWhole(summary.getTotal()) + " " + summary.getCurrencySymbol();
        totalEarningTV.setText(earning);
        String unsettled = TextFormatters.formatWhole(summary.getCollectedTotal()) + " " + summary.getCurrencySymbol();
        unsettledAmountTV.setText(unsettled);
    }

    /**
     * A successful body replaces earnings before bindEarnings reads it. Error responses go through
     * the same message-or-generic toast handling as the summary request.
     */
    private void loadDetailedEarnings() {
        new ApiService(this).earningsApi().getTutorDetailedEarnings().enqueue(new Callback<Earnings>() {
            @Override
            public void onResponse(Call<Earnings> call, Response<Earnings> response) {
                if (response.isSuccessful()) {
                    earnings = response.body();
                    bindEarnings();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is expected as JSON with a "message" field. A
                            // malformed body falls back to the generic failure toast.
                            JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(TutorNewEarningActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(TutorNewEarningActivity.this, getString(R.string.failed_to_load), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(TutorNewEarningActivity.this, getString(R.string.failed_to_load), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Earnings> call, Throwable t) {
                Toast.makeText(TutorNewEarningActivity.this, getString(R.string.failed_to_load), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Mirrors loadDetailedEarnings for the summary. On success the body replaces summary and
     * bindSummary reads it; a JSON error body's "message" is toasted, and a missing or unparseable
     * body falls back to failed_to_load.
     */
    private void loadEarningSummary() {
        new ApiService(this).earningsApi().getTutorEarningSummary().enqueue(new Callback<EarningsSummary>() {
            @Override
            public void onResponse(Call<EarningsSummary> call, Response<EarningsSummary> response) {
                if (response.isSuccessful()) {
                    summary = response.body();
                    bindSummary();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(TutorNewEarningActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(TutorNewEarningActivity.this, getString(R.string.failed_to_load), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(TutorNewEarningActivity.this, getString(R.string.failed_to_load), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<EarningsSummary> call, Throwable t) {
                Toast.makeText(TutorNewEarningActivity.this, getString(R.string.failed_to_load), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Title my_earnings, with a back arrow tinted black through SRC_IN; the null check guards
     * against getSupportActionBar returning null, and ToolbarUtil then tints the same action bar.
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.my_earnings));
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
     * Hours show as the value, a space and the localized "hours" string; for example, 12 becomes
     * "12 " followed by that word. The two student counts are shown as plain numbers through
     * String.valueOf.
     */
    private void bindEarnings() {
        String hoursTutored = earnings.getHoursTutored() + " " + getResources().getString(R.string.hours);
        hoursTutoredTV.setText(hoursTutored);
        totalStudentsIV.setText(String.valueOf(earnings.getMatches()));
        recurrentStudentsTV.setText(String.valueOf(earnings.getRecurrentStudents()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_new_earning);
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setUpToolbar();
        loadEarningSummary();
        loadDetailedEarnings();
    }


    @OnClick(R.id.viewDetailedBreakdownTV)
    public void viewDetailedBreakdownTV() {
        ActivityUtil.startActivity(this, new Intent(this, TutorEarningBreakdownActivity.class));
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
