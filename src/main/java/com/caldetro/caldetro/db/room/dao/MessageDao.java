/*
 * Declares storage operations for CourseTutorSelection records: batch insert, reading all of them,
 * and clearing them.
 */
package com.caldetro.caldetro.db.room.dao;

import java.util.List;

import com.caldetro.caldetro.ui.adapter.model.CourseTutorSelection;

public interface MessageDao {
    void insert(CourseTutorSelection... selections);

    List<CourseTutorSelection> getAll();

    void clear();
}
