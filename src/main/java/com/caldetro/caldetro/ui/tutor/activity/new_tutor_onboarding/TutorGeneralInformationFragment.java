/*
 * Collects a prospective tutor's general information (years of experience, one availability slot
 * and a list of courses) and submits it for a preliminary check. Choosing school, university or
 * professional fetches that section's first list (curricula, universities or categories). Picking
 * an entry there chains further network loads: school goes through grades to courses, and the
 * other two go straight to courses. Every list starts with a placeholder at index 0, so a spinner
 * position is also the list index. Adding a course appends a display row to addedCourses and its
 * id to courseIds in the same order, then resets the form. Submitting appears only once all three
 * inputs exist, and success hands control to the ApplyAgainListener.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Category;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.api.model.PreliminaryAvailability;
import com.caldetro.caldetro.api.model.TutorAddedCourses;
import com.caldetro.caldetro.api.model.TutorPreliminaryCheck;
import com.caldetro.caldetro.api.model.TutorWithMessage;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.TutorAddedCoursesAdapter;
import com.caldetro.caldetro.ui.adapter.model.SpinnerFontAdapter;
import com.caldetro.caldetro.ui.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the remove callback of TutorAddedCoursesAdapter, so deleting a row in the added-courses
 * list updates both static course lists and the submit button's visibility.
 */
public class TutorGeneralInformationFragment extends Fragment implements TutorAddedCoursesAdapter.OnCourseRemoveListener {


    private EditText yearsOfExpField;
    private RadioGroup courseTypeGroup;
    /**
     * Gets one RadioButton per availability returned by loadAvailabilities, added at runtime.
     */
    private RadioGroup availabilityGroup;
    private RadioButton schoolRadio;
    private RadioButton universityRadio;
    private RadioButton professionalRadio;

    /**
     * Only one of the three section layouts is shown at a time. schoolSelected, universitySelected
     * and showProfessionalSection each hide the other two before showing their own.
     */
    private LinearLayout schoolLayout;
    /**
     * Curriculum, then grade, then school course: each choice here loads the list for the next
     * spinner.
     */
    private Spinner curriculumSpinner;
    private Spinner gradeSpinner;
    private Spinner schoolCourseSpinner;

    /**
     * University choice loads the university course spinner directly.
     */
    private LinearLayout universityLayout;
    private Spinner universitySpinner;
    private Spinner universityCourseSpinner;

    /**
     * Category choice loads the professional course spinner directly.
     */
    private LinearLayout professionalLayout;
    private Spinner categorySpinner;
    private Spinner professionalCourseSpinner;

    private RecyclerView coursesRecycler;
    /**
     * Its alpha is 0.5 until a real course (position above 0) is picked in the active course
     * spinner. Clicks still reach OnClickAddCourse at any alpha, and that method does its own
     * checks.
     */
    @BindView(R.id.tvAddAnotherCourse)
    TextView tvAddAnotherCourse;
    /**
     * Kept INVISIBLE until updateGoodToGoButton sees years, availability and at least one added
     * course.
     */
    @BindView(R.id.goodToGoBtn)
    Button goodToGoButton;

    /**
     * Overlay shown by showLoader and hidden by hideLoader around each network call except the
     * availability load.
     */
    @BindView(R.id.loaderFL)
    FrameLayout loaderFL;

    /**
     * Holds the localized label of the chosen section and is set only after that section's first
     * list loads successfully. loadCourses, its callback and OnClickAddCourse compare it with the
     * same string resources to pick the spinner and API flags. While it is empty, none of those
     * comparisons match.
     */
    private String selectedCourseType = "";

    /**
     * Static, so the added rows are shared by every instance of this fragment and outlive one
     * view. coursesAdapter is given this same list object, so changing it and calling
     * notifyDataSetChanged is enough to refresh the list.
     */
    public static ArrayList<TutorAddedCourses> addedCourses = new ArrayList<>();
    /**
     * Parallel to addedCourses: entry k here is the server id for row k there. This list, not the
     * rows, is what OnClickGoodToGo submits.
     */
    public static ArrayList<Long> courseIds = new ArrayList<>();

    /**
     * Created in onCreateView after setupListeners runs; the listeners read them only at click or
     * check time.
     */
    private ColorStateList checkedTint, uncheckedTint;
    /**
     * Each of these lists is replaced on every successful load, with a placeholder at index 0, so
     * a spinner position p always refers to element p. For example, curricula [placeholder, A, B]
     * with position 2 selected means B.
     */
    private static ArrayList<Curriculum> curricula = new ArrayList<>();
    private static ArrayList<Course> courses = new ArrayList<>();
    private static ArrayList<Grade> grades = new ArrayList<>();
    private static ArrayList<University> universities = new ArrayList<>();
    private static ArrayList<Category> categories = new ArrayList<>();

    /**
     * courseAdapter is shared by the three course spinners and reassigned by whichever populate
     * method ran last. resetSelections clears it through this field.
     */
    private ArrayAdapter<String> curriculumAdapter;
    private ArrayAdapter<String> gradeAdapter;
    private ArrayAdapter<String> courseAdapter;
    private ArrayAdapter<String> universityAdapter;
    private ArrayAdapter<String> categoryAdapter;

    /**
     * Renders addedCourses horizontally and reports removals back through onRemoveClick.
     */
    private TutorAddedCoursesAdapter coursesAdapter;

    /**
     * Null until the years field holds non-empty text that has been parsed.
     */
    private Integer yearsOfExperience;
    /**
     * Null until an availability radio button is clicked; then it holds that option's server id.
     */
    private Long availabilityId;
    /**
     * Replaced by the response body in loadAvailabilities and read only while the radio buttons
     * are being built.
     */
    private ArrayList<PreliminaryAvailability> availabilities = new ArrayList<>();
    /**
     * One Animation object reused by all three sections; starting it for one section drives
     * whichever layout it was last set on.
     */
    private Animation fadeIn;

    /**
     * Set by the one-argument constructor, or in onAttach from the host context. It is called
     * after a successful submit.
     */
    private ApplyAgainListener listener;

    /**
     * Leaves listener null, so onAttach fills it from the host context when that context
     * implements ApplyAgainListener.
     */
    public TutorGeneralInformationFragment() {
    }

    /**
     * Recomputed after each change to years, availability or the added courses. INVISIBLE rather
     * than GONE keeps the button's space, so the layout does not shift. Example: years 3,
     * availability chosen and one course gives a visible button; removing that course hides it
     * again.
     */
    private void updateGoodToGoButton() {
        if (yearsOfExperience != null && availabilityId != null && (addedCourses != null && !addedCourses.isEmpty())) {
            goodToGoButton.setEnabled(true);
            goodToGoButton.setAlpha(1f);
            goodToGoButton.setVisibility(View.VISIBLE);
        } else {
            goodToGoButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Fills the university course spinner from courses, whose index 0 is the "select course"
     * placeholder. It then enables the spinner and ties the add-course link's alpha to whether a
     * real course is picked.
     */
    private void populateUniversityCourses() {
        ArrayList<String> spinnerArray = new ArrayList<>();
        for (Course course : courses) {
            spinnerArray.add(course.getCourseName());
        }
        courseAdapter = new SpinnerFontAdapter(getActivity(), android.R.layout.simple_spinner_item,
                spinnerArray);
        courseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        universityCourseSpinner.setAdapter(courseAdapter);
        universityCourseSpinner.setEnabled(true);
        universityCourseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder. Any real course, such as position 1 for courses
                // [placeholder, X], makes the add link fully opaque.
                if (i > 0) {
                    tvAddAnotherCourse.setAlpha(1f);
                } else {
                    tvAddAnotherCourse.setAlpha(0.5f);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Each course-type click first clears all dependent selections, then starts that section's
     * first load. The radio tints switch at once, but the section layout appears only when the
     * load succeeds.
     */
    private void setupListeners() {
        schoolRadio.setOnClickListener(v -> {
            resetSelections();
            this.loadCurricula();
            schoolRadio.setButtonTintList(checkedTint);
            universityRadio.setButtonTintList(uncheckedTint);
            professionalRadio.setButtonTintList(uncheckedTint);
        });

        universityRadio.setOnClickListener(v -> {
            resetSelections();
            this.loadUniversities();
            schoolRadio.setButtonTintList(uncheckedTint);
            universityRadio.setButtonTintList(checkedTint);
            professionalRadio.setButtonTintList(uncheckedTint);
        });

        professionalRadio.setOnClickListener(v -> {
            resetSelections();
            loadCategories();
            schoolRadio.setButtonTintList(uncheckedTint);
            universityRadio.setButtonTintList(uncheckedTint);
            professionalRadio.setButtonTintList(checkedTint);
        });

        // Position 0 is the placeholder curriculum with id -1, so only a real entry triggers a
        // grade load, and any selection at position 0 is ignored.
        curriculumSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (curriculumSpinner.getSelectedItemPosition() > 0) {
                    // Position equals list index. For curricula [placeholder, X with id 4],
                    // choosing position 1 calls loadGrades(4).
                    loadGrades(curricula.get(curriculumSpinner.getSelectedItemPosition()).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same placeholder rule. A real grade loads the school courses for that grade's id.
        gradeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (gradeSpinner.getSelectedItemPosition() > 0) {
                    loadCourses(grades.get(gradeSpinner.getSelectedItemPosition()).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A real university loads its courses. Its Long id is narrowed with intValue because
        // loadCourses takes an int.
        universitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (universitySpinner.getSelectedItemPosition() > 0) {
                    loadCourses(universities.get(universitySpinner.getSelectedItemPosition()).getId().intValue());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A real category loads its professional courses, again narrowing the Long id to int.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (categorySpinner.getSelectedItemPosition() > 0) {
                    loadCourses(categories.get(categorySpinner.getSelectedItemPosition()).getId().intValue());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Builds names from grades, whose index 0 is the "select grade" placeholder. The spinner is
     * enabled only here, after a load succeeded; disableSpinners and resetSelections keep it
     * disabled otherwise.
     */
    private void populateGrades() {

        ArrayList<String> gradesArray = new ArrayList<>();
        for (Grade grade : grades) {
            gradesArray.add(grade.getGradeName());
        }

        gradeAdapter = new SpinnerFontAdapter(getActivity(), android.R.layout.simple_spinner_item, gradesArray);
        gradeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gradeSpinner.setAdapter(gradeAdapter);
        gradeSpinner.setEnabled(true);

    }

    /**
     * Fills and enables the school course spinner. Its listener dims the add link while the
     * placeholder at position 0 is selected.
     */
    private void populateSchoolCourses() {

        ArrayList<String> spinnerArray = new ArrayList<String>();
        for (Course course : courses) {
            spinnerArray.add(course.getCourseName());
        }
        courseAdapter = new SpinnerFontAdapter(getActivity(), android.R.layout.simple_spinner_item,
                spinnerArray);
        courseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        schoolCourseSpinner.setAdapter(courseAdapter);
        schoolCourseSpinner.setEnabled(true);
        schoolCourseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    tvAddAnotherCourse.setAlpha(1f);
                } else {
                    tvAddAnotherCourse.setAlpha(0.5f);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Undoes showLoader: hides the overlay and clears FLAG_NOT_TOUCHABLE, so the window takes
     * touches again.
     */
    private void hideLoader() {
        loaderFL.setVisibility(View.GONE);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Loads the availability options once per view creation without the blocking loader and turns
     * each option into a radio button.
     */
    private void loadAvailabilities() {
        Call<ArrayList<PreliminaryAvailability>> call = new ApiService(getActivity()).tutorGeneralInformationApi().getAvailabilities();
        call.enqueue(new Callback<ArrayList<PreliminaryAvailability>>() {
            @Override
            public void onResponse(Call<ArrayList<PreliminaryAvailability>> call, Response<ArrayList<PreliminaryAvailability>> response) {
                // the screen may have been turned or left while the list was on its way
                if (!ActivityUtil.validFragment(TutorGeneralInformationFragment.this)) return;
                if (response.isSuccessful()) {
                    // A null body leaves the radio group as it is.
                    availabilities = response.body();
                    if (availabilities != null) {
                        // For each option the label follows the app language. With
                        // languageOverride "ar", the Arabic range is used when it is non-null and
                        // non-empty, and the default range otherwise; any other language always
                        // uses the default range.
                        for (PreliminaryAvailability availabilityModel : availabilities) {
                            //Initialize variables
                            RadioButton availabilityRB = new RadioButton(getActivity());
                            //initialize layout params for radio button
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // setMargins and the later setPadding take raw pixels, not dp.
                            layoutParams.setMargins(0, 10, 0, 0);
                            availabilityRB.setLayoutParams(layoutParams);
                            //initialize the background for RadioButton
                            availabilityRB.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_custom_radiobutton));
                            //apply some settings to radio button
                            availabilityRB.setPadding(22, 22, 22, 22);
                            //display the value of available times
                            availabilityRB.setText(MainActivity.languageOverride.equals("ar") ? availabilityModel.getRangeAr() != null && !availabilityModel.getRangeAr().equals("") ? availabilityModel.getRangeAr() : availabilityModel.getRange() : availabilityModel.getRange());
                            //set color for the text
                            availabilityRB.setTextColor(getResources().getColor(R.color.gray_light));
                            //set font
                            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Axiforma-Regular.otf");
                            // The typeface is loaded from assets again for each button in the
                            // loop.
                            availabilityRB.setTypeface(typeface);
                            //apply the size of the text
                            availabilityRB.setTextSize(16f);

                            //set the click listener
                            availabilityRB.setOnClickListener(v -> {
                                // The id is recorded on click, using the option captured by this
                                // lambda, and the submit button is re-evaluated at once.
                                availabilityId = availabilityModel.getId();
                                updateGoodToGoButton();
                            });

                            // RadioGroup unchecks the previously checked sibling when another is
                            // picked. This listener therefore switches the old button back to the
                            // grey tint and text as the new one turns blue.
                            availabilityRB.setOnCheckedChangeListener((compoundButton, b) -> {
                                if (b) {
                                    availabilityRB.setButtonTintList(checkedTint);
                                    availabilityRB.setTextColor(getResources().getColor(R.color.blue_stroke));
                                } else {
                                    availabilityRB.setButtonTintList(uncheckedTint);
                                    availabilityRB.setTextColor(getResources().getColor(R.color.gray_light));

                                }
                            });

                            //add radio button to radio group
                            availabilityGroup.addView(availabilityRB);
                        }
                    }
                } else {
                    // The error body is read as JSON and its "message" field is shown. If the body
                    // is not JSON or lacks that key, the JSONException is only printed and no
                    // toast appears.
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.failed_to_load_availabilities), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PreliminaryAvailability>> call, Throwable t) {
                // The same fragment check as in onResponse runs before touching getActivity.
                if (!ActivityUtil.validFragment(TutorGeneralInformationFragment.this)) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Uses a horizontal layout. The adapter receives the static addedCourses itself, so rows added
     * earlier appear as soon as the view is created.
     */
    private void setupCoursesList() {

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        coursesRecycler.setLayoutManager(layoutManager);
        coursesAdapter = new TutorAddedCoursesAdapter(getActivity(), addedCourses, this);
        coursesRecycler.setAdapter(coursesAdapter);
    }

    /**
     * Blocks touches, fetches categories and, on success, makes the professional section current.
     */
    private void loadCategories() {
        showLoader();
        Call<List<Category>> call = new ApiService(getActivity()).publicApi().getCategories();
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                if (response.isSuccessful()) {
                    categories = new ArrayList<>();
                    // The placeholder goes first, so position 1 in categorySpinner is the first
                    // server category.
                    categories.add(new Category(getString(R.string.select_category)));
                    categories.addAll(response.body());
                    // The type label is set only on success. If this load fails,
                    // selectedCourseType keeps whatever it held before.
                    selectedCourseType = getString(R.string.professional_courses);
                    showProfessionalSection();
                } else {
                    Toast.makeText(getActivity(), response.errorBody().toString(), Toast.LENGTH_SHORT).show();
                }
                // Called after both branches, so the window is touchable again whatever the
                // response.
                hideLoader();
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                Toast.makeText(getActivity(), getString(R.string.failed_load_professional_categories), Toast.LENGTH_SHORT).show();
                hideLoader();
            }
        });
    }

    /**
     * Same pattern as loadCategories for the school section. The placeholder curriculum carries id
     * -1.
     */
    private void loadCurricula() {
        showLoader();
        Call<List<Curriculum>> call = new ApiService(getActivity()).schoolApi().getSchoolsCurricula();
        call.enqueue(new Callback<List<Curriculum>>() {
            @Override
            public void onResponse(Call<List<Curriculum>> call, Response<List<Curriculum>> response) {
                if (response.isSuccessful()) {
                    curricula = new ArrayList<>();
                    curricula.add(new Curriculum(-1, getString(R.string.select_curriculum)));
                    curricula.addAll(response.body());
                    // Set before schoolSelected so any later course load already sees the school
                    // type.
                    selectedCourseType = getString(R.string.school);
                    schoolSelected();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.failed_to_load_school_curricula), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                hideLoader();
            }

            @Override
            public void onFailure(Call<List<Curriculum>> call, Throwable t) {
                Toast.makeText(getActivity(), getString(R.string.failed_to_load_school_curricula), Toast.LENGTH_SHORT).show();
                hideLoader();
            }
        });
    }

    /**
     * Same pattern for universities. Success makes the university section current.
     */
    private void loadUniversities() {
        showLoader();
        Call<List<University>> call = new ApiService(getActivity()).universityApi().getUniversities();
        call.enqueue(new Callback<List<University>>() {
            @Override
            public void onResponse(Call<List<University>> call, Response<List<University>> response) {
                if (response.isSuccessful()) {
                    universities = new ArrayList<>();
                    universities.add(new University(getString(R.string.select_university)));
                    universities.addAll(response.body());
                    selectedCourseType = getString(R.string.university);
                    universitySelected();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.failed_to_load_universities), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                hideLoader();
            }

            @Override
            public void onFailure(Call<List<University>> call, Throwable t) {
                Toast.makeText(getActivity(), getString(R.string.failed_to_load_universities), Toast.LENGTH_SHORT).show();
                hideLoader();
            }
        });
    }

    /**
     * Fills and enables the professional course spinner, with the same alpha rule for the add link
     * as the other course spinners.
     */
    private void populateProfessionalCourses() {

        ArrayList<String> spinnerArray = new ArrayList<String>();
        for (Course course : courses) {
            spinnerArray.add(course.getCourseName());
        }
        courseAdapter = new SpinnerFontAdapter(getActivity(), android.R.layout.simple_spinner_item,
                spinnerArray);
        courseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        professionalCourseSpinner.setAdapter(courseAdapter);
        professionalCourseSpinner.setEnabled(true);
        professionalCourseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    tvAddAnotherCourse.setAlpha(1f);
                } else {
                    tvAddAnotherCourse.setAlpha(0.5f);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Returns every section's spinners to position 0, disables the dependent spinners and clears
     * the static grade and course lists and their current adapters. It leaves selectedCourseType,
     * years, availability and the added courses untouched.
     */
    private void resetSelections() {
        curriculumSpinner.setSelection(0);
        gradeSpinner.setSelection(0);
        gradeSpinner.setEnabled(false);
        grades.clear();
        if (gradeAdapter != null) {
            gradeAdapter.clear();
        }
        schoolCourseSpinner.setSelection(0);
        schoolCourseSpinner.setEnabled(false);
        courses.clear();
        if (courseAdapter != null) {
            courseAdapter.clear();
        }

        universitySpinner.setSelection(0);
        universityCourseSpinner.setSelection(0);
        universityCourseSpinner.setEnabled(false);
        courses.clear();
        if (courseAdapter != null) {
            courseAdapter.clear();
        }

        categorySpinner.setSelection(0);
        professionalCourseSpinner.setSelection(0);
        professionalCourseSpinner.setEnabled(false);
        courses.clear();
        if (courseAdapter != null) {
            courseAdapter.clear();
        }
        // Dims the add link again, since no real course is selected after the reset.
        tvAddAnotherCourse.setAlpha(0.5f);
    }

    /**
     * Runs after a course is added. It unchecks the course type and hides all sections, so the
     * next course starts from choosing a type again.
     */
    private void resetForm() {
        courseTypeGroup.clearCheck();
        schoolRadio.setTextColor(Color.GRAY);
        universityRadio.setTextColor(Color.GRAY);
        professionalRadio.setTextColor(Color.GRAY);

        resetSelections();
        schoolLayout.setVisibility(View.GONE);
        schoolLayout.clearAnimation();
        universityLayout.setVisibility(View.GONE);
        universityLayout.clearAnimation();
        professionalLayout.setVisibility(View.GONE);
        professionalLayout.clearAnimation();
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches, so no second selection or request
     * can start while a call is pending. Every path that calls this reaches hideLoader in both its
     * response and failure callbacks.
     */
    private void showLoader() {
        loaderFL.setVisibility(View.VISIBLE);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * The first-level spinners (curriculum, university, category) stay enabled. Only the ones that
     * need a previous choice start disabled until their populate method runs.
     */
    private void disableSpinners() {
        gradeSpinner.setEnabled(false);
        schoolCourseSpinner.setEnabled(false);
        universityCourseSpinner.setEnabled(false);
        professionalCourseSpinner.setEnabled(false);
    }

    /**
     * Does nothing beyond the base class; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only afterTextChanged acts. Non-empty text is parsed as an int, so "12" stores 12, and the
     * submit button is re-evaluated. Empty text is skipped.
     */
    private void setupYearsWatcher() {
        yearsOfExpField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().equals("")) {
                    yearsOfExperience = Integer.parseInt(editable.toString());
                    updateGoodToGoButton();
                }
            }
        });
    }

    /**
     * Runs after curricula load. It highlights the school option, hides the other sections, fades
     * the school layout in and fills the curriculum spinner, whose index 0 is the placeholder.
     */
    private void schoolSelected() {
        schoolRadio.setTextColor(getResources().getColor(R.color.blue_stroke));
        universityRadio.setTextColor(getResources().getColor(R.color.light_gray));
        professionalRadio.setTextColor(getResources().getColor(R.color.light_gray));
        universityLayout.setVisibility(View.GONE);
        universityLayout.clearAnimation();
        professionalLayout.setVisibility(View.GONE);
        professionalLayout.clearAnimation();
        schoolLayout.setVisibility(View.VISIBLE);
        // The 250 ms duration is set on the shared fadeIn object, so it stays in effect for later
        // sections too.
        fadeIn.setDuration(250);
        schoolLayout.setAnimation(fadeIn);
        schoolLayout.animate();
        fadeIn.start();

        ArrayList<String> spinnerArray = new ArrayList<>();
        for (Curriculum curriculum : curricula) {
            spinnerArray.add(curriculum.getName());
        }
        curriculumAdapter = new SpinnerFontAdapter(getActivity(), android.R.layout.simple_spinner_item,
                spinnerArray);
        curriculumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        curriculumSpinner.setAdapter(curriculumAdapter);
    }

    /**
     * University counterpart of schoolSelected; it fills the university spinner from universities,
     * placeholder first.
     */
    private void universitySelected() {
        schoolRadio.setTextColor(getResources().getColor(R.color.light_gray));
        universityRadio.setTextColor(getResources().getColor(R.color.blue_stroke));
        professionalRadio.setTextColor(getResources().getColor(R.color.light_gray));
        schoolLayout.clearAnimation();
        schoolLayout.setVisibility(View.GONE);
        professionalLayout.clearAnimation();
        professionalLayout.setVisibility(View.GONE);
        universityLayout.setVisibility(View.VISIBLE);
        fadeIn.setDuration(250);
        universityLayout.setAnimation(fadeIn);
        universityLayout.animate();
        fadeIn.start();

        ArrayList<String> spinnerArray = new ArrayList<>();
        for (University university : universities) {
            spinnerArray.add(university.getUniversityName());
        }
        universityAdapter = new SpinnerFontAdapter(getActivity(), android.R.layout.simple_spinner_item,
                spinnerArray);
        universityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        universitySpinner.setAdapter(universityAdapter);
    }

    /**
     * Professional counterpart of schoolSelected. It sets no duration, so fadeIn runs with
     * whatever duration it currently has.
     */
    private void showProfessionalSection() {
        schoolRadio.setTextColor(getResources().getColor(R.color.light_gray));
        universityRadio.setTextColor(getResources().getColor(R.color.light_gray));
        professionalRadio.setTextColor(getResources().getColor(R.color.blue_stroke));
        schoolLayout.setVisibility(View.GONE);
        schoolLayout.clearAnimation();
        universityLayout.setVisibility(View.GONE);
        universityLayout.clearAnimation();
        professionalLayout.setVisibility(View.VISIBLE);
        professionalLayout.setAnimation(fadeIn);
        professionalLayout.animate();
        fadeIn.start();

        ArrayList<String> spinnerArray = new ArrayList<>();
        for (Category category : categories) {
            spinnerArray.add(category.getName());
        }
        categoryAdapter = new SpinnerFontAdapter(getActivity(), android.R.layout.simple_spinner_item,
                spinnerArray);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(categoryAdapter);
    }

    /**
     * Order matters. Views are bound before the watcher, listeners and list are set up. The tints
     * and fadeIn are created before any click or load callback can read them, since callbacks run
     * later on the main thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutor_general_information, container, false);
        ButterKnife.bind(this, view);

        goodToGoButton.setVisibility(View.INVISIBLE);
        // Pans the host window instead of resizing it when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        bindViews(view);

        setupYearsWatcher();
        disableSpinners();
        loadAvailabilities();
        setupListeners();
        setupCoursesList();
        // The single spec covers enabled buttons only. checkedTint is blue and uncheckedTint is
        // grey_700.
        checkedTint = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled}
                },
                new int[]{
                        getResources().getColor(R.color.blue_stroke) // enabled
                }
        );
        uncheckedTint = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled}
                },
                new int[]{
                        getResources().getColor(R.color.grey_700) // enabled
                }
        );
        // One fade-in animation is shared by all three section layouts.
        fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_animation);
        AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_animation);
        return view;
    }

    /**
     * Checks that a course type is checked and that the chosen section is filled in, then appends
     * a row and its id in step and resets the form. Example: school with curriculum, grade and
     * course at positions 2, 1 and 3 adds courses.get(3).getId() and a row of four strings.
     */
    @OnClick(R.id.tvAddAnotherCourse)
    void OnClickAddCourse() {
        // -1 is RadioGroup's value when no button is checked.
        if (courseTypeGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(getActivity(), getString(R.string.missing_course_type), Toast.LENGTH_SHORT).show();
        } else if (selectedCourseType.equals(getString(R.string.school))) {
            if (curriculumSpinner.getSelectedItemPosition() == 0 || gradeSpinner.getSelectedItemPosition() == 0 || schoolCourseSpinner.getSelectedItemPosition() == 0) {
                Toast.makeText(getActivity(), getString(R.string.missing_fields), Toast.LENGTH_SHORT).show();
            } else {
                // The spinner position is also the index into courses, because both start with the
                // placeholder.
                courseIds.add(courses.get(schoolCourseSpinner.getSelectedItemPosition()).getId());
                addedCourses.add(new TutorAddedCourses(selectedCourseType, curriculumSpinner.getSelectedItem().toString(),
                        gradeSpinner.getSelectedItem().toString(), schoolCourseSpinner.getSelectedItem().toString()));
                coursesAdapter.notifyDataSetChanged();
                // resetForm runs before updateGoodToGoButton. The button check reads only the
                // added list, years and availability, none of which the reset touches.
                resetForm();
                updateGoodToGoButton();
            }
        } else if (selectedCourseType.equals(getString(R.string.university))) {
            // University courses need both a university and a course. Their row carries three
            // strings instead of four.
            if (universitySpinner.getSelectedItemPosition() == 0 || universityCourseSpinner.getSelectedItemPosition() == 0) {
                Toast.makeText(getActivity(), getString(R.string.missing_fields), Toast.LENGTH_SHORT).show();
            } else {
                courseIds.add(courses.get(universityCourseSpinner.getSelectedItemPosition()).getId());
                addedCourses.add(new TutorAddedCourses(selectedCourseType, universitySpinner.getSelectedItem().toString(),
                        universityCourseSpinner.getSelectedItem().toString()));
                coursesAdapter.notifyDataSetChanged();
                resetForm();
                updateGoodToGoButton();
            }
        } else if (selectedCourseType.equals(getString(R.string.professional_courses))) {
            // Only the course spinner is checked here, because it is filled only after a real
            // category has been picked.
            if (professionalCourseSpinner.getSelectedItemPosition() == 0) {
                Toast.makeText(getActivity(), getString(R.string.missing_fields), Toast.LENGTH_SHORT).show();
            } else {
                courseIds.add(courses.get(professionalCourseSpinner.getSelectedItemPosition()).getId());
                addedCourses.add(new TutorAddedCourses(selectedCourseType, categorySpinner.getSelectedItem().toString(),
                        professionalCourseSpinner.getSelectedItem().toString()));
                coursesAdapter.notifyDataSetChanged();
                resetForm();
                updateGoodToGoButton();
            }
        } else {
            // Reached when a type is checked but its first list never loaded, so
            // selectedCourseType matches none of the labels. Nothing is added; the form is just
            // reset.
            coursesAdapter.notifyDataSetChanged();
            resetForm();
            updateGoodToGoButton();
        }
    }

    /**
     * The checks run in order, and the first missing input decides the message. Example: years 5,
     * no availability and one course shows the availabilities_missing toast. With everything
     * present, the payload is built from the years, the availability id and courseIds.
     */
    @OnClick(R.id.goodToGoBtn)
    void OnClickGoodToGo() {
        // The first two branches show the same generic message; specific messages start only when
        // just one piece is missing.
        if (addedCourses.isEmpty() && yearsOfExperience == null && availabilityId == null) {
            Toast.makeText(getActivity(), getString(R.string.please_make_sure_to_fill_all_fields), Toast.LENGTH_SHORT).show();
        } else if (addedCourses.isEmpty() && yearsOfExperience == null) {
            Toast.makeText(getActivity(), getString(R.string.please_make_sure_to_fill_all_fields), Toast.LENGTH_SHORT).show();
        } else if (yearsOfExperience == null) {
            Toast.makeText(getActivity(), getString(R.string.years_of_exp_missing), Toast.LENGTH_SHORT).show();
        } else if (availabilityId == null) {
            Toast.makeText(getActivity(), getString(R.string.availabilities_missing), Toast.LENGTH_SHORT).show();
        } else if (addedCourses.isEmpty()) {
            Toast.makeText(getActivity(), getString(R.string.courses_missing), Toast.LENGTH_SHORT).show();
        } else {
            // Track 'Tutor Completes general Information' event
            com.caldetro.caldetro.analytics.AnalyticsTracker.getInstance(getActivity()).trackTutorCompletesGeneralInformation();
            // Sends courseIds, not the display rows. Its order matches addedCourses because both
            // lists are appended and removed together.
            TutorPreliminaryCheck tutorPreliminaryCheck = new TutorPreliminaryCheck(yearsOfExperience, availabilityId, courseIds);
            showLoader();
            Call<TutorWithMessage> call = new ApiService(getActivity()).tutorGeneralInformationApi().submitTutorForPreliminaryChecking(tutorPreliminaryCheck, false);
            call.enqueue(new Callback<TutorWithMessage>() {
                @Override
                public void onResponse(Call<TutorWithMessage> call, Response<TutorWithMessage> response) {
                    if (response.isSuccessful()) {
                        // On success control passes to the listener; hideLoader still runs
                        // afterwards.
                        listener.applyAgain();
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.failed_to_submit_info), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    hideLoader();
                }

                @Override
                public void onFailure(Call<TutorWithMessage> call, Throwable t) {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                    hideLoader();
                }
            });
        }
    }

    /**
     * Loads the grades for a curriculum id behind the loader. On success the grade spinner is
     * rebuilt with a placeholder of id -1 first.
     */
    private void loadGrades(int id) {
        showLoader();
        Call<List<Grade>> call = new ApiService(getActivity()).publicApi().getGrades(id);
        call.enqueue(new Callback<List<Grade>>() {
            @Override
            public void onResponse(Call<List<Grade>> call, Response<List<Grade>> response) {
                if (response.isSuccessful()) {
                    grades = new ArrayList<>();
                    grades.add(new Grade(-1, getString(R.string.select_grade)));
                    grades.addAll(response.body());
                    populateGrades();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.failed_to_load_school_grades), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                hideLoader();
            }

            @Override
            public void onFailure(Call<List<Grade>> call, Throwable t) {
                Toast.makeText(getActivity(), getString(R.string.failed_to_load_school_grades), Toast.LENGTH_SHORT).show();
                hideLoader();
            }
        });
    }

    /**
     * Fetches the courses for a parent id; the three flags tell the server which section it
     * belongs to. Exactly one is true for a known type. Example: a university with id 9 calls
     * getCourses(9, false, true, false).
     */
    private void loadCourses(int i) {
        try {
            showLoader();
            Call<List<Course>> call = new ApiService(getActivity()).publicApi().getCourses(i,
                    selectedCourseType.equals(getString(R.string.school)), selectedCourseType.equals(getString(R.string.university)),
                    selectedCourseType.equals(getString(R.string.professional_courses)));
            call.enqueue(new Callback<List<Course>>() {
                @Override
                public void onResponse(Call<List<Course>> call, Response<List<Course>> response) {
                    if (response.isSuccessful()) {
                        courses = new ArrayList<>();
                        // The placeholder course has id -1 and the "select course" label, keeping
                        // spinner positions equal to list indices.
                        courses.add(new Course((long) -1, "", getString(R.string.select_course), "", 0, false, "", "", ""));
                        courses.addAll(response.body());
                        // The same type label picks which course spinner receives the list.
                        if (selectedCourseType.equals(getString(R.string.school)))
                            populateSchoolCourses();
                        else if (selectedCourseType.equals(getString(R.string.university)))
                            populateUniversityCourses();
                        else if (selectedCourseType.equals(getString(R.string.professional_courses)))
                            populateProfessionalCourses();
                    } else {
                        Toast.makeText(getActivity(), response.errorBody().toString(), Toast.LENGTH_SHORT).show();
                    }
                    hideLoader();
                }

                @Override
                public void onFailure(Call<List<Course>> call, Throwable t) {
                    Toast.makeText(getActivity(), getString(R.string.failed_load_subjects), Toast.LENGTH_SHORT).show();
                    hideLoader();
                }
            });
        } catch (Exception e) {
            Log.e("loadSubjects", e.toString());
        }
    }

    /**
     * Looks up the views that ButterKnife does not bind. It must run before setupYearsWatcher,
     * disableSpinners and setupListeners, which use these fields.
     */
    private void bindViews(View view) {
        yearsOfExpField = view.findViewById(R.id.yearOfExpET);
        courseTypeGroup = view.findViewById(R.id.rgCourseType);
        availabilityGroup = view.findViewById(R.id.radioGroupAvailability);
        schoolRadio = view.findViewById(R.id.rbSchool);
        universityRadio = view.findViewById(R.id.rbUniversity);
        professionalRadio = view.findViewById(R.id.rbProfessionalCourse);

        schoolLayout = view.findViewById(R.id.llschool);
        curriculumSpinner = view.findViewById(R.id.spSelectCurriculum);
        gradeSpinner = view.findViewById(R.id.spSelectGrade);
        schoolCourseSpinner = view.findViewById(R.id.spSelectSubjects);

        universityLayout = view.findViewById(R.id.llUniversity);
        universitySpinner = view.findViewById(R.id.spSelectUni);
        universityCourseSpinner = view.findViewById(R.id.spSelectCourse);

        professionalLayout = view.findViewById(R.id.llprofessionalCourse);
        categorySpinner = view.findViewById(R.id.spSelectCategory);
        professionalCourseSpinner = view.findViewById(R.id.spSelectProCourse);

        coursesRecycler = view.findViewById(R.id.recyclerView);
    }

    /**
     * Lets the host pass the listener directly. onAttach keeps it rather than replacing it with
     * the context.
     */
    public TutorGeneralInformationFragment(ApplyAgainListener listener) {
        this.listener = listener;
    }

    /**
     * Falls back to the host context as the listener only when none was given and the context
     * implements ApplyAgainListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (listener == null && context instanceof ApplyAgainListener)
            listener = (ApplyAgainListener) context;
    }

    /**
     * Called by the adapter with the index of the removed row.
     */
    @Override
    public void onRemoveClick(int pos) {
        // pos is an int, so both lists use the index form of remove, not the Long-object form on
        // courseIds.
        addedCourses.remove(pos);
        // courseIds is filled in step with addedCourses, so the same index is dropped there.
        courseIds.remove(pos);
        // The adapter holds the same list object, so this notify is enough to redraw it.
        coursesAdapter.notifyDataSetChanged();

        // Ensure done button state updates
        updateGoodToGoButton();
    }
}
