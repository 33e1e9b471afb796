/*
 * Exercises local storage directly. Appointments parsed from one JSON template are written through
 * the student and tutor repositories and read back through LiveData; the test checks that
 * replacing one side's list leaves the other's alone and that nested person, course and report
 * fields survive. Notifications fetched at sign-in are cached and mapped to intents, and the
 * recent-item cache keeps one entry per label in newest-first order. Two upgrade tests hand-build
 * older SQLite files at versions 10, 11 and 14 before the repositories open them.
 */
package com.caldetro.caldetro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;

import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.data.DatabaseHelper;
import com.caldetro.caldetro.storage.NotificationCache;
import com.caldetro.caldetro.storage.RecentItemCache;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.storage.TutorRepository;
import com.caldetro.caldetro.ui.adapter.model.CourseTutorSelection;
import com.caldetro.caldetro.ui.booking.activity.TutorProfileActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The local caches: the Room tables (appointments with their nested people, notifications from
 * the back-end, recent selections) and the SQLite preference tables after a version upgrade.
 */
public class CacheTest extends ServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only the id, filled in through %d, differs between appointments. The JSON has no
     * studentReview, which the read-back relies on.
     */
    private static final String APPOINTMENT = "{\"id\":%d,\"date\":\"14-03-2027\",\"fromHour\":16,\"toHour\":18,"
            + "\"hourlyRate\":30.0,\"currencySymbol\":\"$\",\"canceled\":false,\"fromTimestamp\":1805032800,"
            + "\"student\":{\"id\":1,\"rating\":5,\"person\":{\"id\":1,\"firstName\":\"Sara\",\"email\":\"student@caldetro.test\","
            + "\"educationalPreference\":\"UNIVERSITY\",\"latitude\":33.89,"
            + "\"schoolDegrees\":[{\"id\":7,\"educationLevel\":\"HIGH_SCHOOL\"}]}},"
            + "\"students\":[{\"id\":1,\"person\":{\"id\":1,\"firstName\":\"Sara\",\"educationalPreference\":\"UNIVERSITY\"}}],"
            + "\"tutor\":{\"id\":1,\"rating\":4.8,\"tutorStatus\":2,\"person\":{\"id\":2,\"firstName\":\"Karim\",\"educationalPreference\":\"TUTOR\"}},"
            + "\"course\":{\"id\":1,\"courseCode\":\"MATH201\",\"courseName\":\"Calculus III\",\"offeringPackages\":true},"
            + "\"tutorReport\":{\"id\":3,\"sessionSummary\":\"Chain rule\",\"tutorSessionRating\":4.5,\"studentImproved\":true}}";

    private static Appointment appointment(long id) {
        return new Gson().fromJson(String.format(APPOINTMENT, id), Appointment.class);
    }

    /**
     * Observes the LiveData and waits for the first non-null value, then returns it. An empty list
     * is non-null and so ends the wait.
     */
    private <T> T valueOf(LiveData<T> data) {
        AtomicReference<T> value = new AtomicReference<>();
        data.observeForever(value::set);
        waitUntil(() -> value.get() != null);
        return value.get();
    }

    @Test
    public void appointmentsKeepTheirNestedPeopleInRoom() {
        // The student side is replaced twice. The second call, with only 13, must drop 11 and 12,
        // while the tutor's 21, written in between, must remain.
        new StudentRepository(context).replaceAppointments(new ArrayList<>(Arrays.asList(appointment(11), appointment(12))));
        new TutorRepository(context).replaceAppointments(new ArrayList<>(Arrays.asList(appointment(21))));
        new StudentRepository(context).replaceAppointments(new ArrayList<>(Arrays.asList(appointment(13))));

        List<Appointment> student = valueOf(new StudentRepository(context).getAppointments());
        List<Appointment> tutor = valueOf(new TutorRepository(context).getAppointments());

        assertEquals(1, student.size());
        Appointment read = student.get(0);
        assertEquals(Long.valueOf(13), read.getId());
        assertEquals("Sara", read.getStudent().getPerson().getFirstName());
        assertEquals(Integer.valueOf(5), read.getStudent().getRating());
        assertEquals(1, read.getStudent().getPerson().getSchoolDegrees().size());
        assertEquals("Karim", read.getTutor().getPerson().getFirstName());
        assertEquals(4.8, read.getTutor().getRating(), 0.001);
        assertEquals("Calculus III", read.getCourse().getCourseName());
        assertEquals("Chain rule", read.getTutorReport().getSessionSummary());
        // Null because the template carries no student review.
        assertNull(read.getStudentReview());
        assertEquals("Sara", read.getStudents().get(0).getPerson().getFirstName());
        assertEquals(1, tutor.size());
        assertEquals(Long.valueOf(21), tutor.get(0).getId());
    }

    @Test
    public void notificationsAreCachedAndOpenTheirScreen() {
        assertEquals("ok", signInOutcome(STUDENT, STUDENT_PASSWORD));
        // -1 is impossible as a count, so the wait can tell that the callback has fired.
        final int[] unread = {-1};

        Notification.Helper.getUnreadCount(context, count -> unread[0] = count);
        waitUntil(() -> unread[0] >= 0);

        assertEquals(2, unread[0]);
        List<Notification> cached = new NotificationCache(context).getNotifications();
        assertEquals(2, cached.size());
        // The cache order is not assumed. The notification whose action code is 220 is picked from
        // either position.
        Notification tutorTip = cached.get(0).getNotificationAction().getCode() == 220 ? cached.get(0) : cached.get(1);
        Intent intent = Notification.Helper.getIntent(context, tutorTip, true);
        assertEquals(TutorProfileActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1L, intent.getLongExtra("TUTOR_ID", 0));
        assertEquals("RECOMMENDED_TUTOR", intent.getStringExtra("NOTIFICATION_KEY"));
    }

    @Test
    public void recentSelectionsAreKeptOnceNewestFirst() throws InterruptedException {
        RecentItemCache cache = new RecentItemCache(context);
        // The pause separates the first two additions in time, which the ordering check relies on.
        cache.addRecentItem(new CourseTutorSelection(2, "Calculus", false));
        Thread.sleep(5);
        cache.addRecentItem(new CourseTutorSelection(2, "Chemistry", false));
        // Re-adding "Calculus" must neither create a second entry nor move it ahead of
        // "Chemistry". The result is two items with Chemistry first.
        cache.addRecentItem(new CourseTutorSelection(2, "Calculus", false));

        List<CourseTutorSelection> recent = cache.getRecentItems();

        assertEquals(2, recent.size());
        assertEquals("Chemistry", recent.get(0).getLabel());
        assertEquals("Calculus", recent.get(1).getLabel());
        assertNotNull(recent.get(1).getSortOrder());
        assertTrue(recent.get(0).getSortOrder() > recent.get(1).getSortOrder());
    }

    @Test
    public void upgradeFromVersion10Or11CreatesThePreferenceTables() {
        // Each source version starts from a deleted file, so the two runs do not share state.
        for (int version : new int[]{10, 11}) {
            context.deleteDatabase("caldetro.db");
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("caldetro.db"), null);
            // Only the two older preference tables exist before the upgrade; the address and
            // location preferences need tables the upgrade has to create.
            old.execSQL("CREATE TABLE STUDENT_PROFILE(STUDENT_PROFILE_ID INTEGER PRIMARY KEY NOT NULL,STUDENT_PROFILE_OBJ TEXT NOT NULL)");
            old.execSQL("CREATE TABLE ACCOUNT_PREFERENCE(ACCOUNT_PREFERENCE_ID INTEGER PRIMARY KEY NOT NULL, ACCOUNT_PREFERENCE_OBJ TEXT NOT NULL)");
            // Stamping the file with an older version makes the next open through the app's helper
            // treat it as an old database.
            old.setVersion(version);
            old.close();

            StudentRepository store = new StudentRepository(context);
            store.saveAddressPreference();
            store.saveLocationPreference();

            // The message prefix names the source version that failed.
            assertTrue("from " + version, store.getAddressPreference());
            assertTrue("from " + version, store.getLocationPreference());
            // After either upgrade, the file must report version 15.
            assertEquals(15, new DatabaseHelper(context).getReadableDatabase().getVersion());
        }
    }

    @Test
    public void upgradeFromVersion14KeepsTheTutorsCourseOfferings() {
        context.deleteDatabase("caldetro.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("caldetro.db"), null);
        // At version 14 only the tutor profile table exists, so saving course offerings depends on
        // storage that the upgrade adds.
        old.execSQL("CREATE TABLE TUTOR_PROFILE(TUTOR_PROFILE_ID INTEGER PRIMARY KEY NOT NULL,TUTOR_PROFILE_OBJ TEXT NOT NULL)");
        old.setVersion(14);
        old.close();

        TutorRepository store = new TutorRepository(context);
        store.replaceCourseOfferings(Arrays.asList(new Gson().fromJson(
                "{\"rate\":25.0,\"course\":{\"id\":1,\"courseCode\":\"MATH201\"}}", CourseOffer.class)));

        List<CourseOffer> offers = store.getCourseOfferings();
        assertEquals(1, offers.size());
        assertEquals("MATH201", offers.get(0).getCourse().getCourseCode());
    }
}
