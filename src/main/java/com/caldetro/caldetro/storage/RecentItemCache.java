/*
 * Keeps recently chosen course and tutor selections through the dao returned by AppDatabase's
 * syncDao. Reads and clears go straight to the dao. Adding an item first reads every stored item
 * to skip duplicates.
 */
package com.caldetro.caldetro.storage;

import android.content.Context;

import com.caldetro.caldetro.data.contract.RecentItemStore;
import com.caldetro.caldetro.db.room.AppDatabase;
import com.caldetro.caldetro.db.room.dao.MessageDao;
import com.caldetro.caldetro.ui.adapter.model.CourseTutorSelection;

import java.util.List;

public class RecentItemCache implements RecentItemStore {

    private MessageDao dao;

    public RecentItemCache(Context context) {
        this.dao = AppDatabase.getDatabase(context).syncDao();
    }

    /**
     * Duplicates are judged by CourseTutorSelection.equals. A repeat is ignored and its sort order
     * is not refreshed. A new item gets the current time in milliseconds as its sort order, set on
     * the caller's object before the insert.
     */
    public void addRecentItem(CourseTutorSelection courseTutorSelection){
        List<CourseTutorSelection> courseTutorSelections = getRecentItems();
        if (!courseTutorSelections.contains(courseTutorSelection)){
            courseTutorSelection.setSortOrder(System.currentTimeMillis());
            dao.insert(courseTutorSelection);
        }
    }

    public List<CourseTutorSelection> getRecentItems(){
        return dao.getAll();
    }
    public void deleteAll() {
        dao.clear();
    }
}
