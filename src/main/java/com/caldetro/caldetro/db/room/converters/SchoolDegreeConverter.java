/*
 * Gson-based conversion between a JSON array string and a List of SchoolDegree; a null string
 * becomes an immutable empty list.
 */
package com.caldetro.caldetro.db.room.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldetro.caldetro.api.model.SchoolDegree;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class SchoolDegreeConverter {
    public static List<SchoolDegree> toSchoolDegreeList(String json) {
        if (json == null) return Collections.emptyList();
        // The anonymous TypeToken subclass keeps the element type, so Gson builds SchoolDegree
        // objects instead of generic maps.
        Type listType = new TypeToken<List<SchoolDegree>>() {}.getType();
        return new Gson().fromJson(json, listType);
    }

    public static String fromSchoolDegreeList(List<SchoolDegree> list) {
        return new Gson().toJson(list);
    }
}
