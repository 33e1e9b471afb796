/*
 * Runs the sign-up step where the learner picks interests. onViewCreated reads the SignUpModel
 * that newInstance stored under TAG and sets the title. It then either shows an interest list the
 * model already holds or fetches one from the sign-up API; both paths end in showInterests, which
 * builds a new OtherAdapter with this fragment as click listener. Item clicks toggle selection in
 * the adapter. Next requires at least one selection, saves the adapter's list into the model and
 * moves on, while back returns to the type-knowledge step with the same model.
 */
package com.caldetro.caldetro.ui.signupnew.learn.other;

import com.thekhaeng.pushdownanim.PushDownAnim;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.analytics.AppAnalytics;
import com.caldetro.caldetro.api.model.Interest;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.base.BaseFragment;
import com.caldetro.caldetro.ui.base.BaseRecyclerAdapter;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.signupnew.SignUpNavigator;


import java.util.ArrayList;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Also serves as the Bundle key for the SignUpModel argument.
     */
    public static final String TAG = OtherFragment.class.getSimpleName();

    @BindView(R.id.tv_other_title)
    TextView tvTitle;

    @BindView(R.id.rv_other)
    RecyclerView rvOther;

    @BindView(R.id.btn_other_next)
    MaterialButton btnNext;

    @BindView(R.id.progress_other)
    ProgressBar progressBar;

    private OtherAdapter adapter;
    private SignUpModel signUpModel;
    private ApiService apiService;

    /**
     * Replaces any earlier adapter, and its selection state goes with it.
     */
    private void showInterests(List<Interest> interestList) {
        adapter = new OtherAdapter(interestList, this);
        rvOther.setAdapter(adapter);
    }

    private void loadInterests() {
        apiService.signUpApi()
                .getInterests()
                .enqueue(new Callback<List<Interest>>() {
                    @Override
                    public void onFailure(Call<List<Interest>> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(Call<List<Interest>> call, Response<List<Interest>> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // Copied into an ArrayList so the adapter holds a list of its own.
                                ArrayList<Interest> interestsList = new ArrayList<>(response.body());
                                showInterests(interestsList);
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    // Expects the error body to be a JSON object with a "message"
                                    // field. If it is not, the generic error toast is shown.
                                    JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }

    private void setupToolbarBack() {
        // Only that activity exposes the toolbar; in any other host no back listener is set.
        if (getActivity() instanceof SignUpActivityNew) {
            Toolbar toolbar = ((SignUpActivityNew) getActivity()).getToolbar();
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener((v) -> {
                    // Checked at click time because the fragment may have been detached since the
                    // listener was set.
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        if (position != RecyclerView.NO_POSITION) {
            // The context is passed so the adapter can show its limit toast.
            adapter.toggleInterest(position, getContext());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_other;
    }

    /**
     * Returns true in every case, even when detached and no navigation happens; the model goes
     * back with whatever interests it already carries.
     */
    public boolean onBackPressed() {
        if (getActivity() != null) {
            SignUpNavigator.getInstance().showTypeKnowledge(getActivity().getSupportFragmentManager(), signUpModel, true);
        }
        return true;
    }

    @OnClick(R.id.btn_other_next)
    void onClickNext() {
        // adapter stays null until interests are shown, for instance while loading or after a
        // failed load, and that case gets the same not-selected toast.
        if (adapter != null) {
            if (!adapter.hasSelection()) {
                Toast.makeText(getContext(), getString(R.string.other_fragment_not_selected), Toast.LENGTH_SHORT).show();
            } else {
                // Stores every item with its flag, not only the selected ones. Reopening this step
                // with the same model rebuilds the list with its selections, through the branch in
                // onViewCreated that skips the network.
                signUpModel.setInterestsList(adapter.getItems());
                if (getActivity() != null) {
                    SignUpNavigator.getInstance().showEmailPassPhone(getActivity().getSupportFragmentManager(), signUpModel, false);
                }
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.other_fragment_not_selected), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments signUpModel stays null and the calls below dereference it, so creating
        // the fragment through newInstance is a precondition.
        if (getArguments() != null) {
            signUpModel = getArguments().getParcelable(TAG);
        }
        AnalyticsTracker.getInstance(getActivity()).trackLearnWhatAreYouInterestedIn();
        PushDownAnim.setPushDownAnimTo(btnNext);

        goToPreviousSignUpStep();

        // Created once per fragment instance and reused when the view is recreated.
        if (apiService == null) {
            apiService = new ApiService(getContext());
        }
        // For a child, the "is" string plus the first name fills the other_title format; otherwise
        // other_title_you fills it.
        if (signUpModel.isChild()) {
            String nameOfBenefited = getString(R.string.is) + signUpModel.getFirstName();
            tvTitle.setText(String.format(getString(R.string.other_title), nameOfBenefited));
        } else {
            tvTitle.setText(String.format(getString(R.string.other_title), getString(R.string.other_title_you)));
        }
        AppAnalytics.getInstance(getContext()).trackStudentSignUpView();

        btnNext.setEnabled(true);
        btnNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon));

        // A non-empty list in the model, as saved by onClickNext, is shown directly and the
        // spinner is hidden. Otherwise the list is fetched, and the spinner stays until the
        // callback hides it.
        if (signUpModel.getInterestsList() != null && !signUpModel.getInterestsList().isEmpty()) {
            progressBar.setVisibility(View.GONE);
            showInterests(signUpModel.getInterestsList());
        } else {
            loadInterests();
        }

        setupToolbarBack();
    }

    /**
     * Puts the model under TAG for onViewCreated to read back.
     */
    public static OtherFragment newInstance(SignUpModel signUpModel) {
        Bundle args = new Bundle();
        args.putParcelable(TAG, signUpModel);
        OtherFragment otherFragment = new OtherFragment();
        otherFragment.setArguments(args);
        return otherFragment;
    }
}
