/*
 * Shows package offers fetched from the package API, then moves on to AddToPackagesActivity or
 * back to the caller. A non-empty list fills the RecyclerView and shows the got-it card. An empty
 * list, an error response or a failed call goes straight to addToPackages. addToPackages closes
 * the screen when it was opened with FROM_DETAILS, otherwise starts AddToPackagesActivity, and
 * records an analytics event either way.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.PackageInfo;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.PackagesOffersAdapter;
import com.caldetro.caldetro.ui.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackagesOffersActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.gotItCard)
    CardView gotItCardView;
    /**
     * Replaced by the response list before setupRecyclerView builds the adapter from it.
     */
    private List<PackageInfo> packages = new ArrayList<>();


    private void setupRecyclerView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        PackagesOffersAdapter adapter = new PackagesOffersAdapter(this, packages);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.gotItTv)
    public void addToPackages() {
        // With FROM_DETAILS set, the screen only closes instead of opening AddToPackagesActivity.
        if (getIntent() != null && getIntent().getBooleanExtra("FROM_DETAILS", false)) {
            finish();
        } else {
            Intent addToPackagesIntent = new Intent(PackagesOffersActivity.this, AddToPackagesActivity.class);
            // NEW_COURSE_SELECTED is passed on only when it equals 100; any other value is
            // dropped.
            if (getIntent() != null && getIntent().getIntExtra("NEW_COURSE_SELECTED", 0) == 100)
                addToPackagesIntent.putExtra("NEW_COURSE_SELECTED", 100);
            startActivity(addToPackagesIntent);
        }
        // Tracked on every path, including the automatic calls from loadPackages when no offers
        // are shown.
        AnalyticsTracker.getInstance(this.getApplicationContext())
                .trackTutorPackagesInfoGotIt();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages_offers);
        ButterKnife.bind(this);
        // Views are bound first because the callback uses recyclerView and gotItCardView.
        loadPackages(this);
    }

    private void loadPackages(Context context) {
        new ApiService(this)
                .packageApi()
                .getPackagesInfo()
                .enqueue(new Callback<List<PackageInfo>>() {
                    @Override
                    public void onResponse(Call<List<PackageInfo>> call, Response<List<PackageInfo>> response) {
                        // isValidActivity is checked for every response. onFailure calls
                        // addToPackages regardless.
                        if (!ActivityUtil.isValidActivity(PackagesOffersActivity.this)) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            // A null or empty body skips the offers: addToPackages runs and then
                            // finish, so the screen does not stay open with an empty list.
                            if (response.body() != null && response.body().size() > 0) {
                                packages = response.body();
                                setupRecyclerView();
                                gotItCardView.setVisibility(View.VISIBLE);
                            } else {
                                addToPackages();
                                finish();
                            }
                        } else {
                            // If the error body is not valid JSON, no toast is shown, but
                            // addToPackages still runs afterwards.
                            try {
                                if (response.errorBody() != null) {
                                    JSONObject jObjError =
                                            new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(PackagesOffersActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                } else
                                    Toast.makeText(PackagesOffersActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            addToPackages();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PackageInfo>> call, Throwable t) {
                        // A network failure shows no message and carries on as if there were no
                        // packages.
                        addToPackages();
                    }
                });
    }
}
