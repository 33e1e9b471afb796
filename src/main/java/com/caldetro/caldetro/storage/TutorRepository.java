/*
 * Keeps the tutor's local data. The profile and the course-offering list are stored as Gson JSON
 * in SQLite tables through DatabaseHelper, and appointments go through a Room DAO whose LiveData
 * callers observe. Replace methods clear a table before inserting. Readers walk every row and keep
 * the last parse, so an empty table gives null for the profile and an empty list for offerings.
 */
package com.caldetro.caldetro.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.data.DatabaseHelper;
import com.caldetro.caldetro.columns.TutorProfileColumns;
import com.caldetro.caldetro.data.contract.AccountStore;
import com.caldetro.caldetro.db.room.AppDatabase;
import com.caldetro.caldetro.db.room.dao.AppointmentDao;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to store data locally
 */
public class TutorRepository implements AccountStore {

    /**
     * Same SQLite helper type as StudentRepository, built fresh for each repository instance.
     */
    private DatabaseHelper databaseHelper;
    private AppointmentDao appointmentDao;
    private Gson gson;

    public TutorRepository(Context context) {
        this.databaseHelper = new DatabaseHelper(context);
        this.appointmentDao = AppDatabase.getDatabase(context).appointmentDao();
        this.gson = new Gson();
    }

    private void deleteTutorProfile() {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.delete("TUTOR_PROFILE", null, null);
        db.close();
    }

    /**
     * Delete and insert each open the database separately, so the two steps are not atomic.
     */
    public void replaceTutorProfile(Tutor tutor) {
        deleteTutorProfile();
        insertTutorProfile(tutor);
    }

    private void insertTutorProfile(Tutor tutor) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("TUTOR_PROFILE_OBJ", gson.toJson(tutor));
        db.insert("TUTOR_PROFILE", null, contentValues);
        db.close();
    }

    public Tutor getTutorProfile() {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.query("TUTOR_PROFILE", TutorProfileColumns.COLUMNS, null, null, null, null, null);

        Tutor tutor = null;
        int columnObjectIndex = cursor.getColumnIndex("TUTOR_PROFILE_OBJ");
        // Each row's JSON replaces the previous result, so the last row wins and an empty table
        // returns null.
        while (cursor.moveToNext()) {
            String json = cursor.getString(columnObjectIndex);
            tutor = gson.fromJson(json, Tutor.class);
        }

        cursor.close();
        return tutor;
    }

    /**
     * Keeps the tutor's course offerings as one JSON row of TUTOR_COURSE_OFFERING_CACHE.
     */
    public void replaceCourseOfferings(List<CourseOffer> courseOffers) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Delete and insert share one open database, leaving a single row that holds the whole
        // list as one JSON array.
        db.delete("TUTOR_COURSE_OFFERING_CACHE", null, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put("TUTOR_COURSE_OFFERING_OBJ", gson.toJson(courseOffers));
        db.insert("TUTOR_COURSE_OFFERING_CACHE", null, contentValues);
        db.close();
    }

    /**
     * The cached course offerings, or an empty list before the first fetch.
     */
    public List<CourseOffer> getCourseOfferings() {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.query("TUTOR_COURSE_OFFERING_CACHE", new String[]{"TUTOR_COURSE_OFFERING_OBJ"}, null, null, null, null, null);
        List<CourseOffer> courseOffers = new ArrayList<>();
        while (cursor.moveToNext()) {
            // The TypeToken gives Gson the List<CourseOffer> element type at runtime; a plain
            // List.class would produce generic maps instead of CourseOffer objects.
            courseOffers = gson.fromJson(cursor.getString(0), new TypeToken<List<CourseOffer>>() {}.getType());
        }
        cursor.close();
        return courseOffers;
    }

    @Override
    public void replaceAppointments(List<Appointment> appointments) {
        // Clears through deleteAll, then inserts what Appointment.Helper.saveToTable returns for
        // the TUTOR_SESSIONS name.
        appointmentDao.deleteAll();
        List<Appointment> appointmentList = Appointment.Helper.saveToTable(appointments, "TUTOR_SESSIONS");
        appointmentDao.insertAll(appointmentList);
    }

    public LiveData<List<Appointment>> getAppointments() {
        return appointmentDao.observeAppointments();
    }
}
