/*
 * Connects appointments with the device calendar provider. It checks and requests calendar read
 * and write permission, and builds intents that either view an event or open the insert screen
 * prefilled from an appointment. It also changes stored events directly through the content
 * resolver. findEventId finds an event by the appointment id read from its description, and
 * returns the event id that updateEvent and deleteEvent expect.
 */
package com.caldetro.caldetro.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.GregorianCalendar;

public class CalendarHelper {
    /**
     * Supplies string resources, the permission check and the content resolver for every method.
     */
    private final Context context;

    public CalendarHelper(Context context) {
        this.context = context;
    }

    public boolean isCalendarPermissionDenied() {
        PermissionChecker permissionChecker = new PermissionChecker(context);
        return permissionChecker.hasDeniedPermission(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    public Intent getViewEventIntent(int eventId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The event id is appended to the provider's events URI, and the intent opens whatever app
        // handles that URI.
        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
        intent.setData(uri);
        return intent;
    }

    public void requestCalendarPermission(Activity activity) {
        String[] permissions = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        // 400 is the request code for the calendar permissions
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALENDAR)) {
            ActivityCompat.requestPermissions(activity, permissions, 400);
        } else {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.calendar_permission)
                    .setMessage(context.getString(R.string.calendar_description))
                    .setPositiveButton(context.getString(R.string.ok).toUpperCase(), (dialog, which) ->
                            ActivityCompat.requestPermissions(activity, permissions, 400))
                    .setNegativeButton(context.getString(R.string.cancel), (dialogInterface, i) -> {
                    }).show();
        }
    }

    private Uri getCalendarUri() {
        // Literal URI of the provider's events table, used for every direct query, update and
        // delete here.
        return Uri.parse("content://com.android.calendar/events");
    }

    public Intent createInsertIntent(Appointment appointment, boolean isTutor) {

        // For a tutor, the title names either a crash course, or the course with the student's
        // full name. For anyone else, it names the course with the tutor's short name.
        String title = isTutor ?
                (appointment.isCrashCourse() ?
                        String.format(context.getString(R.string.crash_course_on_caldetro), appointment.getCourse().getCourseName()) :
                        String.format(context.getString(R.string.course_with_tutor), appointment.getCourse().getCourseName(), appointment.getStudent().getPerson().getFullName())) :
                String.format(context.getString(R.string.course_with_tutor), appointment.getCourse().getCourseName(), appointment.getTutor().getShortName());

        String location = appointment.getLocationName();
        // Video sessions use the video format string with a link block, and other sessions use the
        // plain one; both pass the appointment id to the format.
        String description = appointment.getSessionType() != null && appointment.getSessionType().equals("VIDEO") ?
                String.format(context.getString(R.string.via_caldetro_video), "<div><a href=\"https://classroom.tutoring.example\">https://classroom.tutoring.example</a></div>", appointment.getId().toString()) :
                String.format(context.getString(R.string.via_caldetro), appointment.getId().toString());

        int year = TimeUtil.getAppointmentYear(appointment.getDate());
        int month = TimeUtil.getAppointmentMonth(appointment.getDate());
        int day = TimeUtil.getAppointmentDay(appointment.getDate());

        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setType("vnd.android.cursor.item/event")
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.Events.DESCRIPTION, description);

        // setTimeInMillis replaces the fields set from year, month and day, so the begin time
        // comes only from the from timestamp.
        GregorianCalendar dtStart = new GregorianCalendar(year, month, day);
        // Timestamps are in seconds, and multiplying by 1000L turns them into milliseconds in long
        // arithmetic.
        dtStart.setTimeInMillis(appointment.getFromTimestamp() * 1000L);
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, dtStart.getTimeInMillis());

        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, appointment.getToTimestamp() * 1000L);
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);


        intent.putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE);
        intent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

        return intent;
    }

    public int deleteEvent(int appointmentId) {
        // The id is appended to the events URI, so it must be a calendar event id such as
        // findEventId returns. The result is the number of rows deleted.
        Uri deleteUri = ContentUris.withAppendedId(getCalendarUri(), appointmentId);
        return context.getContentResolver().delete(deleteUri, null, null);
    }

    public int updateEvent(int eventId, Appointment appointment) {
        Uri calEventsURI = getCalendarUri();

        // Unlike createInsertIntent, the title here always names the course with the tutor's short
        // name, whatever the viewer's role.
        String title = String.format(context.getString(R.string.course_with_tutor), appointment.getCourse().getCourseName(), appointment.getTutor().getShortName());
        String location = appointment.getLocationName();
        String description = appointment.getSessionType() != null && appointment.getSessionType().equals("VIDEO") ?
                String.format(context.getString(R.string.via_caldetro_video), "<div><a href=\"https://classroom.tutoring.example\">https://classroom.tutoring.example</a></div>", appointment.getId().toString()) :
                String.format(context.getString(R.string.via_caldetro), appointment.getId().toString());

        int year = TimeUtil.getAppointmentYear(appointment.getDate());
        int month = TimeUtil.getAppointmentMonth(appointment.getDate());
        int day = TimeUtil.getAppointmentDay(appointment.getDate());

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.EVENT_LOCATION, location);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        GregorianCalendar dtStart = new GregorianCalendar(year, month, day);
        dtStart.setTimeInMillis(appointment.getFromTimestamp() * 1000L);
        values.put(CalendarContract.Events.DTSTART, dtStart.getTimeInMillis());
        values.put(CalendarContract.Events.DTEND, appointment.getToTimestamp() * 1000L);

        Uri updateUri = ContentUris.withAppendedId(calEventsURI, eventId);
        // Returns the number of rows changed; 0 means no event had this id.
        return context.getContentResolver().update(updateUri, values, null, null);
    }

    public int findEventId(Appointment appointment) {
        int id = 0;

        Uri calEventsURI = getCalendarUri();
        String[] projection = new String[]{CalendarContract.Events._ID, CalendarContract.Events.DESCRIPTION};
        // Every column of every event is queried; projection only supplies the two column names
        // read below.
        Cursor cursor = context.getContentResolver().query(calEventsURI, null, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int deletedColIndex = cursor.getColumnIndex(CalendarContract.Events.DELETED);
                {
                    int descriptionColIndex = cursor.getColumnIndex(projection[1]);
                    int idColIndex = cursor.getColumnIndex(projection[0]);
                    do {
                        String description = cursor.getString(descriptionColIndex);
                        String temp_id = cursor.getString(idColIndex);
                        // Deleted events (still listed until synced) are skipped, row by row.
                        if (description != null && !TextUtils.equals(cursor.getString(deletedColIndex), "1")) {
                            if (description.contains(context.getString(R.string.added_via_caldetro))) {
                                // the appointment id is written between square brackets in the description
                                String param = description.substring(description.indexOf("[") + 1);
                                if (param.indexOf("]") >= 0 && param.substring(0, param.indexOf("]")).equals(appointment.getId().toString())) {
                                    // Later matches overwrite earlier ones, so the last matching
                                    // row wins.
                                    id = Integer.parseInt(temp_id);
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }

        // 0 means no row matched or the query returned no cursor.
        return id;
    }

}
