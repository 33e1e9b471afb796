/*
 * Lets a student ask for a course by code, name and university or curriculum. A tap on the action
 * layout runs requestCourse, which requires all three fields, shows a progress dialog and sends a
 * Course asynchronously through ApiService's course API. The callback dismisses the dialog and
 * then shows either a confirmation dialog, whose button leaves the screen, or a failure toast.
 * onCreate also logs an analytics event when the launching intent carries NOTIFICATION_KEY.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.activity.BaseActivity3;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCourseActivity extends BaseActivity3 {

    @BindView(R.id.requestCourseCodeEt)
    EditText requestCourseCodeEt;
    @BindView(R.id.requestCourseNameEt)
    EditText requestCourseNameEt;
    @BindView(R.id.requestUnivCurriculumEt)
    EditText requestUnivCurriculumEt;
    /**
     * Created on the first request and reused for later ones.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.actionTv)
    TextView actionTv;

    /**
     * Called from the network callback, so the screen may already be closing by the time it runs.
     */
    private void showRequestSentDialog() {
        final AlertDialog requestSentDialog = new AlertDialog.Builder(this)
                .create();

        requestSentDialog.setTitle(getString(R.string.course_requested));
        requestSentDialog.setMessage(getString(R.string.we_re_on_it_we_ll_get_in_touch_shortly));
        // Confirming leaves the form through onBackPressed.
        requestSentDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.got_it), (dialog, which) -> onBackPressed());
        // The answer can arrive after the form was left or recreated; no dialog is shown on it then.
        if (!isFinishing() && !isDestroyed()) {
            requestSentDialog.show();
        }
    }


    private void setupToolbar() {
        setSupportActionBar(toolbar);

        ToolbarUtil.tintToolbarClose(this, getSupportActionBar(), R.color.white);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_course);
        ButterKnife.bind(this);
        setupToolbar();
        actionTv.setText(getString(R.string.request_course));
        // Caught from notification
        if (getIntent() != null && getIntent().hasExtra("NOTIFICATION_KEY")) {
            String notificationTitle = getIntent().getStringExtra("NOTIFICATION_KEY");
            // IN_APP defaults to false when the intent lacks it.
            boolean inApp = getIntent().getBooleanExtra("IN_APP", false);

            if (notificationTitle != null) {
                AnalyticsTracker.getInstance(this).trackUserOpenedNotification(notificationTitle, inApp);
            }
        }
    }

    @OnClick(R.id.actionLayout)
    public void requestCourse() {
        String courseCode = requestCourseCodeEt.getText().toString();
        String courseName = requestCourseNameEt.getText().toString();
        String courseSource = requestUnivCurriculumEt.getText().toString();
        // isEmpty checks only length, so a field holding just spaces, e.g. " ", passes this check.
        if (TextUtils.isEmpty(courseCode) || TextUtils.isEmpty(courseName) || TextUtils.isEmpty(courseSource)) {
            Toast.makeText(this, getString(R.string.please_fill_all_fields), Toast.LENGTH_SHORT).show();
            return;
        }

        final Course course = new Course();
        course.setCourseCode(courseCode);
        course.setCourseName(courseName);
        course.setCourseSource(courseSource);

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.please_wait);
        }
        // The same dialog instance is shown again on a repeat request rather than stacking new
        // ones.
        DialogHelper.showDialog(RequestCourseActivity.this, progressDialog);

        ApiService apiService = new ApiService(this);
        // The callback comes back asynchronously, after this method has returned.
        apiService.courseApi().requestCourse(course, false).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Reached when no response arrived at all; the user sees the same toast as for a
                // rejected request.
                DialogHelper.dismissDialog(RequestCourseActivity.this, progressDialog);
                Toast.makeText(getApplicationContext(), R.string.failed_request_course, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Logged for every response that arrives, whether or not it succeeded, with the
                // fixed source "NOTIFICATION".
                AnalyticsTracker.getInstance(getApplicationContext())
                        .trackUserRequestedCourse(course, "NOTIFICATION");
                DialogHelper.dismissDialog(RequestCourseActivity.this, progressDialog);
                // Any unsuccessful HTTP status ends in the failure toast, with no confirmation
                // dialog.
                if (response.isSuccessful()) {
                    showRequestSentDialog();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.failed_request_course, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
