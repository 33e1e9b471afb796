// Stand-in for the app's back-end server (com.caldetro API): the public lists (categories, courses,
// schools, curricula, grades, universities, majors, currencies, budgets, tutor profiles).
package com.caldetro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.function.Predicate;

/**
 * Lists computed from the seed data: filters by curriculum, grade, university and category, and
 * the name searches behind the suggestion fields. Requests for a school or university that is not
 * listed are kept ("schoolRequests", "universityRequests").
 */
public final class PublicDataEndpoints implements Endpoints {

    @Override
    public void register(Router r) {
        // curricula and grades
        r.get("v1/public/student/curricula", req -> Response.json(req.store().all("curricula")));
        r.get("v1/school/curricula", req -> Response.json(req.store().all("curricula")));
        r.get("v1/public/student/{curriculumId}/grades", req -> Response.json(grades(req.store(), req.pathLong("curriculumId"))));
        r.get("v1/school/curriculum/id/{curriculumId}/grades", req -> Response.json(grades(req.store(), req.pathLong("curriculumId"))));

        // schools
        r.get("v1/school", req -> Response.json(req.store().all("schools")));
        r.get("v1/search/school/{searchQuery}", req -> Response.json(
                names(req.store().all("schools"), "schoolName", req.pathParam("searchQuery"))));
        r.post("v1/school/request", req -> request(req, "schoolRequests", null));
        r.post("v1/school/request/{email}", req -> request(req, "schoolRequests", req.pathParam("email")));

        // universities and majors
        r.get("v1/public/student/universities", req -> Response.json(req.store().all("universities")));
        r.get("v1/university", req -> Response.json(req.store().all("universities")));
        r.get("v1/search/university/{searchQuery}", req -> Response.json(
                names(req.store().all("universities"), "universityName", req.pathParam("searchQuery"))));
        r.get("v1/university/get/majors", req -> Response.json(req.store().all("majors")));
        r.post("v1/university/request", req -> request(req, "universityRequests", null));
        r.post("v1/university/request/{email}", req -> request(req, "universityRequests", req.pathParam("email")));

        // courses and categories
        r.get("v1/public/student/categories", req -> Response.json(categories(req.store())));
        r.get("v1/course/{courseId}", req -> Response.json(req.store().courseJson(req.pathLong("courseId"))));
        r.get("v1/course/curriculum/{curriculumId}/grade/{gradeID}", req -> {
            long curriculumId = req.pathLong("curriculumId");
            long gradeId = req.pathLong("gradeID");
            return Response.json(courses(req.store(), c -> Store.longOf(c, "curriculumId") == curriculumId
                    && Store.longOf(c, "gradeId") == gradeId));
        });
        r.get("v2/search/university/{universityId}/search/{searchQuery}", req -> {
            long universityId = req.pathLong("universityId");
            String query = req.pathParam("searchQuery");
            return Response.json(courses(req.store(), c -> Store.longOf(c, "universityId") == universityId && matches(c, query)));
        });
        r.get("v1/course/recommend/{course}", req -> {
            String query = req.pathParam("course");
            // an empty value, or the category ALL, filters nothing
            String university = req.query("university");
            String category = req.query("category");
            String curriculum = req.query("curriculum");
            return Response.json(courses(req.store(), c -> matches(c, query)
                    && (isBlank(university) || university.equalsIgnoreCase(Store.longOf(c, "universityId") == 0 ? ""
                        : universityName(req.store(), Store.longOf(c, "universityId"))))
                    && (isBlank(curriculum) || curriculum.equalsIgnoreCase(curriculumName(req.store(), Store.longOf(c, "curriculumId"))))
                    && (isBlank(category) || "ALL".equalsIgnoreCase(category) || category.equalsIgnoreCase(c.get("type").getAsString()))));
        });
        r.get("v1/public/student/{genericId}/courses", req -> {
            long id = req.pathLong("genericId");
            if (Boolean.parseBoolean(req.query("isCategory"))) {
                JsonObject category = req.store().require("categories", id);
                JsonArray result = new JsonArray();
                for (JsonElement entry : category.getAsJsonArray("courses")) {
                    result.add(req.store().courseJson(Store.longOf(entry.getAsJsonObject(), "courseId")));
                }
                return Response.json(result);
            }
            // a school's courses are asked by grade (isSchool), a university's by university
            String field = Boolean.parseBoolean(req.query("isUniversity")) ? "universityId"
                    : Boolean.parseBoolean(req.query("isSchool")) ? "gradeId" : "curriculumId";
            return Response.json(courses(req.store(), c -> Store.longOf(c, field) == id));
        });

        // money
        r.get("v2/payment/currencies/all", req -> Response.json(req.store().all("currencies")));
        r.get("v1/payment/getCurrencyRateByCountry", req -> {
            JsonObject account = req.user();
            String currency = "USD";
            if (account != null && account.has("preference") && account.getAsJsonObject("preference").has("currency")) {
                currency = account.getAsJsonObject("preference").get("currency").getAsString();
            }
            for (JsonElement element : req.store().all("currencies")) {
                if (element.getAsJsonObject().get("currency").getAsString().equals(currency)) {
                    return Response.json(element);
                }
            }
            throw new HttpError(404, "Unknown currency " + currency);
        });
        r.get("v1/public/student/tutorListingHint", req -> Response.json(req.store().all("budgets")));

        // tutors
        r.get("v1/public/{id}/tutorprofile", req -> Response.json(req.store().tutorJson(req.pathLong("id"))));
        r.get("v1/public/student/{tutorId}/course", req -> {
            long tutorId = req.pathLong("tutorId");
            req.store().require("tutors", tutorId);
            JsonArray result = new JsonArray();
            for (JsonElement element : req.store().all("courseOffers")) {
                if (Store.longOf(element.getAsJsonObject(), "tutorId") == tutorId) {
                    result.add(req.store().courseOfferJson(element.getAsJsonObject()));
                }
            }
            return Response.json(result);
        });
    }

    private static JsonArray grades(Store store, long curriculumId) {
        store.require("curricula", curriculumId);
        JsonArray result = new JsonArray();
        for (JsonElement element : store.all("grades")) {
            if (Store.longOf(element.getAsJsonObject(), "curriculumId") == curriculumId) {
                result.add(element);
            }
        }
        return result;
    }

    private static JsonArray courses(Store store, Predicate<JsonObject> filter) {
        JsonArray result = new JsonArray();
        for (JsonElement element : store.all("courses")) {
            if (filter.test(element.getAsJsonObject())) {
                result.add(store.courseJson(element.getAsJsonObject().get("id").getAsLong()));
            }
        }
        return result;
    }

    private static boolean matches(JsonObject course, String query) {
        String q = query.toLowerCase(Locale.ROOT).trim();
        return course.get("courseName").getAsString().toLowerCase(Locale.ROOT).contains(q)
                || course.get("courseCode").getAsString().toLowerCase(Locale.ROOT).contains(q);
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String curriculumName(Store store, long id) {
        JsonObject curriculum = store.byId("curricula", id);
        return curriculum == null ? "" : curriculum.get("name").getAsString();
    }

    private static String universityName(Store store, long id) {
        JsonObject university = store.byId("universities", id);
        return university == null ? "" : university.get("universityName").getAsString();
    }

    /** The values of field that contain the query, any case. */
    private static JsonArray names(JsonArray records, String field, String query) {
        JsonArray result = new JsonArray();
        String q = query.toLowerCase(Locale.ROOT).trim();
        for (JsonElement element : records) {
            String name = element.getAsJsonObject().get(field).getAsString();
            if (name.toLowerCase(Locale.ROOT).contains(q)) {
                result.add(name);
            }
        }
        return result;
    }

    /** Each category with its courses (course, tutorsCount from the offers, texts). */
    static JsonArray categories(Store store) {
        JsonArray result = new JsonArray();
        for (JsonElement element : store.all("categories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            JsonArray courses = new JsonArray();
            for (JsonElement entry : category.getAsJsonArray("courses")) {
                JsonObject recommended = entry.getAsJsonObject().deepCopy();
                long courseId = Store.longOf(recommended, "courseId");
                recommended.remove("courseId");
                recommended.add("course", store.courseJson(courseId));
                int tutors = 0;
                for (JsonElement offer : store.all("courseOffers")) {
                    if (Store.longOf(offer.getAsJsonObject(), "courseId") == courseId) {
                        tutors++;
                    }
                }
                recommended.addProperty("tutorsCount", tutors);
                recommended.addProperty("addedToMyCourses", false);
                courses.add(recommended);
            }
            category.add("courses", courses);
            result.add(category);
        }
        return result;
    }

    /** Keeps a request to add a school or university; answers {"message": ...}. */
    private static Response request(Request req, String collection, String email) {
        JsonObject record = req.bodyObject().deepCopy();
        record.remove("id");
        JsonObject account = req.user();
        record.addProperty("requestedBy", email != null ? email : account != null ? account.get("email").getAsString() : "");
        req.store().insert(collection, record);
        return Response.json(CoreEndpoints.message("Thank you, we will add it soon"));
    }
}
