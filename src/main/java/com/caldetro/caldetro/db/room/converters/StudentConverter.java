/*
 * Turns a JSON string into a List of Student and back with Gson; null input yields an immutable
 * empty list.
 */
package com.caldetro.caldetro.db.room.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldetro.caldetro.api.model.Student;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class StudentConverter {
    public static List<Student> toStudentList(String json) {
        if (json == null) return Collections.emptyList();
        Type listType = new TypeToken<List<Student>>() {}.getType();
        return new Gson().fromJson(json, listType);
    }

    /**
     * A null list serialises to the text null, which toStudentList then parses back to null rather
     * than to an empty list.
     */
    public static String fromStudentList(List<Student> list) {
        return new Gson().toJson(list);
    }
}
