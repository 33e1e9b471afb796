/*
 * Shows student reviews fetched through the tutor API in a list. onCreateView binds the views,
 * wraps the stub in a progress helper and starts loadReviews. The asynchronous callback then fills
 * the list, shows an empty-state text, reports a server error in a toast, or offers a reload
 * snackbar on network failure. onDestroyView releases the bindings, so each callback checks that
 * the view still exists before touching it.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.StudentReview;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.ReviewAdapter;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorsReviewFragment extends Fragment {

    @BindView(R.id.reviews_list_profile)
    RecyclerView recyclerView;
    @BindView(R.id.no_reviews_tv)
    TextView noReviewsTv;

    @BindView(R.id.stub)
    ViewStub progressStub;

    /**
     * Replaced with a new instance each time a non-empty response arrives.
     */
    ReviewAdapter adapter;

    private ProgressBarHelper progressBarHelper;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutor_reviews, container, false);
        // Binding must come first because progressStub is only assigned by it.
        unbinder = ButterKnife.bind(this, view);
        progressBarHelper = new ProgressBarHelper(progressStub);
        loadReviews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep unbind from running twice, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void loadReviews() {
        progressBarHelper.show();
        ApiService apiService = new ApiService(getContext());
        apiService.tutorApi().getStudentReviews()
                .enqueue(new Callback<List<StudentReview>>() {
                    @Override
                    public void onResponse(Call<List<StudentReview>> call,
                                           Response<List<StudentReview>> response) {
                        // The spinner is hidden before the guard, so it stops even when the result
                        // is then discarded.
                        progressBarHelper.hide();
                        // The response can arrive after the user has left; once onDestroyView has
                        // run the bound views are null, so the result is dropped.
                        if (getActivity() == null || !TutorsReviewFragment.this.isAdded()
                                || getView() == null) return;
                        if (response.isSuccessful()) {
                            List<StudentReview> values = response.body();
                            // A null body and an empty list are treated alike: only the
                            // empty-state text is made visible and the list is left untouched.
                            if (values != null && values.size() != 0) {
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                recyclerView.setHasFixedSize(true);
                                adapter = new ReviewAdapter(getContext(), values);
                                recyclerView.setAdapter(adapter);
                            } else {
                                noReviewsTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    // The error body is read as text and parsed as JSON; a body
                                    // that is not JSON or lacks a message key raises
                                    // JSONException, which is only logged, so no toast appears in
                                    // that case.
                                    JSONObject object =
                                            new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(getActivity(),
                                            object.getString("message"),
                                            Toast.LENGTH_LONG)
                                            .show();
                                } else {
                                    Toast.makeText(getActivity(),
                                            getString(R.string.errors_occurred),
                                            Toast.LENGTH_LONG)
                                            .show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<StudentReview>> call, Throwable t) {
                        progressBarHelper.hide();

                        if (getActivity() == null || !TutorsReviewFragment.this.isAdded()
                                || getView() == null) return;

                        // The snackbar stays until dismissed; its action calls loadReviews again,
                        // which shows the spinner and issues a fresh request.
                        Snackbar snackbar = Snackbar.make(recyclerView,
                                getString(R.string.failed_to_load_reviews),
                                Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction(getString(R.string.reload), view -> loadReviews());
                        snackbar.show();
                    }
                });
    }
}
