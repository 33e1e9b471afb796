/*
 * Confirmation screen shown after a purchase, offering to add the appointment to the device
 * calendar and to open a chat. onCreate reads the intent extras: the calendar option is hidden
 * unless "HOURLY" or "SESSION_PACKAGE" is true, and only then are the appointment, "VIDEO" and
 * "HIDE_CHAT" read. The calendar button asks for permission when it is denied, and a grant
 * arriving with request code 400 runs the same action again. The chat button picks one of several
 * chat routes from the appointment and the extras, while close and back both return to the
 * sessions tab of MainActivity.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.instant_messaging.model.ChatInfo;
import com.caldetro.caldetro.instant_messaging.util.ChatHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.chat.activity.ChatActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.util.CalendarHelper;

public class PackageBoughtActivity extends AppCompatActivity {

    @BindView(R.id.doneTv)
    MaterialButton doneTv;

    @BindView(R.id.calendarTv)
    TextView calendarTv;

    @BindView(R.id.calendarLayout)
    FrameLayout calendarLayout;

    @BindView(R.id.cancelView)
    ImageView cancelView;

    @BindView(R.id.synkedTv)
    TextView synkedTv;

    /**
     * Set only when "HOURLY" or "SESSION_PACKAGE" is true; otherwise it stays null.
     */
    private Appointment appointment;

    /**
     * Created in onCreate and again in every onResume.
     */
    private CalendarHelper calendarHelper;

    private boolean isVideo;

    /**
     * findEventId returning 0 means no matching event exists. While permission is denied, the
     * label set in the layout is left unchanged.
     */
    private void updateCalendarLabel() {
        if (!calendarHelper.isCalendarPermissionDenied()) {
            int calendarEventId = calendarHelper.findEventId(appointment);
            if (calendarEventId != 0) {
                calendarTv.setText(getString(R.string.edit_event_in_calendar));
            } else {
                calendarTv.setText(getString(R.string.add_to_calendar));
            }
        }
    }

    /**
     * Starts the insert intent directly with startActivity, not through ActivityUtil as the chat
     * intents are.
     */
    private void openCalendar() {
        Intent intent = calendarHelper.createInsertIntent(appointment, false);
        startActivity(intent);
    }

    private void launchIntent(Intent intent) {
        ActivityUtil.startActivity(this, intent);
    }

    private void launchCalendarAction(int calendarEventId) {
        Intent intent = calendarHelper.getViewEventIntent(calendarEventId);
        startActivity(intent);
    }

    /**
     * The analytics event fires on every tap, including the tap that only asks for permission and
     * the rerun after a grant arrives with request code 400.
     */
    @OnClick(R.id.calendarLayout)
    public void addToCalendar() {

        AnalyticsTracker.getInstance(this).trackStudentAddToCalendar();
        if (calendarHelper.isCalendarPermissionDenied()) {
            calendarHelper.requestCalendarPermission(this);
        } else {
            // Edit the existing event if one was already added, otherwise create it
            int calendarEventId = calendarHelper.findEventId(appointment);
            if (calendarEventId != 0) {
                launchCalendarAction(calendarEventId);
            } else {
                openCalendar();
            }
        }
    }

    @OnClick(R.id.doneTv)
    public void chat() {
        if (appointment != null && appointment.isCrashCourse()) {
            // Crash-course chats are keyed by the appointment's bundle id rather than by the
            // appointment itself.
            new ChatHelper(this, appointment.getAppointmentBundleId(), this::launchIntent);
        } else if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("HOURLY")) {
            new ChatHelper(this, appointment, this::launchIntent);
        } else if (getIntent() != null && getIntent().hasExtra("CHAT_INFO")) {
            // If the extra exists but holds null, the user is sent to the messages tab instead.
            ChatInfo chatInfo = (ChatInfo) getIntent().getExtras().getParcelable("CHAT_INFO");
            if (chatInfo != null) {
                new ChatHelper(this, chatInfo.getDialogKey(), this::launchIntent);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("fragment_choice", R.id.tab_messages);
                startActivity(intent);
                finish();
            }
        } else {
            if (appointment != null) {
                // CLEAR_TOP removes any activities above an existing ChatActivity instance before
                // it is shown.
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("APPOINTMENT", appointment);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                ChatInfo chatInfo = getIntent().getParcelableExtra("CHAT_INFO");
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("fragment_choice", R.id.tab_messages);
                intent.putExtra("CHAT_INFO", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    @OnClick(R.id.cancelView)
    public void closeScreen() {
        returnToSessions();
    }

    @Override
    public void onBackPressed() {
        returnToSessions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_bought);

        ButterKnife.bind(this);

        calendarHelper = new CalendarHelper(this);

        if (getIntent() != null) {

            // getExtras() is dereferenced without a null check, so the intent must carry extras; a
            // missing boolean key reads as false.
            if (!getIntent().getExtras().getBoolean("HOURLY")
                    && !getIntent().getExtras().getBoolean("SESSION_PACKAGE")) {
                // On this path, appointment stays null and doneTv keeps the visibility set in the
                // layout.
                calendarLayout.setVisibility(View.GONE);
            } else {
                TutorCourse tutorCourse = getIntent().getParcelableExtra("TUTOR_KEY");
                Course course = getIntent().getParcelableExtra("COURSE_KEY");

                appointment = getIntent().getParcelableExtra("APPOINTMENT");
                isVideo = getIntent().getBooleanExtra("VIDEO", false);

                if (getIntent().getBooleanExtra("HIDE_CHAT", false)) {
                    doneTv.setVisibility(View.GONE);
                } else {
                    doneTv.setVisibility(View.VISIBLE);
                }

                // Runs after appointment is assigned, because the event lookup needs it.
                updateCalendarLabel();
            }
        }

        // isVideo can only be true when the extras branch above read "VIDEO".
        if (isVideo) {
            synkedTv.setText(getString(R.string.chat_with_tutor_video));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, is ignored.
        if (grantResults.length == 0) {
            return;
        }

        // A single denied permission ends handling, so even other request codes reach super only
        // when everything was granted.
        for (int grantResult : grantResults) {
            boolean b = grantResult == PackageManager.PERMISSION_GRANTED;
            if (!b) {
                return;
            }
        }

        switch (requestCode) {
            // Code 400 reruns the calendar action now that permission is held, so the user does
            // not need to tap again.
            case 400:
                addToCalendar();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        calendarHelper = new CalendarHelper(this);
    }

    /**
     * Opens MainActivity on the sessions tab with CLEAR_TOP, then finishes this screen so it is
     * not left on the back stack.
     */
    public void returnToSessions() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fragment_choice", R.id.tab_sessions);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
