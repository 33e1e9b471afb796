// Stand-in for the app's back-end server (com.caldetro API): the in-memory data, seeded from JSON.
package com.caldetro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The back-end's state: one JSON tree, a JsonArray per collection ("accounts", "persons",
 * "students", "tutors", "courses", ...), seeded from backend-seed.json. Records refer to each other
 * by id ("personId", "tutorId", "courseId"); the expand helpers build the nested shapes the app
 * reads (a Student or Tutor with its person, a CourseOffer with its course). Handlers run one at a
 * time, so they may read and change the tree freely. Every part's seed file is merged in, record by
 * record, when the store is made and on each reset.
 */
public final class Store {

    static final String SEED = "backend-seed.json";

    private JsonObject root;

    Store() {
        reset();
    }

    /** Back to the seed data: backend-seed.json, then the booking, student and tutor parts' seeds. */
    public synchronized void reset() {
        root = read(SEED);
        BookingEndpoints.seed(this);
        StudentEndpoints.seed(this);
        TutorEndpoints.seed(this);
    }

    /** A JSON object from the class path. */
    static JsonObject read(String name) {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException(name + " is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Merges a seed value into the store: a collection record by record (a record whose "id" is
     * there already, or an equal record, is kept as it is), any other value when it is missing.
     */
    void merge(String key, JsonElement value) {
        if (!value.isJsonArray()) {
            if (!root.has(key)) {
                root.add(key, value.deepCopy());
            }
            return;
        }
        JsonArray collection = all(key);
        for (JsonElement element : value.getAsJsonArray()) {
            JsonObject record = element.getAsJsonObject();
            boolean known = record.has("id") ? byId(key, record.get("id").getAsLong()) != null : collection.contains(record);
            if (!known) {
                collection.add(record.deepCopy());
            }
        }
    }

    /** The whole tree. */
    public JsonObject root() {
        return root;
    }

    /** A collection (created empty when missing). */
    public JsonArray all(String collection) {
        if (!root.has(collection) || !root.get(collection).isJsonArray()) {
            root.add(collection, new JsonArray());
        }
        return root.getAsJsonArray(collection);
    }

    /** The record whose idField equals id, or null. */
    public JsonObject find(String collection, String idField, long id) {
        for (JsonElement element : all(collection)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(idField) && !record.get(idField).isJsonNull() && record.get(idField).getAsLong() == id) {
                return record;
            }
        }
        return null;
    }

    /** The record with this "id", or null. */
    public JsonObject byId(String collection, long id) {
        return find(collection, "id", id);
    }

    /** The record with this "id", or a 404 answer. */
    public JsonObject require(String collection, long id) {
        JsonObject record = byId(collection, id);
        if (record == null) {
            throw new HttpError(404, collection + " " + id + " not found");
        }
        return record;
    }

    /** One more than the largest value of idField in the collection. */
    public long nextId(String collection, String idField) {
        long max = 0;
        for (JsonElement element : all(collection)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(idField) && !record.get(idField).isJsonNull()) {
                max = Math.max(max, record.get(idField).getAsLong());
            }
        }
        return max + 1;
    }

    /** Adds the record, giving it the next "id" when it has none; returns it. */
    public JsonObject insert(String collection, JsonObject record) {
        if (!record.has("id") || record.get("id").isJsonNull()) {
            record.addProperty("id", nextId(collection, "id"));
        }
        all(collection).add(record);
        return record;
    }

    /** Removes the record with this "id"; false when there was none. */
    public boolean remove(String collection, long id) {
        JsonArray array = all(collection);
        for (int i = 0; i < array.size(); i++) {
            JsonObject record = array.get(i).getAsJsonObject();
            if (record.has("id") && !record.get("id").isJsonNull() && record.get("id").getAsLong() == id) {
                array.remove(i);
                return true;
            }
        }
        return false;
    }

    // ---- accounts and the people behind them ----

    /** The account with this e-mail (any case), or null. */
    public JsonObject accountByEmail(String email) {
        for (JsonElement element : all("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("email").getAsString().equalsIgnoreCase(email.trim())) {
                return account;
            }
        }
        return null;
    }

    /** The account when e-mail and password match, else null. */
    public JsonObject accountFor(String email, String password) {
        JsonObject account = accountByEmail(email);
        if (account == null || !account.get("password").getAsString().equals(password)) {
            return null;
        }
        return account;
    }

    public static long longOf(JsonObject record, String field) {
        return record.has(field) && !record.get(field).isJsonNull() ? record.get(field).getAsLong() : 0;
    }

    /** The stored person of the account (the record itself, changes stay). */
    public JsonObject personOf(JsonObject account) {
        JsonObject student = byId("students", longOf(account, "studentId"));
        return student == null ? null : byId("persons", longOf(student, "personId"));
    }

    /** A Student as the app reads it: {id, rating, person}. */
    public JsonObject studentJson(long studentId) {
        JsonObject student = require("students", studentId);
        JsonObject json = new JsonObject();
        json.add("id", student.get("id"));
        json.add("rating", student.get("rating"));
        json.add("person", byId("persons", longOf(student, "personId")).deepCopy());
        return json;
    }

    /** A Tutor as the app reads it: the tutor record with its person instead of personId. */
    public JsonObject tutorJson(long tutorId) {
        JsonObject tutor = require("tutors", tutorId).deepCopy();
        JsonObject person = byId("persons", longOf(tutor, "personId"));
        tutor.remove("personId");
        tutor.add("person", person == null ? null : person.deepCopy());
        return tutor;
    }

    /** A Course as the app reads it (the seed's own link fields removed). */
    public JsonObject courseJson(long courseId) {
        JsonObject course = require("courses", courseId).deepCopy();
        course.remove("universityId");
        course.remove("curriculumId");
        course.remove("gradeId");
        return course;
    }

    /** A CourseOffer as the app reads it: the offer with its course instead of courseId. */
    public JsonObject courseOfferJson(JsonObject offer) {
        JsonObject json = offer.deepCopy();
        json.remove("tutorId");
        json.remove("courseId");
        json.add("course", courseJson(longOf(offer, "courseId")));
        // the app reads the final rate under this name (CourseOffer.rateFinal)
        json.add("rateFinalConverted", offer.get("rateFinal"));
        return json;
    }
}
