/*
 * Robolectric tests that drive the booking screens against a backend stub, then read its stored
 * records to check what was saved. Each test signs in, taps views, follows the activity each tap
 * opens, and asserts on screen text, toasts and records. The two card tests tap book once before
 * BackendStub.paymentsAccepted is set and expect a failure toast with the records unchanged, then
 * set it and tap the same sheet again. payStep is the shared route from a chosen hour to the
 * payment confirm sheet for the hourly flows.
 */
package com.caldetro.caldetro.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract.Events;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.tutor.CalendarEventUpdateTest;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.activity.NotificationsActivity;
import com.caldetro.caldetro.ui.booking.activity.BookingStepsActivity;
import com.caldetro.caldetro.ui.booking.activity.CalendarActivity;
import com.caldetro.caldetro.ui.booking.activity.PackageBoughtActivity;
import com.caldetro.caldetro.ui.booking.activity.TutorCoursesActivity;
import com.caldetro.caldetro.ui.booking.fragment.BookSessionPackageFragment;
import com.caldetro.caldetro.ui.booking.fragment.CalendarHoursFragment;
import com.caldetro.caldetro.ui.booking.fragment.PaymentBottomSheetFragment;
import com.caldetro.caldetro.ui.student.activity.SessionActivity;
import com.caldetro.stub.server.BackendStub;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Booking a tutor: per hour from the profile (paying by card), a package, hours of an owned
 * package (and moving such a session, with its device calendar event), and from a chat; a bought
 * package's details from its notification.
 */
public class BookingJourneyTest extends BookingTestBase {

    /** From the calendar's hours sheet: continue, then the payment step's confirm sheet. */
    private DialogFragment payStep(CalendarActivity calendar) {
        // The order matters: the hours sheet must be showing before continue is tapped, and the
        // payment methods are awaited before next, which leads to the confirm sheet.
        CalendarHoursFragment hours = shown(calendar, CalendarHoursFragment.class);
        tap(rootOf(hours).findViewById(R.id.continueTv));
        BookingStepsActivity steps = opened(calendar);
        waitForPaymentMethods(steps);
        tap(steps.findViewById(R.id.nextTv));
        return shown(steps, PaymentBottomSheetFragment.class);
    }

    @Test
    public void hourlySessionIsBookedOnceTheCardIsCharged() {
        signIn(STUDENT, STUDENT_PASSWORD);
        CalendarActivity calendar = calendarFromProfile();
        // The returned slot label holds the day before its first space, and the part after that
        // space begins with the two-digit start hour, e.g. "14:00" gives 14; both are checked
        // against the stored appointment below.
        String slot = tapFirstFreeHour(calendar, 1);

        DialogFragment confirm = payStep(calendar);
        Activity steps = confirm.getActivity();
        // the student's address is shown, with the action to change it
        String payment = screenText(steps);
        assertTrue(payment, payment.contains("Hamra, Beirut") && payment.contains("Edit address"));
        clearToasts();
        // Counted before the declined tap so the later check can show that the failed charge
        // stored no appointment.
        int sessions = records("appointments", "tutorId", 1).size();
        spendFreeHours();
        tap(rootOf(confirm).findViewById(R.id.bookTv));
        assertEquals("Your card was declined", toast());
        String day = slot.split(" ")[0];
        assertEquals(sessions, records("appointments", "tutorId", 1).size());

        BackendStub.paymentsAccepted = true;
        tap(rootOf(confirm).findViewById(R.id.bookTv));
        PackageBoughtActivity done = opened(steps);
        assertTrue(screenText(done).contains("Done"));
        List<JsonObject> booked = records("appointments", "tutorId", 1);
        // The newest appointment is taken as the last record for the tutor.
        JsonObject session = booked.get(booked.size() - 1);
        assertEquals(day, session.get("date").getAsString());
        assertEquals(Integer.parseInt(slot.split(" ")[1].substring(0, 2)), session.get("fromHour").getAsInt());
        assertEquals(1.0, session.get("appointmentDuration").getAsDouble(), 0.001);
        assertEquals(1, session.get("studentId").getAsLong());
    }

    @Test
    public void packageIsBoughtOnceTheCardIsCharged() {
        signIn(STUDENT, STUDENT_PASSWORD);
        Activity profile = profileFromListing(1, "Karim");
        tap(profile.findViewById(R.id.bookButton));
        Activity hourOrPackage = opened(profile);
        View packages = hourOrPackage.findViewById(R.id.perPackageLayout);
        waitUntil(packages::isShown);
        tap(packages);
        Activity select = opened(hourOrPackage);
        tapRow(select.findViewById(R.id.packagesRv), "12 hours");
        Activity detail = opened(select);
        assertTrue(screenText(detail).contains("12 hour package"));
        tap(detail.findViewById(R.id.btnContinue));
        BookingStepsActivity steps = opened(detail);
        waitForPaymentMethods(steps);
        tap(steps.findViewById(R.id.nextTv));
        DialogFragment confirm = shown(steps, PaymentBottomSheetFragment.class);
        clearToasts();
        tap(rootOf(confirm).findViewById(R.id.bookTv));
        assertEquals("The package could not be bought", toast());
        // The student starts with one package record, so the declined purchase must leave the
        // count at 1 and the paid one raise it to 2, which is what the wait below looks for.
        assertEquals(1, records("studentPackages", "accountId", 1).size());

        BackendStub.paymentsAccepted = true;
        tap(rootOf(confirm).findViewById(R.id.bookTv));
        waitUntil(() -> records("studentPackages", "accountId", 1).size() == 2);
        // Index 1 is the second record, the package just bought.
        JsonObject bought = records("studentPackages", "accountId", 1).get(1);
        assertEquals(12, bought.get("packageNumberOfHours").getAsInt());
        waitForText(steps, "12 Hours");
    }

    @Test
    public void sessionIsBookedFromAnOwnedPackage() {
        signIn(STUDENT, STUDENT_PASSWORD);
        Activity profile = profileFromListing(2, "Karim");
        tap(profile.findViewById(R.id.coursesCard));
        Activity courses = opened(profile);
        tapRow(courses.findViewById(R.id.coursesRv), "Introductory Physics");
        Activity sessionType = opened(courses);
        tapSessionType(sessionType, 1);
        CalendarActivity calendar = opened(sessionType);
        waitForText(calendar, "3");
        tapFirstFreeHour(calendar, 1);
        CalendarHoursFragment hours = shown(calendar, CalendarHoursFragment.class);
        tap(rootOf(hours).findViewById(R.id.continueTv));
        BookSessionPackageFragment confirm = shown(calendar, BookSessionPackageFragment.class);
        // Booking with hours from an owned package goes through BookSessionPackageFragment on the
        // calendar itself instead of the payment steps.
        tap(rootOf(confirm).findViewById(R.id.bookTv));
        PackageBoughtActivity done = opened(calendar);
        assertTrue(screenText(done).contains("Done"));
        // Package record 1 must show 2 remaining hours after this one-hour booking.
        assertEquals(2.0, backend.store().byId("studentPackages", 1).get("remainingHours").getAsDouble(), 0.001);
    }

    @Test
    public void movingAPackageSessionMovesItsEventInTheDeviceCalendar() {
        CalendarEventUpdateTest.CalendarEvents events = CalendarEventUpdateTest.CalendarEvents.granted();
        // the event the app added for the Introductory Physics session (9101)
        ContentValues event = new ContentValues();
        event.put(Events.DESCRIPTION, "Added via Caldetro [9101]");
        events.rows.add(event);
        signIn(STUDENT, STUDENT_PASSWORD);
        MainActivity main = openMain();
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.tab_sessions);
        idle();
        waitUntil(() -> main.findViewById(R.id.showSessions) != null && main.findViewById(R.id.showSessions).isShown());
        tap(main.findViewById(R.id.showSessions));
        tapRow(main.findViewById(R.id.sessionsRv), "Introductory Physics");
        SessionActivity session = opened(main);
        // The cancel action is tapped only after the session has finished loading.
        waitUntil(() -> session.findViewById(R.id.loading).getVisibility() == View.GONE);

        // "Reschedule session" in the dialog that the cancel action brings up
        tap(session.findViewById(R.id.cancelTv));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CalendarActivity calendar = opened(session);
        String slot = tapFirstFreeHour(calendar, 1);
        CalendarHoursFragment hours = shown(calendar, CalendarHoursFragment.class);
        tap(rootOf(hours).findViewById(R.id.continueTv));
        tap(rootOf(shown(calendar, BookSessionPackageFragment.class)).findViewById(R.id.bookTv));
        opened(calendar);
        // The moved session keeps id 9101; its fromHour must match the new slot, and its
        // fromTimestamp in seconds, times 1000, must equal the event's DTSTART in milliseconds.
        JsonObject moved = backend.store().byId("appointments", 9101);
        assertEquals(Integer.parseInt(slot.split(" ")[1].substring(0, 2)), moved.get("fromHour").getAsInt());
        // the session's event in the device calendar starts at the new time
        assertEquals(Long.valueOf(moved.get("fromTimestamp").getAsLong() * 1000L), events.rows.get(0).getAsLong(Events.DTSTART));
    }

    @Test
    public void tutorCourseIsBookedFromAChat() {
        signIn(STUDENT, STUDENT_PASSWORD);
        // The TutorCourse carries tutor 2 as parsed from the stub's tutor response, and FROM_CHAT
        // marks the course list as opened from a chat.
        Intent intent = new Intent();
        TutorCourse tutorCourse = new TutorCourse();
        tutorCourse.setTutor(new com.google.gson.Gson().fromJson(get("v1/tutor/2"), com.caldetro.caldetro.api.model.Tutor.class));
        intent.putExtra("TUTOR_KEY", tutorCourse);
        intent.putExtra("FROM_CHAT", true);
        TutorCoursesActivity courses = launch(TutorCoursesActivity.class, intent);
        RecyclerView list = courses.findViewById(R.id.course_list);
        tapRow(list, "General Chemistry");
        CalendarActivity calendar = opened(courses);
        tapFirstFreeHour(calendar, 2);
        // Payments are accepted before the payment step, so this test covers only the successful
        // path.
        BackendStub.paymentsAccepted = true;
        DialogFragment confirm = payStep(calendar);
        Activity steps = confirm.getActivity();
        tap(rootOf(confirm).findViewById(R.id.bookTv));
        opened(steps);
        // Exactly one appointment for tutor 2 on course 3 must pass the date filter.
        assertEquals(1, records("appointments", "tutorId", 2).stream().filter(a -> a.get("courseId").getAsLong() == 3
                && !a.get("date").getAsString().endsWith("2024")).count());
    }

    @Test
    public void boughtPackageDetailsOpenFromItsNotification() {
        signIn(STUDENT, STUDENT_PASSWORD);
        BackendStub.paymentsAccepted = true;
        // The package is bought with a direct request instead of through the screens, so this test
        // only follows the notification it produces.
        post("v2/package/course/1/tutor/1/purchase?packageId=2", "{}");
        NotificationsActivity list = (NotificationsActivity) fromProfileTab(R.string.notifications);
        tapRow(list.findViewById(R.id.notificationsRv), "Package details");
        Activity details = opened(list);
        waitForText(details, "You booked 12 hours");
        assertTrue(screenText(details).contains("with Karim"));

        // the tutor's notification of the same package shows the tutor's side of it
        signIn("tutor@caldetro.test", "tutor123");
        Activity tutorHome = openHome();
        ((BottomNavigationView) tutorHome.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.tab_profile);
        idle();
        waitUntil(() -> tutorHome.findViewById(R.id.studentProfileRv) != null);
        // The tutor reaches the notifications through the profile tab's list row that carries the
        // notifications title, not through fromProfileTab as the student does.
        tapRow(tutorHome.findViewById(R.id.studentProfileRv), tutorHome.getString(R.string.notifications));
        NotificationsActivity tutorList = opened(tutorHome);
        tapRow(tutorList.findViewById(R.id.notificationsRv), "Package bought");
        Activity tutorDetails = opened(tutorList);
        waitForText(tutorDetails, "You received 12 hours");
        assertTrue(screenText(tutorDetails).contains("with Sara"));
    }
}
