/*
 * Keeps the student's local data in two stores. The profile and account preference are kept as
 * Gson JSON, and the address and location flags as plain values, in SQLite tables reached through
 * DatabaseHelper. Courses and appointments go through Room DAOs and come back as LiveData. Each
 * SQLite method opens the database, runs one query, insert or delete, and closes it. The replace
 * methods delete every row and then insert one. Each reader parses every row and keeps the last,
 * returning null or false when the table is missing or empty.
 */
package com.caldetro.caldetro.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.caldetro.caldetro.api.model.AccountPreference;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.data.DatabaseHelper;
import com.caldetro.caldetro.columns.AccountPreferenceColumns;
import com.caldetro.caldetro.columns.AddressPreferenceColumns;
import com.caldetro.caldetro.columns.LocationPreferenceColumns;
import com.caldetro.caldetro.columns.StudentProfileColumns;
import com.caldetro.caldetro.data.contract.ChatStore;
import com.caldetro.caldetro.db.room.AppDatabase;
import com.caldetro.caldetro.db.room.dao.AppointmentDao;
import com.caldetro.caldetro.db.room.dao.CourseDao;

import java.util.List;

public class StudentRepository implements ChatStore {

    private DatabaseHelper databaseHelper;

    /**
     * Room DAOs, both taken from AppDatabase.getDatabase(context); appointments and courses live
     * there rather than in the DatabaseHelper tables.
     */
    private AppointmentDao appointmentDao;

    private CourseDao courseDao;

    /**
     * One Gson instance serializes on insert and parses on read, so both sides use the same field
     * mapping.
     */
    private Gson gson;

    public StudentRepository(Context context) {
        this.databaseHelper = new DatabaseHelper(context);
        this.appointmentDao = AppDatabase.getDatabase(context).appointmentDao();
        this.courseDao = AppDatabase.getDatabase(context).courseDao();
        this.gson = new Gson();
    }

    /**
     * Adds a JSON row without clearing the table; replaceAccountPreference deletes first so only
     * this row remains.
     */
    private void insertAccountPreference(AccountPreference accountPreference) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ACCOUNT_PREFERENCE_OBJ", gson.toJson(accountPreference));
        db.insert("ACCOUNT_PREFERENCE", null, contentValues);
        db.close();
    }

    private void deleteAccountPreference() {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.delete("ACCOUNT_PREFERENCE", null, null);
        db.close();
    }

    private void deleteStudentProfile() {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.delete("STUDENT_PROFILE", null, null);
        db.close();
    }

    /**
     * Delete and insert each open and close the database on their own, with no transaction around
     * them, so if the insert fails the table is left empty and getStudentProfile returns null.
     */
    public void replaceStudentProfile(Student student) {
        deleteStudentProfile();
        insertStudentProfile(student);
    }

    public AccountPreference getAccountPreference() {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        AccountPreference accountPreference = null;

        // Checks sqlite_master first so a missing table yields null instead of a query error.
        boolean hasTable = hasTable(db, "ACCOUNT_PREFERENCE");
        if (hasTable) {
            Cursor cursor = db.query("ACCOUNT_PREFERENCE", AccountPreferenceColumns.COLUMNS, null, null, null, null, null);
            int columnObjectIndex = cursor.getColumnIndex("ACCOUNT_PREFERENCE_OBJ");

            // Each row overwrites the previous parse, so the last row the cursor returns is the
            // result; no rows leaves null.
            while (cursor.moveToNext()) {
                String json = cursor.getString(columnObjectIndex);
                accountPreference = gson.fromJson(json, AccountPreference.class);
            }

            cursor.close();
            db.close();
        }

        return accountPreference;
    }

    /**
     * Hands back the DAO's LiveData unchanged; callers observe it rather than reading a list once.
     */
    public LiveData<List<Course>> getCourses() {
        return courseDao.getAllCourses();
    }

    public Student getStudentProfile() {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Student student = null;

        boolean hasTable = hasTable(db, "STUDENT_PROFILE");
        if (hasTable) {
            // Same read pattern as getAccountPreference: a missing table or no rows gives null,
            // several rows give the last one.
            Cursor cursor = db.query("STUDENT_PROFILE", StudentProfileColumns.COLUMNS, null, null, null, null, null);
            int columnObjectIndex = cursor.getColumnIndex("STUDENT_PROFILE_OBJ");

            while (cursor.moveToNext()) {
                String json = cursor.getString(columnObjectIndex);
                student = gson.fromJson(json, Student.class);
            }

            cursor.close();
            db.close();
        }

        return student;
    }

    public LiveData<List<Appointment>> getAppointments() {
        return appointmentDao.getAllAppointments();
    }

    /**
     * Reads the flag written by saveAddressPreference: ContentValues binds true as the integer 1,
     * the cursor returns it as the string "1", and Gson parses that to 1, giving true.
     */
    public boolean getAddressPreference() {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        boolean addressPreference = false;

        boolean hasTable = hasTable(db, "ADDRESS_PREFERENCE");
        if (hasTable) {
            Cursor cursor = db.query("ADDRESS_PREFERENCE", AddressPreferenceColumns.COLUMNS, null, null, null, null, null);
            int columnObjectIndex = cursor.getColumnIndex("ADDRESS_PREFERENCE_OBJ");

            while (cursor.moveToNext()) {
                String json = cursor.getString(columnObjectIndex);
                int integer = gson.fromJson(json, Integer.class);
                addressPreference = (integer == 1);
            }

            cursor.close();
            db.close();
        }

        return addressPreference;
    }

    public boolean getLocationPreference() {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        boolean locationPreference = false;

        boolean hasTable = hasTable(db, "LOCATION_PREFERENCE");
        if (hasTable) {
            Cursor cursor = db.query("LOCATION_PREFERENCE", LocationPreferenceColumns.COLUMNS, null, null, null, null, null);
            int columnObjectIndex = cursor.getColumnIndex("LOCATION_PREFERENCE_OBJ");

            // The last stored row decides the result
            while (cursor.moveToNext()) {
                String json = cursor.getString(columnObjectIndex);
                int integer = gson.fromJson(json, Integer.class);
                locationPreference = (integer == 1);
            }

            cursor.close();
            db.close();
        }

        return locationPreference;
    }

    /**
     * Same delete-then-insert pair as replaceStudentProfile, applied to the account preference.
     */
    public void replaceAccountPreference(AccountPreference accountPreference) {
        deleteAccountPreference();
        insertAccountPreference(accountPreference);
    }

    /**
     * Appends a new true row on every call without deleting older ones; the getter looks only at
     * whether the last row equals 1.
     */
    public void saveAddressPreference() {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ADDRESS_PREFERENCE_OBJ", true);
        db.insert("ADDRESS_PREFERENCE", null, contentValues);
        db.close();
    }

    private void insertStudentProfile(Student student) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("STUDENT_PROFILE_OBJ", gson.toJson(student));
        db.insert("STUDENT_PROFILE", null, contentValues);
        db.close();
    }

    /**
     * The name is bound as a query argument, and any matching sqlite_master row counts as the
     * table existing.
     */
    private boolean hasTable(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] {table});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Like saveAddressPreference: appends a true row that getLocationPreference reads back as 1.
     */
    public void saveLocationPreference() {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("LOCATION_PREFERENCE_OBJ", true);
        db.insert("LOCATION_PREFERENCE", null, contentValues);
        db.close();
    }

    /**
     * Clears the course table before inserting, so the given list becomes the whole stored set.
     */
    public void replaceCourses(List<Course> courses) {
        courseDao.deleteAll();
        courseDao.insertAll(courses);
    }

    /**
     * Clears stored appointments, then inserts the list that Appointment.Helper.saveToTable
     * returns for the STUDENT_SESSIONS name, not the input list itself.
     */
    public void replaceAppointments(List<Appointment> appointments) {
        appointmentDao.clearAppointments();
        List<Appointment> appointmentList = Appointment.Helper.saveToTable(appointments, "STUDENT_SESSIONS");
        appointmentDao.insertAll(appointmentList);
    }
}
