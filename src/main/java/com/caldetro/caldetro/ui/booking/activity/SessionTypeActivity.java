/*
 * Lets a student choose between an in-person and a video session, then sends them to the next
 * booking screen. onCreate reads the launching intent into one of three modes. The first is a
 * course flow, tagged with where it came from: home, school search, university search, category or
 * registration. The second is a course-offer flow, and the third is a rebook of an existing
 * appointment. The last two first ask the server for a renewable package in loadAvailablePackage,
 * and only then build the two-row list. A tap goes through onSessionTypeClicked to the in-person
 * or online handler, whose mode flags pick the calendar, the hour-or-package screen, the tutor
 * listing or the location screen.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.CategoryCourses;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.api.model.Location;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.SessionType;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.StudentRenewPackage;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.model.UserActivityLoggingModel;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.SessionTypeAdapter;
import com.caldetro.caldetro.ui.adapter.model.CourseTutorSelection;
import com.caldetro.caldetro.ui.student.activity.LocationActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SessionTypeActivity extends AppCompatActivity {

    /**
     * Backs the list adapter. setupSessionTypes appends the in-person entry first and the video
     * entry second, so index 0 means in person and index 1 means video.
     */
    private final ArrayList<SessionType> sessionTypes = new ArrayList<>();
    private SessionTypeAdapter adapter;
    /**
     * Filled by getPerson and kept at its last value when a later lookup finds no profile.
     */
    private Person person;
    private ProgressBarHelper progressBarHelper;

    private Location selectedLocation;
    private Course course;
    private TutorCourse tutorCourse;
    private CourseOffer courseOffer;
    /**
     * Set only from the course-offer intent extras or from the rebook appointment; these IDs feed
     * the package check and the drip log.
     */
    private Long courseId;
    private Long tutorId;
    private String selectedDate;

    /**
     * Set true only in the course-offer branch of onCreate, and rebookMode only in the rebook
     * branch, so at most one of them is true for a launch.
     */
    private boolean fromCourseOffer;

    /**
     * Both default to true; only the course-offer and rebook intents can clear them, and each
     * becomes the enabled flag of its list row.
     */
    private boolean videoAllowed = true;
    private boolean personAllowed = true;

    /**
     * Origin flags for the course flow. onCreate sets at most one, and startActivityWithCourse
     * forwards the context of the first one that is true.
     */
    private boolean fromSchoolSearch;
    private boolean fromUniSearch;
    private boolean fromCategory;
    private boolean fromRegistration;

    private boolean rebookMode;
    private Appointment rebookAppointment;

    /**
     * Set when the intent has FROM_HOME; such launches skip tutor search and open the calendar
     * with homeTutor and course.
     */
    private boolean fromHome;
    private Tutor homeTutor;

    private ArrayList<Course> coursesList;
    private Curriculum curriculum;
    private Grade grade;
    private ArrayList<Course> coursesUniList;
    private University university;
    private ArrayList<CourseTutorSelection> categoryCourses;
    private CategoryCourses category;
    private String schoolName;

    /**
     * Holds the package check's response body and stays null until one arrives. It is only fetched
     * in course-offer and rebook mode, but the home flow can receive it through PACKAGE_RENEW.
     */
    private StudentRenewPackage renewPackage;

    /**
     * Created lazily by findCachedViewById.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Reads the stored student profile, and if there is none, asks the service repository to
     * refresh and reads the store again. Returns null when both reads find nothing, which callers
     * treat as having no saved location.
     */
    private Person getPerson() {
        Student profile = new StudentRepository(this).getStudentProfile();

        if (profile == null) {
            new com.caldetro.caldetro.api.service.StudentRepository(this).refreshStudentProfile();
            Student refreshedProfile = new StudentRepository(this).getStudentProfile();

            if (refreshedProfile != null) {
                person = refreshedProfile.getPerson();
            }
        } else {
            person = profile.getPerson();
        }

        return person;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_type);

        // Goes through the view cache, so the toolbar lookup is stored for reuse.
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
        setTitle(R.string.session_type);

        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);

        Intent intent = getIntent();

        // The branches are tested in this order, so an intent carrying both COURSE and
        // COURSE_OFFER takes the course flow. If none matches, no list is built and the screen
        // stays empty.
        if ((intent != null) && (intent.getExtras() != null) && (intent.hasExtra("COURSE"))) {

            fromCourseOffer = false;

            course = intent.getParcelableExtra("COURSE");
            selectedDate = intent.getStringExtra("SELECTED_DATE");

            // FROM_HOME only needs to be present. The other origins use their boolean value, and
            // all except school search also require companion extras before they are read.
            if (intent.hasExtra("FROM_HOME")) {

                fromHome = true;

                homeTutor = intent.getParcelableExtra("TUTOR");
                course = intent.getParcelableExtra("COURSE");
                renewPackage = intent.getParcelableExtra("PACKAGE_RENEW");

            } else if (intent.hasExtra("FROM_SCHOOL_SEARCH")) {
                fromSchoolSearch = intent.getBooleanExtra("FROM_SCHOOL_SEARCH", false);
                coursesList = intent.getParcelableArrayListExtra("LIST_COURSE");
                curriculum = intent.getParcelableExtra("CURRICULUM");
                grade = intent.getParcelableExtra("GRADE");
            } else if (intent.hasExtra("FROM_UNI_SEARCH") && intent.hasExtra("UNIVERSITY")) {
                fromUniSearch = intent.getBooleanExtra("FROM_UNI_SEARCH", false);
                coursesUniList = intent.getParcelableArrayListExtra("LIST_UNI_COURSE");
                university = intent.getParcelableExtra("UNIVERSITY");
            } else if (intent.hasExtra("FROM_CATEGORY") && intent.hasExtra("CATEGORY")) {
                fromCategory = intent.getBooleanExtra("FROM_CATEGORY", false);
                categoryCourses = intent.getParcelableArrayListExtra("LIST_CAT_COURSE");
                category = intent.getParcelableExtra("CATEGORY");
            } else if (intent.hasExtra("FROM_REGISTRATION") && intent.hasExtra("CURRICULUM") &&
                    intent.hasExtra("GRADE") && intent.hasExtra("SCHOOL")
            ) {
                fromRegistration = intent.getBooleanExtra("FROM_REGISTRATION", false);

                curriculum = intent.getParcelableExtra("CURRICULUM");
                grade = intent.getParcelableExtra("GRADE");

                schoolName = intent.getStringExtra("SCHOOL");
            }

            // The course flow builds the list at once, with both rows enabled because
            // personAllowed and videoAllowed keep their defaults.
            setupSessionTypes();

        } else if ((intent != null) && (intent.getExtras() != null) && (intent.hasExtra("COURSE_OFFER"))) {

            fromCourseOffer = true;

            tutorCourse = intent.getParcelableExtra("TUTOR_COURSE");
            courseOffer = intent.getParcelableExtra("COURSE_OFFER");
            course = courseOffer.getCourse();
            // Missing IDs default to 0.
            courseId = intent.getLongExtra("COURSE_ID", 0L);
            tutorId = intent.getLongExtra("TUTOR_ID", 0L);
            personAllowed = intent.getBooleanExtra("PERSON", true);
            videoAllowed = intent.getBooleanExtra("VIDEO", true);

            // Check whether the user can renew their package
            loadAvailablePackage();

        } else if ((intent != null) && (intent.getExtras() != null) && (intent.hasExtra("REBOOK_APPOINTMENT"))) {

            // Used when rebooking an appointment
            rebookMode = true;

            // In rebook mode the tutor and course IDs are later taken from this appointment, not
            // from the intent.
            rebookAppointment = intent.getParcelableExtra("REBOOK_APPOINTMENT");
            personAllowed = intent.getBooleanExtra("PERSON", true);
            videoAllowed = intent.getBooleanExtra("VIDEO", true);

            // Check whether the user can renew their package
            loadAvailablePackage();

        }
    }

    @Override
    public void onBackPressed() {
        // The isFinishing check stops finish and the slide-out animation from running again once
        // the activity is already closing.
        if (!isFinishing()) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    /**
     * Follows the row order from setupSessionTypes: 0 is in person, and any other index is video.
     */
    private void onSessionTypeClicked(int position) {
        if (position == 0) {
            onInPersonSelected();
        } else {
            onOnlineSelected();
        }
    }

    /**
     * When the user wants to book the course as "In person", check if they have previously saved location.
     * If so, then simply redirect them to the "Find tutor" page. If not, redirect them to the "Location" page,
     * where they can add a location.
     */
    private void onInPersonSelected() {

        // Tracked before routing, whatever the mode.
        AnalyticsTracker.getInstance(this).trackChooseSessionType("IN_PERSON");

        // If this is from the course offer booking, then bypass searching for tutors
        if (fromCourseOffer) {
            // Course-offer flow: with a profile, its preferred location is copied into
            // selectedLocation for the hour-or-package screen. Without one, the location screen
            // gets the offer, tutor course, both IDs and PERSON so it can continue the booking.
            Person person = getPerson();
            selectedLocation = new Location();

            if (person != null) {
                selectedLocation.setLocation(person.getPreferredLocation());
                selectedLocation.setLat(person.getLatitude());
                selectedLocation.setLng(person.getLongitude());

                // rebookMode is always false here, because onCreate never sets it together with
                // fromCourseOffer.
                proceedWithTeachingMethod("PERSON", rebookMode);
            } else {
                Intent intent = new Intent(this, LocationActivity.class);
                intent.putExtra("TUTOR_COURSE", tutorCourse);
                intent.putExtra("COURSE_OFFER", courseOffer);
                intent.putExtra("COURSE_ID", courseId);
                intent.putExtra("TUTOR_ID", tutorId);
                intent.putExtra("TEACHING_METHOD", "PERSON");
                ActivityUtil.startActivity(this, intent);
            }
        } else if (rebookMode) {
            // Rebook needs no location; the appointment itself is forwarded.
            proceedWithTeachingMethod("PERSON", rebookMode);
        } else if (fromHome) {
            // Open the calendar flow
            openCalendar("PERSON", renewPackage, false, true);
        } else if (MainActivity.guestMode) {
            // Guests go straight to the tutor listing without a location.
            Intent intent = new Intent(this, TutorsListingActivity.class);
            startActivityWithCourse(intent, "PERSON");
        } else {
            // Signed-in course flow: with a profile, the listing receives its preferred location;
            // otherwise the location screen comes first. Both receive the course context through
            // startActivityWithCourse.
            Person person = getPerson();
            selectedLocation = new Location();

            if (person != null) {
                selectedLocation.setLocation(person.getPreferredLocation());
                selectedLocation.setLat(person.getLatitude());
                selectedLocation.setLng(person.getLongitude());

                Intent intent = new Intent(this, TutorsListingActivity.class);
                intent.putExtra("LOCATION", selectedLocation);
                startActivityWithCourse(intent, "PERSON");
            } else {
                Intent intent = new Intent(this, LocationActivity.class);
                startActivityWithCourse(intent, "PERSON");
            }
        }
    }

    private void onOnlineSelected() {

        AnalyticsTracker.getInstance(this).trackChooseSessionType("ONLINE");

        // If this is from the course offer booking, then bypass searching for tutors
        if (fromCourseOffer) {
            proceedWithTeachingMethod("VIDEO", rebookMode);
        } else if (rebookMode) {
            proceedWithTeachingMethod("VIDEO", rebookMode);
        } else if (fromHome) {
            openCalendar("VIDEO", renewPackage, false, true);
        } else {
            Intent intent = new Intent(this, TutorsListingActivity.class);
            startActivityWithCourse(intent, "VIDEO");
        }

        // Sent only for the online choice and only for non-guests, after navigation has started;
        // the call is asynchronous and reports problems only as toasts.
        if (!MainActivity.guestMode) {
            logDripEvent(courseId, tutorId);
        }
    }

    /**
     * Depending on whether there is an active package, either simply open the calendar view
     * to select a date and time, or otherwise redirect the user to see the course offers.
     */
    private void proceedWithTeachingMethod(String teachingMethod, boolean rebook) {
        // Both the package and its student package must be non-null. A response body with no
        // student package counts as no package and leads to the hour-or-package screen.
        if ((renewPackage != null) && (renewPackage.getStudentPackage() != null)) {
            openCalendar(teachingMethod, renewPackage, rebook, false);
            return;
        }
        openSelectHourOrPackage(teachingMethod, rebook);
    }

    private void setupSessionTypes() {
        // The third argument is the row's enabled flag, taken from personAllowed or videoAllowed.
        SessionType inPerson = new SessionType(getString(R.string.in_person_session), getString(R.string.in_person_description), personAllowed);
        SessionType online = new SessionType(getString(R.string.video_session), getString(R.string.in_video_description), videoAllowed);

        sessionTypes.add(inPerson);
        sessionTypes.add(online);

        // The adapter takes a Kotlin function, so the lambda must return Unit.INSTANCE.
        adapter = new SessionTypeAdapter(this, sessionTypes, (Function1<Integer, Unit>) index -> {
            onSessionTypeClicked(index);
            return Unit.INSTANCE;
        });

        ListView typeListView = (ListView) findCachedViewById(R.id.typeListView);
        typeListView.setAdapter(adapter);
    }

    /**
     * renewPackage is sent as PACKAGE_RENEW. The renewPackage, rebookMode and fromHome parameters
     * hide the fields of the same names; rebookMode and fromHome decide the branch, with rebook
     * taking precedence.
     */
    private void openCalendar(String teachingMethod, StudentRenewPackage renewPackage, boolean rebookMode, boolean fromHome) {
        // Which tutor and course are sent depends on the mode. Example: a home launch choosing
        // VIDEO with no package sends TEACHING_METHOD VIDEO, TUTOR homeTutor and COURSE course. In
        // the course-offer flow the tutor comes from tutorCourse instead.
        Intent intent = new Intent(this, CalendarActivity.class);
        // The calendar enters renew mode whenever the extra is present, so it goes only with a package.
        if (renewPackage != null) intent.putExtra("PACKAGE_RENEW", renewPackage);
        intent.putExtra("TEACHING_METHOD", teachingMethod);

        if (rebookMode) {
            intent.putExtra("REBOOK_APPOINTMENT", rebookAppointment);
        } else if (fromHome) {
            intent.putExtra("TUTOR", homeTutor);
            intent.putExtra("COURSE", course);
        } else {
            intent.putExtra("TUTOR", tutorCourse.getTutor());
            intent.putExtra("COURSE", course);
        }

        ActivityUtil.startActivity(this, intent);
    }

    /**
     * Rebook sends only the method and the appointment. Otherwise the location (for PERSON only),
     * the tutor course, the course and the offer are sent, using the TUTOR_KEY and COURSE_KEY
     * names rather than the TUTOR and COURSE keys used elsewhere.
     */
    private void openSelectHourOrPackage(String teachingMethod, boolean rebookMode) {
        Intent intent = new Intent(this, SelectHourOrPackageActivity.class);
        intent.putExtra("TEACHING_METHOD", teachingMethod);

        if (rebookMode) {
            intent.putExtra("REBOOK_APPOINTMENT", rebookAppointment);

            ActivityUtil.startActivity(this, intent);
        } else {
            if ("PERSON".equals(teachingMethod)) {
                intent.putExtra("LOCATION", selectedLocation);
            }

            intent.putExtra("TUTOR_KEY", tutorCourse);
            intent.putExtra("COURSE_KEY", course);
            intent.putExtra("COURSE_OFFER", courseOffer);
            ActivityUtil.startActivity(this, intent);
        }
    }

    /**
     * teachingMethod is whichever method was chosen, PERSON or VIDEO.
     */
    private void startActivityWithCourse(Intent intent, String teachingMethod) {
        // Course, date and method are always sent. The origin block then adds the extras the
        // previous screen provided, so the next screen can keep the same search context.
        intent.putExtra("COURSE", course);
        intent.putExtra("SELECTED_DATE", selectedDate);
        intent.putExtra("TEACHING_METHOD", teachingMethod);

        if (fromSchoolSearch) {
            intent.putExtra("FROM_SCHOOL_SEARCH", fromSchoolSearch);
            intent.putParcelableArrayListExtra("LIST_COURSE", coursesList);
            intent.putExtra("CURRICULUM", curriculum);
            intent.putExtra("GRADE", grade);
        } else if (fromUniSearch) {
            intent.putExtra("FROM_UNI_SEARCH", fromUniSearch);
            intent.putParcelableArrayListExtra("LIST_UNI_COURSE", coursesUniList);
            intent.putExtra("UNIVERSITY", university);
        } else if (fromCategory) {
            intent.putExtra("FROM_CATEGORY", fromCategory);
            intent.putParcelableArrayListExtra("LIST_CAT_COURSE", categoryCourses);
            intent.putExtra("CATEGORY", category);
        } else if (fromRegistration) {
            intent.putExtra("FROM_REGISTRATION", fromRegistration);
            intent.putExtra("CURRICULUM", curriculum);
            intent.putExtra("SCHOOL", schoolName);
            intent.putExtra("GRADE", grade);
        }

        ActivityUtil.startActivity(this, intent);
    }

    /**
     * Check if the user has a package to renew, then show the types of sessions.
     */
    private void loadAvailablePackage() {
        // The progress bar stays up until a callback runs. Both callbacks hide it and build the
        // list, so the list appears whether or not the check succeeds.
        showProgress();

        if (rebookMode) {
            // In rebook mode the IDs come from the appointment and replace any intent values; a
            // missing appointment, tutor or course gives null.
            tutorId = (rebookAppointment != null && rebookAppointment.getTutor() != null)
                    ? rebookAppointment.getTutor().getId() : null;
            courseId = (rebookAppointment != null && rebookAppointment.getCourse() != null)
                    ? rebookAppointment.getCourse().getCourseId() : null;
        }

        ApiService apiService = new ApiService(this);
        Call<StudentRenewPackage> call = apiService.studentApi().checkAvailablePackage(tutorId, courseId);

        call.enqueue(new Callback<StudentRenewPackage>() {
            @Override
            public void onResponse(Call<StudentRenewPackage> call, Response<StudentRenewPackage> response) {
                // An unsuccessful or empty response leaves renewPackage null, so booking continues
                // through the hour-or-package screen.
                if (response.isSuccessful() && (response.body() != null)) {
                    renewPackage = response.body();
                }

                hideProgress();

                // Refresh the display with the type of sessions
                setupSessionTypes();
            }

            @Override
            public void onFailure(Call<StudentRenewPackage> call, Throwable t) {
                Log.d("Failed", t.toString());

                hideProgress();

                // Refresh the display with the type of sessions
                setupSessionTypes();
            }
        });
    }

    private void showProgress() {
        // Both show and hide create the helper lazily, so either can be called first.
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper((ViewStub) findViewById(R.id.stub), ProgressBarHelper.ProgressColor.BLUE);
        }

        progressBarHelper.show();
    }

    private void hideProgress() {
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper((ViewStub) findViewById(R.id.stub), ProgressBarHelper.ProgressColor.BLUE);
        }

        progressBarHelper.hide();
    }

    private void logDripEvent(Long courseId, Long tutorId) {
        // Only the course and tutor IDs are filled; the other four fields are null.
        UserActivityLoggingModel userActivityLoggingModel = new UserActivityLoggingModel(courseId, tutorId, null, null, null, null);

        ApiService apiService = new ApiService(this);
        Call<Void> call = apiService.dripApi().dripLog(7, userActivityLoggingModel);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // A non-success response shows its error body in a long toast. Reading the body
                // can throw IOException, which is only printed.
                if (!response.isSuccessful()) {
                    try {
                        Toast.makeText(SessionTypeActivity.this, "Drip Log Failed - " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // A network-level failure shows the throwable's message instead.
                Toast.makeText(SessionTypeActivity.this, "Drip Log Failed - " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle presses on the action bar items
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    // Caches views looked up by id
    public View findCachedViewById(int id) {
        // Looks up each id once and stores the result. Example: the first call for the toolbar
        // runs findViewById and stores the view, and later calls return the stored view. A null
        // result is also stored, but get then returns null, so the lookup runs again next time.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
