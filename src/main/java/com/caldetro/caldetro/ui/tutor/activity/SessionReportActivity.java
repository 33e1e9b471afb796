/*
 * Shows a form where a tutor reports on one finished session with a student: star rating, free
 * note, covered subject types, a justification for low ratings and, at one point in the review
 * history, whether the student is improving. onCreate either takes a list of appointments plus a
 * position, or fetches a single group session by id. It then asks the server for the latest review
 * of that student and course, which seeds the rating and the improvement card, before
 * populateViews fills the screen. Submitting validates the form, builds a TutorReview and sends it
 * through ReportSubmitter; on success the screen moves on to the next appointment in the list, if
 * there is one, then closes.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.analytics.util.AnalyticsBundles;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.SubjectCovered;
import com.caldetro.caldetro.api.model.TutorReview;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.util.ReportSubmitter;
import com.caldetro.caldetro.util.SpacingItemDecoration;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.SubjectCoveredPickerAdapter;
import com.caldetro.caldetro.ui.tutor.fragment.WaitUpFragment;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds the loaded appointment and student, the form state and the optional list position in
 * fields shared by the touch handlers, the validation methods and the network callbacks.
 */
public class SessionReportActivity extends AppCompatActivity {

    /**
     * Intent extra key for the single-appointment mode; the list mode uses the "APPOINTMENTS" and
     * "INDEX" keys instead.
     */
    private static final String APPOINTMENT_ID = "APPOINTMENT_ID";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.studentIv) ImageView studentIv;
    @BindView(R.id.studentNameTv) TextView studentNameTv;
    @BindView(R.id.courseNameTv) TextView courseNameTv;
    @BindView(R.id.courseTv) TextView courseTv;
    @BindView(R.id.dateTv) TextView dateTv;
    @BindView(R.id.ratingBar) RatingBar ratingBar;
    @BindView(R.id.noteEt) EditText noteEt;
    @BindView(R.id.justifyNoteEt) EditText justifyNoteEt;
    @BindView(R.id.subjectsRv) RecyclerView subjectsRv;
    @BindView(R.id.submitTv) TextView submitTv;
    @BindView(R.id.subjectsRequiredTv) TextView subjectsRequiredTv;
    @BindView(R.id.rateRequiredTv) TextView rateRequiredTv;
    @BindView(R.id.justifyRequiredTv) TextView justifyRequiredTv;
    @BindView(R.id.contentView) ConstraintLayout contentView;
    @BindView(R.id.progressbar) ProgressBar progressBar;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.notYetTv) TextView notYetTv;
    @BindView(R.id.changeTv) TextView changeTv;
    @BindView(R.id.yesTv) TextView yesTv;
    @BindView(R.id.improveCard) CardView improveCard;
    @BindView(R.id.justifyLayout) ConstraintLayout justifyLayout;
    @BindView(R.id.rateStudentCard) CardView rateStudentCard;
    @BindView(R.id.justifyCard) CardView justifyCard;
    @BindView(R.id.improveThanksCard) CardView improveThanksCard;
    @BindView(R.id.reviewsLeftTv) TextView reviewsLeftTv;

    private Student student;
    private Appointment appointment;
    private List<Appointment> appointments;
    /**
     * Position of the current appointment in appointments; it is read only when appointments is
     * not null.
     */
    private int index;
    private SubjectCoveredPickerAdapter subjectAdapter;
    /**
     * Filled by setupSubjects with four unselected entries; the picker adapters toggle the
     * selected flags that validation and the submitted text read.
     */
    private ArrayList<SubjectCovered> subjects = new ArrayList<>();
    private TutorReview lastReview;
    /**
     * Meaningful only when improveAnswered is true, or when updateImproveCard copies the answer
     * from an earlier review.
     */
    private boolean studentImproving;
    /**
     * Becomes true only after yes or not yet is tapped; buildAndSubmitReview sets the improving
     * flag on the review only in that case.
     */
    private boolean improveAnswered = false;
    /**
     * True only when the improvement question must be answered before submitting, which
     * updateImproveCard decides from reviewCount.
     */
    private boolean showImprove = false;
    /**
     * Star value on a 0 to 5 scale; it stays at 5 when no earlier review is loaded and is doubled
     * when sent.
     */
    private float rating = 5;
    /**
     * Number of earlier reviews reported by the server for this student and course; it picks which
     * improvement card is shown.
     */
    private int reviewCount = 0;
    private Long notificationId;
    private String notificationKey;
    private Long courseId;
    private Long studentId;
    private Long appointmentId;


    @OnClick(R.id.changeTv)
    public void changeClicked() {
        // Clearing the answer while showing the question again makes the form invalid until a new
        // answer is given, because isImproveSectionVisible checks the card's visibility.
        improveAnswered = false;
        improveCard.setVisibility(View.VISIBLE);
        improveThanksCard.setVisibility(View.GONE);
        AnalyticsTracker.getInstance(this).trackTutorChangeStudentImproved(
                studentNameTv.getText().toString(), courseNameTv.getText().toString()
        );
    }

    private void buildAndSubmitReview() {
        // The cast applies to rating before the doubling, so the value is truncated to whole stars
        // and then put on a scale twice as large, for example 4 stars become 8.
        int rate = (int) rating * 2;
        String note = noteEt.getText().toString();
        String subjectsCovered = getSelectedSubjectNames();

        // The justification is sent only for ratings of 3 stars or fewer, the same threshold that
        // shows the justify layout; otherwise an empty reason is sent.
        String reason = "";
        if (rating <= 3.0f) {
            reason = justifyNoteEt.getText().toString();
        }

        TutorReview tutorReview = new TutorReview(note, rate, subjectsCovered, reason);
        // When the question was never answered, the review keeps whatever improving value
        // TutorReview has by default.
        if (improveAnswered) {
            tutorReview.setStudentImproving(studentImproving);
        }

        submitReview(this, tutorReview);
    }

    @OnClick(R.id.yesTv)
    public void improvingClicked() {
        // Records a yes answer and swaps the question card for the thanks card, which also clears
        // the form error that isImproveSectionVisible reports.
        studentImproving = true;
        improveAnswered = true;
        improveCard.setVisibility(View.GONE);
        improveThanksCard.setVisibility(View.VISIBLE);
        AnalyticsTracker.getInstance(this).trackTutorClickedStudentImproved(
                studentNameTv.getText().toString(), courseNameTv.getText().toString(), true
        );
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListeners() {
        // Both multi-line notes live inside a NestedScrollView, so while a finger is down the
        // parent is told not to steal the gesture, letting the text field scroll itself. The
        // parent gets control back on ACTION_UP. Returning false lets the EditText still handle
        // the event normally.
        justifyNoteEt.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.justifyNoteEt) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            return false;
        });

        noteEt.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.noteEt) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            return false;
        });
    }

    /**
     * Joins the names of selected subjects with a comma and a space, so selecting A and B gives
     * "A, B"; with nothing selected the result stays empty.
     */
    private String getSelectedSubjectNames() {
        String subjectsCovered = "";
        for (SubjectCovered subject: subjects) {
            if (subject.isSelected()) {
                if (subjectsCovered.equals("")) {
                    subjectsCovered = subject.getSubjectName();
                }
                else {
                    subjectsCovered += ", " + subject.getSubjectName();
                }
            }
        }

        return subjectsCovered;
    }

    @OnClick(R.id.notYetTv)
    public void notImprovingClicked() {
        // Same as improvingClicked but records a no answer.
        studentImproving = false;
        improveAnswered = true;
        improveCard.setVisibility(View.GONE);
        improveThanksCard.setVisibility(View.VISIBLE);
        AnalyticsTracker.getInstance(this).trackTutorClickedStudentImproved(
                studentNameTv.getText().toString(), courseNameTv.getText().toString(), false
        );
    }

    /**
     * Back presses are ignored, so this screen closes only through the finish calls below: after a
     * submit, a failed load or an already filled report.
     */
    @Override
    public void onBackPressed() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_session_report);
        ButterKnife.bind(this);
        setupToolbar();
        tintRatingBar();

        // Two launch modes: a list with an index is read locally, while an id alone is fetched
        // from the server. The two loadAppointment overloads are chosen by type, int for the index
        // and Long for the boxed id. When neither extra is present nothing is loaded.
        if (getIntent() != null) {
            if (getIntent().hasExtra("APPOINTMENTS") && getIntent().hasExtra("INDEX")) {
                appointments = getIntent().getParcelableArrayListExtra("APPOINTMENTS");
                index = getIntent().getIntExtra("INDEX",0);
                loadAppointment(index);
            }
            else if (getIntent().hasExtra(APPOINTMENT_ID)) {
                appointmentId = getIntent().getLongExtra(APPOINTMENT_ID, 0);
                loadAppointment(appointmentId);
            }
        }

        // Runs after the session request is enqueued; Retrofit delivers the response later on the
        // main thread, so notificationId is set before that response handler reads it.
        readNotificationExtras();
        setTouchListeners();
    }

    @OnTouch(R.id.ratingBar)
    public void ratingHovered(View v, MotionEvent event) {
        // For example, on a 500 px wide bar a touch released at x = 320 gives 320 / 500 * 5 = 3.2,
        // truncated to 3, plus 1, so 4 stars.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Maps the touch position to a whole-star rating
            int newRating = (int) (event.getX() / ratingBar.getWidth() * 5.0f) + 1;
            ratingBar.setRating(newRating);

            // A rating of 3 or less requires a justification, so the layout is shown; higher
            // ratings hide it, and its text is then ignored by validation and submission.
            if (ratingBar.getRating() <= 3.0f) {
                justifyLayout.setVisibility(View.VISIBLE);
            }
            else {
                justifyLayout.setVisibility(View.GONE);
            }

            rateRequiredTv.setVisibility(View.GONE);
            justifyRequiredTv.setVisibility(View.GONE);
            setCardColor(R.color.colorTransparent, justifyCard);
            // The stored rating is read back from the bar, so it reflects whatever value the
            // RatingBar actually accepted.
            rating = ratingBar.getRating();
            v.setPressed(false);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);
        }

        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setPressed(false);
        }
    }

    @OnClick(R.id.submitTv)
    public void submitReport() {
        // hasFormErrors returns true when any check failed, so the report is built only when it
        // returns false.
        if (!hasFormErrors()) {
            // An empty note on the very first report only shows the WaitUpFragment dialog and
            // stores the "FirstReport" flag without submitting. From then on, or whenever a note
            // is written, submit is disabled to block double taps and the review is sent.
            if (TextUtils.isEmpty(noteEt.getText().toString().trim())) {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

                if(!pref.contains("FirstReport")) {
                    showLoadingDialog();
                    SharedPreferences.Editor ed = pref.edit();
                    ed.putBoolean("FirstReport", false);
                    ed.apply();
                }
                else {
                    submitTv.setClickable(false);
                    buildAndSubmitReview();
                }
            }
            else {
                submitTv.setClickable(false);
                buildAndSubmitReview();
            }
        }
    }

    /**
     * Runs every check, not stopping at the first failure, so all the error markers are updated at
     * once; the subject list is redrawn red or white depending on the result.
     */
    private boolean hasFormErrors() {
        boolean hasError = false;

        if (!hasSubjectSelected()) {
            subjectsRequiredTv.setVisibility(View.VISIBLE);
            resetSubjectAdapter(R.color.redTransparent);
            hasError = true;
        }
        else {
            subjectsRequiredTv.setVisibility(View.GONE);
            resetSubjectAdapter(R.color.white);
        }

        // An improvement question still on screen counts as an error until yes or not yet is
        // tapped.
        if (isImproveSectionVisible()) {
            hasError = true;
        }

        if (hasJustifyErrors()) {
            hasError = true;
        }

        scrollToFirstError();
        return hasError;
    }

    private void readNotificationExtras() {
        // notificationKey is set only when the screen was opened from a notification; the id is
        // read separately because it may be absent.
        if (getIntent() != null && getIntent().hasExtra("NOTIFICATION_KEY")) {
            notificationKey = AnalyticsBundles.handleNotificationIntent(this, getIntent());
            if (getIntent().hasExtra("NOTIFICATION_ID")) {
                notificationId = getIntent().getLongExtra("NOTIFICATION_ID", 0);
            }
        }
    }

    private void tintRatingBar() {
        // Layers 0 and 1 of the rating bar drawable are tinted with the line color and layer 2
        // with yellow; the cast assumes the progress drawable is a LayerDrawable.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(0).setColorFilter(ContextCompat.getColor(this, R.color.line_color), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(ContextCompat.getColor(this, R.color.line_color), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(this, R.color.mikadoYellow), PorterDuff.Mode.SRC_ATOP);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
    }

    private boolean isImproveSectionVisible() {
        return showImprove && improveCard.getVisibility() == View.VISIBLE;
    }

    /**
     * A rating of zero is an error on its own. When the justify layout is visible, an empty or
     * blank justification marks the card red. When the justification is filled, the result depends
     * only on the rating again.
     */
    private boolean hasJustifyErrors() {
        boolean invalid = false;
        if (rating == 0) {
            rateRequiredTv.setVisibility(View.VISIBLE);
            invalid = true;
        } else {
            rateRequiredTv.setVisibility(View.GONE);
        }

        /// Validates Justify card
        if (justifyLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(justifyNoteEt.getText().toString().trim())) {
                justifyRequiredTv.setVisibility(View.VISIBLE);
                setCardColor(R.color.redTransparent, justifyCard);
                invalid = true;
            }
            else {
                justifyRequiredTv.setVisibility(View.GONE);
                setCardColor(R.color.colorTransparent, justifyCard);
                invalid = rating == 0;
            }
        }

        return invalid;
    }

    /**
     * True when at least one subject entry is selected; an empty list gives false.
     */
    private boolean hasSubjectSelected() {
        boolean hasSelected = false;
        for (int i = 0; i < subjects.size(); i++) {
            if (subjects.get(i).isSelected()) {
                hasSelected = true;
            }
        }
        return hasSelected;
    }

    private void loadStudentReview() {
            // These ids must be set before loadLatestReview, because its request is built from
            // studentId and courseId.
            courseId = appointment.getCourse().getId();
            student = appointment.getStudent();
            studentId = student.getId();

            ///loads last review and initializes views
            loadLatestReview(new Callback() {
                @Override
                public void onFailure(String errorMessage) {
                    ratingBar.setRating(rating);
                    populateViews();
                }

                @Override
                public void onSuccess(ResponseCode successCode, Object data) {
                    // Earlier reviews store the rating doubled, so a stored 8 becomes 4 stars
                    // here.
                    rating = lastReview.getStudentRating() / 2f;
                    reviewCount = lastReview.getReviewCount();

                    updateImproveCard(lastReview);
                    ratingBar.setRating(rating);
                    populateViews();
                }
            });
    }

    private void populateViews() {
        // setupSubjects appends four entries to subjects, so this method is meant to run once per
        // loaded appointment.
        setupSubjects();
        updateReviewsLeftText();

        new ImageLoader(this)
                .load(student.getPerson().getPersonImageUrl(), studentIv, ImageLoader.ImageShape.CIRCULAR);

        final String studentFullName = student.getPerson().getFullName();
        final String courseName = appointment.getCourse().getCourseName();
        final String fullCourseName = appointment.getCourse().getFullCourseName();

        studentNameTv.setText(studentFullName);

        // Uses the same 3-star threshold as ratingHovered, so a pre-filled low rating opens the
        // justify layout at once.
        if (ratingBar.getRating() <= 3.0f) {
            justifyLayout.setVisibility(View.VISIBLE);
        } else {
            justifyLayout.setVisibility(View.GONE);
        }

        courseNameTv.setText(courseName);
        courseTv.setText(fullCourseName);
        courseSourceTv.setText(appointment.getCourse().getCourseSource());

        final String dateText = getString(R.string.date_from_till_report,
                TimeUtil.getDateWithReferenceYear(appointment.getDate()),
                TimeUtil.get24FormatReadableFromHour(appointment),
                TimeUtil.get24FormatReadableToHour(appointment));
        dateTv.setText(dateText);

        // The content stays hidden behind the progress bar until both requests have finished,
        // whether the review request succeeded or not.
        progressBar.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @BindView(R.id.courseSourceTv) TextView courseSourceTv;

    private void setupSubjects() {
        subjects.add(new SubjectCovered(getString(R.string.problem_solving), false));
        subjects.add(new SubjectCovered(getString(R.string.revision), false));
        subjects.add(new SubjectCovered(getString(R.string.explanation), false));
        subjects.add(new SubjectCovered(getString(R.string.test_preparation), false));


        // The list starts with a white background; resetSubjectAdapter later swaps in a new
        // adapter to show or clear the red error background.
        subjectAdapter = new SubjectCoveredPickerAdapter(this, subjects, R.color.white, EmptySessionCallback.INSTANCE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        subjectsRv.setLayoutManager(linearLayoutManager);
        subjectsRv.addItemDecoration(new SpacingItemDecoration(this));
        subjectsRv.setAdapter(subjectAdapter);
    }

    /**
     * Scroll priority is the improvement question at the top, then the justify card, then the
     * subject list at the bottom. The checks are re-run here, which also updates their error
     * markers again. The justify target is the card's y position plus 200 pixels.
     */
    private void scrollToFirstError() {
        if (isImproveSectionVisible()) {
            scrollView.scrollTo(0, 0);
        }
        else if (hasJustifyErrors()) {
            scrollView.scrollTo(0, (int) justifyCard.getY() + 200);
        }
        else if (!hasSubjectSelected()) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    private void updateReviewsLeftText() {
        // For example, with 4 appointments at index 1 there are 4 - 2 = 2 reports left, so the
        // plural string is used. Index 2 leaves 1 and picks the singular string. At the last index
        // the label is hidden, as it is for a single appointment.
        if (appointments != null && appointments.size() > 1) {
            int reviewsLeft = (appointments.size() - (index + 1));
            if (reviewsLeft != 0) {
                if (reviewsLeft == 1) {
                    String pendingReview = String.format(getString(R.string.pending_review), "1");
                    reviewsLeftTv.setText(pendingReview);
                    reviewsLeftTv.setVisibility(View.VISIBLE);
                }
                else {
                    String pendingReviews = String.format(getString(R.string.pending_reviews), reviewsLeft);
                    reviewsLeftTv.setText(pendingReviews);
                    reviewsLeftTv.setVisibility(View.VISIBLE);
                }
            }
            else {
                reviewsLeftTv.setVisibility(View.GONE);
            }
        }
        else {
            reviewsLeftTv.setVisibility(View.GONE);
        }
    }

    private void showLoadingDialog() {
        // The dialog is added only while the activity is not finishing, since committing a
        // transaction to a closing activity can fail.
        if (!isFinishing()) {
            WaitUpFragment fragmentDialog = WaitUpFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(fragmentDialog, "loading");
            transaction.commit();
        }
    }

    private void loadAppointment(int position) {
        // Reads from the list passed in the intent; the position must lie within the list's
        // bounds.
        appointment = appointments.get(position);
        loadStudentReview();
    }

    private void resetSubjectAdapter(int resId) {
        // Replaces the adapter with one using the given background color; the picker keeps working
        // on the same subjects list, so the selections are kept.
        subjectAdapter = new SubjectCoveredPickerAdapter(this, subjects, resId, EmptyDismissCallback.INSTANCE);
        subjectsRv.setAdapter(null);
        subjectsRv.setAdapter(subjectAdapter);
    }

    private void loadAppointment(Long id) {
        new ApiService(this).studentApi().getGroupSession(id).enqueue(new retrofit2.Callback<Appointment>() {
            @Override
            public void onResponse(Call<Appointment> call, Response<Appointment> response) {
                // A session that already carries a tutor review cannot be reported again: the user
                // is told, the related notification is deleted and the screen closes. An
                // unsuccessful response or a network failure also closes it. A successful response
                // with an empty body leaves the screen as it is.
                if (response.isSuccessful()) {
                    appointment = response.body();
                    if (appointment != null) {
                        if (appointment.getTutorReview() == null) {
                            loadStudentReview();
                        }
                        else {
                            Toast.makeText(SessionReportActivity.this, R.string.report_already_filled, Toast.LENGTH_LONG).show();
                            Notification.deleteNotification(SessionReportActivity.this, notificationId);
                            finish();
                        }
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Appointment> call, Throwable t) {
                Log.d("Failed", t.toString());
                finish();
            }
        });
    }

    //============= API CALLS ==========

    private void loadLatestReview(Callback callback) {
        // Only a non-null body counts as success; an empty body or an error response both go to
        // onFailure, so loadStudentReview falls back to the default rating.
        new ApiService(this).tutorApi().getLatestTutorReview(studentId, courseId).enqueue(new retrofit2.Callback<TutorReview>() {
            @Override
            public void onResponse(Call<TutorReview> call, Response<TutorReview> response) {
                if (response.isSuccessful()) {
                    lastReview = response.body();
                    if (lastReview != null) {
                        callback.onSuccess(null, lastReview);
                    } else {
                        callback.onFailure("No previews reviews");
                    }
                } else {
                    callback.onFailure("Failed to get last review");
                }
            }

            @Override
            public void onFailure(Call<TutorReview> call, Throwable t) {
                callback.onFailure("Failed to get last review " + t.toString());
            }
        });
    }

    private void updateImproveCard(TutorReview tutorReview) {
        // Fewer than 3 earlier reviews hide the question. Exactly 3 shows it and makes it
        // required. More than 3 show the thanks card with the answer taken from the latest review,
        // without asking again.
        if (reviewCount < 3) {
            improveCard.setVisibility(View.GONE);
            showImprove = false;
        } else if (reviewCount == 3) {
            improveCard.setVisibility(View.VISIBLE);
            showImprove = true;
        } else {
            improveCard.setVisibility(View.GONE);
            improveThanksCard.setVisibility(View.VISIBLE);
            studentImproving = tutorReview.isStudentImproving();
            showImprove = false;
        }
    }

    private void setCardColor(int p, CardView cardView) {
        // Resolves the color resource through justifyCard's context, whichever card is being
        // colored.
        cardView.setCardBackgroundColor(justifyCard.getContext().getResources().getColor(p));
    }

    private void submitReview(final Context context, TutorReview tutorReview){
        ReportSubmitter.getInstance().submitSessionReport(context, appointment.getId(), student.getId(), tutorReview, new Callback() {
            @Override
            public void onFailure(String errorMessage) {
                // Re-enabling submit lets the tutor retry after a failed upload; the form contents
                // are left as they are.
                submitTv.setClickable(true);
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseCode successCode, Object data) {
                Toast.makeText(context, R.string.report_submitted_successfully, Toast.LENGTH_SHORT).show();
                // Analytics gets an empty key when the screen was not opened from a notification.
                String key = (notificationKey != null) ? notificationKey : "";
                AnalyticsTracker.getInstance(context).trackTutorClickedSubmitSessionReport(
                        studentNameTv.getText().toString(),
                        courseNameTv.getText().toString(), key, tutorReview
                );
                // Moves on to the next pending report of the list, or closes after the last one.
                if (appointments != null && index + 1 < appointments.size()) {
                    Intent next = new Intent(context, SessionReportActivity.class);
                    // The remaining list is copied into an ArrayList because the extra needs that
                    // type. The next screen gets index + 1, and this one then finishes, so only
                    // one report screen stays open at a time.
                    next.putParcelableArrayListExtra("APPOINTMENTS", new ArrayList<>(appointments));
                    next.putExtra("INDEX", index + 1);
                    startActivity(next);
                }
                finish();
            }
        });
    }
}
