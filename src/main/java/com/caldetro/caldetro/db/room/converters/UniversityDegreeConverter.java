/*
 * Gson round trip between a JSON string and a List of UniversityDegree, with null JSON read as an
 * immutable empty list.
 */
package com.caldetro.caldetro.db.room.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldetro.caldetro.api.model.UniversityDegree;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class UniversityDegreeConverter {
    public static List<UniversityDegree> toUniversityDegreeList(String json) {
        if (json == null) return Collections.emptyList();
        // Capturing the generic type through TypeToken lets Gson create UniversityDegree elements.
        Type listType = new TypeToken<List<UniversityDegree>>() {}.getType();
        return new Gson().fromJson(json, listType);
    }

    public static String fromUniversityDegreeList(List<UniversityDegree> list) {
        return new Gson().toJson(list);
    }
}
