/*
 * Creates and migrates the app's SQLite database at schema version 15, and the Gson-backed cache
 * classes open it through this helper to read and replace rows. onCreate builds all seventeen
 * tables at once for a new file. onUpgrade walks a chain of fall-through cases from the stored
 * version up to the current one. clearAll empties every table here and then every Room table.
 * Adding a table means touching onCreate, clearAll and onUpgrade, and raising the version number.
 */
package com.caldetro.caldetro.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caldetro.caldetro.db.room.AppDatabase;

/**
 * Opens the "caldetro.db" SQLite file. Each table keeps JSON text in an _OBJ column under an
 * integer primary key.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares the version passed here with the one stored in the file. A higher
     * number makes onUpgrade run with the old value. The null factory gives default cursors.
     */
    public DatabaseHelper(Context context) {
        super(context,"caldetro.db",null,15);
    }
    /**
     * Deletes every row but keeps every table, so later reads see empty caches, not missing
     * tables. The Context is used only to reach the Room database.
     */
    public void clearAll(Context context) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("STUDENT_PROFILE", null, null);
        db.delete("TUTOR_PROFILE", null, null);
        db.delete("TUTOR_SESSION", null, null);
        db.delete("TUTOR_COURSE_OFFERING_CACHE", null, null);
        db.delete("STUDENT_APPOINTMENTS", null, null);
        db.delete("NEWS", null, null);
        db.delete("DIALOGS", null, null);
        db.delete("MESSAGES", null, null);
        db.delete("HISTORY", null, null);
        db.delete("UNIVERSITIES", null, null);
        db.delete("PAYMENT_METHODS", null, null);
        db.delete("PROMO_HISTORY", null, null);
        db.delete("PROMO_BALANCE", null, null);
        db.delete("PROMO_REFERRAL", null, null);
        db.delete("ACCOUNT_PREFERENCE", null, null);
        db.delete("ADDRESS_PREFERENCE", null, null);
        db.delete("LOCATION_PREFERENCE", null, null);

        // Closes the connection this helper holds. The next getReadableDatabase or
        // getWritableDatabase call reopens it.
        db.close();
        // Room's clearAllTables refuses to run on the main thread, so clearAll must be called from
        // a background thread.
        AppDatabase.getDatabase(context).clearAllTables();
    }
    /**
     * SQLiteOpenHelper calls this only when the file has no schema yet, so a fresh install never
     * passes through onUpgrade. The tables here must match what the upgrade chain produces at
     * version 15.
     */
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE STUDENT_PROFILE(STUDENT_PROFILE_ID INTEGER PRIMARY KEY NOT NULL,STUDENT_PROFILE_OBJ TEXT NOT NULL)");
        sqLiteDatabase.execSQL("CREATE TABLE TUTOR_PROFILE(TUTOR_PROFILE_ID INTEGER PRIMARY KEY NOT NULL,TUTOR_PROFILE_OBJ TEXT NOT NULL)");
        sqLiteDatabase.execSQL("CREATE TABLE TUTOR_SESSION(TUTOR_SESSION_ID INTEGER PRIMARY KEY NOT NULL,TUTOR_SESSION_OBJ TEXT NOT NULL)");
        sqLiteDatabase.execSQL("CREATE TABLE TUTOR_COURSE_OFFERING_CACHE(TUTOR_COURSE_OFFERING_ID INTEGER PRIMARY KEY NOT NULL,TUTOR_COURSE_OFFERING_OBJ TEXT NOT NULL)");
        sqLiteDatabase.execSQL("CREATE TABLE STUDENT_APPOINTMENTS(STUDENT_APPOINTMENTS_ID INTEGER PRIMARY KEY NOT NULL,STUDENT_APPOINTMENT_OBJ TEXT NOT NULL)");
        sqLiteDatabase.execSQL("CREATE TABLE NEWS(NEWS_ID INTEGER PRIMARY KEY NOT NULL,NEWS_OBJ TEXT NOT NULL)");
        sqLiteDatabase.execSQL("CREATE TABLE DIALOGS(DIALOGS_ID INTEGER PRIMARY KEY NOT NULL, DIALOGS_OBJ TEXT NOT NULL)");
        // MESSAGES is the only table with a second key column, a TEXT dialog id that DialogCache
        // filters on.
        sqLiteDatabase.execSQL("CREATE TABLE MESSAGES(MESSAGES_ID INTEGER PRIMARY KEY NOT NULL, MESSAGES_DIALOG_ID TEXT NOT NULL, MESSAGES_OBJ TEXT NOT NULL)");
        sqLiteDatabase.execSQL("CREATE TABLE HISTORY(SEARCH_HISTORY_ID INTEGER PRIMARY KEY NOT NULL, SEARCH_HISTORY_OBJ TEXT NOT NULL)");
        sqLiteDatabase.execSQL("CREATE TABLE UNIVERSITIES(UNIVERSITIES_ID INTEGER PRIMARY KEY NOT NULL, UNIVERSITIES_OBJ TEXT NOT NULL)");
        sqLiteDatabase.execSQL("CREATE TABLE PAYMENT_METHODS(PAYMENT_METHOD_ID INTEGER PRIMARY KEY NOT NULL, PAYMENT_METHOD_OBJ TEXT NOT NULL)");

        sqLiteDatabase.execSQL("CREATE TABLE PROMO_HISTORY(PROMO_HISTORY_ID INTEGER PRIMARY KEY NOT NULL, PROMO_HISTORY_OBJ TEXT NOT NULL)");
        sqLiteDatabase.execSQL("CREATE TABLE PROMO_BALANCE(PROMO_BALANCE_ID INTEGER PRIMARY KEY NOT NULL, PROMO_BALANCE_OBJ TEXT NOT NULL)");
        sqLiteDatabase.execSQL("CREATE TABLE PROMO_REFERRAL(PROMO_REFERRAL_ID INTEGER PRIMARY KEY NOT NULL, PROMO_REFERRAL_OBJ TEXT NOT NULL)");
        sqLiteDatabase.execSQL("CREATE TABLE ACCOUNT_PREFERENCE(ACCOUNT_PREFERENCE_ID INTEGER PRIMARY KEY NOT NULL, ACCOUNT_PREFERENCE_OBJ TEXT NOT NULL)");

       sqLiteDatabase.execSQL("CREATE TABLE ADDRESS_PREFERENCE(ADDRESS_PREFERENCE_ID INTEGER PRIMARY KEY NOT NULL,ADDRESS_PREFERENCE_OBJ TEXT NOT NULL)");
       sqLiteDatabase.execSQL("CREATE TABLE LOCATION_PREFERENCE(LOCATION_PREFERENCE_ID INTEGER PRIMARY KEY NOT NULL,LOCATION_PREFERENCE_OBJ TEXT NOT NULL)");
    }

    /**
     * The chain starts at the case for the stored version and runs every later case, because
     * SQLiteOpenHelper calls onCreate, not this method, for version 0. For example, from 6 it
     * creates HISTORY and UNIVERSITIES, the payment and promo tables, empties MESSAGES, then adds
     * the account, address, location and course-offering tables. The new version argument is not
     * read.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Be aware of breaks in the switch: the cases fall through on purpose

        switch (i) {
            case 1:
                sqLiteDatabase.execSQL("CREATE TABLE STUDENT_APPOINTMENTS(STUDENT_APPOINTMENTS_ID INTEGER PRIMARY KEY NOT NULL,STUDENT_APPOINTMENT_OBJ TEXT NOT NULL)");
            case 2:
                // Clears the rows but keeps both tables, so those caches start empty after the
                // upgrade.
                sqLiteDatabase.delete("TUTOR_SESSION", null, null);
                sqLiteDatabase.delete("STUDENT_APPOINTMENTS", null, null);
            case 3:
                sqLiteDatabase.execSQL("CREATE TABLE NEWS(NEWS_ID INTEGER PRIMARY KEY NOT NULL,NEWS_OBJ TEXT NOT NULL)");
            case 4:
                sqLiteDatabase.execSQL("CREATE TABLE DIALOGS(DIALOGS_ID INTEGER PRIMARY KEY NOT NULL, DIALOGS_OBJ TEXT NOT NULL)");
                sqLiteDatabase.execSQL("CREATE TABLE MESSAGES(MESSAGES_ID INTEGER PRIMARY KEY NOT NULL, MESSAGES_DIALOG_ID TEXT NOT NULL, MESSAGES_OBJ TEXT NOT NULL)");
            case 5:
                // Coming from 4, the two tables created just above are dropped again at once, so
                // the net effect is two empty tables. IF EXISTS keeps the drop from failing when a
                // table is absent.
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS  DIALOGS");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS MESSAGES");
                sqLiteDatabase.execSQL("CREATE TABLE DIALOGS(DIALOGS_ID INTEGER PRIMARY KEY NOT NULL, DIALOGS_OBJ TEXT NOT NULL)");
                sqLiteDatabase.execSQL("CREATE TABLE MESSAGES(MESSAGES_ID INTEGER PRIMARY KEY NOT NULL, MESSAGES_DIALOG_ID TEXT NOT NULL, MESSAGES_OBJ TEXT NOT NULL)");
            case 6:
                sqLiteDatabase.execSQL("CREATE TABLE HISTORY(SEARCH_HISTORY_ID INTEGER PRIMARY KEY NOT NULL, SEARCH_HISTORY_OBJ TEXT NOT NULL)");
                sqLiteDatabase.execSQL("CREATE TABLE UNIVERSITIES(UNIVERSITIES_ID INTEGER PRIMARY KEY NOT NULL, UNIVERSITIES_OBJ TEXT NOT NULL)");
            case 7:
                sqLiteDatabase.execSQL("CREATE TABLE PAYMENT_METHODS(PAYMENT_METHOD_ID INTEGER PRIMARY KEY NOT NULL, PAYMENT_METHOD_OBJ TEXT NOT NULL)");
                sqLiteDatabase.execSQL("CREATE TABLE PROMO_HISTORY(PROMO_HISTORY_ID INTEGER PRIMARY KEY NOT NULL, PROMO_HISTORY_OBJ TEXT NOT NULL)");
                sqLiteDatabase.execSQL("CREATE TABLE PROMO_BALANCE(PROMO_BALANCE_ID INTEGER PRIMARY KEY NOT NULL, PROMO_BALANCE_OBJ TEXT NOT NULL)");
                sqLiteDatabase.execSQL("CREATE TABLE PROMO_REFERRAL(PROMO_REFERRAL_ID INTEGER PRIMARY KEY NOT NULL, PROMO_REFERRAL_OBJ TEXT NOT NULL)");
            case 8:
                sqLiteDatabase.delete("MESSAGES", null, null);
            case 9:
                sqLiteDatabase.execSQL("CREATE TABLE ACCOUNT_PREFERENCE(ACCOUNT_PREFERENCE_ID INTEGER PRIMARY KEY NOT NULL, ACCOUNT_PREFERENCE_OBJ TEXT NOT NULL)");
            // Version 10 has no step of its own and goes straight on to the version-11 step.
            case 10:
            case 11:
                // A plain CREATE TABLE throws if the table already exists. Only databases below
                // version 12 reach this line.
                sqLiteDatabase.execSQL("CREATE TABLE ADDRESS_PREFERENCE(ADDRESS_PREFERENCE_ID INTEGER PRIMARY KEY NOT NULL,ADDRESS_PREFERENCE_OBJ TEXT NOT NULL)");
            case 12:
                // Coming from 11 or lower, the table was made just above, and IF NOT EXISTS turns
                // this into a no-op. Coming from 12, it creates the table.
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ADDRESS_PREFERENCE(ADDRESS_PREFERENCE_ID INTEGER PRIMARY KEY NOT NULL,ADDRESS_PREFERENCE_OBJ TEXT NOT NULL)");
            case 13:
                sqLiteDatabase.execSQL("CREATE TABLE LOCATION_PREFERENCE(LOCATION_PREFERENCE_ID INTEGER PRIMARY KEY NOT NULL,LOCATION_PREFERENCE_OBJ TEXT NOT NULL)");
            case 14:
                // This is the last step of the chain. IF NOT EXISTS lets it pass if the table is
                // already present.
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS TUTOR_COURSE_OFFERING_CACHE(TUTOR_COURSE_OFFERING_ID INTEGER PRIMARY KEY NOT NULL,TUTOR_COURSE_OFFERING_OBJ TEXT NOT NULL)");
                break;
            // An old version of 15 or higher matches no case and changes nothing.
            default:
                break;
        }
    }
}
