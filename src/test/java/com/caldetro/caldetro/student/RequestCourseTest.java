/*
 * Drives the course request screen opened from a notification, checking the backend store's
 * "courseRequests" collection after each submit. The first test fills two of the three fields and
 * expects a refusal toast with nothing stored. It then fills the third field and expects one
 * stored request and a confirmation dialog. The second test sends a full form, backs out at once,
 * and waits for the tracking log line as the sign the answer was handled; it then checks that the
 * request was stored and that no confirmation dialog appeared.
 */
package com.caldetro.caldetro.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.student.activity.RequestCourseActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Request a course that is missing: an incomplete form is refused, a complete one is sent. */
public class RequestCourseTest extends StudentTestBase {

    @Test
    public void incompleteRequestIsRefusedAndACompleteOneReachesTheBackEnd() {
        notifySara("Can't find your course?", 212, null);
        RequestCourseActivity screen = openNotification(openNotifications(), "Can't find your course?");
        ((EditText) screen.findViewById(R.id.requestCourseCodeEt)).setText("CHEM202");
        ((EditText) screen.findViewById(R.id.requestCourseNameEt)).setText("Organic Chemistry");
        // Only the code and name are filled; the curriculum field is still empty, and that empty
        // field is what causes the refusal.
        tap(screen.findViewById(R.id.actionLayout));
        waitForToast(screen.getString(R.string.please_fill_all_fields));
        // A count of zero proves the refused form never reached the backend, not only that a toast
        // was shown.
        assertEquals(0, backend.store().all("courseRequests").size());

        ((EditText) screen.findViewById(R.id.requestUnivCurriculumEt)).setText("American University of Beirut");
        tap(screen.findViewById(R.id.actionLayout));
        // The send is asynchronous, so the store count is polled instead of being asserted at
        // once.
        waitUntil(() -> backend.store().all("courseRequests").size() == 1);
        JsonObject request = backend.store().all("courseRequests").get(0).getAsJsonObject();
        assertEquals("Organic Chemistry", request.get("courseName").getAsString());
        waitUntil(() -> dialogText().contains(screen.getString(R.string.we_re_on_it_we_ll_get_in_touch_shortly)));
    }

    @Test
    public void anAnswerArrivingAfterTheFormWasLeftOpensNoDialogOnIt() {
        notifySara("Can't find your course?", 212, null);
        RequestCourseActivity screen = openNotification(openNotifications(), "Can't find your course?");
        ((EditText) screen.findViewById(R.id.requestCourseCodeEt)).setText("CHEM202");
        ((EditText) screen.findViewById(R.id.requestCourseNameEt)).setText("Organic Chemistry");
        ((EditText) screen.findViewById(R.id.requestUnivCurriculumEt)).setText("American University of Beirut");
        // sent, and the form left at once: its answer comes in after the screen is finishing
        screen.findViewById(R.id.actionLayout).performClick();
        // Pressed straight after the click, so the screen is finishing while the request is still
        // outstanding.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // the answer is in once the request is tracked
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith(": User_Requested_Course")));
        // The request still counts as stored even though the form was gone when its answer came.
        assertEquals(1, backend.store().all("courseRequests").size());
        assertFalse(dialogText().contains(screen.getString(R.string.we_re_on_it_we_ll_get_in_touch_shortly)));
    }
}
