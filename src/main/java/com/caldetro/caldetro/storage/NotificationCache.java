/*
 * Passes notification reads and writes straight to the Room NotificationDao from AppDatabase. The
 * dao is its only state. observeNotifications hands back LiveData for the caller to observe, while
 * getNotifications returns a list once.
 */
package com.caldetro.caldetro.storage;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.data.contract.NotificationStore;
import com.caldetro.caldetro.db.room.AppDatabase;
import com.caldetro.caldetro.db.room.dao.NotificationDao;

import java.util.List;

public class NotificationCache implements NotificationStore {

    private NotificationDao dao;

    public NotificationCache(Context context) {
        this.dao = AppDatabase.getDatabase(context).notificationDao();
    }

    public void insertAll (List<Notification> newNotifications) {
        dao.insertAll(newNotifications);
    }

    public LiveData<List<Notification>> observeNotifications() {
        return dao.getAll();
    }

    public List<Notification> getNotifications() {
        return dao.getNotifications();
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    /**
     * Unboxes the id, so a null argument throws NullPointerException before the dao is reached.
     */
    public void deleteById(Long id) {
        dao.deleteById(id.longValue());
    }
}
