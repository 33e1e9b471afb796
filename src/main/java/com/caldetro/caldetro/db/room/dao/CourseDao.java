/*
 * Data access contract for Course rows: observe all of them, insert a batch, or delete every row.
 */
package com.caldetro.caldetro.db.room.dao;

import androidx.lifecycle.LiveData;

import com.caldetro.caldetro.api.model.Course;

import java.util.List;

public interface CourseDao {
    LiveData<List<Course>> getAllCourses();

    void insertAll(List<Course> courses);

    void deleteAll();
}
