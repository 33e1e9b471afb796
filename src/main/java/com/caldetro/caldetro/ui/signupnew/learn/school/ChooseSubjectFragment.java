/*
 * Shows the courses for the curriculum and grade chosen earlier in signup and moves on once one is
 * tapped. newInstance puts the SignUpModel into the arguments; onViewCreated reads it back, sets
 * the title, starts fetchCourses and hooks the toolbar's navigation button to the activity's back
 * handling. fetchCourses builds a ChooseSubjectAdapter from the result, and onItemClick writes the
 * tapped course and its id into the model before SignUpNavigator shows the email, password and
 * phone step, while onBackPressed returns to the school step. One Disposable is shared by onPause,
 * onResume and onDestroy.
 */
package com.caldetro.caldetro.ui.signupnew.learn.school;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.base.BaseFragment;
import com.caldetro.caldetro.ui.base.BaseRecyclerAdapter;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.signupnew.SignUpNavigator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChooseSubjectFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    public static final String TAG = ChooseSubjectFragment.class.getSimpleName();
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.recyclerViewSubjects)
    RecyclerView recyclerViewSubjects;
    @BindView(R.id.progress_subject)
    ProgressBar progressBar;

    private ChooseSubjectAdapter adapter;
    private SignUpModel signUpModel;
    private Disposable disposable;

    public static ChooseSubjectFragment newInstance(SignUpModel signUpModel) {
        Bundle args = new Bundle();
        // The model is stored under the TAG key, which onViewCreated uses to read it back.
        args.putParcelable(TAG, signUpModel);

        ChooseSubjectFragment fragment = new ChooseSubjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupToolbar() {
        Toolbar toolbar;
        if (getActivity() instanceof SignUpActivityNew) {
            toolbar = ((SignUpActivityNew) getActivity()).getToolbar();
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener((view) -> {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                });
            }
        }
    }

    private void loadCourses() {
        // Precondition: the model already carries the curriculum and grade objects picked in
        // earlier steps; their ids select the course list.
        fetchCourses(signUpModel.getCurriculumObject().getId(), signUpModel.getGradeObject().getId());
    }

    private void updateTitle() {
        // For a child signup the title is formatted with the child's first name; otherwise the
        // fixed title string is used.
        if (signUpModel.isChild()) {
            String childName = signUpModel.getFirstName();
            textViewTitle.setText(String.format(getString(R.string.choose_subject_title_child), childName));
        } else {
            textViewTitle.setText(R.string.choose_subject_title);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_choose_subject_signup;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // signUpModel is set only here, before updateTitle and loadCourses, which both read it.
        if (getArguments() != null) {
            signUpModel = getArguments().getParcelable(TAG);
        }

        resetSignUpStep(getSignUpStepIndex() - 2);
        AnalyticsTracker.getInstance(getActivity()).trackLearnWhatSubjectsLookingFor();

        updateTitle();

        loadCourses();

        setupToolbar();
    }

    @Override
    public void onItemClick(int position) {
        if (position != RecyclerView.NO_POSITION) {
            signUpModel.setCourse(adapter.getItem(position));
            signUpModel.setCourseId(adapter.getItem(position).getId());
            SignUpNavigator.getInstance().showEmailPassPhone(getFragmentManager(), this.signUpModel, false);
        }
    }

    public boolean onBackPressed(){
        if (getActivity() != null) {
            SignUpNavigator.getInstance().showSchool(getActivity().getSupportFragmentManager(), this.signUpModel, true);
        }
        return true; //return true to indicate that we've handled the back press
    }

    private void fetchCourses(int curriculumId, int gradeId) {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // both callbacks may touch views.
        disposable = new ApiService(getContext())
                .schoolApi()
                .getCurriculumGradeCourses(curriculumId, gradeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(courses -> {
                                // Both callbacks hide the progress bar; onResume treats a visible
                                // bar as a result not yet received.
                                progressBar.setVisibility(View.GONE);
                                // The adapter exists only after a successful load, and onItemClick
                                // reads from it.
                                adapter = new ChooseSubjectAdapter(courses, ChooseSubjectFragment.this);
                                recyclerViewSubjects.setAdapter(adapter);
                            },
                        throwable -> {
                            // On error only a toast is shown; with the bar hidden, onResume does
                            // not retry.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getContext(), getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A request disposed here is reissued from onResume while the progress bar is still
        // showing.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isDisposed alone does not tell a request cut off in onPause from one that already
        // delivered its result; the visible progress bar picks out the first case.
        if (disposable != null && disposable.isDisposed()
                && progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            loadCourses();
        }
    }
}
