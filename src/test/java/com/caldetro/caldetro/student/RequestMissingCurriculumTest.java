/*
 * Signs in, opens the school courses category from the home list, and opens the request dialog
 * from the curricula screen's request line. Submitting the dialog empty must show a toast and
 * store nothing. After the code, name and source fields are typed, exactly one request lands in
 * "courseRequests", holding those three values under courseCode, courseName and courseSource.
 */
package com.caldetro.caldetro.student;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.student.activity.SchoolUniversitySearchActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A curriculum missing from the school courses' list, requested through the request form. */
public class RequestMissingCurriculumTest extends StudentTestBase {

    @Test
    public void theFormRefusesEmptyFieldsThenSendsTheTypedCourse() {
        signIn(STUDENT, PASSWORD);
        MainActivity main = openMain();
        waitUntil(() -> main.findViewById(R.id.categoriesRV) != null);
        tapRow(main.findViewById(R.id.categoriesRV), main.getString(R.string.school_courses));
        SchoolUniversitySearchActivity curricula = opened(main);
        // the request line gets its text and its tap once the curricula have come
        waitForText(curricula, curricula.getString(R.string.cant_find_your_curriculum_send_a_request));
        tap(curricula.findViewById(R.id.requestTv));
        // The form is the most recent dialog, so its views are looked up on the dialog rather than
        // on the activity.
        Dialog form = ShadowDialog.getLatestDialog();
        // The dialog's fields may not be inflated right after the tap, so the test waits for one
        // of them first.
        waitUntil(() -> form.findViewById(R.id.request_course_code) != null);

        tap(form.findViewById(R.id.request));
        waitForToast(curricula.getString(R.string.please_fill_all_fields_to_request_course));
        // A count of zero shows the refusal stopped the send.
        assertEquals(0, backend.store().all("courseRequests").size());

        ((EditText) form.findViewById(R.id.request_course_code)).setText("SAT-M");
        ((EditText) form.findViewById(R.id.request_course_name)).setText("SAT Math");
        ((EditText) form.findViewById(R.id.request_course_source)).setText("American SAT");
        tap(form.findViewById(R.id.request));
        waitUntil(() -> backend.store().all("courseRequests").size() == 1);
        JsonObject request = backend.store().all("courseRequests").get(0).getAsJsonObject();
        assertEquals("SAT-M", request.get("courseCode").getAsString());
        assertEquals("SAT Math", request.get("courseName").getAsString());
        assertEquals("American SAT", request.get("courseSource").getAsString());
    }
}
