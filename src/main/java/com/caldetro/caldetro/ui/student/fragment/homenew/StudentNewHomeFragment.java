/*
 * Runs the student home screen: it greets the signed-in student, loads home data from the student
 * API or, in guest mode, the public API, and fills horizontal lists of appointments, packages, top
 * instructors, group sessions and categories. A quick-search panel keeps its choices in static
 * fields. Each picker fragment is placed in an overlay container and calls back into this
 * fragment, which then updates the matching label and the find-tutor button. Rebooking an
 * appointment checks for an existing package first, then the first upselling campaign, and finally
 * opens the session-type screen. Campaign popups share one overlay whose close and action handlers
 * report the campaign as seen.
 */
package com.caldetro.caldetro.ui.student.fragment.homenew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Budget;
import com.caldetro.caldetro.api.model.Campaign;
import com.caldetro.caldetro.api.model.Category;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.CurrencyRate;
import com.caldetro.caldetro.api.model.FilterLocation;
import com.caldetro.caldetro.api.model.GroupSessionHomeModel;
import com.caldetro.caldetro.api.model.HomeBundleV4;
import com.caldetro.caldetro.api.model.Location;
import com.caldetro.caldetro.api.model.PackageModel;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.PromoBalance;
import com.caldetro.caldetro.api.model.RecommendedTutors;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.StudentRenewPackage;
import com.caldetro.caldetro.api.model.UserActivityLoggingModel;
import com.caldetro.caldetro.api.model.UserCampaign;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.HomeCategoryAdapter;
import com.caldetro.caldetro.ui.adapter.HomeGroupSessionAdapter;
import com.caldetro.caldetro.ui.adapter.HomeAppointmentsAdapter;
import com.caldetro.caldetro.ui.adapter.HomePackageAdapter;
import com.caldetro.caldetro.ui.adapter.TopInstructorAdapter;
import com.caldetro.caldetro.ui.booking.activity.SelectPackageActivity;
import com.caldetro.caldetro.ui.booking.activity.SessionTypeActivity;
import com.caldetro.caldetro.ui.booking.activity.StudentSearchingActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorProfileActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorsListingActivity;
import com.caldetro.caldetro.ui.payment.activity.CreditsActivity;
import com.caldetro.caldetro.ui.student.activity.CategoryActivity;
import com.caldetro.caldetro.ui.student.activity.GroupSessionActivity;
import com.caldetro.caldetro.ui.student.activity.SchoolUniversitySearchActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the callback target for every picker fragment and list adapter it creates, passing
 * itself as the listener. When made through the no-argument constructor, the host activity must
 * implement HomeListener, because onAttach casts the context to it.
 */
public class StudentNewHomeFragment extends Fragment implements
        HomePackageAdapter.OnPackageClickListener,
        HomeAppointmentsAdapter.AppointmentClickListener,
        CourseTypeFragment.CourseTypeFragmentListener,
        SubjectFragment.SubjectFragmentListener,
        DateTimeFragment.DateTimeDialogListener,
        LocationDetailsFragment.LocationDetailsCallback,
        BudgetFragment.BudgetFragmentListener,
        HomeCategoryAdapter.CategoryClickListener, TopInstructorAdapter.OnInstructorClickListener{
    
    private static final String logTag = StudentNewHomeFragment.class.getSimpleName();
    /**
     * Set by the constructor and then overwritten in onAttach, so any code that runs after
     * attaching uses the attached context. populateCategories, onCategoryClick and
     * fetchCurrencyRate depend on it.
     */
    private Context context;
    private HomeListener listener;
    
    
    /**
     * ButterKnife fills these in onCreateView. They are null before that, so nothing that touches
     * a view may run earlier.
     */
    @BindView(R.id.helloUserTV) TextView helloUserTV; 
    @BindView(R.id.welcomeTV) TextView welcomeTV; 
    @BindView(R.id.promoBalanceTV) TextView promoBalanceTV;
    @BindView(R.id.appointmentsRV) RecyclerView appointmentsRV;
    @BindView(R.id.packagesRV) RecyclerView packagesRV;
    @BindView(R.id.topInstructorsRV) RecyclerView topInstructorsRV;
    @BindView(R.id.categoriesRV) RecyclerView categoriesRV;
    /**
     * Overlay container for whichever picker is open. Each picker replaces the previous one here,
     * and showFrameLayout and hideFrameLayout switch its visibility and touch handling.
     */
    @BindView(R.id.frameLayout) FrameLayout frameLayout;
    /**
     * Full-screen loader, shown in onCreateView and by the picture-based campaign popup, and
     * hidden when the matching request ends.
     */
    @BindView(R.id.loaderFL) FrameLayout loaderFL;
    @BindView(R.id.closePopupIV) ImageView closePopupIV;
    @BindView(R.id.popupIV) ImageView popupIV;
    @BindView(R.id.callToActionBtn) Button callToActionBtn;
    /**
     * One popup container shared by the announcement popup and the package upselling popup, so
     * whichever one runs last sets its picture and handlers.
     */
    @BindView(R.id.inappRL) RelativeLayout inappRL;
    @BindView(R.id.chatLL) LinearLayout chatLL;
    @BindView(R.id.beATutorLL) LinearLayout beATutorLL;
    @BindView(R.id.categoriesLL) LinearLayout categoriesLL;
    @BindView(R.id.topInstructorsLL) LinearLayout topInstructorsLL;
    @BindView(R.id.findTutorBtn) Button findTutorBtn;
    @BindView(R.id.onlineSessionTV) TextView onlineSessionTV;
    @BindView(R.id.inPersonSessionTV) TextView inPersonSessionTV;
    @BindView(R.id.locationTV) TextView locationTV;
    @BindView(R.id.courseTypeTV) TextView courseTypeTV;
    @BindView(R.id.subjectTV) TextView subjectTV;
    @BindView(R.id.dateTimeTV) TextView dateTimeTV;
    @BindView(R.id.budgetTV) TextView budgetTV;
    @BindView(R.id.groupSessionsLL) LinearLayout groupSessionsLL;
    @BindView(R.id.groupSessionsRV) RecyclerView groupSessionsRV;

    /**
     * Stays null in guest mode or when no profile is stored. The greeting and the in-person
     * location fallback both check for that.
     */
    private Person person;
    /**
     * Static, so every instance of this fragment shares the choice. Starts true, meaning online
     * sessions until the in-person toggle is tapped.
     */
    private static boolean isOnlineSession = true;
    /**
     * These static lists are replaced by reference from each successful home-data reply. Each is
     * rebuilt into an adapter by its setup method.
     */
    private static ArrayList<RecommendedTutors> recommendedTutors = new ArrayList<>();
    private static ArrayList<GroupSessionHomeModel> groupSessions = new ArrayList<>();
    /**
     * populateCategories resets categories to the three fixed entries, and each home-data reply
     * adds the server categories after them.
     */
    private static ArrayList<Category> categories = new ArrayList<>();
    /**
     * Filled only by the student-API reply. In guest mode it keeps whatever an earlier signed-in
     * load left, but guest mode never sets it up.
     */
    private static ArrayList<Appointment> appointments = new ArrayList<>();
    private static ArrayList<PackageModel> packages = new ArrayList<>();
    /**
     * Written only by a successful fetchCurrencyRate reply. It stays 0.0 until the first one
     * arrives, and a failure leaves the previous value.
     */
    public static double currencyRate;

    /**
     * courseTypeId must be non-null to enable the find-tutor button. courseType is the label shown
     * by onSelectionSaved.
     */
    public static String courseType;
    public static Long courseTypeId;
    /**
     * Set true only in onSelectionSaved. Because it is static, it stays true for later instances
     * and keeps the subject picker unlocked.
     */
    public static boolean isCourseTypeSelected = false;

    /**
     * subjectName is shown by onCourseConfirmed. Both values are copied into the Course extra in
     * startTutorsListing, and subjectId also gates the find-tutor button.
     */
    public static String subjectName;
    public static Long subjectId;

    /**
     * Day numbers from 1 to 7, turned into English names from Sunday to Saturday by
     * onDatesConfirmed. The list is also sent unchanged as the PREFERRED_DAYS extra.
     */
    public static ArrayList<Integer> preferredDays = new ArrayList<>();
    /**
     * Starts as "PM" and is passed as the PREFERRED_TIME extra. No picker is needed for it to have
     * a value.
     */
    public static String preferredTime = "PM";

    /**
     * onBudgetConfirmed dereferences this field, so the budget picker must set it before it calls
     * back.
     */
    public static Budget budget;
    /**
     * Required for an in-person search to enable the button. It is sent as PREFERRED_LOCATION, and
     * while it is null OnClickFindTutor may attach the profile location instead.
     */
    public static FilterLocation filterLocation;

    /**
     * Mirrors the overlay's visibility and is written only by showFrameLayout and hideFrameLayout.
     */
    public static boolean isFrameVisible = false;


    /**
     * context is replaced in onAttach with the context the fragment is attached to. listener must
     * be non-null, because the chat row calls it without a check; when the system makes the
     * fragment again through the no-argument constructor, onAttach takes the host activity.
     */
    public StudentNewHomeFragment(Context context, HomeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Used when the system recreates the fragment. context and listener then come entirely from
     * onAttach.
     */
    public StudentNewHomeFragment() {
    }

    /**
     * Hook to the host for the support-chat row. It is the only call this fragment makes on its
     * listener.
     */
    public interface HomeListener {
        void openSupportChat();

    }

    /**
     * Needs context, so it runs only after onAttach. onCategoryClick later recognises these
     * entries by comparing their localized names.
     */
    private void populateCategories(){
        Category schoolCategory = new Category(context.getResources().getString(R.string.school_courses));
        schoolCategory.setSubtitle(context.getResources().getString(R.string.for_all_grades));
        Category universityCategory = new Category(context.getResources().getString(R.string.university_courses));
        universityCategory.setSubtitle(context.getResources().getString(R.string.for_all_majors));
        Category groupSessionsCategory = new Category(context.getResources().getString(R.string.group_sessions));
        groupSessionsCategory.setSubtitle(context.getResources().getString(R.string.study_with_students));
        // Rebuilt on each view: the fixed three first, the server categories are appended later.
        categories.clear();
        categories.add(schoolCategory);
        categories.add(universityCategory);
        categories.add(groupSessionsCategory);
    }

    /**
     * context is always replaced. listener is taken from the context only when the constructor
     * left it null, and a host that does not implement HomeListener makes the cast throw
     * ClassCastException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        this.context = context;
        if (listener == null) listener = (HomeListener) context;
        super.onAttach(context);
    }

    /**
     * Closing any picker without confirming only hides the overlay. The labels, the static
     * selections and the button state stay as they were.
     */
    @Override
    public void onSubjectDialogDismissed() {
        hideFrameLayout();
    }

    @Override
    public void onDateTimeDialogClosed() {
        hideFrameLayout();
    }

    @Override
    public void onCourseTypeDialogClosed() {
        hideFrameLayout();
    }

    /**
     * Routes by comparing the category's name to the localized strings from populateCategories. A
     * server category whose name equals one of those strings would open the same screen as the
     * fixed entry.
     */
    @Override
    public void onCategoryClick(Category category, int position) {
        if (category.getName().equals(context.getString(R.string.school_courses))){
            AnalyticsTracker.getInstance(context).trackStudentSchoolSubjects();
            Intent intent = new Intent(context, SchoolUniversitySearchActivity.class);
            // The SEARCH extra tells the shared search activity which list to open: 0 for school
            // subjects and 1 for university courses.
            intent.putExtra("SEARCH", 0);
            context.startActivity(intent);

        }else if (category.getName().equals(context.getString(R.string.university_courses))){
            AnalyticsTracker.getInstance(context).trackStudentUniversityCourses();
            Intent intent = new Intent(context, SchoolUniversitySearchActivity.class);
            intent.putExtra("SEARCH", 1);
            context.startActivity(intent);

        }else if (category.getName().equals(context.getString(R.string.group_sessions))){
            AnalyticsTracker.getInstance(context).trackUserViewAllRevisionSessions();
            Intent intent = new Intent(context, GroupSessionActivity.class);
            // True when the latest loaded group-session list has at least one entry, and false
            // when it is empty.
            intent.putExtra("REVISION_SESSIONS", groupSessions.size() > 0);
            context.startActivity(intent);

        }else {
            // position indexes the combined list. The three fixed entries take 0 to 2, so the
            // first server category reports 3.
            AnalyticsTracker.getInstance(context).trackUserClickedCategory(position);
            Intent intent = new Intent(context, CategoryActivity.class);
            intent.putExtra("CATEGORY", category);
            context.startActivity(intent);
        }
    }

    /**
     * The order matters. Binding comes first because every later step touches views.
     * populateCategories runs before any request so replies append after the fixed entries.
     * showLoader runs before the requests whose replies hide it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_student_home_new, container, false);
        ButterKnife.bind(this, v);

        // Guests skip the profile read and the drip log, so person stays null and no greeting name
        // is set.
        if (!MainActivity.guestMode){
            person = loadPerson();
            sendDripLog();
        }

        if (person != null){
            helloUserTV.setText(getString(R.string.hello)+" "+ person.getFullName());
        }

        populateCategories();
        showLoader();

        // Guests get the public data with no appointments, packages or promo balance, and the chat
        // and be-a-tutor rows are hidden. Signed-in users get the student data, the promo balance
        // and both rows.
        if(MainActivity.guestMode) {
            loadPartialHomeData();
            hideChatAndBeATutor();
        } else {
            loadFullHomeData();
            loadPromoBalance();
            showChatAndBeATutor();
        }

        // May show the loader again while the popup picture loads. It uses the same loaderFL as
        // the data requests.
        showCampaignPopup();
        fetchCurrencyRate();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.promoBalanceTV)
    void openPromoCreditPage(){
        Intent intent = new Intent(getActivity(), CreditsActivity.class);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    /**
     * Builds a new layout manager and adapter on every call. A null or empty list hides the
     * RecyclerView. The posted scroll runs after the next layout pass, so the list opens at its
     * first card.
     */
    private void setupAppointments(){
        if (appointments != null && !appointments.isEmpty()){
            appointmentsRV.setVisibility(View.VISIBLE);
            appointmentsRV.setLayoutManager(new StableLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            appointmentsRV.setHasFixedSize(true); 
            HomeAppointmentsAdapter homeAppointmentsAdapter = new HomeAppointmentsAdapter(appointments, this);
            appointmentsRV.setAdapter(homeAppointmentsAdapter);
        }else {
            appointmentsRV.setVisibility(View.GONE);
        }
        appointmentsRV.post(() -> appointmentsRV.scrollToPosition(0));
    }

    /**
     * Hides the whole section, title included, rather than only the list. When this runs from a
     * reply, the list holds at least the three fixed entries, so the section is shown.
     */
    private void setupCategories(){
        if (categories != null && !categories.isEmpty()){
            categoriesLL.setVisibility(View.VISIBLE);
            categoriesRV.setLayoutManager(new StableLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            categoriesRV.setHasFixedSize(true); 
            HomeCategoryAdapter categoryAdapter = new HomeCategoryAdapter(context, categories, this);
            categoriesRV.setAdapter(categoryAdapter);
        }else {
            categoriesLL.setVisibility(View.GONE);
        }
        categoriesRV.post(() -> categoriesRV.scrollToPosition(0));
    }

    /**
     * The adapter gets no click listener, so this fragment handles no taps on group-session cards.
     */
    private void setupGroupSessions(){
        if (groupSessions != null && !groupSessions.isEmpty()){
            groupSessionsLL.setVisibility(View.VISIBLE);
            groupSessionsRV.setLayoutManager(new StableLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            groupSessionsRV.setHasFixedSize(true); 
            HomeGroupSessionAdapter groupSessionAdapter = new HomeGroupSessionAdapter(context, groupSessions);
            groupSessionsRV.setAdapter(groupSessionAdapter);
        }else {
            groupSessionsLL.setVisibility(View.GONE);
        }
        groupSessionsRV.post(() -> groupSessionsRV.scrollToPosition(0));
    }
    
    /**
     * The adapter reports taps through onPackageClicked. An empty or null list hides the
     * RecyclerView only, not a surrounding section.
     */
    private void setupPackages(){
        if (packages != null && !packages.isEmpty()){
            packagesRV.setVisibility(View.VISIBLE);
            packagesRV.setLayoutManager(new StableLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            packagesRV.setHasFixedSize(true); 
            HomePackageAdapter homePackageAdapter = new HomePackageAdapter(packages, this, context);
            packagesRV.setAdapter(homePackageAdapter);
        }else {
            packagesRV.setVisibility(View.GONE);
        }
        packagesRV.post(() -> packagesRV.scrollToPosition(0));
    }

    /**
     * Hides the surrounding section when there are no recommended tutors. Taps arrive in
     * onTutorClicked.
     */
    private void setupTopInstructors(){
        if (recommendedTutors != null && !recommendedTutors.isEmpty()) {
            topInstructorsLL.setVisibility(View.VISIBLE);
            topInstructorsRV.setLayoutManager(new StableLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            topInstructorsRV.setHasFixedSize(true);
            TopInstructorAdapter instructorAdapter = new TopInstructorAdapter(getActivity(), recommendedTutors, this);
            topInstructorsRV.setAdapter(instructorAdapter);
        }else{
            topInstructorsLL.setVisibility(View.GONE);
        }
        topInstructorsRV.post(() -> topInstructorsRV.scrollToPosition(0));
    }


    /**
     * Finishes the host activity after starting the tutor screen, so Back does not return to this
     * home. The finish is skipped when ActivityUtil reports the activity invalid.
     */
    @OnClick(R.id.beATutorBtn)
    void OnClickBeATutor(){
        AnalyticsTracker.getInstance(getActivity()).trackBeTutorStudentHomepage();
        Intent intent = new Intent(context, TutorActivity.class);
        ActivityUtil.startActivity(getActivity(), intent);
        if (ActivityUtil.isValidActivity(getActivity()))
            getActivity().finish();
    }

    /**
     * Calls the listener with no null check, so the constructor or onAttach must have supplied
     * one.
     */
    @OnClick(R.id.chatLL)
    void OnClickGoToSupportChat(){
        AnalyticsTracker.getInstance(getActivity()).trackNeedHelpHomepage();
        listener.openSupportChat();
    }

    /**
     * Logs two separate analytics events for the same tap before opening the search screen.
     */
    @OnClick(R.id.card_search)
    void searchBarClick() {
        AnalyticsTracker.getInstance(context).trackUserSearchBar("BAR");
        AnalyticsTracker.getInstance(context).trackClickSearchBar();
        openSearch();
    }

    /**
     * Swaps the two toggle styles and hides the location row. The button is re-evaluated because
     * an online search no longer needs filterLocation.
     */
    @OnClick(R.id.onlineSessionTV)
    void OnClickOnlineSession(){
        AnalyticsTracker.getInstance(getActivity()).trackChooseSessionType("ONLINE");
        onlineSessionTV.setTextColor(getActivity().getResources().getColor(R.color.white));
        onlineSessionTV.setBackground(getActivity().getResources().getDrawable(R.color.blue_700));
        inPersonSessionTV.setTextColor(getActivity().getResources().getColor(R.color.blue_700));
        inPersonSessionTV.setBackground(getActivity().getResources().getDrawable(R.drawable.background_rounded_stroke_blue_edittext_0));
        locationTV.setVisibility(View.GONE);
        isOnlineSession = true;
        updateFindTutorButton();
    }

    /**
     * Shows the location row. The button is re-evaluated because an in-person search also requires
     * filterLocation.
     */
    @OnClick(R.id.inPersonSessionTV)
    void OnClickInPersonSession(){
        AnalyticsTracker.getInstance(getActivity()).trackChooseSessionType("IN-PERSON");
        onlineSessionTV.setTextColor(getActivity().getResources().getColor(R.color.blue_700));
        onlineSessionTV.setBackground(getActivity().getResources().getDrawable(R.drawable.background_rounded_stroke_blue_edittext_0));
        inPersonSessionTV.setTextColor(getActivity().getResources().getColor(R.color.white));
        inPersonSessionTV.setBackground(getActivity().getResources().getDrawable(R.color.blue_700));
        locationTV.setVisibility(View.VISIBLE);
        isOnlineSession = false;
        updateFindTutorButton();
    }

    /**
     * The overlay is shown first, then the picker replaces whatever sits in frameLayout. It goes
     * through the activity's fragment manager, so only one picker exists at a time.
     * commitAllowingStateLoss lets the commit go through even after the activity saved its state,
     * at the cost that a restore may not bring the picker back.
     */
    @OnClick(R.id.courseTypeTV)
    void OnClickCourseType(){
        AnalyticsTracker.getInstance(getActivity()).trackClickCourseTypeHomepage();
        showFrameLayout();
        CourseTypeFragment dialogFragment = new CourseTypeFragment(getActivity(), this);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout, dialogFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The subject picker opens only after a course type has been saved. Otherwise a toast is shown
     * and the overlay stays hidden.
     */
    @OnClick(R.id.subjectTV)
    void OnClickSubject(){
        if(isCourseTypeSelected) {
            AnalyticsTracker.getInstance(getActivity()).trackClickSubjectHomepage();
            showFrameLayout();
            SubjectFragment dialogFragment = new SubjectFragment(getActivity(), this);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout, dialogFragment);
            transaction.commitAllowingStateLoss();
        } else {
            Toast.makeText(context, R.string.select_course_type_first, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.dateTimeTV)
    void OnClickDateTime(){
        AnalyticsTracker.getInstance(getActivity()).trackClickDateTimeHomepage();
        showFrameLayout();
        DateTimeFragment dialogFragment = new DateTimeFragment(getActivity(), this);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout, dialogFragment);
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.locationTV)
    void OnClickLocation(){
        AnalyticsTracker.getInstance(getActivity()).trackClickAddLocationHomepage();
        showFrameLayout();
        LocationDetailsFragment dialogFragment = new LocationDetailsFragment(getActivity(), this);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout, dialogFragment);
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.budgetTV)
    void OnClickBudget(){
        AnalyticsTracker.getInstance(getActivity()).trackClickBudgetHomepage();
        showFrameLayout();
        BudgetFragment dialogFragment = new BudgetFragment(getActivity(), this);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout, dialogFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Online searches go out as "VIDEO". In-person searches go out as "PERSON" and attach the
     * profile location as LOCATION only for a signed-in user with a known profile and no chosen
     * filterLocation. In every other case only PREFERRED_LOCATION is sent.
     */
    @OnClick(R.id.findTutorBtn)
    void OnClickFindTutor(){
        AnalyticsTracker.getInstance(getActivity()).trackClickFindTutorHomepage();
        if(isOnlineSession){
            startTutorsListing(new Intent(getActivity(), TutorsListingActivity.class), "VIDEO");
        }else {
            Location location;
            location = new Location();
            Intent intent = new Intent(getActivity(), TutorsListingActivity.class);

            if (!MainActivity.guestMode && filterLocation == null && person != null) {
                location.setLocation(person.getPreferredLocation());
                location.setLat(person.getLatitude());
                location.setLng(person.getLongitude());
                intent.putExtra("LOCATION", location);
            }
            startTutorsListing(intent, "PERSON");
        }
    }

    /**
     * Called by the subject picker after it has set subjectName and subjectId. Black text marks
     * the field as filled instead of showing a hint.
     */
    @Override
    public void onCourseConfirmed() {
        subjectTV.setText(subjectName);
        subjectTV.setTextColor(Color.BLACK);
        hideFrameLayout();
        updateFindTutorButton();
    }

    /**
     * Called by the course-type picker after it has set courseType and courseTypeId. It also
     * unlocks the subject picker through isCourseTypeSelected.
     */
    @Override
    public void onSelectionSaved() {
        courseTypeTV.setText(courseType);
        courseTypeTV.setTextColor(Color.BLACK);
        hideFrameLayout();
        isCourseTypeSelected = true;
        updateFindTutorButton();
    }

    /**
     * Builds the label from preferredDays. For example, [2, 4] becomes "Monday, Wednesday, " and
     * then "Monday, Wednesday" once the last two characters are cut. Numbers outside 1 to 7 add
     * nothing, and when no name is added the previous label text stays but turns black.
     */
    @Override
    public void onDatesConfirmed() {
        StringBuilder builder = new StringBuilder();
        if (preferredDays != null && !preferredDays.isEmpty()) {
            for (Integer preferredDay : preferredDays) {
                if (preferredDay == 1) {
                    builder.append("Sunday");
                    builder.append(", ");
                } else if (preferredDay == 2) {
                    builder.append("Monday");
                    builder.append(", ");
                } else if (preferredDay == 3) {
                    builder.append("Tuesday");
                    builder.append(", ");
                } else if (preferredDay == 4) {
                    builder.append("Wednesday");
                    builder.append(", ");
                } else if (preferredDay == 5) {
                    builder.append("Thursday");
                    builder.append(", ");
                } else if (preferredDay == 6) {
                    builder.append("Friday");
                    builder.append(", ");
                } else if (preferredDay == 7) {
                    builder.append("Saturday");
                    builder.append(", ");
                }
            }
        }
        // Removes the trailing ", " left after the last day name. The guard keeps an empty builder
        // from reaching substring with a negative end.
        if (builder.length() > 0) {
            dateTimeTV.setText(builder.toString().substring(0, builder.toString().length() - 2));
        }
        dateTimeTV.setTextColor(Color.BLACK);
        hideFrameLayout();
        updateFindTutorButton();

    }

    /**
     * Joins the currency and the two bounds with the values as they are. A budget of currency
     * "USD" with bounds 10 and 50 shows "USD 10 - 50".
     */
    @Override
    public void onBudgetConfirmed() {
        budgetTV.setText(budget.getCurrency() + " " + budget.getLowerRange() + " - " + budget.getUpperRange());
        budgetTV.setTextColor(Color.BLACK);
        hideFrameLayout();
        updateFindTutorButton();
    }

    /**
     * Shows the chosen location's name. filterLocation must already be set, and in in-person mode
     * this can be the last condition needed to enable the button.
     */
    @Override
    public void onLocationConfirmed(){
        locationTV.setText(filterLocation.getName());
        locationTV.setTextColor(Color.BLACK);
        hideFrameLayout();
        updateFindTutorButton();
    }

    @Override
    public void onDialogDismissed() {
        hideFrameLayout();
    }

    @Override
    public void onDialogClosed() {
        hideFrameLayout();
    }

    /**
     * Makes the overlay non-clickable and non-focusable, so touches reach the home views again.
     * The picker fragment stays in the container until the next picker replaces it.
     */
    public void hideFrameLayout() {
        frameLayout.setVisibility(View.GONE);
        frameLayout.setFocusable(false);
        frameLayout.setFocusableInTouchMode(false);
        frameLayout.setClickable(false);
        isFrameVisible = false;
    }

    /**
     * Making the overlay clickable and focusable lets it take touches, so views behind it do not
     * react while a picker is open.
     */
    public void showFrameLayout() {
        frameLayout.setVisibility(View.VISIBLE);
        frameLayout.setFocusable(true);
        frameLayout.setFocusableInTouchMode(true);
        frameLayout.setClickable(true); 
        isFrameVisible = true;
    }

    /**
     * Online needs courseTypeId and subjectId. In-person also needs filterLocation. When disabled
     * the button is drawn at alpha 0.5, so an in-person search with course and subject chosen but
     * no location stays half-transparent and disabled.
     */
    private void updateFindTutorButton(){
        if(isOnlineSession){
            if (courseTypeId != null && subjectId != null) {
                findTutorBtn.setEnabled(true);
                findTutorBtn.setAlpha(1);
            } else {
                findTutorBtn.setEnabled(false);
                findTutorBtn.setAlpha((float) 0.5);
            }
        }else {
            if (courseTypeId != null && subjectId != null && filterLocation != null) {
                findTutorBtn.setEnabled(true);
                findTutorBtn.setAlpha(1);
            } else {
                findTutorBtn.setEnabled(false);
                findTutorBtn.setAlpha((float) 0.5);
            }
        }
    }
    private void hideLoader() {
        loaderFL.setVisibility(View.GONE);
    }

    private void hideChatAndBeATutor() {
        chatLL.setVisibility(View.GONE);
        beATutorLL.setVisibility(View.GONE);
    }

    private void openSearch() {
        Intent in = new Intent(context, StudentSearchingActivity.class);
        ActivityUtil.startActivity(getActivity(), in);
    }
    
    private void showLoader() {
        loaderFL.setVisibility(View.VISIBLE);
    }

    private void showChatAndBeATutor() {
        chatLL.setVisibility(View.VISIBLE);
        beATutorLL.setVisibility(View.VISIBLE);
    }

    /**
     * Sends one activity log with the fixed first argument 1 and a model built from nulls. Success
     * needs no action. onFailure toasts through the activity captured when the call was made,
     * while onResponse uses getActivity at reply time.
     */
    private void sendDripLog() {

        Context activity = getActivity();
        UserActivityLoggingModel model = new UserActivityLoggingModel(null, null, null, null, null, null);

        new ApiService(activity)
                .dripApi()
                .dripLog(1, model)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Log.e("Drip Log Fail", t.getMessage());
                        Toast.makeText(activity, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (!response.isSuccessful()) {
                            try {
                                if (response.errorBody() != null) {
                                    // The error body is read as text with Kotlin's readText and
                                    // parsed as JSON. A body without a "message" key throws
                                    // JSONException, which is only printed, so the user then sees
                                    // no toast.
                                    JSONObject err = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(getActivity(), err.getString("message"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    /**
     * The appointment must carry a tutor and a course, because both ids are read before the
     * request. An existing student package goes straight to the session-type screen, no package
     * goes on to checkCampaignForPackage, and failures still open the session-type screen after a
     * toast.
     */
    private void checkPackageAvailability(Appointment appointment){
        long tutorId = appointment.getTutor().getId();
        long courseId = appointment.getCourse().getCourseId();

        new ApiService(getActivity())
                .studentApi()
                .checkAvailablePackage(tutorId, courseId)
                .enqueue(new Callback<StudentRenewPackage>() {
                    @Override
                    public void onFailure(Call<StudentRenewPackage> call, Throwable t) {
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                        openSessionType(appointment);
                    }

                    @Override
                    public void onResponse(Call<StudentRenewPackage> call, Response<StudentRenewPackage> response) {

                        if(response.isSuccessful() && response.body() != null){
                            if(response.body().getStudentPackage() != null){
                                openSessionType(appointment);
                            }else {
                                checkCampaignForPackage(courseId, tutorId, appointment);
                            }

                        }else{
                            try{
                                // The session-type screen opens before the error body is parsed,
                                // so even a JSONException from a malformed body leaves the user on
                                // the rebooking path.
                                openSessionType(appointment);
                                
                                if (response.errorBody() != null){
                                    JSONObject err = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(getActivity(),err.getString("message"),Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(getActivity(), context.getString(R.string.failed_to_retrieve_available_packages),
                                            Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e){
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    /**
     * Fills in "VIDEO" when the appointment has no session type, changing the passed object
     * itself. The tutor's in-person and video flags go along so the next screen knows which
     * options to offer.
     */
    private void openSessionType(Appointment appointment) {
        if (appointment.getSessionType() == null){
            appointment.setSessionType("VIDEO");
        }
        Intent intent = new Intent(getActivity(), SessionTypeActivity.class);
        intent.putExtra("REBOOK_APPOINTMENT", appointment);
        intent.putExtra("PERSON",  appointment.getTutor().isTeachingInPerson());
        intent.putExtra("VIDEO",  appointment.getTutor().isTeachingInVideo());
        getActivity().startActivity(intent);
    }

    /**
     * Reached only from the upselling popup's action button, after the campaign has been removed
     * from the list.
     */
    private void openSelectPackage(Appointment appointment) {
        Intent intent = new Intent(getActivity(), SelectPackageActivity.class);
        intent.putExtra("APPOINTMENT", appointment);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    /**
     * On success each list is replaced and its section rebuilt in turn. The getters must return
     * ArrayList instances for the casts to succeed, which Gson produces by default for List
     * fields.
     */
    private void loadFullHomeData(){
        new ApiService(getActivity())
                .studentApi()
                .getHomeData()
                .enqueue(new Callback<HomeBundleV4>() {
                    @Override
                    public void onFailure(Call<HomeBundleV4> call, Throwable t) {
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        hideLoader();
                    }

                    @Override
                    public void onResponse(Call<HomeBundleV4> call, Response<HomeBundleV4> response) {
                        // the answer can arrive after the tab was replaced
                        if (!ActivityUtil.validFragment(StudentNewHomeFragment.this)) {
                            return;
                        }
                        if(response.isSuccessful()) {
                            HomeBundleV4 homeData = response.body();
                            appointments = (ArrayList<Appointment>) homeData.getAppointments();
                            setupAppointments();

                            packages = (ArrayList<PackageModel>) homeData.getPackages();
                            setupPackages();

                            recommendedTutors = (ArrayList<RecommendedTutors>) homeData.getRecommendedTutors();
                            setupTopInstructors();

                            groupSessions = (ArrayList<GroupSessionHomeModel>) homeData.getGroupSessions();
                            setupGroupSessions();
                            // Appends rather than replaces. populateCategories cleared the list in
                            // onCreateView, so the view shows the three fixed entries followed by
                            // one copy of the server list.
                            categories.addAll(homeData.getCategories());
                            setupCategories();
                        }else {                             
                            try{
                                if (response.errorBody() != null){
                                    JSONObject err = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(getActivity(), err.getString("message"),Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(getActivity(), R.string.failed_retrieve_public_home_data,Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                        // Hides the loader on both the success and the error path. onFailure hides
                        // it on its own, so every outcome of the request clears it.
                        hideLoader();
                    }
                });
    }

    /**
     * The guest path fills only group sessions, categories and top instructors. Appointments and
     * packages are not set up, so their lists keep their layout state.
     */
    private void loadPartialHomeData(){
        new ApiService(getActivity())
                .publicApi()
                .getHomeData()
                .enqueue(new Callback<HomeBundleV4>() {
                    @Override
                    public void onFailure(Call<HomeBundleV4> call, Throwable t) {
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        hideLoader();
                    }

                    @Override
                    public void onResponse(Call<HomeBundleV4> call, Response<HomeBundleV4> response) {
                        // the answer can arrive after the tab was replaced
                        if (!ActivityUtil.validFragment(StudentNewHomeFragment.this)) {
                            return;
                        }
                        if(response.isSuccessful()) {
                            HomeBundleV4 homeData = response.body();

                            groupSessions = (ArrayList<GroupSessionHomeModel>) homeData.getGroupSessions();
                            setupGroupSessions();
                            categories.addAll(homeData.getCategories());
                            setupCategories();

                            recommendedTutors = (ArrayList<RecommendedTutors>) homeData.getRecommendedTutors();
                            setupTopInstructors();

                            hideLoader();
                        }else {                             
                            try{
                                if (response.errorBody() != null){
                                    JSONObject err = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(getActivity(), err.getString("message"),Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(getActivity(), getString(R.string.errors_occurred),Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e){
                                e.printStackTrace();
                            }

                        }
                        hideLoader();
                    }
                    
                });
    }

    /**
     * Also stores the result in the person field as a side effect. The second local read finds a
     * profile only if the refresh through the API-side StudentRepository has stored it by then,
     * and otherwise the field's current value is returned.
     */
    private Person loadPerson() {
        Student st = new StudentRepository(getActivity()).getStudentProfile();
        if (st == null){
            // Nothing stored locally yet: ask the service for the profile, then read it again
            new com.caldetro.caldetro.api.service.StudentRepository(getActivity()).refreshStudentProfile();
            Student student = new StudentRepository(getActivity()).getStudentProfile();
            if (student != null){
                person = student.getPerson();
            }

        }else {
            person = st.getPerson();
        }
        return person;
    }

    /**
     * A positive total replaces the welcome text with a four-part promo message that opens the
     * credits page when tapped. A zero or negative total shows the welcome text and hides the
     * promo row.
     */
    private void loadPromoBalance() {
        new ApiService(getActivity())
                .promoApi()
                .getPromoBalance()
                .enqueue(new Callback<PromoBalance>() {
                    @Override
                    public void onFailure(Call<PromoBalance> call, Throwable t) {
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        welcomeTV.setText(getResources().getString(R.string.home_screen_text));
                    }

                    @Override
                    public void onResponse(Call<PromoBalance> call, Response<PromoBalance> response) {
                        // the answer can arrive after the tab was replaced
                        if (!ActivityUtil.validFragment(StudentNewHomeFragment.this)) {
                            return;
                        }
                        if(response.isSuccessful()) {

                            final PromoBalance promoBalance = response.body();
                            final double amount = promoBalance.getTotal();
                            if (amount > 0) {

                                SpannableString openingSpan, middleSpan;
                                SpannableString supClosingSpan;
                                openingSpan = new SpannableString(getString(R.string.promo_balance_home_description1));

                                // The amount and currency symbol are formatted by the
                                // balance_amount string resource, and the result is bolded over
                                // its full length.
                                String balanceText = context.getString(R.string.balance_amount, amount, promoBalance.getCurrencySymbol());
                                SpannableString balanceSpan = new SpannableString(balanceText);
                                balanceSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, balanceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                middleSpan = new SpannableString(getString(R.string.promo_balance_home_description2));
                                supClosingSpan = new SpannableString(getString(R.string.promo_balance_home_description3));
                                supClosingSpan.setSpan(
                                        new UnderlineSpan(),
                                        0,
                                        supClosingSpan.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                welcomeTV.setVisibility(View.GONE);
                                promoBalanceTV.setVisibility(View.VISIBLE);
                                // TextUtils.concat keeps each part's spans, so only the balance is
                                // bold and only the last part is underlined. The single spaces
                                // between parts carry no style.
                                promoBalanceTV.setText(TextUtils.concat(openingSpan, " ", balanceSpan," ", middleSpan, " ", supClosingSpan));
                            }else {
                                welcomeTV.setVisibility(View.VISIBLE);
                                promoBalanceTV.setVisibility(View.GONE);
                                welcomeTV.setText(getResources().getString(R.string.home_screen_text));
                            }
                        }else {                             
                            try{
                                if (response.errorBody() != null){
                                    JSONObject err = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(getActivity(), err.getString("message"),Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(getActivity(), R.string.failed_retrieve_public_home_data,Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e){
                                e.printStackTrace();
                            }
                            // Shows the welcome text but does not change visibility, which stays
                            // as the layout or an earlier reply left it.
                            welcomeTV.setText(getResources().getString(R.string.home_screen_text));
                        }
                    }
                });
    }

    /**
     * Ignores the tap when ActivityUtil reports the activity invalid. Otherwise it opens the
     * session-type screen with the package's tutor and course, and the package wrapped as a
     * renewal with its flag set to false.
     */
    @Override
    public void onPackageClicked(PackageModel packageModel) {
        FragmentActivity activity = getActivity();
        if (!ActivityUtil.isValidActivity(activity))
            return;

        Intent intent = new Intent(activity, SessionTypeActivity.class);

        // Selected date defaults to tomorrow
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        today.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow is formatted as dd-MM-yyyy, parsed back through TimeUtil and formatted again.
        // Because Calendar.add rolls over, the last day of a month gives the first day of the next
        // month.
        Calendar cal = TimeUtil.getCalendarFromDate(dateFormat.format(today.getTime()));

        String selectedDate = dateFormat.format(cal.getTime());

        intent.putExtra("FROM_HOME", true);
        intent.putExtra("SELECTED_DATE", selectedDate);
        intent.putExtra("TUTOR", packageModel.getTutor());
        intent.putExtra("COURSE", packageModel.getCourse());
        intent.putExtra("PACKAGE_RENEW", new StudentRenewPackage(packageModel, false));
        intent.putExtra("FROM_HOME", true);

        ActivityUtil.startActivity(activity, intent);
    }

    /**
     * A null appointment is ignored. Otherwise the rebooking flow starts with the package check.
     */
    @Override
    public void onAppointmentClicked(Appointment appointment) {
        if(appointment != null){
            AnalyticsTracker.getInstance(getActivity()).trackStudentRebookSession("HOME_SCREEN");
            checkPackageAvailability(appointment);
        }
    }

    /**
     * The popup becomes visible only after the picture loads successfully, and only if the
     * campaign is active and not deleted. Without a picture URL it is never shown (the loader is
     * hidden again), though the close handler is still attached. The call-to-action button is hidden for this campaign type.
     */
    private void showCampaignPopup(Campaign campaign) {

        // The loader stays up until Picasso reports success or error, or until the no-URL branch
        // hides it.
        showLoader();

        if(campaign.getPictureUrl() != null && !campaign.getPictureUrl().isEmpty()) {
            Picasso.get()
                    .load(campaign.getPictureUrl())
                    .into(popupIV, new com.squareup.picasso.Callback() {
                        @Override
                        public void onError(Exception e) {
                            hideLoader();
                        }

                        @Override
                        public void onSuccess() {
                            hideLoader();

                            // The active and deleted flags are checked only after loading, so an
                            // inactive campaign still loads its picture and clears the loader
                            // while the popup stays hidden.
                            if (campaign.getActive() && !campaign.getDeleted()) {
                                inappRL.setVisibility(View.VISIBLE);
                            }
                            callToActionBtn.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Nothing to load: the loader is not left up.
            hideLoader();
        }

        // Closing hides the popup and reports the campaign as seen. The reply is handled by
        // CampaignSeenAckCallback, which holds this fragment.
        closePopupIV.setOnClickListener(v -> {
            inappRL.setVisibility(View.GONE);
            new ApiService(getActivity())
                    .inAppComsApi()
                    .setCampaignSeen(campaign.getId())
                    .enqueue(new CampaignSeenAckCallback(this));
        });
    }

    /**
     * Only the first popup campaign is used, and only when its type is 1. This path never removes
     * it from MainActivity.announcementHomeCampaigns.
     */
    private void showCampaignPopup(){
        if(MainActivity.announcementHomeCampaigns != null &&
                !MainActivity.announcementHomeCampaigns.isEmpty()){

            UserCampaign userCampaign = MainActivity.announcementHomeCampaigns.get(0);

            if(userCampaign.getCampaignType() == 1) {
                showCampaignPopup(userCampaign.getCampaign());
            }
        }
    }

    /**
     * Only the tutor's id is passed, so the profile screen works from that id alone.
     */
    @Override
    public void onTutorClicked(RecommendedTutors tutor) {
        Intent intent;
        intent = new Intent(getActivity(), TutorProfileActivity.class);
        intent.putExtra("TUTOR_ID", tutor.getTutorId());
        getActivity().startActivity(intent);
    }

    /**
     * Touches no view, so it has no fragment-validity check. Failures and error replies are only
     * logged and leave currencyRate unchanged.
     */
    private void fetchCurrencyRate(){
        new ApiService(context)
                .paymentApi()
                .getCurrencyRateByCountry()
                .enqueue(new Callback<CurrencyRate>() {
                    @Override
                    public void onFailure(Call<CurrencyRate> call, Throwable t) {
                        Log.e(logTag, "Error");
                    }

                    @Override
                    public void onResponse(Call<CurrencyRate> call, Response<CurrencyRate> response) {
                        if (response.isSuccessful()) {
                            currencyRate = response.body().getRate();
                        }else {                             
                            Log.e(logTag, "Error");
                        }
                    }
                });
    }

    /**
     * Looks only at the first upselling campaign. The package popup appears only when its type
     * equals 4 and both its package course id and tutor id equal the appointment's, and every
     * other case opens the session-type screen. equals compares the boxed Long values, so ids
     * above 127 still match.
     */
    private void checkCampaignForPackage(Long courseId, Long tutorId, Appointment appointment) {
        if (MainActivity.upSellingCampaigns != null && !MainActivity.upSellingCampaigns.isEmpty()) {
            UserCampaign userCampaign = MainActivity.upSellingCampaigns.get(0);

            if(userCampaign.getCampaignType() == 4) {

                if (userCampaign.getPackageCourseId() != null && userCampaign.getPackageCourseId().equals(courseId)) {

                    if (userCampaign.getPackageTutorId() != null && userCampaign.getPackageTutorId().equals(tutorId)) {
                        showPackageCampaign(userCampaign.getCampaign(), appointment);
                    } else {
                        openSessionType(appointment);
                    }

                } else {
                    openSessionType(appointment);
                }

            } else {
                openSessionType(appointment);
            }

        } else {
            openSessionType(appointment);
        }
    }

    /**
     * The popup shows only for an active, undeleted campaign, but the action button is always made
     * visible and labelled. The picture loads with no callback, so the loader is not involved
     * here.
     */
    private void showPackageCampaign(Campaign campaign, Appointment appointment) {
        if (campaign.getActive() && !campaign.getDeleted()) {
            inappRL.setVisibility(View.VISIBLE);
        }
        callToActionBtn.setVisibility(View.VISIBLE);
        callToActionBtn.setText(context.getString(R.string.book_package));

        if(campaign.getPictureUrl() != null && !campaign.getPictureUrl().isEmpty()) {
            Picasso.get().load(campaign.getPictureUrl()).into(popupIV);
        }

        // Removes index 0, the same campaign checkCampaignForPackage examined, so the next rebook
        // looks at the next upselling campaign. It then continues to the session-type screen and
        // reports the campaign as seen.
        closePopupIV.setOnClickListener(v -> {
            inappRL.setVisibility(View.GONE);
            MainActivity.upSellingCampaigns.remove(0);
            openSessionType(appointment);
            new ApiService(getActivity())
                    .inAppComsApi()
                    .setCampaignSeen(campaign.getId())
                    .enqueue(new CampaignSeenStatusCallback(this));
        });

        // Same removal and seen report as closing, but it goes to package selection instead of the
        // session-type screen. A different callback class handles the reply.
        callToActionBtn.setOnClickListener(v -> {
            inappRL.setVisibility(View.GONE);
            MainActivity.upSellingCampaigns.remove(0);
            openSelectPackage(appointment);
            new ApiService(getActivity())
                    .inAppComsApi()
                    .setCampaignSeen(campaign.getId())
                    .enqueue(new CampaignSeenCallback(this));
        });
    }

    /**
     * Tomorrow's date is stored twice: as a dd-MM-yyyy extra and as a Gson-serialized Calendar in
     * the default SharedPreferences under SELECTED_DATE. A Course is built from the subject
     * fields, and every quick-search selection is sent, with FROM_FILTER set to true.
     */
    private void startTutorsListing(Intent intent, String teachingMethod) {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

        // Selected date defaults to tomorrow
        Calendar today = Calendar.getInstance();

        today.add(Calendar.DAY_OF_MONTH, 0);
        today.add(Calendar.DAY_OF_MONTH, 1);
        Calendar cal = TimeUtil.getCalendarFromDate(dateFormat.format(today.getTime()));

        String selectedDate = dateFormat.format(cal.getTime());

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Gson writes the Calendar object's fields as JSON, so any reader of this preference must
        // deserialize it with Gson in the same form.
        String calJson = cal == null ? null : new Gson().toJson(cal);
        sharedPrefs.edit().putString("SELECTED_DATE", calJson).apply();
        
        Course course = new Course();
        course.setId(subjectId);
        course.setCourseName(subjectName);

        intent.putExtra("COURSE", course);
        intent.putExtra("SELECTED_DATE", selectedDate);
        intent.putExtra("TEACHING_METHOD", teachingMethod);
        // An ArrayList is Serializable, so the day list travels through the Serializable overload
        // of putExtra.
        intent.putExtra("PREFERRED_DAYS", preferredDays);
        intent.putExtra("PREFERRED_TIME", preferredTime);
        intent.putExtra("PREFERRED_LOCATION", filterLocation);
        intent.putExtra("PREFERRED_BUDGET", budget);
        intent.putExtra("FROM_FILTER", true);
        ActivityUtil.startActivity(getActivity(), intent);
    }
    
}
