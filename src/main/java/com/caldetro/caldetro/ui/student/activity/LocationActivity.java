/*
 * Lets a student choose a lesson location, either by typing a place and picking one of the
 * autocomplete predictions shown in a list, or by tapping the nearby container to use the device's
 * current place. Both paths end by building a Location, putting it in the activity result, storing
 * it in the `location` field and calling goNext, which saves it to shared preferences and moves
 * on. When the screen was opened with a course offer, goNext loads that tutor's packages and opens
 * either the package picker or the calendar. Otherwise it opens the tutors listing, or, in
 * filtering mode, returns the location to the caller. The Places client and session token must
 * exist before the search field is wired, which is why onCreate calls initPlaces before
 * setupSearch.
 */
package com.caldetro.caldetro.ui.student.activity;

import com.jakewharton.rxbinding2.widget.RxTextView;
import org.apache.commons.lang3.StringUtils;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.CategoryCourses;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.api.model.Location;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.model.CourseTutorSelection;
import com.caldetro.caldetro.ui.adapter.model.LocationSuggestionAdapter;
import com.caldetro.caldetro.ui.booking.activity.CalendarActivity;
import com.caldetro.caldetro.ui.booking.activity.SelectPackageActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorsListingActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.LocationUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.util.location.LocationPredictionCallback;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The GoogleApiClient callbacks only write log lines; location lookups go through the Places
 * client created in initPlaces.
 */
public class LocationActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String LOG_TAG = LocationActivity.class.getSimpleName();

    /**
     * Every location permission request in this class uses this code, and
     * onRequestPermissionsResult acts only on it.
     */
    private static final int REQUEST_CODE_LOCATION_PERMISSIONS = 0;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.searchEt)
    EditText searchEt;

    @BindView(R.id.courseNameTv)
    TextView courseNameTv;

    @BindView(R.id.courseSourceTv)
    TextView courseSourceTv;

    @BindView(R.id.searchRv)
    RecyclerView searchRv;

    @BindView(R.id.nearby_container)
    LinearLayout nearbyLayout;

    /**
     * Inflated by ProgressBarHelper, which is only created on the first showProgress call.
     */
    @BindView(R.id.stub)
    ViewStub stub;

    /**
     * Created in initPlaces and used for current-place lookups, place details and autocomplete
     * requests.
     */
    private PlacesClient placesClient;
    /**
     * Holds NAME and LAT_LNG, the only fields fetchCurrentLocation reads from the returned place.
     */
    private List<Place.Field> placeFields;
    private LocationSuggestionAdapter predictionAdapter;
    /**
     * Created once in initPlaces and passed to every prediction request made from the search
     * field.
     */
    private AutocompleteSessionToken sessionToken;
    private ProgressBarHelper progressBarHelper;
    /**
     * Comes from the COURSE extra, or from the course offer when the screen is opened with
     * COURSE_OFFER instead.
     */
    private Course course;
    /**
     * Passed on unchanged to the tutors listing; stays null when the extra is absent.
     */
    private String selectedDate;
    /**
     * The chosen location, assigned just before goNext so that saveLocationPreference and
     * openTutorsListing can read it.
     */
    private Location location;

    /**
     * readIntentExtras sets at most one of these four flags, and openTutorsListing uses that flag
     * to decide which extras to forward.
     */
    private boolean fromSchoolSearch = false;
    private boolean fromUniSearch = false;
    private boolean fromCategory = false;
    private boolean fromRegistration = false;

    private ArrayList<Course> schoolCourses;
    private Curriculum curriculum;
    private Grade grade;

    private ArrayList<Course> uniCourses;
    private University university;

    private ArrayList<CourseTutorSelection> categoryCourseList;
    private CategoryCourses category;
    private String schoolName;

    /**
     * Read from the intent in both launch modes and forwarded to whichever screen opens next.
     */
    private String teachingMethod;

    /**
     * Holds the last non-empty package list returned by loadPackagesThenNext.
     */
    private ArrayList<com.caldetro.caldetro.api.model.Package> packages;
    /**
     * Non-null only in the course-offer launch mode; goNext uses it to choose between the
     * package/calendar path and the tutors listing.
     */
    private CourseOffer courseOffer;
    /**
     * Read with Bundle.getLong, so a missing COURSE_ID or TUTOR_ID gives 0 rather than null.
     */
    private Long courseId;
    private Long tutorId;
    /**
     * Its course offering is replaced with a reduced copy of the offer before the calendar or
     * package screen opens.
     */
    private TutorCourse tutorCourse;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.e("TAG", "Connected.");
    }

    /**
     * Takes the window token from the given view; called when the search field loses focus.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e("TAG", "Suspended.");
    }

    @OnClick(R.id.nearby_container)
    public void nearbyClicked() {
        final LocationManager locationManager =
                (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with just network location enabled still
        // gets the dialog.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
        } else {
            // The lookup checks the permission itself and asks for it when it is missing.
            fetchCurrentLocation();
            // This runs after fetchCurrentLocation, whose last line re-enables the container, so
            // the container ends up disabled until the next onResume or an unsuccessful lookup.
            nearbyLayout.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes through ActivityUtil so the screen leaves with the sliding animation rather than
        // the default transition.
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language override is applied before setContentView, so the layout inflates with the
        // chosen locale.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_location);
        // Binding has to happen before any bound view is touched below.
        ButterKnife.bind(this);

        if (getIntent() != null && getIntent().hasExtra("SELECTED_DATE")) {
            selectedDate = getIntent().getStringExtra("SELECTED_DATE");
        }

        // COURSE takes priority over COURSE_OFFER. If neither extra is present, course stays null
        // and the two course labels are left unset.
        if (getIntent() != null && getIntent().hasExtra("COURSE")) {
            course = getIntent().getParcelableExtra("COURSE");
            courseNameTv.setText(course.getFullCourseName());
            courseSourceTv.setText(course.getCourseSource());
            teachingMethod = getIntent().getStringExtra("TEACHING_METHOD");
            // Origin extras are read only in this mode, so every from-flag stays false in the
            // course-offer mode.
            readIntentExtras();
        } else if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("COURSE_OFFER")) {
            tutorCourse = getIntent().getParcelableExtra("TUTOR_COURSE");
            courseOffer = getIntent().getParcelableExtra("COURSE_OFFER");
            course = courseOffer.getCourse();
            courseNameTv.setText(course.getFullCourseName());
            courseSourceTv.setText(course.getCourseSource());
            courseId = getIntent().getExtras().getLong("COURSE_ID");
            tutorId = getIntent().getExtras().getLong("TUTOR_ID");
            teachingMethod = getIntent().getStringExtra("TEACHING_METHOD");
        }

        // Order matters: the adapter must exist before predictions arrive, and the search field
        // needs the client and session token that initPlaces creates.
        setupToolbar();
        setupRecyclerView();
        initPlaces();
        setupSearch();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION_PERMISSIONS: {
                // Once permission is granted, the lookup is started right away, so the user
                // doesn't have to tap again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fetchCurrentLocation();
                    nearbyLayout.setEnabled(false);
                } else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // Below Android M the denied branch shows nothing. On M and above, a false
                    // rationale flag right after a denial means the system will no longer prompt,
                    // so the user is sent toward app settings instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean isDontAskAgain = !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                        if (isDontAskAgain) {
                            showSettingsRedirectDialog();
                        } else {
                            showPermissionRationale();
                        }
                    }
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_CODE_LOCATION_PERMISSIONS
                    );
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is set up again and the nearby container re-enabled on every return, for
        // example after coming back from the GPS settings screen.
        setupToolbar();
        nearbyLayout.setEnabled(true);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("TAG", "Connection Failed.");
    }

    private void createSessionToken() {
        sessionToken = AutocompleteSessionToken.newInstance();
    }

    /**
     * In filtering mode the location goes back to the caller with result code 100 and this screen
     * finishes. Otherwise the tutors listing opens with the course, location, date and teaching
     * method.
     */
    private void openTutorsListing() {
        if (getIntent() != null && getIntent().getExtras().getBoolean("FILTERING")) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("LOCATION", location);
            setResult(100, resultIntent);
            finish();
        } else {
            dismissKeyboard(searchEt);
            Intent intent = new Intent(this, TutorsListingActivity.class);
            intent.putExtra("COURSE", course);
            intent.putExtra("LOCATION", location);
            intent.putExtra("SELECTED_DATE", selectedDate);
            intent.putExtra("TEACHING_METHOD", teachingMethod);

            // Flags are tested in this order, and the extras of the first true flag are the only
            // origin data forwarded.
            if (fromSchoolSearch) {
                intent.putExtra("FROM_SCHOOL_SEARCH", fromSchoolSearch);
                intent.putParcelableArrayListExtra("LIST_COURSE", schoolCourses);
                intent.putExtra("CURRICULUM", curriculum);
                intent.putExtra("GRADE", grade);
            } else if (fromUniSearch) {
                intent.putExtra("FROM_UNI_SEARCH", fromUniSearch);
                intent.putParcelableArrayListExtra("LIST_UNI_COURSE", uniCourses);
                intent.putExtra("UNIVERSITY", university);
            } else if (fromCategory) {
                intent.putExtra("FROM_CATEGORY", fromCategory);
                intent.putParcelableArrayListExtra("LIST_CAT_COURSE", categoryCourseList);
                intent.putExtra("CATEGORY", category);
            } else if (fromRegistration) {
                intent.putExtra("FROM_REGISTRATION", fromRegistration);
                intent.putExtra("CURRICULUM", curriculum);
                intent.putExtra("GRADE", grade);
                intent.putExtra("SCHOOL", schoolName);
            }
            ActivityUtil.startActivity(this, intent);
        }
    }

    private void setupRecyclerView() {
        // The adapter starts with no list; tapping a prediction fetches that place's details.
        predictionAdapter = new LocationSuggestionAdapter(null, prediction ->
                fetchPredictedPlace(prediction));

        searchRv.setLayoutManager(new LinearLayoutManager(this));
        searchRv.setHasFixedSize(true);
        searchRv.setAdapter(predictionAdapter);
    }

    private void initPlaces() {
        // Places must be initialized with the API key from resources before createClient is
        // called.
        Places.initialize(getApplicationContext(), getString(R.string.google_api_key));
        placesClient = Places.createClient(this);
        placeFields = Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG);
        createSessionToken();
    }

    private void setupSearch() {
        searchEt.requestFocus();
        // Any editor action, such as the keyboard's search key, only hides the keyboard; returning
        // true consumes the event.
        searchEt.setOnEditorActionListener((v, actionId, keyEvent) -> {
            KeyboardUtil.hideKeyboard(LocationActivity.this);
            return true;
        });
        // Request predictions once typing pauses
        RxTextView.textChanges(searchEt).skipInitialValue()
                .debounce(200, TimeUnit.MILLISECONDS)
                .map(charSequence -> {
                    runOnUiThread(this::showProgress);
                    requestPredictions(sessionToken, charSequence.toString());
                    return new Object();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

        searchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard is hidden whenever the search field loses focus.
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
    }

    private void setupToolbar() {
        // Called from both onCreate and onResume, so the action bar and its arrow are set again
        // each time.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable leftIcon =
                    ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            if (leftIcon != null) {
                // SRC_IN tints the back arrow black while keeping its shape.
                leftIcon.setColorFilter(ContextCompat.getColor(this, R.color.black),
                        PorterDuff.Mode.SRC_IN);
            }
            getSupportActionBar().setHomeAsUpIndicator(leftIcon);
        }
    }

    /**
     * Records an analytics event for the chosen location, then stores it as Gson JSON under
     * PREFERRED_LOCATION. apply writes asynchronously, without blocking the UI thread.
     */
    private void saveLocationPreference() {
        AnalyticsTracker.getInstance(this)
                .trackStudentChoseAppointmentLocation(location.getLocation());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String json = location == null ? null : new Gson().toJson(location);
        preferences.edit().putString("PREFERRED_LOCATION", json).apply();
    }

    private void showGpsDisabledDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog can't be dismissed by touching outside it. Yes opens the system location
        // settings, and No just closes the dialog.
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog,
                                        @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Starts an asynchronous current-place lookup when permission is granted. Otherwise it
     * requests the permission, and onRequestPermissionsResult calls this method again on a grant.
     */
    private void fetchCurrentLocation() {
        FindCurrentPlaceRequest request = FindCurrentPlaceRequest.builder(placeFields).build();
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            placesClient.findCurrentPlace(request).addOnSuccessListener(response -> {
                // An empty likelihood list counts as a failure: the container is re-enabled and
                // the user is told.
                if (response.getPlaceLikelihoods().isEmpty()) {
                    nearbyLayout.setEnabled(true);
                    Toast.makeText(this, "Could not find your current location", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The first likelihood in the returned list is taken as the current place, and its
                // name becomes the location text.
                PlaceLikelihood firstRecord = response.getPlaceLikelihoods().get(0);
                Location currentLocation = new Location();
                currentLocation.setLocation(firstRecord.getPlace().getName());
                // Without coordinates the location keeps only its name, with lat and lng left at
                // whatever Location defaults to.
                if (firstRecord.getPlace().getLatLng() != null) {
                    currentLocation.setLat(firstRecord.getPlace().getLatLng().latitude);
                    currentLocation.setLng(firstRecord.getPlace().getLatLng().longitude);
                }
                Intent resultIntent = new Intent();
                resultIntent.putExtra("LOCATION", currentLocation);
                // The result is set before goNext, so a caller that started this screen for a
                // result gets the location even when another screen opens next.
                setResult(RESULT_OK, resultIntent);
                location = currentLocation;
                goNext();
            }).addOnFailureListener(exception -> {
                // Failures re-enable the container and show a message; a failure that is not an
                // ApiException is not logged.
                if (exception instanceof ApiException) {
                    ApiException apiException = (ApiException) exception;
                    Log.e(LOG_TAG, "Place not found: " + apiException.getStatusCode());
                }
                nearbyLayout.setEnabled(true);
                Toast.makeText(this, "Could not find your current location", Toast.LENGTH_SHORT).show();
            });
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION_PERMISSIONS);
        }
        // Runs synchronously, before either listener above fires.
        nearbyLayout.setEnabled(true);
    }

    private void showSettingsRedirectDialog() {
        // Returns early while the system would still show a rationale; the dialog below is meant
        // only for the case where the system no longer prompts.
        boolean permission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission) {
            return;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.location_permission));
            builder.setMessage(getString(R.string.location_permission_rationale));
            builder.setPositiveButton(getString(R.string.go_to_settings).toUpperCase(),
                    (dialogInterface, i) -> {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The package URI opens this app's own details page in system settings,
                        // where the permission can be granted by hand.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    });
            builder.setNegativeButton(getString(R.string.cancel).toUpperCase(),
                    (dialogInterface, i) -> {
                        // do nothing
                    });
            androidx.appcompat.app.AlertDialog alertDialog = builder.create();
            DialogHelper.showDialog(this, alertDialog);
        }
    }

    /**
     * Only the first key found, in this order, is read. Each flag takes the extra's boolean value,
     * defaulting to false.
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra("FROM_SCHOOL_SEARCH")) {
            fromSchoolSearch = getIntent().getBooleanExtra("FROM_SCHOOL_SEARCH", false);
            schoolCourses = getIntent().getParcelableArrayListExtra("LIST_COURSE");
            curriculum = getIntent().getParcelableExtra("CURRICULUM");
            grade = getIntent().getParcelableExtra("GRADE");
        } else if (getIntent().hasExtra("FROM_UNI_SEARCH")) {
            fromUniSearch = getIntent().getBooleanExtra("FROM_UNI_SEARCH", false);
            uniCourses = getIntent().getParcelableArrayListExtra("LIST_UNI_COURSE");
            university = getIntent().getParcelableExtra("UNIVERSITY");
        } else if (getIntent().hasExtra("FROM_CATEGORY")) {
            fromCategory = getIntent().getBooleanExtra("FROM_CATEGORY", false);
            categoryCourseList = getIntent().getParcelableArrayListExtra("LIST_CAT_COURSE");
            category = getIntent().getParcelableExtra("CATEGORY");
        } else if (getIntent().hasExtra("FROM_REGISTRATION")) {
            fromRegistration = getIntent().getBooleanExtra("FROM_REGISTRATION", false);
            curriculum = getIntent().getParcelableExtra("CURRICULUM");
            grade = getIntent().getParcelableExtra("GRADE");
            schoolName = getIntent().getStringExtra("SCHOOL");
        }
    }

    private void showProgress() {
        // Created lazily, so the stub is inflated only once something needs the progress bar.
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(stub);
        }
        progressBarHelper.show();
    }

    private void hideProgress() {
        // Does nothing if the progress bar has never been shown.
        if (progressBarHelper != null) {
            progressBarHelper.hide();
        }
    }

    private void goNext() {
        // save selected location
        saveLocationPreference();
        // A course offer means the student came from a specific tutor, so the next step is
        // packages or the calendar rather than the tutors listing.
        if (courseOffer != null) {
            loadPackagesThenNext(courseOffer, courseId, tutorId);
        } else {
            openTutorsListing();
        }
    }

    private void showPredictions(List<AutocompletePrediction> predictions) {
        // The prediction callback may come off the main thread, so the adapter and the progress
        // bar are updated on the UI thread.
        runOnUiThread(() -> {
            predictionAdapter.setLocations(predictions);
            hideProgress();
        });
    }

    private void showPermissionRationale() {
        // The reverse of showSettingsRedirectDialog: this dialog appears only while the system
        // would still show a rationale. OK requests the permission again, and its result comes
        // back to onRequestPermissionsResult.
        boolean permission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (!permission) {
            return;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.location_permission));
            builder.setMessage(getString(R.string.location_permission_rationale));
            builder.setPositiveButton(getString(R.string.ok).toUpperCase(),
                    (dialogInterface, i) -> ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_CODE_LOCATION_PERMISSIONS));
            builder.setNegativeButton(getString(R.string.cancel).toUpperCase(),
                    (dialogInterface, i) -> {
                        //do nothing
                    });
            androidx.appcompat.app.AlertDialog alertDialog = builder.create();
            DialogHelper.showDialog(this, alertDialog);
        }
    }

    private void openCalendar(CourseOffer courseOffer) {
        Intent intent = new Intent(this, CalendarActivity.class);

        // The calendar receives only a reduced offer: the final rate becomes the rate, plus the
        // currency symbol and the group flag. It is set on tutorCourse, which changes that field
        // for later use in this activity too.
        CourseOffer offer = new CourseOffer();
        offer.setRate(courseOffer.getRateFinal());
        offer.setCurrencySymbol(courseOffer.getCurrencySymbol());
        offer.setGroupEnabled(courseOffer.isGroupEnabled());

        tutorCourse.setCourseOffering(offer);
        intent.putExtra("TEACHING_METHOD", teachingMethod);
        intent.putExtra("TUTOR_KEY", tutorCourse);
        intent.putExtra("COURSE_KEY", courseOffer.getCourse());
        // Started with plain startActivity, unlike the other screens, which go through
        // ActivityUtil.
        startActivity(intent);
    }

    /**
     * Shows progress, then fetches name and coordinates for the tapped prediction's place id.
     * Progress is hidden on both success and failure.
     */
    private void fetchPredictedPlace(AutocompletePrediction prediction) {
        showProgress();
        FetchPlaceRequest request = FetchPlaceRequest
                .builder(prediction.getPlaceId(), Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG))
                .build();
        placesClient.fetchPlace(request).addOnSuccessListener(fetchPlaceResponse -> {
            hideProgress();
            Place place = fetchPlaceResponse.getPlace();
            Log.i(LOG_TAG, "Place found: " + place.getName());
            Location selectedLocation = new Location();

            // Passing null as the style gives the prediction texts without styling. The area and
            // city come from the prediction, not from the fetched place; only the coordinates come
            // from the fetched place.
            String area = prediction.getPrimaryText(null).toString();
            String city = prediction.getSecondaryText(null).toString();

            // The label is built from the raw texts before stripAccents changes area and city, so
            // area "Downtown" and city "Springfield" give the label "Downtown, Springfield" whatever
            // stripAccents returns.
            String location = area + ", " + city;
            city = StringUtils.stripAccents(city);
            area = StringUtils.stripAccents(area);

            selectedLocation.setArea(area);
            selectedLocation.setCity(city);
            selectedLocation.setLocation(location);

            if (place.getLatLng() != null) {
                selectedLocation.setLat(place.getLatLng().latitude);
                selectedLocation.setLng(place.getLatLng().longitude);
            }
            Intent resultIntent = new Intent();
            resultIntent.putExtra("LOCATION", selectedLocation);
            setResult(RESULT_OK, resultIntent);
            // `this.` is needed because the local string named location shadows the field here.
            this.location = selectedLocation;
            goNext();
        }).addOnFailureListener(exception -> {
            hideProgress();
            // Failures other than ApiException only hide the progress bar, without logging.
            if (exception instanceof ApiException) {
                ApiException apiException = (ApiException) exception;
                apiException.getStatusCode();
                Log.e(LOG_TAG, "Place not found: " + exception.getMessage());
            }
        });
    }

    /**
     * Delegates to LocationUtil. A failure logs its message and hides the progress bar on the UI
     * thread, while a success hands the raw list to showPredictions, which switches threads
     * itself.
     */
    private void requestPredictions(AutocompleteSessionToken sessionToken, String query) {
        LocationUtil.requestAutoCompletePredictions(this,
                sessionToken,
                query,
                placesClient,
                new LocationPredictionCallback() {
                    @Override
                    public void onFailure(String message) {
                        Log.e(LOG_TAG, message);
                        runOnUiThread(LocationActivity.this::hideProgress);
                    }

                    @Override
                    public void onSuccess(List predictions) {
                        showPredictions(predictions);
                    }
                });
    }

    /**
     * Builds the same reduced offer as openCalendar and passes the package list along with the
     * tutor, course and teaching method.
     */
    private void openSelectPackage(CourseOffer courseOffer, ArrayList<com.caldetro.caldetro.api.model.Package> packages) {
        Intent intent = new Intent(this, SelectPackageActivity.class);

        CourseOffer offer = new CourseOffer();
        offer.setRate(courseOffer.getRateFinal());
        offer.setCurrencySymbol(courseOffer.getCurrencySymbol());
        offer.setGroupEnabled(courseOffer.isGroupEnabled());

        tutorCourse.setCourseOffering(offer);

        intent.putExtra("TUTOR_KEY", tutorCourse);
        intent.putExtra("COURSE_KEY", courseOffer.getCourse());
        intent.putExtra("TEACHING_METHOD", teachingMethod);
        intent.putParcelableArrayListExtra("PACKAGES", packages);

        ActivityUtil.startActivity(this, intent);
    }

    private void loadPackagesThenNext(CourseOffer courseOffer, Long courseId, Long tutorId) {

        // The non-cancelable wait dialog blocks the screen until the package request finishes one
        // way or the other.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setCancelable(false);
        DialogHelper.showDialog(this, dialog);

        new ApiService(this).packageApi().getPackages(courseId, tutorId)
                .enqueue(new Callback<List<com.caldetro.caldetro.api.model.Package>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<com.caldetro.caldetro.api.model.Package>> call, @NonNull Response<List<com.caldetro.caldetro.api.model.Package>> response) {

                        // A non-successful response, or an activity that ActivityUtil reports as
                        // not valid, falls back to the calendar screen.
                        if (!response.isSuccessful() || !ActivityUtil.isValidActivity(LocationActivity.this)) {
                            dialog.dismiss();
                            openCalendar(courseOffer);
                            return;
                        }
                        dialog.dismiss();
                        // A null or empty package list also leads to the calendar. Only a
                        // non-empty list is stored and opens the package picker.
                        if (response.body() != null && response.body().size() > 0) {
                            packages = (ArrayList<com.caldetro.caldetro.api.model.Package>) response.body();
                            openSelectPackage(courseOffer, packages);
                        } else {
                            openCalendar(courseOffer);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<com.caldetro.caldetro.api.model.Package>> call, @NonNull Throwable t) {
                        // Network or conversion failures also fall back to the calendar, so the
                        // student can still continue booking.
                        dialog.dismiss();
                        openCalendar(courseOffer);
                    }
                });
    }

    /**
     * Unlike hideKeyboard, this checks both the view and the input manager for null and gets the
     * service from the view's context. It is used before opening the tutors listing.
     */
    protected void dismissKeyboard(View view) {
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    view.getContext().getSystemService(INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
