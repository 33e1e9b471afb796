/*
 * Shows one appointment's tutor report, either read-only when the report was already submitted or
 * as an editable form that posts a new report. newInstance packs the appointment and flags into
 * the arguments, and onCreateView binds the views and hands off to populateFromArguments, where
 * IS_SUBMITTED picks between filling fields from the stored report and wiring the time pickers,
 * rating bar, improvement question and submit button. The fields studentImproved, adapter and the
 * from/to hour and minute values are shared between that setup and buildTutorReportCreate, which
 * reads them when submit is tapped. The request is then posted through ApiService, and its
 * callback either closes the activity or rebuilds the students list.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.AppVariables;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.TutorReport;
import com.caldetro.caldetro.api.model.TutorReportCreate;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.util.DividerDecoration;
import com.caldetro.caldetro.ui.adapter.CarouselAdapter;
import com.caldetro.caldetro.ui.tutor.activity.MyReportsActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorAppointmentDetailsFragment extends Fragment {
    @BindView(R.id.studentNameTv)
    TextView studentNameTv;
    @BindView(R.id.courseNameTv)
    TextView courseNameTv;
    @BindView(R.id.startTimePickerContainer)
    CardView startTimePicker;
    @BindView(R.id.startTimeTv)
    TextView startTimeTv;
    @BindView(R.id.endTimePickerContainer)
    CardView endTimePicker;
    @BindView(R.id.endTimeTv)
    TextView endTimeTv;
    @BindView(R.id.tutorRatingRb)
    RatingBar ratingBar;
    @BindView(R.id.pleaseJustifyTv)
    TextView pleaseJustifyTv;
    @BindView(R.id.letUsKnowtv)
    TextView letUsKnowTv;
    @BindView(R.id.feedbackEt)
    EditText feedbackEt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noteEt)
    EditText noteEt;
    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.reportsRemainingTv)
    TextView reportsRemainingTv;
    @BindView(R.id.improvingResponseTv)
    TextView improvingResponseTv;
    @BindView(R.id.improvingNotYetTv)
    TextView improvingNotYetTv;
    @BindView(R.id.improvingYesTv)
    TextView improvingYesTv;
    @BindView(R.id.remainingContainer)
    LinearLayout remainingContainer;
    @BindView(R.id.letParentsKnowTv)
    TextView letParentsKnowTv;
    @BindView(R.id.leaveANoteTv)
    TextView leaveANoteTv;
    @BindView(R.id.improvingResponseRL)
    RelativeLayout improvingResponseRL;
    @BindView(R.id.editImprovingAnswerIV)
    ImageView editImprovingAnswerIV;
    @BindView(R.id.studentImprovingLL)
    LinearLayout studentImprovingLL;

    /**
     * Three states: null means the tutor has not answered the improvement question, and submit
     * refuses to send while it is null.
     */
    private Boolean studentImproved;
    /**
     * Set by setupCarousel during populateFromArguments, and read by buildTutorReportCreate for
     * the selected topic, so the carousel must be set up before a submit can run.
     */
    private CarouselAdapter adapter;

    /**
     * Package-private rather than private, so classes in this package can write them;
     * populateFromArguments first copies the appointment's times here, and the time-picker
     * listener is handed this fragment.
     */
    int fromHour = 0, toHour = 0, fromMinute = 0, toMinute = 0;
    private boolean editable = false;

    public TutorAppointmentDetailsFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // True only when arguments exist and IS_SUBMITTED is false; populateFromArguments sets
        // this flag again from the same key.
        editable = getArguments() != null && !getArguments().getBoolean("IS_SUBMITTED", false);
        AnalyticsTracker.getInstance(getContext()).trackTutorSubmitPage(editable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tutor_reports_appointments, container, false);

        ButterKnife.bind(this, v);

        populateFromArguments();

        return v;
    }

    private void showImprovingResponse() {
        improvingNotYetTv.setVisibility(View.GONE);
        improvingYesTv.setVisibility(View.GONE);
        improvingResponseTv.setVisibility(View.VISIBLE);
        // Unboxes studentImproved, so it expects the submitted report to carry an answer.
        improvingResponseTv.setText(getString(studentImproved ? R.string.Yes : R.string.not_yet));
    }

    private void showError() {
        setLoading(false);
        Toast.makeText(getContext(), getString(R.string.errors_occurred), Toast.LENGTH_SHORT).show();
    }

    private void setLoading(boolean isLoading) {
        // The cast assumes the host activity is a MyReportsActivity; when the fragment is detached
        // this does nothing.
        MyReportsActivity activity = (MyReportsActivity) getActivity();
        if (activity == null) {
            return;
        }

        activity.showProgress(isLoading);
    }

    private void goBack() {
        MyReportsActivity activity = (MyReportsActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Pops the three fragments by back-stack name, each inclusive, so their entries are
        // removed before a fresh students list is pushed.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.popBackStack(TutorReportsAppointmentCoursesFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.popBackStack(TutorAppointmentDetailsFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.popBackStack(TutorReportsStudentsFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

        activity.showFragment(TutorReportsStudentsFragment.newInstance(false), true);
    }

    private TutorReportCreate buildTutorReportCreate(Appointment appointment) {

        // Stamps the report with today's device date in year-month-day form, not the appointment's
        // own date.
        String finalDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().getTime());

        return new TutorReportCreate(
                appointment.getCourse().getId(),
                appointment.getStudent().getId(),
                fromHour,
                toHour,
                fromMinute,
                toMinute,
                finalDate,
                noteEt.getText().toString(),
                feedbackEt.getText().toString(),
                (int) (ratingBar.getRating() * 2),
                adapter.getSelected(),
                studentImproved
        );
    }

    /**
     * goingToRating comes from the FROM_NOTIFICATION argument through the submit button.
     */
    private Callback<TutorReport> createReportCallback(boolean goingToRating) {
        return new Callback<TutorReport>() {
            @Override
            public void onResponse(Call<TutorReport> call, Response<TutorReport> response) {
                if (response.isSuccessful()) {
                    setLoading(false);

                    // After a success, this closes the whole activity with a sliding animation
                    // when goingToRating is true, and otherwise returns to a fresh students list.
                    if (goingToRating) {
                        if (ActivityUtil.isValidActivity(getActivity())) {
                            ActivityUtil.closeActivityWithSlidingAnimation(getActivity());
                        }
                    } else {
                        goBack();
                    }
                } else {
                    setLoading(false);
                    try {

                        if (response.errorBody() != null) {
                            // The error body is read as JSON, and its "message" field is shown. A
                            // body that is not JSON or has no "message" ends in JSONException,
                            // which is logged and shown as a generic error toast.
                            JSONObject obj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            String message = obj.getString("message");

                            Toast.makeText(
                                    getActivity(),
                                    message,
                                    Toast.LENGTH_LONG
                            ).show();
                        } else {
                            // A failed response with no error body gets the generic text, shown as
                            // a long toast here rather than the short one used by showError.
                            Toast.makeText(
                                    getActivity(),
                                    getString(R.string.errors_occurred),
                                    Toast.LENGTH_LONG
                            ).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        showError();
                    }
                }
            }

            @Override
            public void onFailure(Call<TutorReport> call, Throwable t) {
                // Network or conversion failures end here: the progress indicator is hidden and a
                // generic toast is shown.
                showError();
            }
        };
    }

    private void submitReport(Appointment appointment, boolean goingToRating) throws JSONException {
        // Progress is shown before the request, and only the callback hides it again.
        setLoading(true);

        buildTutorReportCreate(appointment);

        // Posts under the appointment's id; enqueue returns at once and the callback runs later.
        new ApiService()
                .tutorApi()
                .postTutorReport(appointment.getId(), buildTutorReportCreate(appointment))
                .enqueue(createReportCallback(goingToRating));
    }

    private void showRemainingReports(int remaining) {
        remainingContainer.setVisibility(View.VISIBLE);
        // The count fills the placeholder in the formatted string resource.
        reportsRemainingTv.setText(getString(R.string.x_reports_remaining, remaining));
    }

    /**
     * static constructor
     * @param appointment {@link Appointment}
     * @param remaining remaining reports
     * @param isSubmitted is appointment submitted
     * @return new fragment instance
     */
    public static TutorAppointmentDetailsFragment newInstance(
            Appointment appointment,
            int remaining,
            boolean isSubmitted,
            boolean fromNotification
    ) {
        Bundle args = new Bundle();
        args.putParcelable("APPOINTMENTS", appointment);
        args.putInt("REMAINING", remaining);
        args.putBoolean("IS_SUBMITTED", isSubmitted);
        // The four keys here must match those read in onAttach and populateFromArguments;
        // fromNotification later decides whether a successful submit closes the activity.
        args.putBoolean("FROM_NOTIFICATION", fromNotification);

        TutorAppointmentDetailsFragment fragment = new TutorAppointmentDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public interface FragmentCallbacks {

    }

    /**
     * Fires on every rating change, including the ones set by the touch listener: for example 2.5
     * stars gives the low-rating prompts, while 3.0 gives the default ones.
     */
    private RatingBar.OnRatingBarChangeListener ratingChangeListener = (ratingBar, rating, fromUser) ->
            showRatingFeedbackPrompts(rating < 3);

    private void showRatingFeedbackPrompts(boolean isLow) {
        if (isLow) {
            pleaseJustifyTv.setText(getString(R.string.please_justify_the_low_rating));
            // The low-rating wording ends with a newline; the other branch sets plain resource
            // text.
            letUsKnowTv.setText(getString(R.string.let_us_know_what_went_wrong_during_your_session) + "\n");
        } else {
            pleaseJustifyTv.setText(R.string.please_leave_a_review);
            letUsKnowTv.setText(R.string.let_us_know_what_you_think);
        }
    }

    private void setupCarousel(String coveredTopic, boolean isSubmitted) {
        adapter = this.createCarouselAdapter(coveredTopic, isSubmitted);

        //bind a custom stable linear layout manager
        recyclerView.setLayoutManager(new StableLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // A divider drawn from the item_decoration drawable goes between the carousel items.
        DividerDecoration dividerItemDecoration = new DividerDecoration(getResources().getDrawable(R.drawable.item_decoration));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Nested scrolling is turned off so the horizontal list does not take part in its parent's
        // nested scrolling.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setItemAnimator(new FadeInAnimator());
        recyclerView.setAdapter(adapter);
    }

    private CarouselAdapter createCarouselAdapter(String coveredTopic, boolean isSubmitted) {
        List<String> tutorSideReportCarousel;

        // A submitted report with a topic shows only that one topic; a submitted report with an
        // empty topic, and every editable form, load the full list from app variables.
        if (isSubmitted && !coveredTopic.isEmpty()) {
            tutorSideReportCarousel = Arrays.asList(coveredTopic);
        } else {
            AppVariables variables = loadAppVariables();
            tutorSideReportCarousel = variables.getTutorSide().getTutorSideReportCarousel().getCarouselData();
        }

        // The last argument is true only for an editable form; coveredTopic is empty in that case.
        return new CarouselAdapter(tutorSideReportCarousel, coveredTopic, !isSubmitted);
    }

    private AppVariables loadAppVariables() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // The app variables are kept as one JSON string under APP_VARIABLES and parsed with Gson
        // on each call.
        String appVarsJson = preferences.getString("APP_VARIABLES", "");

        return new Gson().fromJson(appVarsJson, AppVariables.class);
    }

    private void initImprovingSection() {
        // With no answer yet the question buttons are shown; otherwise the saved answer is shown
        // with its edit icon.
        if (studentImproved == null) {
            setImprovingSectionVisible(false);
        }
        else {
            setImprovingSectionVisible(true);
        }
    }

    private void setImprovingSectionVisible(boolean visible) {
        // The flag shows the answer row when true; when false it shows the yes and not-yet buttons
        // and re-attaches their listeners.
        if (!visible) {
            studentImprovingLL.setVisibility(View.VISIBLE);
            improvingResponseRL.setVisibility(View.GONE);
            improvingNotYetTv.setVisibility(View.VISIBLE);
            improvingYesTv.setVisibility(View.VISIBLE);

            improvingNotYetTv.setOnClickListener(createImprovingClickListener(false));
            improvingYesTv.setOnClickListener(createImprovingClickListener(true));
        }
        else {
            studentImprovingLL.setVisibility(View.GONE);
            improvingResponseRL.setVisibility(View.VISIBLE);
            editImprovingAnswerIV.setOnClickListener(editImprovingClickListener);

            improvingNotYetTv.setVisibility(View.GONE);
            improvingYesTv.setVisibility(View.GONE);
            improvingResponseTv.setText(getString(studentImproved ? R.string.Yes : R.string.not_yet));
        }
    }

    private View.OnClickListener editImprovingClickListener = new View.OnClickListener(){
        public void onClick(View v){
            // Reopening the question sets the answer to false, not null, so until the tutor picks
            // again a submit sends false.
            studentImproved = false;
            setImprovingSectionVisible(false);
        }
    };

    // maps the touch position on the bar to a rating out of five stars
    private View.OnTouchListener ratingTouchListener = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Example: a release at x = 150 on a 300-pixel bar gives 150 / 300 × 5 = 2.5 stars
            // before the bar applies its own step.
            if(event.getAction() == MotionEvent.ACTION_UP){
                float touchPositionX = event.getX();
                float width = ratingBar.getWidth();
                float starsf = (touchPositionX / width) * 5.0f;
                ratingBar.setRating(starsf);
                v.setPressed(false);
            }
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                v.setPressed(true);
            }

            if(event.getAction() == MotionEvent.ACTION_CANCEL){
                v.setPressed(false);
            }
            // Every event is consumed, so the bar's default touch handling never runs; the pressed
            // state is set by hand for down, up and cancel.
            return true;
        }
    };

    private View.OnClickListener createImprovingClickListener(boolean studentImproved) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                // The outer-class qualifier is needed because the parameter hides the field of the
                // same name.
                TutorAppointmentDetailsFragment.this.studentImproved = studentImproved;

                setImprovingSectionVisible(true);
            }
        };
    }

    private void makeRatingReadOnly() {
        // Indicator mode stops user changes; focus is also removed so the bar cannot be reached by
        // keyboard or touch focus.
        ratingBar.setIsIndicator(true);
        ratingBar.setFocusable(false);
        ratingBar.setFocusableInTouchMode(false);
    }

    private void attachRatingListeners() {
        // Only the editable path attaches these, so a submitted report's rating never triggers the
        // prompt changes.
        ratingBar.setOnTouchListener(ratingTouchListener);
        ratingBar.setOnRatingBarChangeListener(ratingChangeListener);
    }

    private void populateFromArguments() {
        Bundle args = getArguments();

        // With no arguments or no appointment, the bound views stay empty and no listeners are
        // attached.
        if (args == null) {
            return;
        }

        Appointment appointment = args.getParcelable("APPOINTMENTS");

        if (appointment == null) {
            return;
        }

        String coveredTopic = "";

        boolean isSubmitted = args.getBoolean("IS_SUBMITTED", false);
        editable = !isSubmitted;
        boolean fromNotification = args.getBoolean("FROM_NOTIFICATION", false);

        studentNameTv.setText(appointment.getStudent().getPerson().getFullName());
        courseNameTv.setText(appointment.getCourse().getCourseName());

        startTimeTv.setText(TimeUtil.getReadableTime(appointment.getFromHour(), appointment.getFromMinute()));
        endTimeTv.setText(TimeUtil.getReadableTime(appointment.getToHour(), appointment.getToMinute()));

        // These times become the report times unless a picker changes them before submit.
        fromHour = appointment.getFromHour();
        fromMinute = appointment.getFromMinute();
        toHour = appointment.getToHour();
        toMinute = appointment.getToMinute();

        if (isSubmitted) {
            // The stored rating is read from the appointment's tutor and halved onto the five-star
            // bar: 7 becomes 3.5 stars.
            Float rating = (float)(appointment.getTutor().getRating() / 2.0);
            ratingBar.setRating(rating);

            TutorReport tutorReport = appointment.getTutorReport();
            coveredTopic = tutorReport.getCoveredTopic();
            String sessionSummary = tutorReport.getSessionSummary();
            String feedback = tutorReport.getTutorSessionNote();
            studentImproved = tutorReport.isStudentImproved();

            showImprovingResponse();

            if (sessionSummary != null && !sessionSummary.isEmpty()) {
                noteEt.setText(sessionSummary);
                // TYPE_NULL stops the keyboard, so the saved summary is shown but cannot be typed
                // over.
                noteEt.setInputType(InputType.TYPE_NULL);
            } else {
                noteEt.setVisibility(View.GONE);
                letParentsKnowTv.setVisibility(View.GONE);
                leaveANoteTv.setVisibility(View.GONE);
            }

            if (feedback == null || feedback.isEmpty()) {
                pleaseJustifyTv.setVisibility(View.GONE);
                letUsKnowTv.setVisibility(View.GONE);
                feedbackEt.setVisibility(View.GONE);
            } else {
                feedbackEt.setText(appointment.getTutorReport().getTutorSessionNote());
                feedbackEt.setInputType(InputType.TYPE_NULL);
            }

            submitBtn.setVisibility(View.GONE);

            makeRatingReadOnly();
        } else {
            // Only the editable path shows the remaining count, taken from REMAINING.
            int remaining = args.getInt("REMAINING");
            showRemainingReports(remaining);

            startTimePicker.setOnClickListener(createTimePickerClickListener(startTimeTv, true));
            endTimePicker.setOnClickListener(createTimePickerClickListener(endTimeTv, false));
            submitBtn.setOnClickListener(createSubmitClickListener(appointment, fromNotification));
            
            attachRatingListeners();

            initImprovingSection();
        }

        // Both modes start with the default prompt wording; the low-rating wording appears only
        // after a rating change.
        showRatingFeedbackPrompts(false);
        setupCarousel(coveredTopic, isSubmitted);
    }

    private View.OnClickListener createSubmitClickListener(Appointment appointment, boolean fromNotification) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The request is blocked until the tutor answers the improvement question.
                    if (studentImproved == null) {
                        Toast.makeText(getContext(), R.string.please_let_us_know_if_your_student_improved, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // submitReport declares JSONException, and it is only printed here, with no
                    // message shown to the user.
                    submitReport(appointment, fromNotification);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private View.OnClickListener createTimePickerClickListener(TextView timeTextView, boolean startTime) {
        return v -> {
            // The picker opens at the current time of day in 12-hour mode, not at the
            // appointment's time.
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            int ampm = c.get(Calendar.AM_PM);

            // The listener gets the fragment, which end is being set and the text view to update.
            TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                    new AppointmentTimeSetListener(TutorAppointmentDetailsFragment.this, startTime, timeTextView),
                    hour,
                    minute,
                    false);

            timePickerDialog.setTitle(getString(startTime ? R.string.select_start_time : R.string.select_end_time));
            timePickerDialog.show();
        };
    }
}
