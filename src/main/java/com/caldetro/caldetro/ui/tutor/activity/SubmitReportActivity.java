/*
 * Collects a tutor's session report and sends it to the server. Tapping the student, hours, course
 * and complaint rows opens picker screens with request codes 5, 0, 1 and 2. onActivityResult
 * stores each returned choice in this activity's fields and updates the row's label and tick.
 * submitReport checks that a student, hours and a course have been chosen. It then builds a Report
 * with the optional feedback and complaint, and sendReport posts it asynchronously behind a
 * progress dialog. On success the submitted-report screen opens; on an error response the server's
 * message is shown as a toast.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Report;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.TutorRepository;
import com.caldetro.caldetro.ui.booking.activity.SelectCourseActivity;
import com.caldetro.caldetro.ui.student.activity.SchoolSearchActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitReportActivity extends AppCompatActivity {

  @BindView(R.id.courseTickIv)
  ImageView courseIv;
  @BindView(R.id.courseTv)
  TextView courseTv;
  @BindView(R.id.complaintTv)
  TextView complaintTv;
  @BindView(R.id.feedbackCard)
  CardView feedbackCard;
  @BindView(R.id.hoursTickIv)
  ImageView hoursIv;
  @BindView(R.id.hoursTv)
  TextView hoursTv;
  @BindView(R.id.studentTickIv)
  ImageView studentIv;
  @BindView(R.id.studentsTv)
  TextView studentTv;

  @BindView(R.id.actionLayout)
  CardView submitLayout;

  @BindView(R.id.feedbackTv)
  EditText feedbackEt;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  /**
   * Null until the course picker returns RESULT_OK. submitReport refuses to send while it is null.
   */
  private Course course;
  /**
   * Set only from a non-null student returned by the student picker. An empty result or a cancel
   * sets it back to null.
   */
  private Student student;
  /**
   * Becomes true only when the hours screen returns RESULT_OK. A later cancel hides the tick but
   * leaves this flag and the stored times unchanged.
   */
  private boolean hoursSelected = false;
  /**
   * This and the next three times default to 0 when the hours screen omits the matching extra.
   */
  private int fromHour;
  private int fromMinute;
  private int toHour;
  private int toMinute;
  /**
   * Taken from the DATE extra as-is, so it may be null if that extra is absent.
   */
  private String reportDate;
  /**
   * Null until the complaint screen returns RESULT_OK. String.valueOf turns a missing
   * SELECT_COMPLAINT extra into the four-letter text "null".
   */
  private String complaint;

  /**
   * Runs from both onCreate and onResume. The toolbar setup and the feedback focus are therefore
   * reapplied each time a picker screen closes and this activity resumes.
   */
  private void setupViews() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(getString(R.string.submit_report));
    toolbar.setTitleTextColor(getResources().getColor(R.color.black));
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
      if (upArrow != null) {
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
      }
      getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }

    feedbackEt.requestFocus();

    // requestFocus returns true when the feedback field actually holds focus. Only then is the
    // window set to keep the soft keyboard visible.
    if (feedbackEt.requestFocus()) {
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    // Hides the keyboard as soon as the feedback field loses focus, using the field's own window
    // token.
    feedbackEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          hideKeyboard(v);
        }
      }
    });
  }

  @OnClick(R.id.feedbackCard)
  public void focusOnFeedback() {
    feedbackEt.requestFocus();
    InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // showSoftInput only shows the keyboard, so a tap while it is already showing leaves it open.
    keyboard.showSoftInput(feedbackEt, InputMethodManager.SHOW_FORCED);
  }

  /**
   * A flags value of 0 hides the keyboard whether it was shown implicitly or forced. This matches
   * the forced show in focusOnFeedback.
   */
  public void hideKeyboard(View view) {
    InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  // Request codes: 5 = student, 0 = hours, 1 = course, 2 = complaint
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // On RESULT_OK the data intent is read without a null check. A null student extra resets the
    // row exactly as a cancel does.
    if (requestCode == 5) {
      if (resultCode == RESULT_OK) {
        Student student = data.getParcelableExtra("SELECTED_STUDENT");
        if (student != null) {
          studentTv.setText(student.getPerson().getFullName());
          studentIv.setVisibility(View.VISIBLE);
          this.student = student;

          AnalyticsTracker.getInstance(this).trackTutorSelectedStudentReport();

        } else {
          studentTv.setText(getString(R.string.choose_student));
          studentIv.setVisibility(View.GONE);
          this.student = null;
        }
      } else if (resultCode == RESULT_CANCELED) {
        studentTv.setText(getString(R.string.choose_student));
        studentIv.setVisibility(View.GONE);
        this.student = null;
      }
    } else if (requestCode == 0) {
      if (resultCode == RESULT_OK) {
        // The integer times feed the Report. The FROM_TIME and TO_TIME strings below are only used
        // for the row label, so the two can differ if the hours screen sends inconsistent extras.
        fromHour = data.getIntExtra("FROM_HOUR", 0);
        fromMinute = data.getIntExtra("FROM_MINUTE", 0);
        toHour = data.getIntExtra("TO_HOUR", 0);
        toMinute = data.getIntExtra("TO_MINUTE", 0);
        reportDate = data.getStringExtra("DATE");
        hoursIv.setVisibility(View.VISIBLE);
        hoursSelected = true;
        hoursTv.setText(String.format(getString(R.string.reportTime), data.getStringExtra("FROM_TIME"), data.getStringExtra("TO_TIME")));

        AnalyticsTracker.getInstance(this).trackTutorSelectedTimeReport();

      } else if (resultCode == RESULT_CANCELED) {
        hoursIv.setVisibility(View.GONE);
      }
    } else if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
        // The COURSE extra is used without a null check, so a RESULT_OK without it fails on
        // getCourseName.
        course = data.getParcelableExtra("COURSE");
        courseIv.setVisibility(View.VISIBLE);
        courseTv.setText(course.getCourseName());

        AnalyticsTracker.getInstance(this).trackTutorSelectedCourseReport();

      } else if (resultCode == RESULT_CANCELED) {
        courseIv.setVisibility(View.GONE);
      }
    } else if (requestCode == 2) {
      // There is no cancel branch here, so cancelling the complaint screen keeps any complaint
      // chosen earlier.
      if (resultCode == RESULT_OK) {
        Bundle extras = data.getExtras();
        complaint = String.valueOf(extras.get("SELECT_COMPLAINT"));
        complaintTv.setText(String.format(getString(R.string.complaint), complaint));
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_submit_report);
    ButterKnife.bind(this);
    setupViews();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow in the toolbar behaves like the back button. The item is still passed to super,
    // and super's result is returned.
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    setupViews();
  }

  @OnClick(R.id.complaintTv)
  public void openComplaintScreen() {
    AnalyticsTracker.getInstance(this).trackTutorClickedComplaint();

    // Request code 2 sends the result to the complaint branch of onActivityResult.
    startActivityForResult(new Intent(this, FileComplaintActivity.class), 2);
  }

  @OnClick(R.id.courseTv)
  public void selectCourse() {
    Intent intent = new Intent(this, SelectCourseActivity.class);
    // If no tutor is cached, the tap does nothing and gives no feedback. The same holds for
    // selectStudent.
    Tutor tutor = new TutorRepository(this).getCachedTutor();
    if (tutor != null) {
      intent.putExtra("TUTOR_REPORT", tutor);
      startActivityForResult(intent, 1);
    }
  }

  @OnClick(R.id.hoursTv)
  public void selectHoursTutored() {
    // Request code 0 sends the result to the hours branch of onActivityResult.
    startActivityForResult(new Intent(this, HoursTutoredActivity.class), 0);
  }

  @OnClick(R.id.studentsTv)
  public void selectStudent() {
    Intent intent = new Intent(this, SchoolSearchActivity.class);
    Tutor tutor = new TutorRepository(this).getCachedTutor();
    if (tutor != null) {
      // The search screen gets the tutor id and a SEARCH mode of 5. Its result comes back under
      // request code 5 as SELECTED_STUDENT.
      intent.putExtra("SELECTED_TUTOR", tutor.getId());
      intent.putExtra("SEARCH", 5);
      startActivityForResult(intent, 5);
    }
  }

  /**
   * Checks run in the order student, then hours, then course, and only the first missing item is
   * reported. Feedback may be empty, and complaint may be null.
   */
  @OnClick(R.id.actionLayout)
  public void submitReport() {
    if (student == null) {
      Toast.makeText(this, getString(R.string.please_select_student), Toast.LENGTH_SHORT).show();

    } else if (!hoursSelected) {
      Toast.makeText(this, getString(R.string.please_select_hours), Toast.LENGTH_SHORT).show();

    } else if (course == null) {
      Toast.makeText(this, getString(R.string.please_select_course), Toast.LENGTH_SHORT).show();

    } else {
      // The Report constructor takes both hours before both minutes. For a session from 14:30 to
      // 16:00 the arguments are 14, 16, 30, 0.
      Report report = new Report(student.getId(), course.getId(), fromHour, toHour, fromMinute, toMinute, reportDate, feedbackEt.getText().toString(), complaint);
      sendReport(report);
    }
  }

  /**
   * The call is enqueued, so submitReport returns at once. Retrofit on Android delivers the
   * callbacks on the main thread, which is why they can touch views and show toasts. Both
   * callbacks dismiss the progress dialog before doing anything else.
   */
  private void sendReport(final Report report) {
    final ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setTitle(getString(R.string.loading));
    progressDialog.setMessage(getString(R.string.please_wait));
    DialogHelper.showDialog(this, progressDialog);
    new ApiService(this).tutorApi().submitReport(report).enqueue(new Callback<Void>() {
      @Override
      public void onResponse(Call<Void> call, Response<Void> response) {
        DialogHelper.dismissDialog(SubmitReportActivity.this, progressDialog);
        if (response.isSuccessful()) {
          openReportSubmittedScreen();

          // TextUtils.isEmpty treats both null and an empty complaint as no complaint, which is
          // tracked as "NO".
          if (!TextUtils.isEmpty(report.getTutorComplaint())) {
            AnalyticsTracker.getInstance(SubmitReportActivity.this).trackTutorSubmittedReport("YES");
          } else {
            AnalyticsTracker.getInstance(SubmitReportActivity.this).trackTutorSubmittedReport("NO");
          }
        } else {
          try {
            if(response.errorBody() != null){
              // The error body is read as JSON with a "message" key. A parse failure, or a missing
              // key, logs and shows a general error toast.
              String s = TextStreamsKt.readText(response.errorBody().charStream());
              JSONObject object = new JSONObject(s);
              Toast.makeText(SubmitReportActivity.this, object.getString("message"), Toast.LENGTH_LONG).show();
            } else {
              Toast.makeText(SubmitReportActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
            }
          } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(SubmitReportActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
          }
        }
      }

      @Override
      public void onFailure(Call<Void> call, Throwable t) {
        // Reached on network or conversion failures, not on HTTP error codes, which arrive in
        // onResponse as unsuccessful responses.
        DialogHelper.dismissDialog(SubmitReportActivity.this, progressDialog);
        Toast.makeText(SubmitReportActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Passes the student on as SELECTED_STUDENT. This activity is not finished here, so it stays on
   * the back stack.
   */
  private void openReportSubmittedScreen() {
    Intent intent = new Intent(this, ReportSubmittedActivity.class);
    intent.putExtra("SELECTED_STUDENT", student);
    ActivityUtil.startActivity(this, intent);
  }
}
