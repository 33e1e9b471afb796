/*
 * Holds one lazily built Room database named synkersdb for the whole process and exposes its four
 * DAOs.
 */
package com.caldetro.caldetro.db.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.caldetro.caldetro.db.room.dao.AppointmentDao;
import com.caldetro.caldetro.db.room.dao.CourseDao;
import com.caldetro.caldetro.db.room.dao.MessageDao;
import com.caldetro.caldetro.db.room.dao.NotificationDao;

public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    /**
     * Synchronized so that racing callers cannot build two instances; the application context
     * keeps the singleton from holding on to an activity.
     */
    public static synchronized AppDatabase getDatabase(final Context context) {
        if (instance == null) {
            // Main-thread queries are allowed, and a schema version change without a migration
            // drops and recreates the tables, losing the cached rows.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "synkersdb")
                    .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        return instance;
    }

    public abstract CourseDao courseDao();

    public abstract NotificationDao notificationDao();

    public abstract MessageDao syncDao();

    public abstract AppointmentDao appointmentDao();
}
