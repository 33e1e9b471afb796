package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.tutor.activity.EventUpdatedActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * "Update Calendar" on a session's notification: the first tap hands the session to the calendar
 * app; once the event is there, the next tap finds it by the description the app wrote, updates it
 * and opens the updated-event screen, with no second event.
 */
public class CalendarEventUpdateTest extends TutorTestBase {

    /** The device calendar's events (the calendar provider, which Robolectric lacks). */
    public static class CalendarEvents extends ContentProvider {
        public final List<ContentValues> rows = new ArrayList<>();

        /** Installs an empty calendar and grants the app its calendar permissions. */
        public static CalendarEvents granted() {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
            return Robolectric.setupContentProvider(CalendarEvents.class, CalendarContract.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Events._ID, Events.DESCRIPTION, Events.DELETED});
            for (int i = 0; i < rows.size(); i++) {
                cursor.addRow(new Object[]{i + 1, rows.get(i).getAsString(Events.DESCRIPTION), 0});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            int index = (int) ContentUris.parseId(uri) - 1;
            if (index < 0 || index >= rows.size()) {
                return 0;
            }
            rows.get(index).putAll(values);
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void updateCalendarFindsTheEventTheAppAdded() {
        CalendarEvents calendar = CalendarEvents.granted();
        Activity notifications = sessionMovedNotifications();
        RecyclerView list = notifications.findViewById(R.id.notificationsRv);

        // not in the calendar yet: handed to the calendar app, which saves it
        Intent insert = updateCalendar(notifications, list, "Session moved");
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        ContentValues event = new ContentValues();
        event.put(Events.DESCRIPTION, insert.getStringExtra(Events.DESCRIPTION));
        notifications.getContentResolver().insert(Events.CONTENT_URI, event);

        // the session turned to a video session: that event is found and updated
        backend.store().byId("appointments", 901).addProperty("sessionType", "VIDEO");
        Intent updated = updateCalendar(notifications, list, "Session moved");
        assertEquals(EventUpdatedActivity.class.getName(), screen(updated));
        assertTrue(launch(EventUpdatedActivity.class, updated).findViewById(R.id.congratsTv).isShown());
        assertEquals(1, calendar.rows.size());
        assertTrue(calendar.rows.get(0).getAsString(Events.DESCRIPTION).contains("https://classroom.tutoring.example"));

        // and found again by the description the update wrote
        assertEquals(EventUpdatedActivity.class.getName(), screen(updateCalendar(notifications, list, "Session moved")));
        assertEquals(1, calendar.rows.size());
    }

    @Test
    public void anEventWhoseIdWasEditedOutIsNotTakenForTheSession() {
        CalendarEvents calendar = CalendarEvents.granted();
        // the person cut the bracketed id out of an event the app had added
        ContentValues edited = new ContentValues();
        edited.put(Events.DESCRIPTION, "Added via Caldetro");
        calendar.rows.add(edited);
        Activity notifications = sessionMovedNotifications();

        // no event of the session is found: it is handed to the calendar app
        Intent insert = updateCalendar(notifications, notifications.findViewById(R.id.notificationsRv), "Session moved");
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
    }

    /** The tutor's notifications, with one saying that session 901 moved. */
    private Activity sessionMovedNotifications() {
        backend.store().insert("notifications", JsonParser.parseString("{\"accountId\":2,"
                + "\"notificationTitle\":\"Session moved\",\"notificationText\":\"Your Thursday session now starts at 4 pm.\","
                + "\"timestamp\":1900000000,\"read\":false,"
                + "\"notificationAction\":{\"code\":302,\"content\":\"{\\\"appointmentId\\\":901}\"}}").getAsJsonObject());
        return openNotifications(TUTOR);
    }

    /** Taps the "Update Calendar" button of the notification's row: the activity it starts. */
    private Intent updateCalendar(Activity notifications, RecyclerView list, String title) {
        waitUntil(() -> row(list, title) != null);
        View button = textView(row(list, title), "Update Calendar");
        while (!button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        tap(button);
        waitUntil(() -> shadowOf(notifications).peekNextStartedActivity() != null);
        return shadowOf(notifications).getNextStartedActivity();
    }

    /** The activity the intent opens, or its action (the calendar app's insert screen). */
    private static String screen(Intent intent) {
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    private static View textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
