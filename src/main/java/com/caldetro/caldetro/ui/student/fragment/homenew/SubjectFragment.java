/*
 * Shows the courses for the course type picked on the home screen, lets the user pick one, and
 * hands the choice back. After the view is created, it enqueues a course request built from static
 * fields on StudentNewHomeFragment and fills a list on success. The continue button stays disabled
 * until a subject is tapped. Continue writes the chosen course's name and id back into those
 * static fields, tracks the choice, tells the listener and removes the fragment; close only
 * removes it and notifies.
 */
package com.caldetro.caldetro.ui.student.fragment.homenew;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.SubjectFilterAdapter;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's selection listener, so taps in the list land in onSubjectSelected.
 */
public class SubjectFragment extends Fragment implements SubjectFilterAdapter.OnSubjectFilterListener {

    @BindView(R.id.subjectsRV)
    RecyclerView subjectsRV;
    @BindView(R.id.continueBtn)
    Button continueBtn;
    @BindView(R.id.loaderFL)
    FrameLayout loaderFL;

    private ArrayList<Course> courses;
    private Context context;
    /**
     * Static, so the choice is shared by every instance and outlives this fragment's removal.
     */
    private static Course selectedCourse;
    private SubjectFragmentListener listener;

    /**
     * The listener may be null when the system recreates the fragment, so close and continue check
     * it.
     */
    public SubjectFragment(Context context, SubjectFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Used when the system recreates the fragment; context and listener stay unset, which
     * onCreateView and the null checks cover.
     */
    public SubjectFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_subject, container, false);
        ButterKnife.bind(this, root);
        // A fragment the system recreated got no context through a constructor: the hosting
        // activity serves the callbacks' resource lookups.
        context = getActivity();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so returning to this fragment reloads the list.
        loadSubjects();
    }

    @Override
    public void onSubjectSelected(Course course) {
        // The button is enabled only here, so continue cannot be pressed on a new list until one
        // of its subjects is tapped.
        selectedCourse = course;
        continueBtn.setAlpha(1f);
        continueBtn.setEnabled(true);
    }

    private void showLoader() {
        loaderFL.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        loaderFL.setVisibility(View.GONE);
    }

    private void loadSubjects() {
        try {
            showLoader();

            // Round-trips courseTypeId through a string, so any value whose text is an integer
            // works. Anything else throws NumberFormatException, which the catch below logs before
            // hiding the loader.
            int courseTypeIdentifier = Integer.parseInt(String.valueOf(StudentNewHomeFragment.courseTypeId));
            // Each flag is true only when courseType equals that localized label; if it matches
            // none, all three are false.
            Call<List<Course>> call = new ApiService(getContext()).publicApi().getCourses(courseTypeIdentifier,
                    StudentNewHomeFragment.courseType.equals(getString(R.string.school_courses)),
                    StudentNewHomeFragment.courseType.equals(getString(R.string.university_courses)),
                    StudentNewHomeFragment.courseType.equals(getString(R.string.professional_courses)));

            call.enqueue(new Callback<List<Course>>() {
                @Override
                public void onResponse(Call<List<Course>> call, Response<List<Course>> response) {
                    // the dialog may have been closed while the list was on its way
                    if (!ActivityUtil.validFragment(SubjectFragment.this)) return;
                    if (response.isSuccessful()) {
                        courses = (ArrayList<Course>) response.body();
                        // Each successful load resets the button to "done" text, half transparent
                        // and disabled, since nothing from the new list is selected yet.
                        continueBtn.setText(getString(R.string.done));

                        continueBtn.setAlpha(.5f);
                        continueBtn.setEnabled(false);

                        showSubjects();
                    } else {
                        try {
                            //failure response
                            if (response.errorBody() != null) {
                                JSONObject json = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(getActivity(), json.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), context.getResources().getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON with "message" shows no toast at all; only
                            // the stack trace is printed.
                            e.printStackTrace();
                        }
                    }
                    // Reached after both the success and error branches, so the loader is always
                    // hidden once a response reaches the open dialog.
                    hideLoader();
                }

                @Override
                public void onFailure(Call<List<Course>> call, Throwable t) {
                    if (!ActivityUtil.validFragment(SubjectFragment.this)) return;
                    // context was set in onCreateView, so a recreated fragment still resolves this
                    // string.
                    Toast.makeText(getContext(), context.getResources().getString(R.string.failed_load_courses), Toast.LENGTH_SHORT).show();
                    hideLoader();
                }
            });
        } catch (Exception ex) {
            // Covers anything thrown while building or enqueuing the request, such as a null
            // courseType, so the loader does not stay on screen.
            Log.e("loadSubjects", ex.toString());
            hideLoader();
        }
    }

    private void showSubjects() {
        // A null or empty result hides the list rather than showing an empty one.
        if (courses != null && !courses.isEmpty()) {
            subjectsRV.setVisibility(View.VISIBLE);

            // A fresh layout manager and adapter are installed on each load.
            LinearLayoutManager linearLayoutManager = new StableLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            subjectsRV.setLayoutManager(linearLayoutManager);
            subjectsRV.setHasFixedSize(true);

            SubjectFilterAdapter subjectFilterAdapter = new SubjectFilterAdapter(getContext(), courses, this);
            subjectsRV.setAdapter(subjectFilterAdapter);
        } else {
            subjectsRV.setVisibility(View.GONE);
        }

        // Posted so the scroll runs after the new adapter has been laid out.
        subjectsRV.post(() -> subjectsRV.scrollToPosition(0));
    }

    /**
     * Also called at the end of OnClickContinueBtn, so the listener gets onCourseConfirmed before
     * onSubjectDialogDismissed.
     */
    @OnClick(R.id.closeDialog)
    void OnClickCloseDialog() {
        FragmentTransaction fr = getFragmentManager().beginTransaction();
        fr.remove(this);
        // Allows removal even after the activity saved its state, at the cost that the removal may
        // be lost if that state is restored.
        fr.commitAllowingStateLoss();
        if (listener != null) listener.onSubjectDialogDismissed();
    }

    @OnClick(R.id.continueBtn)
    void OnClickContinueBtn() {
        // selectedCourse is set by onSubjectSelected, the only place that enables this button.
        StudentNewHomeFragment.subjectName = selectedCourse.getCourseName();
        StudentNewHomeFragment.subjectId = selectedCourse.getId();
        AnalyticsTracker.getInstance(getActivity()).trackCompleteSubjectHomepage(selectedCourse.getCourseName());
        if (listener != null) listener.onCourseConfirmed();
        OnClickCloseDialog();
    }


    public interface SubjectFragmentListener {
        void onSubjectDialogDismissed();

        void onCourseConfirmed();
    }
}
