/*
 * Shows a student the tutor's feedback on one appointment: onCreate reads the appointment id from
 * the intent and starts loadTutorReview, whose callback stores the returned Appointment and its
 * TutorReview and then calls populateViews to fill the screen. appointment, tutorReview,
 * tutorFirstName and courseName are shared state that the callback and populateViews set, and
 * chatWithTutor later reads them for the chat and the analytics event. If the intent carries no
 * appointment id, no request is made and no views are filled.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.analytics.util.AnalyticsBundles;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.SubjectCovered;
import com.caldetro.caldetro.api.model.TutorReview;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.instant_messaging.util.ChatHelper;
import com.caldetro.caldetro.ui.adapter.SubjectCoveredAdapter;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.util.SpacingItemDecoration;

import java.util.ArrayList;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackReportActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.subjectsRv)
    RecyclerView subjectsRv;
    @BindView(R.id.noteLayout)
    ConstraintLayout noteLayout;
    @BindView(R.id.noteTv)
    TextView noteTv;
    @BindView(R.id.chatLayout)
    FrameLayout chatLayout;
    @BindView(R.id.chatTv)
    TextView chatTv;
    @BindView(R.id.courseNameTv)
    TextView courseNameTv;
    @BindView(R.id.courseSourceTv)
    TextView courseSourceTv;
    @BindView(R.id.ratingReasonTv)
    TextView ratingReasonTv;
    @BindView(R.id.tutorIv)
    ImageView tutorIv;
    @BindView(R.id.tutorNameTv)
    TextView tutorNameTv;
    @BindView(R.id.courseTv)
    TextView courseTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.contentView)
    ConstraintLayout contentView;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    /**
     * Created in populateViews from the four fixed categories, with each category marked selected
     * when the review names it.
     */
    private SubjectCoveredAdapter subjectAdapter;
    private TutorReview tutorReview;
    private Appointment appointment;
    /**
     * Set in populateViews only when the appointment has a tutor, and kept so chatWithTutor can
     * pass it to analytics; otherwise it stays null.
     */
    private String tutorFirstName;
    private Long appointmentId;
    /**
     * Set in populateViews only when the appointment has a course, and read later by chatWithTutor
     * for analytics.
     */
    private String courseName;
    /**
     * Stays null unless the launching intent carried a NOTIFICATION_KEY extra.
     */
    private String notificationKey;

    /**
     * Runs the normal back handling first, then replaces the closing animation with a slide to the
     * right.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_report);
        // Binding must come before setupToolbar and tintRatingBar, because both use the bound
        // toolbar and ratingBar fields.
        ButterKnife.bind(this);

        setupToolbar();
        tintRatingBar();

        if (getIntent() != null && getIntent().hasExtra("APPOINTMENT_ID")) {
            // The default of 0 is never returned here, because hasExtra has already confirmed the
            // key is present.
            appointmentId = getIntent().getLongExtra("APPOINTMENT_ID", 0);
            loadTutorReview(appointmentId);
        }

        readNotificationKey();
    }

    /**
     * Passes the intent to AnalyticsBundles only when it came from a notification, and keeps the
     * key it returns for the chat analytics event.
     */
    private void readNotificationKey() {
        if (getIntent() != null && getIntent().hasExtra("NOTIFICATION_KEY")) {
            notificationKey = AnalyticsBundles.handleNotificationIntent(this, getIntent());
        }
    }

    /**
     * A RatingBar's progress drawable is a three-layer LayerDrawable: background, secondary
     * progress and progress. The first two are tinted grey, so empty and partial stars look alike,
     * and only the filled part (layer 2) is yellow. The cast fails if the theme supplies a
     * progress drawable that is not a LayerDrawable.
     */
    private void tintRatingBar() {
        LayerDrawable layerDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
        layerDrawable.getDrawable(0).setColorFilter(ContextCompat.getColor(this, R.color.line_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
        layerDrawable.getDrawable(1).setColorFilter(ContextCompat.getColor(this, R.color.line_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
        layerDrawable.getDrawable(2).setColorFilter(ContextCompat.getColor(this, R.color.mikadoYellow), android.graphics.PorterDuff.Mode.SRC_ATOP);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // The back arrow is loaded and tinted black with SRC_IN, which keeps the arrow's shape
            // and replaces its colour.
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);

            if (upArrow != null) {
                upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            }

            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
    }


    /**
     * Requires both appointment and tutorReview to be set, so it is called only from the
     * successful load callback. It ends by hiding the progress bar and showing contentView, which
     * reveals the screen only once every field has been filled.
     */
    private void populateViews() {
        ArrayList<SubjectCovered> subjectCoveredList = new ArrayList<>();
        subjectCoveredList.add(new SubjectCovered("Problem Solving", false));
        subjectCoveredList.add(new SubjectCovered("Revision", false));
        subjectCoveredList.add(new SubjectCovered("Explanation", false));
        subjectCoveredList.add(new SubjectCovered("Test Preparation", false));

        // The covered subjects arrive as one comma-separated string. For example, "Revision, Test
        // Preparation" splits into two parts, and after trimming they match and select items two
        // and four.
        String coveredSubjectText = tutorReview.getCoveredSubjects();

        if (!TextUtils.isEmpty(coveredSubjectText.trim())) {
            String[] coveredSubjects = coveredSubjectText.split(",");

            for (String subject : coveredSubjects) {
                for (int i = 0; i < subjectCoveredList.size(); i++) {
                    // Matching is exact and case-sensitive after trimming. A name outside the four
                    // categories selects nothing, and a name that appears twice just sets the same
                    // flag again.
                    if (subject.trim().equals(subjectCoveredList.get(i).getSubjectName())) {
                        subjectCoveredList.get(i).setSelected(true);
                    }
                }
            }
        }

        subjectAdapter = new SubjectCoveredAdapter(this, subjectCoveredList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        subjectsRv.setLayoutManager(linearLayoutManager);
        subjectsRv.addItemDecoration(new SpacingItemDecoration(this));
        subjectsRv.setAdapter(subjectAdapter);

        // Without a tutor, the tutor image and name are left untouched and the chat button falls
        // back to a generic label.
        if (appointment.getTutor() != null) {
            ImageLoader imageLoader = new ImageLoader(this);
            imageLoader.load(appointment.getTutor().getPerson().getPersonImageUrl(), tutorIv, ImageLoader.ImageShape.CIRCULAR);

            tutorFirstName = appointment.getTutor().getPerson().getFirstName();
            tutorNameTv.setText(String.format(getString(R.string.with_), tutorFirstName));
            chatTv.setText(String.format(getString(R.string.chat_with_x), tutorFirstName));
        } else {
            chatTv.setText(getString(R.string.chat_now));
        }

        String noteToStudent = tutorReview.getNoteToStudent();

        // The note area is hidden when the note is empty or only whitespace.
        if (!TextUtils.isEmpty(noteToStudent.trim())) {
            noteLayout.setVisibility(View.VISIBLE);
            noteTv.setText(noteToStudent);
        } else {
            noteLayout.setVisibility(View.GONE);
        }


        String reason = tutorReview.getReason();

        if (!TextUtils.isEmpty(reason.trim())) {
            ratingReasonTv.setVisibility(View.VISIBLE);
            ratingReasonTv.setText(reason);
        } else {
            ratingReasonTv.setVisibility(View.GONE);
        }

        if (appointment.getCourse() != null) {
            courseName = appointment.getCourse().getCourseName();
            courseNameTv.setText(courseName);
            courseTv.setText(courseName);
            String courseSource = appointment.getCourse().getCourseSource();
            courseSourceTv.setText(courseSource);
        }

        String dateTimeText = getString(R.string.date_from_till_report,
                TimeUtil.getDateWithReferenceYear(appointment.getDate()),
                TimeUtil.get24FormatReadableFromHour(appointment),
                TimeUtil.get24FormatReadableToHour(appointment));

        dateTv.setText(dateTimeText);

        // The review's student rating is halved for the star bar. The cast comes before the
        // division, so a rating of 7 gives 3.5 stars rather than 3.
        float rating = (float) tutorReview.getStudentRating() / 2;

        ratingBar.setRating(rating);

        progressBar.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Treats the toolbar's up arrow like the back button, so it plays the same slide
        // animation.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // Returns true for every item, so no menu item is passed on to other handlers.
        return true;
    }

    private void loadTutorReview(Long appointmentId) {
        new ApiService(this).studentApi().getTutorReview(appointmentId).enqueue(new Callback<Appointment>() {
            @Override
            public void onResponse(Call<Appointment> call, Response<Appointment> response) {
                // On success with a null body, nothing is filled and the progress bar is not
                // hidden here.
                if (response.isSuccessful()) {
                    appointment = response.body();

                    if (appointment != null) {
                        tutorReview = appointment.getTutorReview();
                        populateViews();
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is expected to be JSON with a "message" field. If it
                            // is not JSON, or the field is absent, the JSONException is caught and
                            // the generic failure toast appears.
                            JSONObject jsonError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(FeedbackReportActivity.this, jsonError.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            // When there is no error body, a generic failure message is shown
                            // instead.
                            Toast.makeText(FeedbackReportActivity.this, getString(R.string.failed_to_load_tutor_reviews), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(FeedbackReportActivity.this, getString(R.string.failed_to_load_tutor_reviews), Toast.LENGTH_LONG).show();
                    }
                    // The progress bar is hidden on every error path, while on success
                    // populateViews hides it.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Appointment> call, Throwable t) {
                // A network failure is logged, the user is told, and the progress bar is hidden.
                Log.d("Failed", t.toString());
                Toast.makeText(FeedbackReportActivity.this, getString(R.string.failed_to_load_tutor_reviews), Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Crash-course appointments open the chat for their appointment bundle, and other appointments
     * open it for the appointment itself. ChatHelper is given a callback that launches whatever
     * intent it produces. The analytics event is sent right after the helper is created.
     */
    @OnClick(R.id.chatLayout)
    public void chatWithTutor() {
        if (appointment.isCrashCourse()) {
            String appointmentBundleId = appointment.getAppointmentBundleId();
            new ChatHelper(this, appointmentBundleId, intent -> ActivityUtil.startActivity(this, intent));
        } else {
            new ChatHelper(this, appointment, intent -> ActivityUtil.startActivity(this, intent));
        }

        // A notification key is present only when the screen was opened from a notification, so an
        // empty string is sent otherwise.
        String key = notificationKey == null ? "" : notificationKey;

        AnalyticsTracker.getInstance(this).trackStudentChatOnFeedbackReport(tutorFirstName, courseName, key, tutorReview);
    }
}
