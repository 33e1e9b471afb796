/*
 * Lists the student's package history and opens the sessions of a tapped package. The request
 * starts in onCreate, once per fragment instance. Each onCreateView builds a new adapter around
 * the packageHistories field. A successful response replaces that list and either pushes it to the
 * adapter or shows the empty text. Progress display is delegated to the host, which must be a
 * NewCreditsActivity.
 */
package com.caldetro.caldetro.ui.student.fragment;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;
import androidx.core.view.ViewCompat;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.PackageHistory;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.PackageHistoryAdapter;
import com.caldetro.caldetro.ui.student.activity.NewCreditsActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.util.DividerDecoration;

import java.util.ArrayList;
import java.util.List;


import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is the adapter's click listener, so row taps arrive in onPackageHistorySelected.
 */
public class NewCreditsFragment extends Fragment implements PackageHistoryAdapter.OnPackageHistoryClickListener {

    @BindView(R.id.emptyTv) TextView emptyTv;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    PackageHistoryAdapter adapter;

    /**
     * Starts empty so the adapter has a list before the response arrives. A successful response
     * replaces the reference rather than filling this list.
     */
    private List<PackageHistory> packageHistories = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        // Records a page view on every attach, before the request in onCreate starts.
        AnalyticsTracker.getInstance(getContext()).trackStudentReportsPackagePage();
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading here rather than in onCreateView means returning from the back stack, which
        // rebuilds the view but not the fragment, does not fetch again.
        loadPackageHistory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_credits_new, container, false);
        ButterKnife.bind(this, rootView);
        setUpRecyclerView();

        return rootView;
    }

    private void setUpRecyclerView() {
        // After a back-stack return, the field already holds the last loaded list, so the new
        // adapter shows those rows without a new request.
        adapter = new PackageHistoryAdapter(getContext(), packageHistories, this);
        StableLinearLayoutManager layoutManager = new StableLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        DividerDecoration divider = new DividerDecoration(getResources().getDrawable(R.drawable.item_decoration));
        recyclerView.addItemDecoration(divider);
        // With nested scrolling off, the list leaves scrolling to whatever scroll container
        // encloses it.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setItemAnimator(new FadeInAnimator());
        // RecyclerView only allows stable ids to be switched on before the adapter gains
        // observers, so this must come before setAdapter.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    private void setLoading(boolean isLoading) {
        // The host is cast to NewCreditsActivity, so any other host throws ClassCastException. A
        // null activity, after detach, makes this a no-op.
        NewCreditsActivity activity = (NewCreditsActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.showProgress(isLoading);
    }

    private void loadPackageHistory() {
        setLoading(true);
        new ApiService(getContext())
                .packageApi()
                .getPackageHistory()
                .enqueue(new Callback<List<PackageHistory>>() {
                    @Override
                    public void onResponse(Call<List<PackageHistory>> call, Response<List<PackageHistory>> response) {
                        if (!ActivityUtil.validFragment(NewCreditsFragment.this)) return;
                        if (response.isSuccessful()) {
                            packageHistories = response.body();
                            // A null or empty body shows the empty text and leaves the adapter as
                            // it was.
                            if (packageHistories == null || packageHistories.isEmpty()) {
                                emptyTv.setVisibility(View.VISIBLE);
                                setLoading(false);
                                return;
                            }
                            // Hides the empty text that an earlier empty result may have left
                            // visible.
                            if (emptyTv.getVisibility() == View.VISIBLE) {
                                emptyTv.setVisibility(View.GONE);
                            }
                            adapter.setPackages(packageHistories);
                            setLoading(false);
                        } else {
                            setLoading(false);
                            try {
                                if (response.errorBody() != null) {
                                    // As for the curricula, the JSON "message" field of the error
                                    // body is shown. A body that does not parse only prints the
                                    // JSONException.
                                    JSONObject object = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity(), R.string.failed_to_load_package_history, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PackageHistory>> call, Throwable t) {
                        if (!ActivityUtil.validFragment(NewCreditsFragment.this)) return;
                        // Network or conversion failure: the progress indicator is cleared and a
                        // generic error toast is shown.
                        showLoadError();
                    }
                });
    }

    private void showLoadError() {
        setLoading(false);
        Toast.makeText(getContext(), getString(R.string.errors_occurred), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPackageHistorySelected(PackageHistory history) {
        // The package id is reached through getPackageWithTutor().getStudentPackage(). The same id
        // is logged and used to open the sessions screen.
        AnalyticsTracker.getInstance(getContext()).trackStudentReportsPackagePressed(history.getPackageWithTutor().getStudentPackage().getId());
        NewCreditsActivity activity = (NewCreditsActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.showFragment(StudentSessionsFragment.newInstanceForPackage(history.getPackageWithTutor().getStudentPackage().getId(), false), true);
    }
}
