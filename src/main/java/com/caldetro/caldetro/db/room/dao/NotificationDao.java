/*
 * Data access contract for Notification rows: batch insert, one-shot and LiveData reads, and
 * deletion of all rows or of one id.
 */
package com.caldetro.caldetro.db.room.dao;

import androidx.lifecycle.LiveData;

import com.caldetro.caldetro.api.model.Notification;

import java.util.List;

public interface NotificationDao {
    void insertAll(List<Notification> notifications);

    List<Notification> getNotifications();

    LiveData<List<Notification>> getAll();

    void deleteAll();

    void deleteById(long id);
}
