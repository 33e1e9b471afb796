/*
 * Runs a two-step course type picker. The first step lists three course types. Picking one stores
 * it in selectedType and enables Continue, and the first Continue press fetches the matching
 * detail list (school curricula, universities or professional categories) and swaps to that panel.
 * In the second step the user picks a value through CourseTypeSearchDialog; for schools, a picked
 * curriculum triggers a grade fetch and then a grade pick. The next Continue press writes the type
 * label and the picked item's id into StudentNewHomeFragment's static fields, logs the completion,
 * tells the listener and removes the fragment. The fetched lists and the picks are static, so they
 * outlast this instance and are seen by the next one.
 */
package com.caldetro.caldetro.ui.student.fragment.homenew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Category;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.CourseTypeAdapter;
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

public class CourseTypeFragment extends Fragment implements CourseTypeAdapter.OnCourseTypeSelectedListener, CourseTypeSearchDialog.CourseTypeSearchListener {

    /**
     * Reset to the hosting activity in onCreateView. The network callbacks and the search dialog
     * use it for resources and toasts.
     */
    private Context context;
    private CourseTypeFragmentListener listener;
    /**
     * Stays true until a detail list has loaded, and decides whether Continue fetches or saves.
     * Each new instance starts at true, unlike the static state below.
     */
    private boolean selectionPending = true;

    /**
     * Static, so they are shared by every instance. Reopening the picker keeps the lists and picks
     * of the last session, and selectedType starts as an empty string that matches no branch of
     * OnClickContinueBtn.
     */
    private static ArrayList<Grade> grades;
    private static ArrayList<Category> categories;
    private static ArrayList<University> universities;
    private static ArrayList<Curriculum> curricula;
    private static Grade selectedGrade;
    private static Category selectedCategory;
    private static University selectedUniversity;
    private static String selectedType = "";

    @BindView(R.id.courseTypesRV) RecyclerView courseTypesRV;
    @BindView(R.id.courseTypesLL) LinearLayout courseTypesLL;
    @BindView(R.id.schoolInfoLL) LinearLayout schoolInfoLL;
    @BindView(R.id.schoolCurriculumTV) TextView schoolCurriculumTV;
    @BindView(R.id.schoolGradeTV) TextView schoolGradeTV;
    @BindView(R.id.universityInfoLL) LinearLayout universityInfoLL;
    @BindView(R.id.universityNameTV) TextView universityNameTV;
    @BindView(R.id.professionalInfoLL) LinearLayout professionalInfoLL;
    @BindView(R.id.professionalCategoryTV) TextView professionalCategoryTV;
    @BindView(R.id.descTV) TextView descTV;
    @BindView(R.id.continueBtn) Button continueBtn;
    @BindView(R.id.loaderFL) FrameLayout loaderFL;

    /**
     * The listener may be null when the system recreates the fragment, so close and save check it.
     */
    public CourseTypeFragment(Context context, CourseTypeFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * No-argument constructor used when the framework recreates the fragment. The listener then
     * stays null, and context stays unset until onCreateView sets it.
     */
    public CourseTypeFragment() {
    }

    public interface CourseTypeFragmentListener {
        void onCourseTypeDialogClosed();
        void onSelectionSaved();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_course_type, container, false);
        ButterKnife.bind(this, root);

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

        // Only the type list is built here. No request is made until Continue is first pressed.
        showCourseTypes();
    }

    private void showLoader() {
        loaderFL.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        loaderFL.setVisibility(View.GONE);
    }

    /**
     * Fetches the professional categories for the second step. A failed or unsuccessful answer
     * leaves selectionPending true, so the next Continue press tries the fetch again.
     */
    private void loadProfessionalCategories() {

        showLoader();

        new ApiService(context).publicApi()
                .getCategories()
                .enqueue(new Callback<List<Category>>() {
                    @Override
                    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                        // the picker may have been closed while the list was on its way
                        if (!ActivityUtil.validFragment(CourseTypeFragment.this)) return;

                        if (response.isSuccessful()) {

                            // On success the type list gives way to the professional panel, and
                            // Continue is disabled until onProfessionalCategorySelected enables
                            // it.
                            categories = (ArrayList<Category>) response.body();
                            courseTypesLL.setVisibility(View.GONE);
                            professionalInfoLL.setVisibility(View.VISIBLE);
                            continueBtn.setText(getString(R.string.done));
                            continueBtn.setAlpha(0.5f);
                            continueBtn.setEnabled(false);
                            // From here on, Continue saves instead of fetching.
                            selectionPending = false;

                        } else {

                            try {
                                if (response.errorBody() != null) {
                                    // The error body is read as JSON and its message field is
                                    // shown. A body that isn't JSON, or has no message, goes to
                                    // the JSONException handler with no toast.
                                    JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(getActivity(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                } else Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Hidden after both branches, so an error answer clears the loader too.
                        hideLoader();
                    }

                    @Override
                    public void onFailure(Call<List<Category>> call, Throwable t) {
                        Toast.makeText(context, "Could not load professional categories.", Toast.LENGTH_SHORT).show();
                        hideLoader();
                    }
                });
    }

    /**
     * Same flow as loadProfessionalCategories but for school curricula, and it opens the school
     * panel. The grade list comes later, per curriculum, from onCurriculumSelected.
     */
    private void loadSchoolCurricula() {

        showLoader();

        new ApiService(context).schoolApi()
                .getSchoolsCurricula()
                .enqueue(new Callback<List<Curriculum>>() {
                    @Override
                    public void onResponse(Call<List<Curriculum>> call, Response<List<Curriculum>> response) {
                        if (!ActivityUtil.validFragment(CourseTypeFragment.this)) return;

                        if (response.isSuccessful()) {

                            // Kept for OnClickSchoolCurriculum and for onCurriculumSelected, which
                            // maps a picked name back to its curriculum id.
                            curricula = (ArrayList<Curriculum>) response.body();
                            courseTypesLL.setVisibility(View.GONE);
                            schoolInfoLL.setVisibility(View.VISIBLE);
                            continueBtn.setText(getString(R.string.done));
                            continueBtn.setAlpha(0.5f);
                            continueBtn.setEnabled(false);
                            selectionPending = false;

                        } else {

                            try {
                                if (response.errorBody() != null) {
                                    JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(getActivity(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                } else Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        hideLoader();
                    }

                    @Override
                    public void onFailure(Call<List<Curriculum>> call, Throwable t) {
                        Toast.makeText(context, "Could not load school curricula.", Toast.LENGTH_SHORT).show();
                        hideLoader();
                    }
                });
    }

    /**
     * Same flow for universities, opening the university panel whose name field leads to
     * onUniversitySelected.
     */
    private void loadUniversities() {

        showLoader();

        new ApiService(context).universityApi()
                .getUniversities()
                .enqueue(new Callback<List<University>>() {
                    @Override
                    public void onResponse(Call<List<University>> call, Response<List<University>> response) {
                        if (!ActivityUtil.validFragment(CourseTypeFragment.this)) return;

                        if (response.isSuccessful()) {

                            // Kept for OnClickUniversityName and for mapping the picked name back
                            // to a University in onUniversitySelected.
                            universities = (ArrayList<University>) response.body();
                            courseTypesLL.setVisibility(View.GONE);
                            universityInfoLL.setVisibility(View.VISIBLE);
                            continueBtn.setText(getString(R.string.done));
                            continueBtn.setAlpha(0.5f);
                            continueBtn.setEnabled(false);
                            selectionPending = false;

                        } else {

                            try {
                                if (response.errorBody() != null) {
                                    JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(getActivity(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                } else Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        hideLoader();
                    }

                    @Override
                    public void onFailure(Call<List<University>> call, Throwable t) {
                        Toast.makeText(context, "Could not load universities.", Toast.LENGTH_SHORT).show();
                        hideLoader();
                    }
                });
    }

    private void showCourseTypes() {

        // Three labels from string resources, in a fixed order, are handed to CourseTypeAdapter,
        // which reports a pick through onCourseTypeSelected.
        ArrayList<String> types = new ArrayList<>();
        types.add(getString(R.string.school_courses));
        types.add(getString(R.string.university_courses));
        types.add(getString(R.string.professional_courses));

        if (types.isEmpty()) {
            courseTypesRV.setVisibility(View.GONE);
        } else {
            courseTypesRV.setVisibility(View.VISIBLE);
            courseTypesRV.setLayoutManager(new StableLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            courseTypesRV.setHasFixedSize(true);
            CourseTypeAdapter adapter = new CourseTypeAdapter(getActivity(), types, this);
            courseTypesRV.setAdapter(adapter);
        }

        // Posted so the scroll applies after the list has been laid out.
        courseTypesRV.post(() -> {
            courseTypesRV.scrollToPosition(0);
        });
    }

    /**
     * Both the cancel path and the save path end here, so after a save the listener gets
     * onSelectionSaved followed by onCourseTypeDialogClosed.
     */
    @OnClick(R.id.closeDialog)
    void OnClickCloseDialog() {

        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where commit would throw.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        ft.commitAllowingStateLoss();

        if (listener != null) listener.onCourseTypeDialogClosed();
    }

    @OnClick(R.id.continueBtn)
    void OnClickContinueBtn() {

        // First press loads the details for the chosen type, the next one saves the selection
        if (selectionPending) {

            // Only the three literal values reach a branch. Any other selectedType, such as the
            // initial empty string, makes the press do nothing.
            switch (selectedType) {
                case "School":
                    loadSchoolCurricula();
                    break;
                case "University":
                    loadUniversities();
                    break;
                case "Professional":
                    loadProfessionalCategories();
                    break;
            }

        } else {

            switch (selectedType) {
                case "School":
                    // Both static fields are written before onSelectionSaved, so the listener
                    // reads the new label and id. The label comes from string resources, not from
                    // selectedType.
                    StudentNewHomeFragment.courseType = getString(R.string.school_courses);
                    // The grade id passes through its decimal string into a long: an id of 12
                    // becomes "12" and then 12L.
                    StudentNewHomeFragment.courseTypeId = Long.parseLong(String.valueOf(selectedGrade.getId()));
                    AnalyticsTracker.getInstance(getActivity()).trackCompleteCourseTypeHomepage();
                    if (listener != null) listener.onSelectionSaved();
                    OnClickCloseDialog();
                    break;
                case "University":
                    StudentNewHomeFragment.courseType = getString(R.string.university_courses);
                    StudentNewHomeFragment.courseTypeId = selectedUniversity.getId();
                    AnalyticsTracker.getInstance(getActivity()).trackCompleteCourseTypeHomepage();
                    if (listener != null) listener.onSelectionSaved();
                    OnClickCloseDialog();
                    break;
                case "Professional":
                    StudentNewHomeFragment.courseType = getString(R.string.professional_courses);
                    StudentNewHomeFragment.courseTypeId = selectedCategory.getId();
                    AnalyticsTracker.getInstance(getActivity()).trackCompleteCourseTypeHomepage();
                    if (listener != null) listener.onSelectionSaved();
                    OnClickCloseDialog();
                    break;
            }
        }
    }

    @OnClick(R.id.schoolGradeTV)
    void OnClickSchoolGrade() {

        // A missing or empty grade list, for example after a new curriculum was picked and before
        // its grades arrive, gives a toast instead of a picker.
        if (grades == null || grades.isEmpty()) Toast.makeText(getActivity(), "Could not load school grades.", Toast.LENGTH_LONG).show();
        else {

            ArrayList<String> gradesList = new ArrayList<>();

            // The picker gets only names. onGradeSelected maps the chosen name back to a Grade.
            for(Grade g : grades) gradesList.add(g.getGradeName());

            if (!gradesList.isEmpty()) showListPicker("Grades", gradesList);
        }
    }

    @OnClick(R.id.professionalCategoryTV)
    void OnClickProfessionalCategory() {

        if (categories == null || categories.isEmpty()) Toast.makeText(getActivity(), "Could not load categories.", Toast.LENGTH_LONG).show();
        else {

            ArrayList<String> catList = new ArrayList<>();

            // Only names go to the picker. onProfessionalCategorySelected maps the chosen one back
            // to a Category by name.
            for(Category s : categories) catList.add(s.getName());

            if (!catList.isEmpty()) showListPicker("Professional Categories", catList);
        }
    }

    @OnClick(R.id.universityNameTV)
    void OnClickUniversityName() {

        if (universities == null || universities.isEmpty()) Toast.makeText(getActivity(), "Could not load universities.", Toast.LENGTH_LONG).show();
        else {

            ArrayList<String> catList = new ArrayList<>();

            // Same name-only handoff. onUniversitySelected maps the chosen name back to a
            // University.
            for(University s : universities) catList.add(s.getUniversityName());

            if (!catList.isEmpty()) showListPicker("Universities", catList);
        }
    }

    @OnClick(R.id.schoolCurriculumTV)
    void OnClickSchoolCurriculum() {

        if (curricula == null || curricula.isEmpty()) Toast.makeText(getActivity(), "Could not load school curricula.", Toast.LENGTH_LONG).show();
        else {

            ArrayList<String> curList = new ArrayList<>();

            for(Curriculum c : curricula) curList.add(c.getName());

            // curricula was checked as non-empty above, so the name list holds one entry per
            // curriculum.
            showListPicker("Curricula", curList);
        }
    }

    /**
     * The dialog gets this fragment as its CourseTypeSearchListener and reports the pick back
     * through one of the selection callbacks below.
     */
    private void showListPicker(String title, ArrayList<String> list) {
        CourseTypeSearchDialog dialog = new CourseTypeSearchDialog(context, list, title, this);
        dialog.show();
    }

    @Override
    public void onCourseTypeSelected(String courseType) {
        // Stored for the Continue switch, which compares it with the literals School, University
        // and Professional.
        selectedType = courseType;
        AnalyticsTracker.getInstance(context).trackChooseCourseType(selectedType);
        continueBtn.setAlpha(1.0f);
        continueBtn.setEnabled(true);
    }

    @Override
    public void onGradeSelected(String grade) {
        schoolGradeTV.setText(grade);
        schoolGradeTV.setTextColor(context.getResources().getColor(R.color.blue_report));
        schoolGradeTV.setBackground(context.getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));

        // There is no break, so with duplicate names the last matching grade wins. A name with no
        // match keeps the earlier selectedGrade.
        for (Grade s : grades) if (s.gradeName.equals(grade)) selectedGrade = s;

        // A grade pick is what turns Continue back on after onCurriculumSelected switched to a new
        // curriculum.
        continueBtn.setAlpha(1.0f);
        continueBtn.setEnabled(true);
    }

    @Override
    public void onProfessionalCategorySelected(String category) {
        professionalCategoryTV.setText(category);
        professionalCategoryTV.setTextColor(context.getResources().getColor(R.color.blue_report));
        professionalCategoryTV.setBackground(context.getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));

        // Same name lookup: the last match wins, and no match leaves selectedCategory as it was.
        for (Category s : categories) if (s.getName().equals(category)) selectedCategory = s;

        continueBtn.setAlpha(1.0f);
        continueBtn.setEnabled(true);
    }

    @Override
    public void onUniversitySelected(String university) {
        universityNameTV.setText(university);
        universityNameTV.setTextColor(context.getResources().getColor(R.color.blue_report));
        universityNameTV.setBackground(context.getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));

        // Same name lookup: the last match wins, and no match leaves selectedUniversity as it was.
        for (University s : universities) if (s.getUniversityName().equals(university)) selectedUniversity = s;

        continueBtn.setAlpha(1.0f);
        continueBtn.setEnabled(true);
    }

    @Override
    public void onCurriculumSelected(String curriculum) {
        // A grade picked for another curriculum no longer holds: its label and list go, and
        // Continue waits for a grade of this one. Picking the same curriculum keeps the grade.
        if (!curriculum.equals(schoolCurriculumTV.getText().toString())) {
            grades = null;
            schoolGradeTV.setText(R.string.select_grade);
            continueBtn.setAlpha(0.5f);
            continueBtn.setEnabled(false);
        }
        schoolCurriculumTV.setText(curriculum);
        schoolCurriculumTV.setTextColor(context.getResources().getColor(R.color.blue_report));
        schoolCurriculumTV.setBackground(context.getResources().getDrawable(R.drawable.background_rounded_blue_report_edges));

        // Each curriculum whose name matches starts its own grade fetch. With duplicate names,
        // grades ends up holding whichever answer arrives last.
        for (Curriculum c : curricula) if (c.getName().equals(curriculum)) {
            loadGrades(c.getId(), context);
        }
    }

    /**
     * Fills the static grades list that OnClickSchoolGrade reads. The context parameter shadows
     * the field and serves the toasts and the error string.
     */
    private void loadGrades(int curriculumId, Context context) {

        // Shown and hidden directly rather than through showLoader and hideLoader, with the same
        // effect.
        loaderFL.setVisibility(View.VISIBLE);

        new ApiService(context).publicApi()
                .getGrades(curriculumId)
                .enqueue(new Callback<List<Grade>>() {
                    @Override
                    public void onResponse(Call<List<Grade>> call, Response<List<Grade>> response) {

                        if (response.isSuccessful()) {

                            // Success only stores the list. The grade picker opens when the user
                            // taps the grade field.
                            grades = (ArrayList<Grade>) response.body();

                        } else {

                            try {
                                if (response.errorBody() != null) {
                                    JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(context, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                } else Toast.makeText(context, context.getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Hidden after either branch, so an error answer also clears the loader.
                        loaderFL.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<List<Grade>> call, Throwable t) {
                        Toast.makeText(context, "Could not load school grades.", Toast.LENGTH_SHORT).show();
                        loaderFL.setVisibility(View.GONE);
                    }
                });
    }
}
