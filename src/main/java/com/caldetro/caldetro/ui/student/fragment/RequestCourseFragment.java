/*
 * Dialog that collects a course code, name and source and submits them as a course request.
 * newInstance packs optional prefills, a title suffix and the tutor flag into arguments, and
 * onCreateView copies any non-empty values into the fields. The request button checks all three
 * fields, shows a progress bar built from a ViewStub, hides itself and enqueues the API call.
 * Success swaps the form for a confirmation panel and logs analytics; errors restore the button
 * and show a toast. Both cancel and got-it close the dialog.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCourseFragment extends DialogFragment {

    /**
     * Saved in onAttach, which runs before onCreateView, so it is set before any click; it is used
     * for toasts, the API service and analytics.
     */
    private Context context;

    @BindView(R.id.request_course_code)
    TextView courseCodeTv;

    @BindView(R.id.request_course_name)
    TextView courseNameTv;

    @BindView(R.id.request_course_source)
    TextView courseSourceTv;

    @BindView(R.id.request)
    View requestTv;

    @BindView(R.id.stub)
    ViewStub stub;

    @BindView(R.id.content)
    View content;

    @BindView(R.id.success)
    View success;

    @BindView(R.id.titleTv)
    TextView titleTv;

    /**
     * Taken from the arguments and sent with the request; it stays false when no arguments were
     * supplied.
     */
    private boolean isTutor;

    /**
     * Created on the first request and then reused, so the stub is only ever handed to one helper.
     */
    private ProgressBarHelper progressHelper;
    private ApiService apiService;

    @OnClick({R.id.cancel, R.id.got_it})
    public void cancel() {
        // Closes the dialog itself; the same handler serves the cancel and got-it buttons.
        getDialog().dismiss();
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_request_course, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            String courseCode = getArguments().getString("COURSE_CODE");
            String courseName = getArguments().getString("COURSE_NAME");
            String courseSource = getArguments().getString("COURSE_SOURCE");
            String title = getArguments().getString("TITLE");
            isTutor = getArguments().getBoolean("IS_TUTOR");
            // Empty or missing values leave the layout's own text in place.
            if (!TextUtils.isEmpty(courseCode)) {
                courseCodeTv.setText(courseCode);
            }
            if (!TextUtils.isEmpty(courseName)) {
                courseNameTv.setText(courseName);
            }
            if (!TextUtils.isEmpty(courseSource)) {
                courseSourceTv.setText(courseSource);
            }
            if (!TextUtils.isEmpty(title)) {
                // The title argument is appended straight after the request string, with no
                // separator added here.
                titleTv.setText(getString(R.string.request) + title);
            } else {
                titleTv.setText(getString(R.string.request_course));
            }
        }
        return view;
    }

    @OnClick(R.id.request)
    public void requestCourse() {
        String courseCode = courseCodeTv.getText().toString();
        String courseName = courseNameTv.getText().toString();
        String courseSource = courseSourceTv.getText().toString();

        // Whitespace-only input counts as empty, but the untrimmed text is what gets sent.
        if (courseCode.trim().isEmpty() || courseName.trim().isEmpty() || courseSource.trim().isEmpty()) {
            Toast.makeText(context, R.string.please_fill_all_fields_to_request_course, Toast.LENGTH_SHORT).show();
            return;
        }

        // Final so the callback can log exactly the course that was submitted.
        final Course course = new Course();
        course.setCourseCode(courseCode);
        course.setCourseName(courseName);
        course.setCourseSource(courseSource);

        if (progressHelper == null)
            progressHelper = new ProgressBarHelper(stub);

        progressHelper.show();
        // Hiding the button blocks a second submit while the call is in flight.
        requestTv.setVisibility(View.GONE);

        if (apiService == null)
            apiService = new ApiService(context);

        apiService.courseApi()
                .requestCourse(course, isTutor)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // Progress is hidden and the button restored before the status check, so
                        // both outcomes start from the same state; on success the whole content
                        // panel is then hidden.
                        progressHelper.hide();
                        requestTv.setVisibility(View.VISIBLE);
                        if (response.isSuccessful()) {
                            content.setVisibility(View.GONE);
                            success.setVisibility(View.VISIBLE);
                            // The fixed "SEARCH" label is passed to analytics as the event source.
                            AnalyticsTracker.getInstance(context).trackUserRequestedCourse(course, "SEARCH");
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    // The error body can be read only once and is expected to be
                                    // JSON with a "message" field. If parsing fails or the field
                                    // is absent, a generic error toast appears instead.
                                    JSONObject error = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(getActivity(), error.getString("message"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Network failures restore the button but leave the form visible, so the
                        // user can retry.
                        progressHelper.hide();
                        requestTv.setVisibility(View.VISIBLE);
                        Toast.makeText(context, R.string.failed_request_course, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The parameters take courseName before courseCode; both are strings, so callers must keep
     * this order.
     */
    public static RequestCourseFragment newInstance(boolean isTutor, String courseName, String courseCode,
                                                    String courseSource, String title) {
        Bundle args = new Bundle();
        args.putString("COURSE_CODE", courseCode);
        args.putString("COURSE_NAME", courseName);
        args.putString("COURSE_SOURCE", courseSource);
        args.putBoolean("IS_TUTOR", isTutor);
        args.putString("TITLE", title);
        RequestCourseFragment fragment = new RequestCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
