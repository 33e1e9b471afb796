/*
 * Shows a tutor's course offers in a searchable list and moves the user on once one is picked.
 * onCreate reads the intent extras to decide which list to fetch: the signed-in tutor's package
 * courses in report mode, or a given tutor's offerings otherwise. Each successful reply is stored
 * in offers and pushed into the controller. Typing in the search box filters that stored list
 * locally, with no new request. A tap either hands the course back to the caller in report mode,
 * or fetches the course's campaigns; these may show an in-app popup before the session type screen
 * opens.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Campaign;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.GroupSession;
import com.caldetro.caldetro.api.model.Location;
import com.caldetro.caldetro.api.model.Package;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.storage.TutorRepository;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.CourseOffersController;
import com.caldetro.caldetro.ui.student.activity.GroupSessionDetailsActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.TextUtil;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.io.TextStreamsKt;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets the user select one of the courses offered by the tutor
 */
public class SelectCourseActivity extends AppCompatActivity implements CourseOffersController.OnCourseOfferListener {
    /**
     * The bound view fields below are filled by ButterKnife.bind in onCreate and are null before
     * that call, so nothing may touch them earlier.
     */
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.coursesRv)
    EpoxyRecyclerView coursesRv;

    @BindView(R.id.searchEt)
    EditText searchEt;

    @BindView(R.id.filterIv)
    ImageView filterIv;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.emptyTv)
    TextView emptyTv;

    @BindView(R.id.loaderFL)
    FrameLayout loaderFL;

    @BindView(R.id.inappRL)
    RelativeLayout inappRL;

    @BindView(R.id.closePopupIV)
    ImageView closePopupIV;

    @BindView(R.id.popupIV)
    ImageView popupIV;

    @BindView(R.id.callToActionBtn)
    Button callToActionBtn;

    /**
     * Set from the "TUTOR" extra in every non-report branch of onCreate and left null in report
     * mode. openSessionType and openHourOrPackage both read it, so it has to be set before a
     * non-report pick.
     */
    TutorCourse tutorCourse;
    /**
     * Only set when the "TEACHING_METHOD" extra is present; loadPackages passes it on to
     * openHourOrPackage.
     */
    String teachingMethod;

    private Snackbar snackbar;
    /**
     * The full list from the last successful load, and the base for every search. Filtering always
     * starts from this list, never from the previous filtered result. It can be null when a reply
     * body is empty.
     */
    private List<CourseOffer> offers;
    /**
     * Created in setupCourseList; every load callback and the search watcher call setData on it.
     */
    private CourseOffersController controller;
    private Tutor tutor;
    /**
     * Replaced by loadPackages only when the reply holds at least one package; otherwise it keeps
     * its previous value.
     */
    private ArrayList<Package> packages;
    /**
     * Read in onCourseOfferSelected to choose between returning a result and continuing the
     * booking flow.
     */
    boolean isTutorReport = false;

    /**
     * Sent as the "REBOOK_APPOINTMENT" extra when openHourOrPackage runs with booking set to true.
     */
    private Appointment rebookAppointment = null;

    /**
     * The toolbar home button also routes here through onOptionsItemSelected, so both ways out
     * leave with the same sliding animation.
     */
    @Override
    public void onBackPressed() {
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView, so the layout is inflated and its strings are resolved
        // under the chosen language.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_select_tutor_course);
        // Must come before the setup calls below, which all use the bound views.
        ButterKnife.bind(this);

        setupToolbar();
        // Creates the controller. It has to run before any load starts, because the load callbacks
        // call controller.setData.
        setupCourseList();
        setupSearch();


        // Branch order decides the mode. "TUTOR_REPORT" wins over "TEACHING_METHOD", which wins
        // over "IS_FROM_EXPLORE", and an intent with none of them loads offerings just like the
        // teaching method case. For example, an intent carrying both TUTOR_REPORT and
        // TEACHING_METHOD runs in report mode.
        if (getIntent() != null) {
            if (getIntent().getParcelableExtra("TUTOR_REPORT") != null) {
                isTutorReport = true;
                TutorRepository repository = new TutorRepository(this);
                // Report mode takes the tutor from the stored profile rather than from an intent
                // extra, and leaves tutorCourse null.
                tutor = repository.getTutorProfile();
                loadTutorPackageCourses(tutor.getId());
            } else if (getIntent().getStringExtra("TEACHING_METHOD") != null) {
                isTutorReport = false;
                tutorCourse = getIntent().getParcelableExtra("TUTOR");
                teachingMethod = getIntent().getStringExtra("TEACHING_METHOD");
                // Same request as the default branch; the only difference is that teachingMethod
                // is kept for the packages step.
                loadTutorCourseOffers(tutorCourse.getTutor().getId());
            } else if (getIntent().getBooleanExtra("IS_FROM_EXPLORE", false)) {
                isTutorReport = false;
                tutorCourse = getIntent().getParcelableExtra("TUTOR");
                // The explore path uses the public API to fetch all of the tutor's offerings.
                loadAllCourseOfferings(tutorCourse.getTutor().getId());

            } else {
                isTutorReport = false;
                tutorCourse = getIntent().getParcelableExtra("TUTOR");
                loadTutorCourseOffers(tutorCourse.getTutor().getId());

            }
        }
    }

    private void setupToolbar() {
        // Runs from onCreate and again on every onResume, so the back tint, title and title color
        // are re-applied each time the screen returns.
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.select_a_course));
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
    }

    @OnClick(R.id.filterIv)
    public void clearFilter() {
        // Only acts when there is text. Setting the text to empty also fires afterTextChanged,
        // which swaps the icon back and restores the full list, so the setData here repeats that
        // with the same offers.
        if (!TextUtils.isEmpty(searchEt.getText().toString())) {
            searchEt.setText("");
            controller.setData(offers);

            KeyboardUtil.hideKeyboard(this);
        }
    }

    private void setupSearch() {
        searchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable searchEditable) {
                // Runs on every edit. Each run filters the full offers list again, so deleting
                // characters widens the matches once more.
                String searchString = searchEditable.toString();

                // A non-empty query turns the filter icon into a close icon, so tapping it clears
                // the search through clearFilter.
                if (!TextUtils.isEmpty(searchString)) {
                    filterIv.setImageDrawable(ContextCompat.getDrawable(SelectCourseActivity.this, R.drawable.ic_close_white_24dp));
                    List<CourseOffer> filteredResults = new ArrayList<>();

                    // When offers is null or empty, filteredResults stays empty and the list shows
                    // nothing.
                    if (offers != null && offers.size() > 0) {
                        for (CourseOffer offer : offers) {
                            // Offers without a course never appear while a query is active.
                            if (offer.getCourse() == null) {
                                continue;
                            }
                            // An offer matches if its course code, name, source, or the text form
                            // of its final rate contains the query. Case is ignored and both sides
                            // pass through TextUtil.strip first, so typing part of a price also
                            // finds offers.
                            if (matchesQuery(searchString, offer.getCourse().getCourseCode())
                                    || matchesQuery(searchString, offer.getCourse().getCourseName())
                                    || matchesQuery(searchString, offer.getCourse().getCourseSource())
                                    || matchesQuery(searchString, String.valueOf(offer.getRateFinal()))) {
                                filteredResults.add(offer);
                            }
                        }
                    }

                    controller.setData(filteredResults);
                } else {
                    // An empty query restores the search icon and the unfiltered list, including a
                    // null offers value.
                    filterIv.setImageDrawable(ContextCompat.getDrawable(SelectCourseActivity.this, R.drawable.ic_search_white_24dp));
                    controller.setData(offers);
                }

                // Posted so that the scroll back to the top runs after the new data has been
                // handed to the list.
                coursesRv.post(() -> coursesRv.scrollToPosition(0));
            }
        });

    }

    private boolean matchesQuery(String query, String target) {
        // An empty or null field never matches, so offers missing a code, name or source are only
        // matched on their other fields.
        if (TextUtils.isEmpty(target)) {
            return false;
        }

        return org.apache.commons.lang3.StringUtils.containsIgnoreCase(TextUtil.strip(target), TextUtil.strip(query));
    }

    private void setupCourseList() {
        coursesRv.setLayoutManager(new LinearLayoutManager(this));
        coursesRv.setItemAnimator(new DefaultItemAnimator());
        // The activity serves as both context and listener, so taps on offers arrive in
        // onCourseOfferSelected.
        controller = new CourseOffersController(this, this);
        coursesRv.setController(controller);
        OverScrollDecoratorHelper.setUpOverScroll(coursesRv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After closing, it still falls through to super and returns that result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupToolbar();
    }

    private void loadTutorCourseOffers(final Long id) {
        // The failure snackbar is indefinite, so one left by an earlier failed load is dismissed
        // before loading again.
        if (snackbar != null) {
            if (snackbar.isShown()) {
                snackbar.dismiss();
            }
        }

        showLoader();

        new ApiService(this).tutorApi().getTutorCourseOfferings(id).enqueue(new Callback<List<CourseOffer>>() {
            @Override
            public void onResponse(Call<List<CourseOffer>> call, Response<List<CourseOffer>> response) {
                if (response.isSuccessful()) {
                    offers = response.body();
                    // The empty text shows for a null or empty body, but the controller still
                    // receives that value.
                    emptyTv.setVisibility(offers == null || offers.isEmpty() ? View.VISIBLE : View.GONE);
                    controller.setData(offers);
                    hideLoader();
                } else {
                    hideLoader();
                    try {
                        if (response.errorBody() != null) {
                            // The error body is read as text and parsed as JSON, and its "message"
                            // field is shown. If it is not JSON or has no "message", the
                            // JSONException is only printed and the user sees nothing.
                            String response_msg = TextStreamsKt.readText(response.errorBody().charStream());
                            JSONObject error = new JSONObject(response_msg);

                            Toast.makeText(SelectCourseActivity.this, error.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            // With no error body, the indefinite failure snackbar is shown
                            // instead.
                            showLoadFailed();
                        }

                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<List<CourseOffer>> call, Throwable t) {
                hideLoader();
                showLoadFailed();
            }
        });
    }


    /**
     * Report mode load. Unlike the other loads it shows no loader or empty text, and an
     * unsuccessful reply or a failure leaves the list as it was.
     */
    private void loadTutorPackageCourses(final Long id) {
        new ApiService(this).tutorApi().getTutorPackageCourses(id).enqueue(new Callback<List<CourseOffer>>() {
            @Override
            public void onResponse(Call<List<CourseOffer>> call, Response<List<CourseOffer>> response) {
                if (response.isSuccessful()) {
                    offers = response.body();
                    controller.setData(offers);
                }
            }

            @Override
            public void onFailure(Call<List<CourseOffer>> call, Throwable t) {
            }
        });
    }


    private void loadCampaigns(CourseOffer offer) {
        // Looks up campaigns by the chosen course's id. The reply decides whether the popup
        // appears or openSessionType runs straight away.
        new ApiService(this).inAppComsApi().getCourseCampaigns(offer.getCourse().getCourseId()).enqueue(new Callback<ArrayList<Campaign>>() {
            @Override
            public void onResponse(Call<ArrayList<Campaign>> call, Response<ArrayList<Campaign>> response) {
                if (response.isSuccessful()) {
                    ArrayList<Campaign> campaigns = response.body();
                    if (campaigns != null && !campaigns.isEmpty()) {
                        boolean shown = false;
                        for (Campaign campaign : campaigns) {
                            // Each active, non-deleted type-2 campaign rewires the same popup. With
                            // several, the last one's image and click listeners are the ones left.
                            if (campaign.getType() == 2 && campaign.getActive() && !campaign.getDeleted()) {
                                handleCampaign(campaign, offer);
                                shown = true;
                            }
                        }
                        // No campaign of the popup type: the flow goes on.
                        if (!shown) {
                            openSessionType(offer, tutorCourse);
                        }

                    } else {
                        // load next view
                        openSessionType(offer, tutorCourse);
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {

                                // A 404 is treated like having no campaigns and the booking goes
                                // on. Any other error with a body only shows its message and stays
                                // on this screen.
                                if(response.code() == 404){
                                    openSessionType(offer, tutorCourse);
                                }else {
                                    String response_msg = TextStreamsKt.readText(response.errorBody().charStream());
                                    JSONObject error = new JSONObject(response_msg);

                                    Toast.makeText(SelectCourseActivity.this, error.getString("message"), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // With no error body the user only gets a toast, and the flow does
                                // not continue.
                                Toast.makeText(SelectCourseActivity.this, getString(R.string.failed_to_load), Toast.LENGTH_LONG).show();

                            }

                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        // An unparseable error body also ends here, with a toast and no further
                        // navigation.
                        Toast.makeText(SelectCourseActivity.this, getString(R.string.failed_to_load), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Campaign>> call, Throwable t) {
                // On a network failure the message is shown, yet the booking still continues to
                // the session type screen.
                Toast.makeText(SelectCourseActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                openSessionType(offer, tutorCourse);
            }
        });

    }

    @Override
    public void onCourseOfferSelected(CourseOffer c) {
        // Report mode only returns the chosen course.
        if (isTutorReport) {
            Intent result = new Intent();
            // The course, not the whole offer, is returned under "COURSE".
            result.putExtra("COURSE", c.getCourse());
            setResult(Activity.RESULT_OK, result);
            finish();
            return;
        }
        // Outside report mode the campaign lookup decides the next screen, so no screen opens
        // before its reply arrives.
        loadCampaigns(c);
    }

    /**
     * Shows the popup and wires its two buttons, but never calls openSessionType itself. The flow
     * only resumes when the close button's seen-report reply reaches CourseOfferCallback with the
     * offer.
     */
    private void handleCampaign(Campaign campaign, CourseOffer offer) {
            // The caller already checked these flags, so for every call from loadCampaigns the
            // popup becomes visible.
            if(campaign.getActive() && !campaign.getDeleted()){
                inappRL.setVisibility(View.VISIBLE);
            }

            if(campaign.getGroupSession()!= null){
                // The call-to-action button only shows when the campaign links a group session,
                // and openGroupSession relies on that session being present.
                callToActionBtn.setVisibility(View.VISIBLE);
                callToActionBtn.setText(R.string.go_to_group_session);
            }else{
                callToActionBtn.setVisibility(View.GONE);
            }

            // With no picture URL, popupIV keeps whatever image it already had, such as one from
            // an earlier campaign.
            if(campaign.getPictureUrl() != null && !campaign.getPictureUrl().isEmpty()){
                Picasso.get().load(campaign.getPictureUrl()).into(popupIV);
            }

            // Closing the popup reports the campaign as seen; the reply continues the booking flow.
            closePopupIV.setOnClickListener(v->{
                // Hides the popup first; the next screen then depends on the reply to the seen
                // request.
                inappRL.setVisibility(View.GONE);

                new ApiService(SelectCourseActivity.this).inAppComsApi().setCampaignSeen(campaign.getId())
                        .enqueue(new CourseOfferCallback(SelectCourseActivity.this,offer));

            });

            // Opens the group session screen and marks the campaign seen. That reply goes to
            // SelectCourseErrorCallback, and the popup itself is not hidden here.
            callToActionBtn.setOnClickListener(v->{
                openGroupSession(campaign.getGroupSession());

                new ApiService(SelectCourseActivity.this).inAppComsApi().setCampaignSeen(campaign.getId())
                        .enqueue(new SelectCourseErrorCallback(SelectCourseActivity.this));

            });
    }

    void openSessionType(CourseOffer offer, TutorCourse tutorCourse){
        // Builds tomorrow's date in the "dd-MM-yyyy" pattern by adding 0 and then 1 day to now;
        // Calendar.add carries over month and year ends. The string is parsed back through
        // TimeUtil.getCalendarFromDate and formatted again, so SELECTED_DATE holds tomorrow in the
        // same pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 0);
        cal.add(Calendar.DATE, 1);
        String tomorrow = simpleDateFormat.format(cal.getTime());
        cal = TimeUtil.getCalendarFromDate(tomorrow);
        String selectedDate = simpleDateFormat.format(cal.getTime());

        Intent intent = new Intent(this, SessionTypeActivity.class);
        // Stores the offer on the shared tutorCourse before it goes into the intent, so
        // TUTOR_COURSE also carries the chosen offer.
        tutorCourse.setCourseOffering(offer);
        intent.putExtra("COURSE_OFFER", offer);
        intent.putExtra("COURSE_ID", offer.getCourse().getId());
        intent.putExtra("TUTOR_ID", tutorCourse.getTutor().getId());
        intent.putExtra("TUTOR_COURSE", tutorCourse);
        intent.putExtra("SELECTED_DATE", selectedDate);
        // PERSON and VIDEO carry the tutor's in-person and video teaching flags as booleans.
        intent.putExtra("PERSON", tutorCourse.getTutor().isTeachingInPerson());
        intent.putExtra("VIDEO", tutorCourse.getTutor().isTeachingInVideo());
        ActivityUtil.startActivity(SelectCourseActivity.this, intent);
    }

    private void openGroupSession(GroupSession session){
        Intent intent = new Intent(SelectCourseActivity.this, GroupSessionDetailsActivity.class);
        // The session id goes under the key "Group Session", spelled with a space.
        intent.putExtra("Group Session", session.getId());

        startActivity(intent);
    }

    private void loadAllCourseOfferings(Long tutorId) {
        showLoader();


        // The public API takes the tutor id as an int, so the Long is narrowed with intValue.
        new ApiService(this).publicApi().getTutorAllCourseOffering(tutorId.intValue()).enqueue(new Callback<List<CourseOffer>>() {
            @Override
            public void onResponse(Call<List<CourseOffer>> call, Response<List<CourseOffer>> response) {
                // The loader is hidden first for every reply, so the later hideLoader calls below
                // change nothing.
                hideLoader();
                if (response.isSuccessful()) {
                    offers = response.body();
                    emptyTv.setVisibility(offers == null || offers.isEmpty() ? View.VISIBLE : View.GONE);
                    controller.setData(offers);
                } else {
                    hideLoader();

                    try {
                        if (response.errorBody() != null) {
                            String response_msg = TextStreamsKt.readText(response.errorBody().charStream());
                            JSONObject error = new JSONObject(response_msg);

                            Toast.makeText(SelectCourseActivity.this, error.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            // With no error body a toast is shown instead of the snackbar that
                            // loadTutorCourseOffers uses.
                            Toast.makeText(SelectCourseActivity.this, getString(R.string.failed_to_load_tutor_courses), Toast.LENGTH_LONG).show();
                        }

                        hideLoader();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        Toast.makeText(SelectCourseActivity.this, getString(R.string.failed_to_load_tutor_courses), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CourseOffer>> call, Throwable t) {
                hideLoader();
                Toast.makeText(SelectCourseActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows a non-cancelable dialog, fetches packages for the tutor and course, and then opens the
     * hour or package screen whatever the outcome. The fetched list is only stored in packages and
     * is not put in the intent.
     */
    void loadPackages(final CourseOffer offer, final Long tutorId, final Long courseId) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        DialogHelper.showDialog(this, progressDialog);


        new ApiService(this).packageApi().getPackages(tutorId, courseId).enqueue(new Callback<List<Package>>() {
            @Override
            public void onResponse(Call<List<Package>> call, Response<List<Package>> response) {
                // A reply arriving after the activity is no longer valid takes the else path. That
                // path still hides the dialog and opens the next screen.
                if (response.isSuccessful() && ActivityUtil.isValidActivity(SelectCourseActivity.this)) {

                    progressDialog.hide();

                    if (response.body() != null && response.body().size() > 0) {
                        packages = (ArrayList<Package>) response.body();
                    }

                    openHourOrPackage(teachingMethod, false, offer);
                } else {
                    progressDialog.hide();
                    openHourOrPackage(teachingMethod, false, offer);
                }
            }

            @Override
            public void onFailure(Call<List<Package>> call, Throwable t) {
                progressDialog.hide();
                openHourOrPackage(teachingMethod, false, offer);
            }
        });

    }

    /**
     * With booking set to true, only the rebook appointment is sent. Otherwise the tutor, the
     * course and the offer are sent, plus the location when the method is "PERSON".
     */
    private void openHourOrPackage(String teachingMethod, Boolean booking, CourseOffer offer) {
        Intent intent = new Intent(this, SelectHourOrPackageActivity.class);
        intent.putExtra("TEACHING_METHOD", teachingMethod);
        // The location is built from the student's stored person, with the preferred location and
        // coordinates. A null person leaves it as a fresh Location.
        Person person = loadPerson();

        Location location = new Location();
        if (person != null) {
            location.setLocation(person.getPreferredLocation());
            location.setLat(person.getLatitude());
            location.setLng(person.getLongitude());
        }

        if (booking) {
            intent.putExtra("REBOOK_APPOINTMENT", rebookAppointment);
        } else {
            if (teachingMethod.equals("PERSON")) {
                intent.putExtra("LOCATION", location);
            }
            intent.putExtra("TUTOR_KEY", tutorCourse);
            intent.putExtra("COURSE_KEY", offer.getCourse());
            intent.putExtra("COURSE_OFFER", offer);
        }

        ActivityUtil.startActivity(this, intent);
    }

    /**
     * When no profile is stored yet, it asks for a refresh and then reads a fresh
     * repository.
     */
    private Person loadPerson() {
        // The repository is created again after the refresh, and the profile read from that new
        // instance is the one returned.
        StudentRepository repository = new StudentRepository(this);
        Student student = repository.getStudentProfile();
        if (student == null) {
            // The student has no profile. Try to load it from the API.
            new com.caldetro.caldetro.api.service.StudentRepository(this).refreshStudentProfile();

            repository = new StudentRepository(this);
            student = repository.getStudentProfile();
        }

        return student.getPerson();
    }

    private void showLoadFailed() {
        // Indefinite, so it stays until it is dismissed; loadTutorCourseOffers does that at its
        // start.
        snackbar = Snackbar.make(coordinatorLayout, getString(R.string.failed_load_courses), Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    private void showLoader() {
        // Covers the list while loadTutorCourseOffers or loadAllCourseOfferings has a request in
        // flight; their callbacks hide it.
        loaderFL.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        loaderFL.setVisibility(View.GONE);
    }
}
