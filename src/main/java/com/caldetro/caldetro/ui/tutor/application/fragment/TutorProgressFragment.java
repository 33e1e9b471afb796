/*
 * Shows a tutor applicant's onboarding checklist and a verify button, both rebuilt from server
 * data on resume and after some launched screens return RESULT_OK. A refresh is a chain of
 * Retrofit calls, each started from the previous call's success callback: tutor status, then the
 * file list, then phase validation, then the tutor profile. After the last call, applyValidation
 * turns the server answers into per-step done flags and messages, and buildProgressItems rebuilds
 * the list the adapter shows. The status value picks one of two checklists, one for statuses 10
 * and 11 and one for status 13, and also decides what the verify action does. Some results are
 * also written to the default SharedPreferences under fixed keys.
 */
package com.caldetro.caldetro.ui.tutor.application.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.FileInfo;
import com.caldetro.caldetro.api.model.MissingDocuments;
import com.caldetro.caldetro.api.model.MissingPaymentMethods;
import com.caldetro.caldetro.api.model.MissingProfileKeys;
import com.caldetro.caldetro.api.model.PaymentMethod;
import com.caldetro.caldetro.api.model.ProgressItem;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.model.TutorStatusWithMessage;
import com.caldetro.caldetro.api.model.TutorValidation;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.TutorRepository;
import com.caldetro.caldetro.storage.PaymentMethodCache;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.activity.address.AddressActivity;
import com.caldetro.caldetro.ui.adapter.ProgressAdapter;
import com.caldetro.caldetro.ui.payment.activity.NewPaymentActivity;
import com.caldetro.caldetro.ui.settings.activity.LocationAvailabilityActivity;
import com.caldetro.caldetro.ui.settings.activity.ProfileSettingsActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.ApplyAgainListener;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.BankInfoActivity;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.InterviewNewActivity;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.TutorTermsAndConditionsActivity;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.UploadDocumentsActivity;
import com.caldetro.caldetro.ui.tutor.application.activity.AvailabilityActivity;
import com.caldetro.caldetro.ui.tutor.application.activity.PersonalDocumentsActivity;
import com.caldetro.caldetro.ui.tutor.application.activity.TranscriptsActivity;
import com.caldetro.caldetro.ui.tutor.application.activity.TutorCoursesActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.view.FancyList;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields below are written from Retrofit enqueue callbacks, which Android delivers on the main
 * thread by default, so they can be read directly when the list and the verify layout are built.
 */
public class TutorProgressFragment extends Fragment {

    /**
     * ButterKnife binds these views in onCreateView, so they are null before that call and must
     * not be touched earlier.
     */
    @BindView(R.id.progress_list)
    RecyclerView progressRv;

    @BindView(R.id.verify_text)
    TextView verifyTv;

    @BindView(R.id.verify_layout)
    View verifyLayout;

    @BindView(R.id.title)
    TextView titleTv;
    /**
     * Full-screen loader that stays visible from the start of refreshTutorStatus until the chain
     * finishes or one of its requests fails.
     */
    @BindView(R.id.loaderFL)
    FrameLayout loaderFL;
    @BindView(R.id.stub)
    ViewStub stub;
    /**
     * Separate progress bar shown only during the fixed wait after an interview screen returns
     * RESULT_OK.
     */
    @BindView(R.id.progressBarRL)
    RelativeLayout progressBarRL;

    /**
     * Receives applyAgain from verify for statuses 10 and 11. It is set by the one-argument
     * constructor or, failing that, by onAttach from a host that implements the interface.
     */
    private ApplyAgainListener onboardingListener;


    /**
     * Built once in setupRecyclerView around progressItems, so it shows whatever that same list
     * object holds.
     */
    private ProgressAdapter adapter;
    /**
     * This list object is never replaced. buildProgressItems clears and refills it in place
     * because the adapter keeps a reference to it.
     */
    private List<ProgressItem> progressItems = new ArrayList<>();
    /**
     * The first VIDEO_INTERVIEW file found by loadFiles. Because it is static, every instance
     * shares it and it outlives this fragment. Its URL and id are passed to the interview screen.
     */
    public static FileInfo interviewFile;
    /**
     * Set first from the file listing in loadFiles. For statuses 10 and 11, applyValidation then
     * overwrites it with the server's didTakeInterview value. For status 13 the file-listing value
     * remains.
     */
    private boolean hasInterview;
    /**
     * Status code from getTutorStatusNew. It is 0 until the first response, and then neither
     * checklist branch matches and verify does nothing.
     */
    private int tutorStatus;
    /**
     * Subtitle text handed to each checklist item. applyValidation fills profileMessage and
     * documentsMessage from the missing-data flags.
     */
    private String profileMessage = "";
    private String coursesMessage = "";
    private String availabilityMessage = "";
    private String teachingModeMessage = "";
    private String addressMessage = "";
    private String interviewMessage = "";
    private String documentsMessage = "";
    private String paymentMessage = "";
    private String bankMessage = "";

    /**
     * Completion flags read by buildProgressItems and by the verify-visibility rules in
     * applyValidation. All start false, so every step shows as not done until the first validation
     * arrives.
     */
    private boolean profileDone = false;
    private boolean documentsDone = false;
    private boolean coursesDone = false;
    private boolean availabilityDone = false;
    private boolean teachingModeDone = false;
    private boolean addressDone = false;
    private boolean bankDone = false;
    private boolean creditCardDone = false;
    /**
     * Teaching modes from the fresh tutor profile. An in-person-only tutor has no bank step and
     * needs no bank info before verify is shown.
     */
    private boolean teachingInPerson = false;
    private boolean teachingInVideo = false;
    /**
     * Set only when the validation response carries a MissingDocuments object. Otherwise they keep
     * their previous value, which is false on a new fragment.
     */
    private boolean idDocsUploaded;
    private boolean educationDocsUploaded;

    /**
     * No-argument constructor used when Android recreates the fragment. In that case the listener
     * comes from onAttach.
     */
    public TutorProgressFragment() {
    }

    /**
     * Supplies the listener directly. onAttach keeps this value instead of replacing it with the
     * host context.
     */
    public TutorProgressFragment(ApplyAgainListener onboardingListener) {
        this.onboardingListener = onboardingListener;
    }

    private void showLoader() {
        loaderFL.setVisibility(View.VISIBLE);
    }

    /**
     * Third step of the refresh chain. On success it passes the validation body on to
     * loadTutorProfile and leaves the loader up, because loadTutorProfile hides it. On any failure
     * it shows a toast, hides the loader, and the chain stops.
     */
    private void validateTutorPhase(int tutorStatus) {
        // The screening flag sent to the server is true only for status 13. For example, status 10
        // or 11 sends false.
        boolean needs_federal_police_screening = tutorStatus == 13;

        new ApiService(getActivity()).tutorApi().validatePhase(needs_federal_police_screening).enqueue(new Callback<TutorValidation>() {
            @Override
            public void onResponse(Call<TutorValidation> call, Response<TutorValidation> response) {
                // Returns early when ActivityUtil.validFragment rejects this fragment, so no
                // further request is made and no view is touched for a fragment that is going
                // away.
                if (!ActivityUtil.validFragment(TutorProgressFragment.this)) return;
                if (response.isSuccessful()) {
                    TutorValidation tutorValidation = response.body();
                    loadTutorProfile(tutorValidation);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is read as text and parsed as JSON. The server's
                            // "message" field is shown. A body that is not JSON or has no
                            // "message" throws JSONException, which is only logged, so no toast
                            // appears. The loader is still hidden below.
                            JSONObject errorBody = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), errorBody.getString("message"), Toast.LENGTH_LONG).show();
                        } else {

                            Toast.makeText(getActivity(), getString(R.string.failed_to_validate_tutor_phases), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after the try block, so the loader is hidden whether or not the error
                    // body could be parsed.
                    hideLoader();

                }
            }

            @Override
            public void onFailure(Call<TutorValidation> call, Throwable t) {
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                hideLoader();
            }
        });


    }

    /**
     * Second step of the refresh chain started by refreshTutorStatus. It looks for an uploaded
     * interview video, then calls validateTutorPhase. A successful response with a null body ends the
     * chain here and hides the loader.
     */
    private void loadFiles() {
        new ApiService(getActivity()).filesApi().getFiles().enqueue(new Callback<List<FileInfo>>() {
            @Override
            public void onResponse(Call<List<FileInfo>> call, Response<List<FileInfo>> response) {
                if (!ActivityUtil.validFragment(TutorProgressFragment.this)) return;
                if (response.isSuccessful()) {
                    List<FileInfo> files = response.body();
                    if (files != null) {
                        // Keeps only files tagged VIDEO_INTERVIEW. The first match becomes
                        // interviewFile.
                        List<FileInfo> videoInterviews = FancyList.filterList(it -> it.getFileTag().equals("VIDEO_INTERVIEW"), files);
                        if (videoInterviews != null && !videoInterviews.isEmpty()) {
                            interviewFile = videoInterviews.get(0);
                            hasInterview = true;
                            // The INTERVIEW preference mirrors hasInterview, so it is rewritten as
                            // true or false on every successful listing.
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                            editor.putBoolean("INTERVIEW", true);
                            editor.apply();
                        } else {
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                            hasInterview = false;
                            editor.putBoolean("INTERVIEW", false);
                            editor.apply();
                        }
                        // Continues the chain with the status stored by refreshTutorStatus, so
                        // this step depends on that call having set tutorStatus.
                        validateTutorPhase(tutorStatus);
                    } else {
                        hideLoader();
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject errorBody = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), errorBody.getString("message"), Toast.LENGTH_LONG).show();
                        } else {

                            Toast.makeText(getActivity(), getString(R.string.failed_load_files), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hideLoader();
                }
            }

            @Override
            public void onFailure(Call<List<FileInfo>> call, Throwable t) {
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                hideLoader();
            }
        });
    }

    /**
     * Rebuilds the checklist from the current flags and messages. Statuses 10 and 11 get the
     * documents, interview, ID and transcript items. Status 13 gets the profile, courses,
     * availability, teaching mode, address, optional bank and payment items. Any other status
     * leaves the list empty. The adapter is notified at the end in every case.
     */
    private void buildProgressItems() {
        // Clearing first keeps items from the previous refresh from piling up, since this runs
        // after every refresh.
        progressItems.clear();
        if (tutorStatus == 11 || tutorStatus == 10) {
            progressItems.add(new ProgressItem(getString(R.string.upload_your_documents), documentsMessage, documentsDone, R.drawable.ic_upload_id, view -> {
                ActivityUtil.startActivity(getActivity(), new Intent(getActivity(), UploadDocumentsActivity.class));
            }));
            // This item's done state is hasInterview. The extras are added only when an interview
            // file was found, so a first-time applicant opens the screen without a video URL or
            // file id.
            progressItems.add(new ProgressItem(getString(R.string.take_the_interview), interviewMessage, hasInterview, R.drawable.ic_take_interview, view -> {
                Intent i = new Intent(getActivity(), InterviewNewActivity.class);
                if (interviewFile != null) {
                    i.putExtra("VIDEO_URL", interviewFile.getUrl());
                    i.putExtra("FILE_INFO_ID", interviewFile.getId());
                }
                // Request code 401: a finished upload refreshes this checklist.
                ActivityUtil.startActivity(getActivity(), i, 401);
            }));
            // The ID and transcript uploads feed the idDocsUploaded / educationDocsUploaded flags.
            progressItems.add(new ProgressItem(getString(R.string.upload_personal), "", idDocsUploaded, R.drawable.ic_upload_id, view -> {
                ActivityUtil.startActivity(getActivity(), new Intent(getActivity(), PersonalDocumentsActivity.class));
            }));
            progressItems.add(new ProgressItem(getString(R.string.upload_transcripts), "", educationDocsUploaded, R.drawable.ic_upload_id, view -> {
                ActivityUtil.startActivity(getActivity(), new Intent(getActivity(), TranscriptsActivity.class));
            }));
        } else if (tutorStatus == 13) {
            // Each click handler is a lambda that opens the matching settings or onboarding
            // screen. Nothing is started until the user taps the item.
            progressItems.add(new ProgressItem(getString(R.string.complete_profile), profileMessage, profileDone, R.drawable.ic_complete_profile, view -> {
                ActivityUtil.startActivity(getActivity(), new Intent(getActivity(), ProfileSettingsActivity.class));
            }));

            progressItems.add(new ProgressItem(getString(R.string.add_your_courses), coursesMessage, coursesDone, R.drawable.ic_add_course_offering, view -> {
                ActivityUtil.startActivity(getActivity(), new Intent(getActivity(), TutorCoursesActivity.class));
            }));

            progressItems.add(new ProgressItem(getString(R.string.add_your_availability), availabilityMessage, availabilityDone, R.drawable.ic_add_availability, view -> {
                ActivityUtil.startActivity(getActivity(), new Intent(getActivity(), AvailabilityActivity.class));
            }));

            // The teaching-mode flags are copied into this intent now. If the flags change later,
            // they reach the screen only after the next rebuild.
            Intent locationAvailabilityActivity = new Intent(getActivity(), LocationAvailabilityActivity.class);
            locationAvailabilityActivity.putExtra("IS_TEACHING_IN_PERSON", teachingInPerson);
            locationAvailabilityActivity.putExtra("IS_TEACHING_IN_VIDEO", teachingInVideo);
            locationAvailabilityActivity.putExtra("IS_FROM_TUTOR_PROGRESS", true);
            progressItems.add(new ProgressItem(getString(R.string.add_your_teaching_mode), teachingModeMessage, teachingModeDone, R.drawable.ic_add_availability, view -> {
                ActivityUtil.startActivity(getActivity(), locationAvailabilityActivity);
            }));

            Intent address = new Intent(getActivity(), AddressActivity.class);
            address.putExtra("TUTOR_ADD_ADDRESS", true);
            progressItems.add(new ProgressItem(getString(R.string.add_your_address), addressMessage, addressDone, R.drawable.ic_add_availability, view -> {
                ActivityUtil.startActivity(getActivity(), address);
            }));

            // True unless the tutor teaches only in person. For example, in person true and video
            // false skips the bank item. Both false, both true, or video only all add it. This
            // matches the verify rule in applyValidation, which ignores bankDone only for
            // in-person-only tutors.
            if ((!teachingInPerson && !teachingInVideo) ||
                    (teachingInPerson && teachingInVideo) || (!teachingInPerson && teachingInVideo)) {
                progressItems.add(new ProgressItem(getString(R.string.add_your_bank_info), bankMessage, bankDone, R.drawable.ic_add_availability, view -> {
                    ActivityUtil.startActivity(getActivity(), new Intent(getActivity(), BankInfoActivity.class));
                }));
            }

            Intent payment = new Intent(getActivity(), NewPaymentActivity.class);
            payment.putExtra("TUTOR_ADD_CREDIT_CARD_PAYMENT", true);
            progressItems.add(new ProgressItem(getString(R.string.add_your_payment_method), paymentMessage, creditCardDone, R.drawable.ic_add_payment, view -> {
                // Uses request code 400, so a RESULT_OK from the payment screen is handled in
                // onActivityResult by reloading payment methods and refreshing the checklist.
                ActivityUtil.startActivity(getActivity(), payment, 400);
            }));

        }
        // The adapter was built around this same list, so a full notify is enough to show the
        // rebuilt items.
        adapter.notifyDataSetChanged();
    }

    private void hideLoader() {
        loaderFL.setVisibility(View.GONE);
    }

    /**
     * Creates the adapter once over the shared progressItems list. It must run after ButterKnife
     * binds progressRv.
     */
    private void setupRecyclerView() {
        adapter = new ProgressAdapter(getActivity(), progressItems);
        progressRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turns off nested scrolling through both the view and ViewCompat, so an enclosing scroll
        // container handles scrolling and the list lays out at full height inside it.
        progressRv.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(progressRv, false);
        progressRv.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 400 comes from the payment checklist item. Only RESULT_OK triggers a
        // reload.
        if (requestCode == 400) {
            if (resultCode == Activity.RESULT_OK) {
                // The language is reapplied before calling the API and showing any toasts, as
                // onCreateView and onResume also do.
                LanguageHelper.saveLanguage(getActivity(), MainActivity.languageOverride);

                // Refreshes the cached payment methods before refreshing the status, so the cache
                // already holds the new method when the checklist reloads. If this request fails,
                // the checklist is not refreshed.
                new ApiService(getActivity()).paymentApi().getPaymentMethods().enqueue(new Callback<List<PaymentMethod>>() {
                    @Override
                    public void onResponse(Call<List<PaymentMethod>> call, Response<List<PaymentMethod>> response) {
                        if (response.isSuccessful()) {
                            new PaymentMethodCache(getActivity()).replacePaymentMethods(response.body());
                            refreshTutorStatus();
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    JSONObject errorBody = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(getActivity(), errorBody.getString("message"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<PaymentMethod>> call, Throwable t) {
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        } else if (requestCode == 556) {
            // Request code 556 comes from verify opening the terms screen. This cast assumes the
            // host is a TutorActivity, and any other host would throw ClassCastException.
            if (ActivityUtil.isValidActivity(getActivity()))
                ((TutorActivity) getActivity()).onResumeFragments();
        } else if(requestCode == 401) {
            // Request code 401 comes from the interview item. After RESULT_OK it shows the
            // progress bar for 5000 ms before refreshing, giving the uploaded video time to show
            // up in the file listing.
            if(resultCode == Activity.RESULT_OK) {
                progressBarRL.setVisibility(View.VISIBLE);
                // A Handler built without arguments uses the current thread's looper, which is the
                // main thread here, so the delayed action can touch views.
                new Handler().postDelayed(() -> {
                    progressBarRL.setVisibility(View.GONE);
                    refreshTutorStatus();
                }, 5000);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener from the constructor takes priority. The context is used only when none was
        // given and it implements ApplyAgainListener.
        if (onboardingListener == null && context instanceof ApplyAgainListener)
            onboardingListener = (ApplyAgainListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LanguageHelper.saveLanguage(getActivity(), MainActivity.languageOverride);
        View v = inflater.inflate(R.layout.fragment_progress_list, container, false);
        // Binding must come before setupRecyclerView, because that method uses progressRv.
        ButterKnife.bind(this, v);
        setupRecyclerView();
        return v;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onResume() {
        LanguageHelper.saveLanguage(getActivity(), MainActivity.languageOverride);
        // Refreshes only while the fragment is attached to a usable activity. Since this runs on
        // every resume, coming back from any checklist screen reloads the flags.
        if (isAdded() && ActivityUtil.isValidActivity(getActivity())) {
            // The greeting uses the locally stored student profile and is left unchanged when
            // there is no profile or no person.
            Student student = new StudentRepository(getActivity()).getStudentProfile();
            if (student != null && student.getPerson() != null)
                titleTv.setText(getActivity().getString(R.string.hello_1_s_nwelcome_to_caldetro, student.getPerson().getFirstName()));

            refreshTutorStatus();
        }
        super.onResume();
    }

    /**
     * Starts the refresh chain: status, then files (loadFiles), then phase validation
     * (validateTutorPhase), then the tutor profile (loadTutorProfile), then applyValidation, then
     * buildProgressItems. The loader shown here is hidden by the last step or by any failed
     * request.
     */
    public void refreshTutorStatus() {
        showLoader();
        // First step of the chain. A successful response with a body stores the status code and
        // moves on to loadFiles. Any other outcome shows a toast and hides the loader.
        new ApiService(getActivity()).tutorApi().getTutorStatusNew().enqueue(new Callback<TutorStatusWithMessage>() {
            @Override
            public void onResponse(Call<TutorStatusWithMessage> call, Response<TutorStatusWithMessage> response) {
                if (!ActivityUtil.validFragment(TutorProgressFragment.this)) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Must be stored before loadFiles, because both validateTutorPhase and
                    // buildProgressItems read this field.
                    tutorStatus = response.body().getObj();
                    loadFiles();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject errorBody = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), errorBody.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.failed_to_get_tutor_status), Toast.LENGTH_LONG).show();
                        }
                        hideLoader();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hideLoader();
                }
            }

            @Override
            public void onFailure(Call<TutorStatusWithMessage> call, Throwable t) {
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                hideLoader();
            }
        });
    }

    /**
     * Handles the verify button. The button's layout is made visible only by applyValidation when
     * all required steps are done.
     */
    @OnClick(R.id.verify)
    public void verify() {
        // Statuses 10 and 11 report the finished screening to analytics and then call applyAgain
        // on the listener. Status 13 opens the terms screen. Any other status does nothing.
        if (tutorStatus == 11 || tutorStatus == 10) {
            AnalyticsTracker.getInstance(getActivity()).trackTutorCompletesPreliminaryScreening();
            onboardingListener.applyAgain();
        } else if (tutorStatus == 13) {
            // Started from the fragment so its result comes back to this fragment's
            // onActivityResult with code 556.
            startActivityForResult(new Intent(getActivity(), TutorTermsAndConditionsActivity.class), 556);
        }
    }

    /**
     * Fourth step of the chain. It fetches the tutor again by the cached tutor's id to get current
     * teaching modes, then applies the validation passed in from validateTutorPhase.
     */
    private void loadTutorProfile(TutorValidation validation) {
        Tutor tutor = new TutorRepository(getActivity()).getCachedTutor();
        new ApiService(getActivity()).tutorApi().getTutorProfile(tutor.getId()).enqueue(new Callback<Tutor>() {
            @Override
            public void onResponse(Call<Tutor> call, Response<Tutor> response) {
                if (!ActivityUtil.validFragment(TutorProgressFragment.this)) return;
                // The teaching flags must be set before applyValidation, because its bank item and
                // verify rules depend on them.
                Tutor newTutor = response.body();
                if (response.isSuccessful() && newTutor != null) {
                    teachingInPerson = newTutor.isTeachingInPerson();
                    teachingInVideo = newTutor.isTeachingInVideo();
                    applyValidation(validation);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject errorBody = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), errorBody.getString("message"), Toast.LENGTH_LONG).show();
                        } else {

                            Toast.makeText(getActivity(), getString(R.string.failed_to_load_tutor_profile), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on success and on error. On success it runs after applyValidation and the
                // list rebuild have finished, which ends the chain.
                hideLoader();
            }

            @Override
            public void onFailure(Call<Tutor> call, Throwable t) {
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                hideLoader();
            }
        });
    }


    /**
     * Turns the validation response into done flags and messages for the current status, saves
     * some of them to preferences, sets the verify layout's visibility, and rebuilds the list. It
     * is the last step of the refresh chain.
     */
    private void applyValidation(TutorValidation validation) {
        // One editor collects every preference write in this method and is applied once after both
        // status branches.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        if (tutorStatus == 11 || tutorStatus == 10) {
            // When the server reports no selected tutoring type, only documentsDone is cleared and
            // documentsMessage keeps its previous text.
            if (!validation.getDidUploadAllDocuments().getSelectedTutoringType()) {
                documentsDone = false;
            } else {
                MissingDocuments missingDocuments = validation.getDidUploadAllDocuments().getMissingDocuments();
                // Each missing document adds its text to this string. It stays empty when nothing
                // is missing or when there is no MissingDocuments object.
                String missingInfo = "";
                if (missingDocuments != null) {

                    // Each flag is a nullable Boolean that means missing when true, so null counts
                    // as present. For example, transcript true, ID false and the rest null gives
                    // the transcript text only. That sets educationDocsUploaded false,
                    // idDocsUploaded true and documentsDone false.
                    if (missingDocuments.isTranscriptTag() != null && missingDocuments.isTranscriptTag()) {
                        missingInfo += getString(R.string.validation_transcript);
                        educationDocsUploaded = false;
                    } else educationDocsUploaded = true;
                    // The DOCUMENTS_EDUCATION and DOCUMENTS_ID preferences are written only when a
                    // MissingDocuments object is present.
                    editor.putBoolean("DOCUMENTS_EDUCATION", educationDocsUploaded);

                    if (missingDocuments.isiDTag() != null && missingDocuments.isiDTag()) {
                        missingInfo += getString(R.string.validation_id);
                        idDocsUploaded = false;
                    } else idDocsUploaded = true;
                    editor.putBoolean("DOCUMENTS_ID", idDocsUploaded);

                    // The other document types only add text to the message. They have no item or
                    // flag of their own.
                    if (missingDocuments.isCv() != null && missingDocuments.isCv()) {
                        missingInfo += getString(R.string.validation_cv);
                    }
                    if (missingDocuments.isTeachingDiploma() != null && missingDocuments.isTeachingDiploma()) {
                        missingInfo += getString(R.string.validation_teaching_diploma);
                    }
                    if (missingDocuments.isOther() != null && missingDocuments.isOther()) {
                        missingInfo += getString(R.string.validation_other);
                    }
                    if (missingDocuments.isUniversityTranscript() != null && missingDocuments.isUniversityTranscript()) {
                        missingInfo += getString(R.string.validation_university_transcript);
                    }
                    if (missingDocuments.isUniversityDegree() != null && missingDocuments.isUniversityDegree()) {
                        missingInfo += getString(R.string.validation_university_degree);
                    }
                    if (missingDocuments.isEndOfYearSchoolTranscript() != null && missingDocuments.isEndOfYearSchoolTranscript()) {
                        missingInfo += getString(R.string.validation_end_of_year_transcript);
                    }
                    if (missingDocuments.isProofOfExperience() != null && missingDocuments.isProofOfExperience()) {
                        missingInfo += getString(R.string.validation_proof_of_experience);

                    }
                    if (missingDocuments.isCertificates() != null && missingDocuments.isCertificates()) {

                        missingInfo += getString(R.string.validation_certificates);
                    }

                }
                // Documents count as done only when no missing text was collected. In that case
                // the message is cleared so the item shows no subtitle.
                if (!missingInfo.equals("")) {
                    documentsDone = false;
                    documentsMessage = getString(R.string.validation_missing_information) + missingInfo;
                } else {
                    documentsDone = true;
                    documentsMessage = "";
                }
            }

            // For statuses 10 and 11 the server's interview flag replaces the value loadFiles
            // worked out from the file listing.
            hasInterview = validation.getDidTakeInterview();
        } else if (tutorStatus == 13) {
            // When the profile is incomplete, each false key adds its text. The message is the
            // missing-information prefix followed by the texts in this fixed order.
            if (!validation.getDidCompleteProfile().isProfileCompleted()) {
                MissingProfileKeys missingProfileKeys = validation.getDidCompleteProfile().getMissingProfileKeys();
                profileDone = false;
                String missingInfo = "";
                if (!missingProfileKeys.getHasUniversityDegrees())
                    missingInfo += getString(R.string.validation_university_degree);
                if (!missingProfileKeys.getHasYearsOfExperience())
                    missingInfo += getString(R.string.validation_years_of_exp);
                if (!missingProfileKeys.getHasAboutMe())
                    missingInfo += getString(R.string.validation_about);
                if (!missingProfileKeys.getHasDateOfBirth())
                    missingInfo += getString(R.string.validation_dob);
                if (!missingProfileKeys.getHasExperience())
                    missingInfo += getString(R.string.validation_exp_desc);
                if (!missingProfileKeys.getHasSchoolDegrees())
                    missingInfo += getString(R.string.validation_school_degree);
                if (!missingProfileKeys.getHasGender())
                    missingInfo += getString(R.string.validation_gender);
                if (!missingProfileKeys.getHasPersonImageUrl())
                    missingInfo += getString(R.string.validation_profile_picture);
                profileMessage = getString(R.string.validation_missing_information) + missingInfo;
            } else {
                profileDone = true;
                profileMessage = "";
            }
            // COURSES is the only preference written for status 13.
            coursesDone = validation.getDidUpdateCourseOffer();
            editor.putBoolean("COURSES", coursesDone);
            availabilityDone = validation.getDidUpdateAvailability();

            teachingModeDone = validation.getDidSelectSessionLocation();

            addressDone = validation.getDidAddAddress();

            // Both payment flags need the outer didAddPaymentMethod to be true. A null inner flag
            // counts as not added. For example, outer true, bank null and card true gives bankDone
            // false and creditCardDone true.
            if (!validation.getDidAddPaymentMethod().getDidAddPaymentMethod())
                bankDone = false;
            else {
                MissingPaymentMethods missingPaymentMethods = validation.getDidAddPaymentMethod().getMissingPaymentMethods();
                if (missingPaymentMethods.getDidAddBankInfo() != null)
                    bankDone = missingPaymentMethods.getDidAddBankInfo();
                else bankDone = false;
            }

            if (!validation.getDidAddPaymentMethod().getDidAddPaymentMethod())
                creditCardDone = false;
            else {
                MissingPaymentMethods missingPaymentMethods = validation.getDidAddPaymentMethod().getMissingPaymentMethods();
                if (missingPaymentMethods.getDidAddCreditCard() != null)
                    creditCardDone = missingPaymentMethods.getDidAddCreditCard();
                else creditCardDone = false;
            }
        }

        // apply saves these preference values in the background without blocking the main thread.
        editor.apply();

        // Statuses 10 and 11 show verify once the documents and the interview are both done. For
        // any status other than 10, 11 or 13, the verify layout keeps whatever visibility it had.
        if (tutorStatus == 11 || tutorStatus == 10) {
            if (documentsDone && hasInterview) {
                verifyLayout.setVisibility(View.VISIBLE);

            } else {
                verifyLayout.setVisibility(View.GONE);
            }
        } else if (tutorStatus == 13) {
            // In-person-only tutors have no bank item, so bankDone is left out here. For example,
            // with every other step done and bankDone false, verify is still shown.
            if (teachingInPerson && !teachingInVideo) { // TUTOR ON SITE
                if (profileDone && coursesDone && availabilityDone && teachingModeDone && addressDone && creditCardDone) {
                    verifyLayout.setVisibility(View.VISIBLE);
                } else {
                    verifyLayout.setVisibility(View.GONE);
                }
            } else {
                // Every other teaching-mode combination also needs bank info, matching the bank
                // item that buildProgressItems adds for these tutors.
                if (profileDone && coursesDone && availabilityDone && teachingModeDone && addressDone && bankDone && creditCardDone) {
                    verifyLayout.setVisibility(View.VISIBLE);
                } else {
                    verifyLayout.setVisibility(View.GONE);
                }
            }

        }
        // Rebuilding last makes the list show the flags and messages set above.
        buildProgressItems();
    }
}
