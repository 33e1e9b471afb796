/*
 * Shows the student home screen from a HomeBundle that loadHomeBundle fetches with RxJava, along
 * with a recommended rebook appointment fetched at the same time. showBundle merges the rebook
 * appointment and default categories into the bundle, stores the bundle's person, caches the
 * bundle as JSON in the default preferences and reveals the main layout, or opens
 * MissingInfoActivity instead. If the rebook answer comes after the bundle, showBundle runs again.
 * The bundle, the rebook appointment and the adapter live on the instance, so a rebuilt view
 * reuses them unless the REFRESH_HOME preference, set by StudentCoursesFragment, asks for a
 * reload. The currency rate goes into a static field.
 */
package com.caldetro.caldetro.ui.student.fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Category;
import com.caldetro.caldetro.api.model.CategoryCourses;
import com.caldetro.caldetro.api.model.CurrencyRate;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.api.model.HomeBundle;
import com.caldetro.caldetro.api.model.PackageModel;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.StudentRenewPackage;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.ui.adapter.HomePackageAdapter;
import com.caldetro.caldetro.ui.booking.activity.SessionTypeActivity;
import com.caldetro.caldetro.ui.booking.activity.StudentSearchingActivity;
import com.caldetro.caldetro.ui.missing_info.activity.MissingInfoActivity;
import com.caldetro.caldetro.ui.student.activity.HomeCategoriesActivity;
import com.caldetro.caldetro.ui.student.activity.SchoolSearchActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.TimeUtil;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentHomeFragment extends Fragment implements HomePackageAdapter.OnPackageClickListener {
    private static final String TAG = StudentHomeFragment.class.getSimpleName();
    /**
     * Static and public, so one rate is shared by every instance and can be read from elsewhere;
     * it stays 0.0 until the first successful currency call.
     */
    public static double exchangeRate;
    @BindView(R.id.categoriesTv)
    TextView categoriesTv;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.failedLayout)
    LinearLayout failedLayout;
    @BindView(R.id.rebookCard)
    CardView rebookCard;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.subtitle)
    TextView subtitleTv;
    @BindView(R.id.schoolTv)
    TextView schoolTv;
    @BindView(R.id.schoolSubtitleTv)
    TextView schoolSubtitleTv;
    @BindView(R.id.packageNextSessionRv)
    RecyclerView nextSessionRv;
    @BindView(R.id.frameLayout)
    MaterialCardView frameLayout;
    @BindView(R.id.allCategoriesLayout)
    RelativeLayout allCategoriesLayout;
    @BindView(R.id.schoolSubjectsLayout)
    RelativeLayout schoolSubjectsLayout;

    private Context context;
    private SharedPreferences prefs;
    /**
     * Limits MissingInfoActivity to one launch per fragment instance, even though showBundle can
     * run several times.
     */
    private boolean missingInfoShown = false;
    /**
     * Outlives the view, and its null state is what makes onCreateView and onResume fetch instead
     * of reusing.
     */
    private HomeBundle homeBundle;
    /**
     * Grade, curriculum and university are set only from the bundle's person in
     * applyPersonDetails; until then the category and school-subject screens receive null extras.
     */
    private Grade grade;
    private Curriculum curriculum;
    private University university;
    private HomePackageAdapter packageAdapter;
    /**
     * Set only by a non-null rebook result and never cleared, so a later null result keeps the
     * earlier appointment.
     */
    private Appointment rebookAppointment;

    /**
     * The flag is cleared as soon as the requests start, not when they succeed, so the flag alone
     * does not bring back a failed reload.
     */
    private void refreshHome() {
        loadHomeBundle();
        fetchExchangeRate();
        prefs.edit().putBoolean("REFRESH_HOME", false).apply();
    }

    /**
     * Also called by onCreateView to show a kept bundle again with no network call; the rebook
     * card is driven by the rebookAppointment field, not by the bundle.
     */
    private void cacheAndShowBundle() {
        // Save object into sharedPreferences
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(homeBundle);
        prefsEditor.putString("HomeBundle", json);
        prefsEditor.commit();

        if (rebookAppointment != null) {
            showRebookCard(rebookAppointment);
        } else {
            rebookCard.setVisibility(View.GONE);
        }

        // The main layout becomes visible only here, so a bundle that takes the missing-info path
        // leaves the progress bar and main layout as they were.
        progressBar.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    private void openMissingInfo() {
        // the home bundle may come back after the screen has been left
        if (!ActivityUtil.validFragment(this)) return;
        if (!missingInfoShown) {
            missingInfoShown = true;

            Intent intent = new Intent(context, MissingInfoActivity.class);
            intent.putExtra("FROM_SCREEN", "HOMEPAGE");
            startActivity(intent);
        }
    }

    private void showRebookCard(Appointment appointment) {
        // the home bundle may come back after the screen has been left
        if (!ActivityUtil.validFragment(this)) return;
        // Expects the appointment to have a tutor with a person, and a course; the card shows the
        // tutor's name with the last name hidden, plus the course code and name.
        Person tutorPerson = appointment.getTutor().getPerson();
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto-bold.ttf");
        Typeface mediumTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");

        titleTv.setTypeface(typeface);
        subtitleTv.setTypeface(mediumTypeface);

        titleTv.setText(String.format(getString(R.string.rebook_with_x), tutorPerson.getNameWithHiddenLastName()));
        subtitleTv.setText(context.getString(R.string.rebook_subtitle, appointment.getCourse().getCourseCode(), appointment.getCourse().getCourseName()));

        rebookCard.setOnClickListener(view -> {
            if (appointment != null) {
                AnalyticsTracker.getInstance(context).trackStudentRebookSession("HOME_SCREEN");
                // A missing session type is set to "VIDEO" on the appointment object itself before
                // it is passed on, so the kept appointment carries the change too.
                if (appointment.getSessionType() == null)
                    appointment.setSessionType("VIDEO");
                Intent intent = new Intent(view.getContext(), SessionTypeActivity.class);
                intent.putExtra("REBOOK_APPOINTMENT", appointment);
                intent.putExtra("PERSON", appointment.getTutor().isTeachingInPerson());
                intent.putExtra("VIDEO", appointment.getTutor().isTeachingInVideo());
                startActivity(intent);

            }
        });

        rebookCard.setVisibility(View.VISIBLE);
    }

    /**
     * A successful answer only updates the static rate; nothing on screen is redrawn.
     */
    private void fetchExchangeRate() {
        new ApiService(context).paymentApi().getCurrencyRateByCountry().enqueue(new Callback<CurrencyRate>() {
            @Override
            public void onResponse(Call<CurrencyRate> call, Response<CurrencyRate> response) {
                if (response.isSuccessful()) {
                    exchangeRate = response.body().getRate();
                } else {
                    // getActivity and getString need an attached fragment, so the error toast is
                    // skipped once the screen has been left.
                    if (!ActivityUtil.validFragment(StudentHomeFragment.this)) return;
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "Error");
                }
            }

            @Override
            public void onFailure(Call<CurrencyRate> call, Throwable t) {
                // Uses the stored context, so this toast does not need the fragment to still be
                // attached.
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
                Log.e(TAG, "Error");
            }
        });
    }

    /**
     * Never returns null: both a missing bundle and a missing package list give a new empty list.
     */
    private List<PackageModel> getPackageModels() {
        if (homeBundle == null) return new ArrayList<>();
        else if (homeBundle.getPackageModels() == null) return new ArrayList<>();

        return homeBundle.getPackageModels();
    }

    private void applyTypefaces() {
        frameLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_search_view));
        Typeface mediumTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");

        schoolTv.setTypeface(mediumTypeface);
        categoriesTv.setTypeface(mediumTypeface);
        schoolSubtitleTv.setTypeface(mediumTypeface);
    }

    /**
     * The adapter is created once per fragment and reused when the view is rebuilt, starting from
     * the kept bundle's packages or an empty list; only the layout manager and the attachment are
     * redone.
     */
    private void setupNextSessions() {
        if (packageAdapter == null)
            packageAdapter = new HomePackageAdapter(getPackageModels(), this, getContext());
        nextSessionRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        nextSessionRv.setAdapter(packageAdapter);
    }

    private void openSearch() {
        Intent intent = new Intent(context, StudentSearchingActivity.class);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.reload)
    public void loadHomeBundle() {
        // Both requests start together and may finish in either order. A bundle error shows the
        // failed layout only when no bundle has ever loaded, so older content stays on screen.
        failedLayout.setVisibility(View.GONE);
        ApiService apiService = new ApiService(getContext());
        apiService.homeApi()
                .getHomeBundle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> showBundle(result),
                        e -> {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                            if (homeBundle == null)
                                failedLayout.setVisibility(View.VISIBLE);
                            else failedLayout.setVisibility(View.GONE);
                        });

        apiService.studentApi().getRecommendedRebook()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // If the bundle has already arrived, it is shown again so the card
                            // picks up the appointment; if not, the later showBundle call reads
                            // the field.
                            if (result != null) rebookAppointment = result;

                            if (homeBundle != null) showBundle(homeBundle);
                        }, e -> Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The stored context is what the network callbacks use for toasts, preferences and the
        // repository.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_home, container, false);
        ButterKnife.bind(this, view);

        // The adapter must exist before any bundle is shown, because showBundle and onResume call
        // packageAdapter.setPackages directly.
        applyTypefaces();
        setupNextSessions();
        fetchExchangeRate();

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Reloads when no bundle is kept or when REFRESH_HOME is true, for example after a course
        // is marked completed; otherwise the kept bundle is shown from memory.
        // FROM_PROFILE_SETTINGS is only reset here and does not change the choice.
        if (homeBundle == null || (prefs.contains("REFRESH_HOME") && prefs.getBoolean("REFRESH_HOME", false))) {
            if (prefs.contains("FROM_PROFILE_SETTINGS") && prefs.getBoolean("FROM_PROFILE_SETTINGS", false)) {
                prefs.edit().putBoolean("FROM_PROFILE_SETTINGS", false).apply();
            }
            refreshHome();
        } else {
            cacheAndShowBundle();
        }

        AnalyticsTracker.getInstance(getContext()).trackStudentHomePageView();

        allCategoriesLayout.setOnClickListener(v -> {
            AnalyticsTracker.getInstance(v.getContext()).trackStudentAllCategories();
            Intent intent = new Intent(getActivity(), HomeCategoriesActivity.class);

            intent.putExtra("STUDENT_GRADE", grade);
            intent.putExtra("STUDENT_CURRICULUM", curriculum);
            intent.putExtra("STUDENT_UNIVERSITY", university);
            startActivity(intent);
        });

        schoolSubjectsLayout.setOnClickListener(v -> {
            AnalyticsTracker.getInstance(v.getContext()).trackStudentSchoolSubjects();
            Intent intent = new Intent(v.getContext(), SchoolSearchActivity.class);

            int searchType = 0;
            intent.putExtra("SEARCH", searchType);
            intent.putExtra("STUDENT_GRADE", grade);
            intent.putExtra("STUDENT_CURRICULUM", curriculum);
            startActivity(intent);
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same test as in onCreateView: a kept bundle with no refresh request only pushes its
        // packages to the adapter again, otherwise the whole bundle is fetched again.
        if (homeBundle != null && !(prefs.contains("REFRESH_HOME") && prefs.getBoolean("REFRESH_HOME", false))) {
            if (homeBundle.getPackageModels() != null) {
                packageAdapter.setPackages(homeBundle.getPackageModels());
            }
        } else {
            refreshHome();
        }
    }

    @OnClick(R.id.card_search)
    void searchBarClick() {
        AnalyticsTracker.getInstance(context).trackUserSearchBar("BAR");
        openSearch();
    }

    /**
     * Filter through all categories available, if the category already exists i.e the first item
     * of the categories from backend equals school_subjects, then it should not be added again
     *
     * @param categories A list of CategoryCourses objects
     */
    private List<CategoryCourses> addDefaultCategories(List<CategoryCourses> categories) {
        // School Subjects Category
        Category school = new Category(context.getResources().getString(R.string.school_subjects));
        school.setSubtitle(context.getResources().getString(R.string.for_all_grades));
        CategoryCourses schoolCourses = new CategoryCourses(school, new ArrayList<>());

        // Uni courses Category
        Category uniCat = new Category(context.getResources().getString(R.string.university_courses));
        uniCat.setSubtitle(context.getResources().getString(R.string.for_all_majors));
        CategoryCourses uniCategories = new CategoryCourses(uniCat, new ArrayList<>());

        // Group Sessions Category
        Category groupSessions = new Category(context.getResources().getString(R.string.group_sessions));
        groupSessions.setSubtitle(context.getResources().getString(R.string.study_with_students));
        CategoryCourses groupSessionCategories = new CategoryCourses(groupSessions, new ArrayList<>());

        // A null or empty list gets the defaults. Only the first name is
        // compared, e.g. [A, B] becomes [School subjects, University courses, A, B], plus Group
        // sessions when allRevisions is non-null. Because of this, calling showBundle again on the
        // same bundle adds nothing twice.
        List<CategoryCourses> newCategories = new ArrayList<>();
        if (categories == null) categories = new ArrayList<>();

        // If "school subjects" does not exist in the list of Categories already fetched from backend
        if (categories.isEmpty() || !categories.get(0).getCategory().getName().equals(context.getResources().getString(R.string.school_subjects))) {
            // Add to the top
            newCategories.add(0, schoolCourses);
            newCategories.add(1, uniCategories);
            newCategories.addAll(categories);
            // Reads the field, not the parameter; showBundle assigns this.homeBundle before
            // calling, so it is non-null here.
            if (homeBundle.getAllRevisions() != null) {
                newCategories.add(groupSessionCategories);
            }
        } else {
            // Defaults already present, keep the list as it is
            newCategories.addAll(categories);
        }

        return newCategories;
    }

    /**
     * On the missing-info path the rebook appointment and default categories are not merged and
     * nothing is cached or revealed, but the package list is still updated.
     */
    private void showBundle(HomeBundle homeBundle) {
        failedLayout.setVisibility(View.GONE);
        this.homeBundle = homeBundle;
        if (this.homeBundle != null) {
            // If missingInfo is not null on home bundle then try to open "MissingInfoActivity"
            if (homeBundle.getMissingInfo() != null) {
                openMissingInfo();
            } else {
                // Add rebooking appointment if not null
                this.homeBundle.setRebookAppointment(rebookAppointment);
                // Add Default categories
                this.homeBundle.setCategories(addDefaultCategories(this.homeBundle.getCategories()));
                // Update the stored student's person with the one from the bundle
                if (homeBundle.getPerson() != null) {
                    // The bundle's person replaces the stored one only when a stored student with
                    // a person exists; grade, curriculum and university are taken from it either
                    // way.
                    saveStudentPerson(homeBundle.getPerson());
                }
                // Cache and display the bundle
                cacheAndShowBundle();
            }

            // Update packages
            if (homeBundle.getPackageModels() != null)
                packageAdapter.setPackages(homeBundle.getPackageModels());
        }
    }

    private void saveStudentPerson(Person person) {
        StudentRepository studentRep = new StudentRepository(context);
        Student student = studentRep.getStudentProfile();
        if (student != null) {
            Person p = student.getPerson();
            // A stored student whose person is null is left unchanged.
            if (p != null) {
                student.setPerson(person);
                studentRep.replaceStudentProfile(student);
            }
        }
        // Set personal info
        applyPersonDetails(person);
    }

    private void applyPersonDetails(Person person) {
        // Curriculum and grade are updated as a pair, so if either is missing both keep their
        // earlier values; the university is updated on its own.
        if (person.getCurriculumObject() != null && person.getGradeObject() != null) {
            curriculum = person.getCurriculumObject();
            grade = person.getGradeObject();
        }

        if (person.getAttendedUniversityObject() != null) {
            university = person.getAttendedUniversityObject();
        }
    }

    @Override
    public void onPackageClicked(PackageModel pack) {
        FragmentActivity activity = getActivity();
        // Returns without acting when the activity can no longer be used, for example when a tap
        // arrives as the screen closes.
        if (!ActivityUtil.isValidActivity(activity))
            return;

        Intent intent = new Intent(activity, SessionTypeActivity.class);
        // The same next-day dd-MM-yyyy date as StudentCoursesFragment.onCourseClicked, so a
        // package booking opens on tomorrow.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        Calendar input = Calendar.getInstance();
        input.add(Calendar.DAY_OF_MONTH, 0);
        input.add(Calendar.DAY_OF_MONTH, 1);
        Calendar c = TimeUtil.getCalendarFromDate(formatter.format(input.getTime()));
        String selectedDate = formatter.format(c.getTime());

        intent.putExtra("FROM_HOME", true);
        intent.putExtra("SELECTED_DATE", selectedDate);
        intent.putExtra("TUTOR", pack.getTutor());
        intent.putExtra("COURSE", pack.getCourse());
        // The package is wrapped for renewal, and its tutor and course are also sent as separate
        // extras.
        intent.putExtra("PACKAGE_RENEW", new StudentRenewPackage(pack, false));
        intent.putExtra("FROM_HOME", true);

        ActivityUtil.startActivity(activity, intent);
    }

}
