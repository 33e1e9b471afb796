/*
 * Shows one past appointment's report to a student: tutor, course, date and time, duration,
 * credits, the tutor's session note and rating, and a button that either edits or rebooks the
 * session. newInstance stores the appointment in the arguments, and onCreateView reads it back,
 * loads the logged-in student's person from local storage and fills every view through
 * bindAppointment. The button always leads to CalendarActivity. For a package course the current
 * student owns, it first makes an API call that fetches the renewable package; otherwise it goes
 * there directly with tutor and course extras. currentPerson and the progress dialog are shared
 * across these paths.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.StudentRenewPackage;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.model.TutorReport;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.ui.booking.activity.CalendarActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorProfileActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.util.CalendarHelper;
import com.caldetro.caldetro.util.TextFormatters;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opened with a single Appointment argument; no field keeps the appointment, only the click
 * listeners that capture it.
 */
public class ReportsAppointmentDetailsFragment extends Fragment {
    @BindView(R.id.tutorNameTv)
    TextView tutorNameTv;
    @BindView(R.id.tutorLocationTv)
    TextView tutorLocationTv;
    @BindView(R.id.tutorIv)
    ImageView tutorIv;
    @BindView(R.id.visitProfileTv)
    TextView visitProfileTv;
    @BindView(R.id.courseNameTv)
    TextView courseNameTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.hourTv)
    TextView hourTv;
    @BindView(R.id.hourDurationTv)
    TextView hourDurationTv;
    @BindView(R.id.totalCreditsTv)
    TextView totalCreditsTv;
    @BindView(R.id.totalCreditsValueTv)
    TextView totalCreditsValueTv;
    @BindView(R.id.deductedCreditsValueTv)
    TextView deductedCreditsTv;
    @BindView(R.id.remainingHoursTv)
    TextView remainingHoursTv;
    @BindView(R.id.tutorNoteContentTv)
    TextView tutorNoteTv;
    @BindView(R.id.notecard)
    CardView noteCard;
    @BindView(R.id.readMoreTv)
    TextView readMoreTv;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.ratingBarCard)
    CardView ratingBarCard;
    @BindView(R.id.rebookBtn)
    MaterialButton rebookBtn;

    @BindView(R.id.creditsHourIv)
    ImageView creditHourIv;

    @BindView(R.id.tutorNoteContainer)
    LinearLayout tutorNoteContainer;
    /**
     * Person of the logged-in student, or null when nobody is logged in or no profile is stored.
     * Edit and package renewal are offered only when its id matches the appointment's student.
     */
    private Person currentPerson;

    /**
     * Created in onCreateView when arguments exist and reused for every network wait;
     * setLoading(true) also creates one if it is still null.
     */
    ProgressDialog progressDialog;

    /**
     * true shows a non-cancelable "please wait" dialog, so the user cannot tap again during the
     * package request; false only hides the existing dialog, which is reused next time.
     */
    private void setLoading(boolean loading) {
        if (!loading) {
            progressDialog.hide();
            return;
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }

        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        DialogHelper.showDialog(getContext(), progressDialog);
        progressDialog.show();
    }


    /**
     * Ensures the read-more link is revealed at most once per created view; reset in onCreateView
     * because the fragment instance can outlive its view.
     */
    private boolean readMoreShown = false;

    /**
     * Runs after every layout pass of the note text, since the line count is only known once the
     * text has been laid out. A note that wraps to two or more lines gets the read-more link.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (!readMoreShown && tutorNoteTv.getLineCount() > 1) {
                setReadMoreVisible(true);
                readMoreShown = true;
            }
        }
    };

    /**
     * Expands the note to its full length by lifting the line limit, then hides the link since
     * there is nothing left to reveal.
     */
    View.OnClickListener readMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            tutorNoteTv.setMaxLines(Integer.MAX_VALUE);
            readMoreTv.setEllipsize(null);
            setReadMoreVisible(false);
        }
    };

    private void setReadMoreVisible(boolean visible) {
        final int i = visible ? View.VISIBLE : View.GONE;
        readMoreTv.setVisibility(i);
    }

    /**
     * Opens the calendar in edit mode, but quietly does nothing if the activity is gone, the
     * appointment is a crash course, or the logged-in person is not the appointment's student. The
     * null checks on currentPerson and the student must come before the id comparison that
     * dereferences them.
     */
    private void openEditSession(Appointment appointment) {

        if (!ActivityUtil.isValidActivity(getActivity())) return;

        if (appointment.isCrashCourse()) return;

        if (currentPerson == null || appointment.getStudent() == null) return;

        if (!currentPerson.getId().equals(appointment.getStudent().getPerson().getId())) return;

        // Logged only after every check has passed, so only edits that actually navigate are
        // counted.
        AnalyticsTracker analytics = AnalyticsTracker.getInstance(getActivity());
        analytics.trackUserClickedEditSession("SESSION", appointment);

        // IS_EDIT marks the request as an edit of the passed APPOINTMENT; TUTOR_KEY is built from
        // the appointment's own rate, currency symbol and group flag.
        Intent intent = new Intent(getActivity(), CalendarActivity.class);
        intent.putExtra("IS_EDIT", true);
        intent.putExtra("TUTOR_KEY", TutorCourse.fromTutor(appointment.getTutor(),
                appointment.getHourlyRate(), appointment.getCurrencySymbol(), appointment.isGroupEnabled()));
        intent.putExtra("APPOINTMENT", appointment);
        intent.putExtra("COURSE_KEY", appointment.getCourse());
        ActivityUtil.startActivity(getActivity(), intent);
    }

    private View.OnClickListener createEditClickListener(Appointment appointment) {
        return v -> openEditSession(appointment);
    }


    /**
     * Asks the server which package the student can renew for this tutor and course, then opens
     * the renewal calendar with it. Every outcome hides the loading dialog. A network failure
     * shows the exception message, an empty success body shows a generic error, and an error
     * response shows the server's message.
     */
    private void checkRenewPackage(Appointment appointment) {
        setLoading(true);

        ApiService apiService = new ApiService(getContext());

        apiService.studentApi()
                 .checkAvailablePackage(appointment.getTutor().getId(), appointment.getCourse().getId())
                 .enqueue(new Callback<StudentRenewPackage>() {
                     @Override
                     public void onFailure(Call<StudentRenewPackage> call, Throwable t) {
                         setLoading(false);
                         Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                     }

                     @Override
                     public void onResponse(Call<StudentRenewPackage> call, Response<StudentRenewPackage> response) {
                         // A successful status with a null body counts as an error instead of
                         // opening the calendar without a package.
                         if (response.isSuccessful()) {
                             setLoading(false);
                             StudentRenewPackage renewPack = response.body();

                             if (renewPack == null) {
                                 Toast.makeText(getContext(), getString(R.string.errors_occurred), Toast.LENGTH_SHORT).show();
                                 return;
                             }
                             openRenewCalendar(response.body(), appointment);
                         } else {

                             // The error body is read as text, parsed as JSON and its "message"
                             // field is shown. If the body is not JSON or lacks that field, the
                             // JSONException branch still hides the dialog but shows no message.
                             try {
                                 if (response.errorBody() != null) {
                                     JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                     Toast.makeText(getActivity(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                 } else {
                                     Toast.makeText(getActivity(), getString(R.string.failed_to_retrieve_available_packages)
                                             , Toast.LENGTH_LONG).show();
                                 }

                                 setLoading(false);
                             } catch (JSONException e) {
                                 e.printStackTrace();
                                 setLoading(false);
                             }


                         }
                     }
                 });
    }

    /**
     * Editable appointments keep the button's layout text and open the edit flow; others get the
     * rebook label and the rebook flow.
     */
    private void bindAppointment(Appointment appointment) {
        if (appointment.isEditable()) {
            rebookBtn.setOnClickListener(createEditClickListener(appointment));
        } else {
            rebookBtn.setText(getString(R.string.rebook_your_session));
            rebookBtn.setOnClickListener(createRebookClickListener(appointment));
        }

        CalendarHelper calendarHelper = new CalendarHelper(getContext());

        tutorNameTv.setText(appointment.getTutor().getFullName());
        new ImageLoader(getContext()).load(appointment.getTutor().getPerson().getPersonImageUrl(),
                tutorIv, ImageLoader.ImageShape.CIRCULAR);
        courseNameTv.setText(appointment.getCourse().getCourseName());

        tutorLocationTv.setText(appointment.getTutor().getPerson().getPreferredLocation());

        // The profile link carries a TutorCourse built from the whole appointment.
        visitProfileTv.setOnClickListener(createVisitProfileListener(TutorCourse.fromAppointment(appointment)));

        dateTv.setText(TimeUtil.generateDateFromAppointment(appointment));

        hourTv.setText(Html.fromHtml(TimeUtil.generateTimeFromAppointment(getContext(), appointment)));

        // hour duration
        double appointmentDuration = appointment.getAppointmentDuration();
        // A duration is whole when truncating equals rounding up. 2.0 gives 2 == 2 and prints "2
        // hours", and 1.0 prints "1 hour". 1.5 gives 1 vs 2 and prints "1.5 hours", because
        // fractional values always use the plural.
        boolean isWhole = ((int) appointmentDuration) == Math.ceil(appointmentDuration);
        String hourText = isWhole ? " " + (appointmentDuration == 1 ? getString(R.string.hour) : getString(R.string.hours)) : " " + (getString(R.string.hours));

        hourDurationTv.setText(isWhole ? (int) appointmentDuration + hourText : appointmentDuration + hourText);

        // The discount is appended straight to the currency symbol, with no decimal formatting.
        String deductedCreditsText = appointment.getDiscount() + appointment.getCurrencySymbol();
        deductedCreditsTv.setText(deductedCreditsText);

        // total course credits
        double totalCredits = appointment.getHourlyRate() * appointment.getAppointmentDuration();

        // Package courses show the hour count instead of money, using the same whole/fraction rule
        // as the duration. The money value is hidden and the hour icon shown.
        if (appointment.isPackageCourse()) {
            double creditHours = appointment.getAppointmentDuration();
            boolean isWholeCreditHours = ((int) creditHours) == Math.ceil(creditHours);
            String creditHourText = isWholeCreditHours ? " " + (creditHours == 1 ? getString(R.string.hour) : getString(R.string.hours)) : " " +
                    (getString(R.string.hours));

            totalCreditsTv.setText(isWholeCreditHours ? (int) creditHours + creditHourText : creditHours + creditHourText);
            totalCreditsValueTv.setVisibility(View.GONE);
            creditHourIv.setVisibility(View.VISIBLE);
        } else {
            String totalCreditsValueText = TextFormatters.formatDecimal(totalCredits) + appointment.getCurrencySymbol();
            totalCreditsValueTv.setText(totalCreditsValueText);
        }


        // The note and the rating both come from the tutor report; with no report both cards are
        // hidden.
        showTutorNote(appointment.getTutorReport());

        // Attached even while the link is hidden; it only becomes reachable once the layout
        // listener reveals the link.
        readMoreTv.setOnClickListener(readMoreListener);

        // show the session rating from the tutor report, if there is one
        showRating(appointment.getTutorReport());
    }

    /**
     * Stores the appointment as a parcelable under "Appointment", the key onCreateView reads back.
     * Arguments survive fragment recreation, which constructor parameters would not.
     */
    public static ReportsAppointmentDetailsFragment newInstance(Appointment appointment) {
        Bundle args = new Bundle();
        args.putParcelable("Appointment", appointment);
        ReportsAppointmentDetailsFragment fragment = new ReportsAppointmentDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private View.OnClickListener createRebookClickListener(Appointment appointment) {
        return view -> rebook(appointment);
    }

    /**
     * Only a package course owned by the logged-in student goes through the server package check.
     * Anything else, including when no one is logged in, opens the calendar straight away with the
     * tutor, appointment and course.
     */
    private void rebook(Appointment appointment) {
        if (appointment.isPackageCourse() && this.currentPerson != null && appointment.getStudent() != null &&
                this.currentPerson.getId().equals(appointment.getStudent().getPerson().getId())) {
            this.checkRenewPackage(appointment);
        } else {
            Intent intent = new Intent(getActivity(), CalendarActivity.class);
            intent.putExtra("TUTOR_KEY", TutorCourse.fromTutor(appointment.getTutor(),
                    appointment.getHourlyRate(), appointment.getCurrencySymbol(), appointment.isGroupEnabled()));
            intent.putExtra("APPOINTMENT", appointment);
            intent.putExtra("COURSE_KEY", appointment.getCourse());
            ActivityUtil.startActivity(getActivity(), intent);
        }
    }

    /**
     * Reads the stored student profile only when a session is active. currentPerson stays null
     * when there is no student or person, which disables edit and package renewal.
     */
    private void loadStudent() {
        final SessionManager sessionManager = new SessionManager(getContext());

        if (sessionManager.isLoggedIn()) {
            final StudentRepository studentRepository =
                    new StudentRepository(getContext());

            final Student student = studentRepository.getStudentProfile();

            if (student != null) {
                if (student.getPerson() != null) currentPerson = student.getPerson();
            }
        }
    }


    /**
     * Resets the read-more flag for the new view before binding, and loads the student before the
     * appointment is bound. Without arguments or an appointment, the layout is returned unfilled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_appointment_details, container, false);
        ButterKnife.bind(this, rootView);
        readMoreShown = false;

        Bundle bundle = getArguments();

        if (bundle != null) {
            progressDialog = new ProgressDialog(getContext());
            this.loadStudent();
            Appointment appointment = bundle.getParcelable("Appointment");

            if (appointment != null)
                bindAppointment(appointment);
        }

        return rootView;
    }

    /**
     * The report's rating is halved for the bar, so a value of 8 shows as 4.0.
     */
    private void showRating(TutorReport tutorReport) {
        if (tutorReport == null) {
            ratingBarCard.setVisibility(View.GONE);
            return;
        }

        ratingBar.setRating(tutorReport.getTutorSessionRating() / 2f);
    }


    /**
     * Without a report, the whole note card is hidden. With an empty summary, only the note
     * container is hidden and the card stays. In both of the latter cases the layout listener is
     * registered and decides afterwards whether read-more is needed.
     */
    private void showTutorNote(TutorReport tutorReport) {
        if (tutorReport == null) {
            noteCard.setVisibility(View.GONE);
            return;
        }

        if (tutorReport.getSessionSummary().isEmpty()) {
            tutorNoteContainer.setVisibility(View.GONE);
        } else {
            tutorNoteTv.setText(tutorReport.getSessionSummary());
        }

        tutorNoteTv.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private void openTutorProfile(TutorCourse tutor) {
        Intent intent = new Intent(getContext(), TutorProfileActivity.class);
        intent.putExtra("TUTOR_COURSE", tutor);
        ActivityUtil.startActivity(getActivity(), intent);
    }


    View.OnClickListener createVisitProfileListener(TutorCourse course) {
        return view -> openTutorProfile(course);
    }

    /**
     * Passes the tutor and course objects, the package and the session type, under keys that
     * differ from the edit and rebook paths. The activity check matters because this runs from an
     * asynchronous callback, after the user may have left.
     */
    private void openRenewCalendar(StudentRenewPackage renewPackage, Appointment appointment) {

        if (!ActivityUtil.isValidActivity(getActivity())) return;

        Intent calIntent = new Intent(getActivity(), CalendarActivity.class);
        calIntent.putExtra("TUTOR", appointment.getTutor());
        calIntent.putExtra("COURSE", appointment.getCourse());
        calIntent.putExtra("PACKAGE_RENEW", renewPackage);
        calIntent.putExtra("TEACHING_METHOD", appointment.getSessionType());
        ActivityUtil.startActivity(getActivity(), calIntent);
    }
}
