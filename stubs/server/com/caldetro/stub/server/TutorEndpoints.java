// Stand-in for the app's back-end server (com.caldetro API): the tutor side - sessions, availability,
// course offers, rates and packages, onboarding (general information, documents, interview,
// education degrees, bank info, final screening), earnings, reports, reviews and urgent bookings.
package com.caldetro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The signed-in tutor's routes. The tutor-part data (tutors at each onboarding status, the
 * approved tutor's sessions dated from today, reviews and the fixed lists of these screens) comes
 * from tutor-seed.json and is merged into the store on the first request after each reset.
 * Onboarding moves the tutor's status as the app expects: general information 0 -> 10, documents
 * and interview complete 10/11 -> 12 (checked when the phase is validated), final screening
 * 13 -> 16.
 */
public final class TutorEndpoints implements Endpoints {

    static final String SEED = "tutor-seed.json";

    /** The school/university, part-time and test-prep tutor types and the documents each needs. */
    private static final String[][] TYPE_DOCUMENTS = {
            {"SCHOOL_UNIVERSITY_TUTOR", "CV", "TEACHING_DIPLOMA"},
            {"PART_TIME_TUTOR", "UNIVERSITY_TRANSCRIPT", "UNIVERSITY_DEGREE"},
            {"STANDARDIZED_TEST_TUTOR", "PROOF_OF_EXPERIENCE", "CERTIFICATES"}};

    private static final String DATE = "dd-MM-yyyy";

    @Override
    public void register(Router r) {
        // ---- sessions ----
        r.get("v3/tutor/appointments", req -> {
            JsonObject tutor = tutor(req);
            JsonArray list = new JsonArray();
            for (JsonElement e : req.store().all("appointments")) {
                if (Store.longOf(e.getAsJsonObject(), "tutorId") == tutor.get("id").getAsLong()) {
                    list.add(appointmentJson(req.store(), e.getAsJsonObject()));
                }
            }
            return Response.json(list);
        });
        r.get("v1/groupsessions/tutor", req -> {
            JsonObject tutor = tutor(req);
            JsonObject grouped = new JsonObject();
            JsonArray previous = new JsonArray();
            JsonArray upcoming = new JsonArray();
            long now = System.currentTimeMillis() / 1000;
            Store store = StudentEndpoints.seeded(req);
            for (JsonElement e : store.all("groupSessions")) {
                JsonObject session = e.getAsJsonObject();
                if (Store.longOf(session, "tutorId") == tutor.get("id").getAsLong()) {
                    (Store.longOf(session, "endDate") < now ? previous : upcoming).add(StudentEndpoints.groupJson(store, session));
                }
            }
            grouped.add("previousGroupSessions", previous);
            grouped.add("upcomingGroupSessions", upcoming);
            return Response.json(grouped);
        });
        r.get("v1/person", req -> Response.json(req.store().personOf(req.requireUser())));
        r.get("v3/tutor/appointment/{appointmentId}/students", req -> {
            JsonObject appointment = ownAppointment(req, req.pathLong("appointmentId"));
            JsonArray list = new JsonArray();
            JsonObject details = new JsonObject();
            details.add("student", req.store().studentJson(Store.longOf(appointment, "studentId")));
            JsonObject payment = new JsonObject();
            payment.add("paymentMethod", appointment.has("selectedPaymentMethod") ? appointment.get("selectedPaymentMethod") : new JsonPrimitive("CASH"));
            details.add("payment", payment);
            details.addProperty("paymentAmount", hours(appointment) * appointment.get("hourlyRate").getAsDouble());
            details.add("currencySymbol", appointment.get("currencySymbol"));
            list.add(details);
            return Response.json(list);
        });
        // the students of the tutor's sessions (the booker and those who joined), each once
        r.get("v2/tutor/students", req -> {
            JsonObject tutor = tutor(req);
            java.util.Set<Long> ids = new java.util.LinkedHashSet<>();
            for (JsonElement e : req.store().all("appointments")) {
                JsonObject appointment = e.getAsJsonObject();
                if (Store.longOf(appointment, "tutorId") == tutor.get("id").getAsLong()) {
                    ids.add(Store.longOf(appointment, "studentId"));
                    if (appointment.has("students") && appointment.get("students").isJsonArray()) {
                        for (JsonElement student : appointment.getAsJsonArray("students")) {
                            ids.add(student.isJsonObject() ? Store.longOf(student.getAsJsonObject(), "id") : student.getAsLong());
                        }
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (long id : ids) {
                if (req.store().byId("students", id) != null) {
                    list.add(req.store().studentJson(id));
                }
            }
            return Response.json(list);
        });
        // the app's variables (the report's covered-topic choices), cached by MainActivity
        r.get("v1/person/getappvariables", req -> {
            req.requireUser();
            seed(req.store());
            return Response.json(req.store().root().get("appVariables"));
        });
        r.get("v1/cancelation/tutor/reasons", req -> Response.json(req.store().all("tutorCancelReasons")));
        r.post("v2/tutor/appointment/{appointmentId}/cancel", req -> {
            JsonObject appointment = ownAppointment(req, req.pathLong("appointmentId"));
            if (appointment.has("canceled") && appointment.get("canceled").getAsBoolean()) {
                throw new HttpError(400, "This session is already cancelled");
            }
            appointment.addProperty("canceled", true);
            JsonObject message = new JsonObject();
            message.addProperty("title", "Session cancelled");
            message.addProperty("message", "The student has been told that the session is cancelled.");
            message.addProperty("action", "OK");
            return Response.json(message);
        });
        r.post("v1/cancelation/tutor/cancel", req -> {
            JsonObject body = req.bodyObject();
            JsonObject appointment = ownAppointment(req, Store.longOf(body, "appointmentId"));
            appointment.add("cancelationReason", body.get("tutorCancelationReason"));
            appointment.add("cancelationMessage", body.get("message"));
            return Response.json(CoreEndpoints.message("Cancellation reason saved"));
        });

        // ---- weekly availability ----
        r.put("v2/tutor/availability", req -> {
            JsonArray slots = tutor(req).getAsJsonArray("usualAvailabilities");
            for (JsonElement e : req.bodyJson().getAsJsonArray()) {
                JsonObject slot = e.getAsJsonObject();
                if (indexOfSlot(slots, slot) < 0) {
                    JsonObject stored = new JsonObject();
                    stored.addProperty("id", nextSlotId(req.store()));
                    stored.add("day", slot.get("day"));
                    stored.add("fromHour", slot.get("fromHour"));
                    stored.add("toHour", slot.get("toHour"));
                    slots.add(stored);
                }
            }
            return Response.status(200);
        });
        r.delete("v2/tutor/availability", req -> {
            JsonArray slots = tutor(req).getAsJsonArray("usualAvailabilities");
            for (JsonElement e : req.bodyJson().getAsJsonArray()) {
                int index = indexOfSlot(slots, e.getAsJsonObject());
                if (index >= 0) {
                    slots.remove(index);
                }
            }
            return Response.status(200);
        });

        // ---- course offers, rates, group sessions and packages ----
        r.get("v3/tutor/courses", req -> Response.json(offersOf(req.store(), tutor(req))));
        r.put("v3/tutor/course", req -> {
            saveOffer(req.store(), tutor(req), req.bodyObject());
            return Response.status(200);
        });
        r.post("v3/tutor/submit/rates", req -> {
            JsonObject tutor = tutor(req);
            for (JsonElement e : req.bodyJson().getAsJsonArray()) {
                saveOffer(req.store(), tutor, e.getAsJsonObject());
            }
            return Response.status(200);
        });
        r.post("v1/tutor/course/delete", req -> {
            removeOffer(req.store(), tutor(req), req.bodyObject());
            return Response.status(200);
        });
        r.post("v1/tutor/course/delete/bulk", req -> {
            JsonObject tutor = tutor(req);
            for (JsonElement e : req.bodyJson().getAsJsonArray()) {
                removeOffer(req.store(), tutor, e.getAsJsonObject());
            }
            return Response.status(200);
        });
        r.post("v3/tutor/packagegroup/enable", req -> {
            JsonObject tutor = tutor(req);
            boolean packages = Boolean.parseBoolean(req.query("enablePackage"));
            boolean groups = Boolean.parseBoolean(req.query("enableGroup"));
            for (JsonElement e : req.store().all("courseOffers")) {
                JsonObject offer = e.getAsJsonObject();
                if (Store.longOf(offer, "tutorId") == tutor.get("id").getAsLong()) {
                    offer.addProperty("packageEnabled", packages);
                    offer.addProperty("groupEnabled", groups);
                }
            }
            return Response.status(200);
        });
        r.get("v1/tutor/package/percentage", req -> Response.json(req.store().all("packagePercentages")));
        r.get("v1/tutor/pricing/hint", req -> Response.json(req.store().root().get("pricingHint")));
        r.get("v3/package/info", req -> Response.json(req.store().all("packagesInfo")));

        // ---- onboarding ----
        r.get("v3/tutor/preliminary/availabilities/all", req -> Response.json(req.store().all("preliminaryAvailabilities")));
        r.post("v3/tutor/preliminary/checking", req -> {
            JsonObject tutor = tutor(req);
            JsonObject body = req.bodyObject();
            JsonArray courseIds = body.has("courseIds") && body.get("courseIds").isJsonArray() ? body.getAsJsonArray("courseIds") : new JsonArray();
            if (Store.longOf(body, "yearsOfExperience") < 0 || courseIds.size() == 0
                    || req.store().byId("preliminaryAvailabilities", Store.longOf(body, "preliminaryAvailabilityId")) == null) {
                throw new HttpError(400, "Years of experience, availability and at least one course are needed");
            }
            tutor.add("yearsOfExperience", body.get("yearsOfExperience"));
            req.store().require("persons", Store.longOf(tutor, "personId")).add("tutorYearsOfExperience", body.get("yearsOfExperience"));
            tutor.add("preliminaryAvailabilityId", body.get("preliminaryAvailabilityId"));
            tutor.add("preliminaryCourseIds", courseIds);
            if (tutor.get("tutorStatus").getAsInt() == 0) {
                tutor.addProperty("tutorStatus", 10);
            }
            JsonObject answer = new JsonObject();
            answer.add("object", req.store().tutorJson(tutor.get("id").getAsLong()));
            answer.addProperty("message", "Thank you, your information was received");
            return Response.json(answer);
        });
        r.get("v1/account/file", req -> {
            JsonObject account = req.requireUser();
            JsonArray list = new JsonArray();
            for (JsonElement e : req.store().all("tutorFiles")) {
                if (Store.longOf(e.getAsJsonObject(), "accountId") == account.get("id").getAsLong()) {
                    list.add(fileJson(e.getAsJsonObject()));
                }
            }
            return Response.json(list);
        });
        r.post("v1/account/file", req -> Response.json(fileJson(storeFile(req, req.requireUser(), req.bodyObject(), null))));
        r.post("v1/account/file/{fileId}/delete", req -> {
            JsonObject account = req.requireUser();
            JsonObject file = req.store().require("tutorFiles", req.pathLong("fileId"));
            if (Store.longOf(file, "accountId") != account.get("id").getAsLong()) {
                throw new HttpError(403, "This file belongs to someone else");
            }
            req.store().remove("tutorFiles", file.get("id").getAsLong());
            return Response.status(200);
        });
        r.post("v3/tutor/assign/tutoringtype", req -> {
            JsonObject tutor = tutor(req);
            JsonObject body = req.bodyObject();
            String type = body.has("tutoringType") && !body.get("tutoringType").isJsonNull() ? body.get("tutoringType").getAsString() : "";
            if (documentsOf(type) == null) {
                throw new HttpError(400, "Unknown tutoring type " + type);
            }
            tutor.addProperty("tutoringType", type);
            if (body.has("files") && body.get("files").isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray("files")) {
                    storeFile(req, req.requireUser(), e.getAsJsonObject(), null);
                }
            }
            return Response.status(200);
        });
        r.post("v3/tutor/upload/interview", req -> {
            storeFile(req, req.requireUser(), req.bodyObject(), "VIDEO_INTERVIEW");
            return Response.status(200);
        });
        r.get("v3/tutor/validatePhase", req -> {
            JsonObject account = req.requireUser();
            JsonObject tutor = tutor(req);
            JsonObject validation = validation(req.store(), account, tutor);
            int status = tutor.get("tutorStatus").getAsInt();
            if ((status == 10 || status == 11) && validation.get("didTakeInterview").getAsBoolean()
                    && validation.getAsJsonObject("didUploadAllDocuments").get("selectedTutoringType").getAsBoolean()
                    && !anyMissing(validation.getAsJsonObject("didUploadAllDocuments").getAsJsonObject("missingDocuments"))) {
                // The preliminary screening is complete: the application waits for review.
                tutor.addProperty("tutorStatus", 12);
            }
            return Response.json(validation);
        });
        r.post("v3/tutor/complete/", req -> {
            JsonObject tutor = tutor(req);
            if (tutor.get("tutorStatus").getAsInt() != 13) {
                throw new HttpError(400, "The final screening is not open");
            }
            tutor.addProperty("tutorStatus", 16);
            return Response.status(200);
        });
        r.get("v1/degree/get/school/all", req -> Response.json(degrees(req.store(), req.requireUser(), "schoolDegrees")));
        r.get("v1/degree/get/university/all", req -> Response.json(degrees(req.store(), req.requireUser(), "universityDegrees")));
        r.post("v1/degree/add/school", req -> {
            JsonObject account = req.requireUser();
            for (JsonElement e : req.bodyJson().getAsJsonArray()) {
                JsonObject degree = e.getAsJsonObject().deepCopy();
                if (Store.longOf(degree, "schoolId") == 0 || Store.longOf(degree, "curriculumId") == 0 || Store.longOf(degree, "gradeId") == 0) {
                    throw new HttpError(400, "School, curriculum and grade are needed");
                }
                degree.remove("id");
                degree.addProperty("accountId", account.get("id").getAsLong());
                req.store().insert("schoolDegrees", degree);
            }
            return Response.json(degrees(req.store(), account, "schoolDegrees"));
        });
        r.post("v1/degree/add/university", req -> {
            JsonObject account = req.requireUser();
            for (JsonElement e : req.bodyJson().getAsJsonArray()) {
                JsonObject degree = e.getAsJsonObject().deepCopy();
                if (Store.longOf(degree, "universityId") == 0 || Store.longOf(degree, "majorId") == 0) {
                    throw new HttpError(400, "University and major are needed");
                }
                degree.remove("id");
                degree.addProperty("accountId", account.get("id").getAsLong());
                req.store().insert("universityDegrees", degree);
            }
            return Response.json(degrees(req.store(), account, "universityDegrees"));
        });
        r.post("v1/degree/delete/school/{degreeId}", req -> deleteDegree(req, "schoolDegrees"));
        r.post("v1/degree/delete/university/{degreeId}", req -> deleteDegree(req, "universityDegrees"));
        r.post("v2/payment/add/bankInfo", req -> {
            JsonObject account = req.requireUser();
            JsonObject bank = req.bodyObject().deepCopy();
            for (String field : new String[]{"iban", "accountNumber", "swiftNumber", "bankName", "cardHolderName", "bankCountry"}) {
                if (!bank.has(field) || bank.get(field).isJsonNull() || bank.get(field).getAsString().trim().isEmpty()) {
                    throw new HttpError(400, "Missing " + field);
                }
            }
            bank.remove("id");
            bank.addProperty("accountId", account.get("id").getAsLong());
            req.store().insert("bankInfos", bank);
            return Response.status(200);
        });

        // ---- earnings ----
        r.get("v1/tutor/earnings/summary", req -> {
            JsonObject tutor = tutor(req);
            double total = 0;
            double collected = 0;
            for (JsonObject appointment : pastSessions(req.store(), tutor)) {
                double amount = hours(appointment) * tutorRate(appointment);
                total += amount;
                // collected from the students and not yet settled (the breakdown lists these)
                if (!appointment.has("settledWithTutor") || !appointment.get("settledWithTutor").getAsBoolean()) {
                    collected += amount;
                }
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("currencySymbol", "USD");
            summary.addProperty("total", total);
            summary.addProperty("collectedTotal", collected);
            summary.addProperty("timestamp", System.currentTimeMillis() / 1000);
            return Response.json(summary);
        });
        r.get("v1/tutor/earnings", req -> {
            JsonObject tutor = tutor(req);
            double total = 0;
            double hours = 0;
            java.util.Map<Long, Integer> sessionsByStudent = new java.util.HashMap<>();
            for (JsonObject appointment : pastSessions(req.store(), tutor)) {
                total += hours(appointment) * tutorRate(appointment);
                hours += hours(appointment);
                sessionsByStudent.merge(Store.longOf(appointment, "studentId"), 1, Integer::sum);
            }
            JsonObject earnings = new JsonObject();
            earnings.addProperty("total", total);
            earnings.addProperty("hoursTutored", (int) hours);
            earnings.addProperty("matches", sessionsByStudent.size());
            earnings.addProperty("recurrentStudents", (int) sessionsByStudent.values().stream().filter(n -> n > 1).count());
            return Response.json(earnings);
        });
        r.get("v2/tutor/earnings/payments", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject appointment : pastSessions(req.store(), tutor(req))) {
                if (appointment.has("settledWithTutor") && appointment.get("settledWithTutor").getAsBoolean()) {
                    continue;
                }
                JsonObject course = req.store().byId("courses", Store.longOf(appointment, "courseId"));
                JsonObject student = req.store().studentJson(Store.longOf(appointment, "studentId")).getAsJsonObject("person");
                JsonObject payment = new JsonObject();
                payment.add("appointmentId", appointment.get("id"));
                payment.addProperty("date", dateOf(appointment));
                payment.addProperty("appointmentDuration", hours(appointment));
                payment.addProperty("discount", 0.0);
                payment.addProperty("freeHours", 0.0);
                payment.add("courseName", course.get("courseName"));
                payment.addProperty("studentName", student.get("firstName").getAsString() + " " + student.get("lastName").getAsString());
                payment.add("currencySymbol", appointment.get("currencySymbol"));
                payment.add("hourlyRate", appointment.get("hourlyRate"));
                payment.addProperty("originalHourlyRate", tutorRate(appointment));
                payment.addProperty("amountDueOnCaldetro", hours(appointment) * tutorRate(appointment));
                payment.addProperty("studentPaymentMethod", "CASH");
                payment.addProperty("exchangeRate", 1.0);
                list.add(payment);
            }
            return Response.json(list);
        });

        // ---- reports and reviews ----
        r.get("v2/tutor/reviews/pending", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject appointment : pastSessions(req.store(), tutor(req))) {
                if (!appointment.has("tutorReview") || appointment.get("tutorReview").isJsonNull()) {
                    list.add(appointmentJson(req.store(), appointment));
                }
            }
            return Response.json(list);
        });
        r.get("v2/tutor/reviews/student/{studentId}/course/{courseId}/latest", req -> {
            JsonObject latest = null;
            for (JsonObject appointment : pastSessions(req.store(), tutor(req))) {
                if (Store.longOf(appointment, "studentId") == req.pathLong("studentId")
                        && Store.longOf(appointment, "courseId") == req.pathLong("courseId")
                        && appointment.has("tutorReview") && !appointment.get("tutorReview").isJsonNull()) {
                    latest = appointment.getAsJsonObject("tutorReview");
                }
            }
            return latest == null ? Response.status(200) : Response.json(latest);
        });
        r.post("v2/tutor/appointment/{appointmentId}/review/student/{studentId}", req -> {
            JsonObject appointment = ownAppointment(req, req.pathLong("appointmentId"));
            if (Store.longOf(appointment, "studentId") != req.pathLong("studentId")) {
                throw new HttpError(400, "This student did not attend the session");
            }
            JsonObject review = req.bodyObject();
            // the app sends twice the stars (1 to 5 stars -> 2 to 10)
            if (review.has("studentRating") && (review.get("studentRating").getAsInt() < 2 || review.get("studentRating").getAsInt() > 10)) {
                throw new HttpError(400, "The rating must be between 1 and 5 stars");
            }
            appointment.add("tutorReview", review.deepCopy());
            return Response.status(200);
        });
        r.get("v1/tutor/reports/tutorside", req -> {
            JsonObject tutor = tutor(req);
            boolean submitted = Boolean.parseBoolean(req.query("submitted"));
            java.util.Map<Long, JsonArray> byStudent = new java.util.LinkedHashMap<>();
            for (JsonObject appointment : pastSessions(req.store(), tutor)) {
                boolean hasReport = appointment.has("tutorReport") && !appointment.get("tutorReport").isJsonNull();
                if (hasReport == submitted) {
                    byStudent.computeIfAbsent(Store.longOf(appointment, "studentId"), k -> new JsonArray())
                            .add(appointmentJson(req.store(), appointment));
                }
            }
            JsonArray list = new JsonArray();
            for (java.util.Map.Entry<Long, JsonArray> entry : byStudent.entrySet()) {
                JsonObject group = new JsonObject();
                group.add("student", req.store().studentJson(entry.getKey()));
                group.add("appointments", entry.getValue());
                list.add(group);
            }
            return Response.json(list);
        });
        r.post("v3/tutor/report/{appointmentId}", req -> {
            JsonObject appointment = ownAppointment(req, req.pathLong("appointmentId"));
            JsonObject body = req.bodyObject();
            JsonObject report = new JsonObject();
            report.addProperty("id", req.store().nextId("tutorReports", "id"));
            report.add("appointmentId", appointment.get("id"));
            for (String field : new String[]{"date", "sessionSummary", "tutorSessionNote", "coveredTopic", "studentImproved"}) {
                if (body.has(field)) {
                    report.add(field, body.get(field));
                }
            }
            report.add("tutorSessionRating", body.has("tutorSessionRating") ? body.get("tutorSessionRating") : JsonNull.INSTANCE);
            req.store().insert("tutorReports", report);
            appointment.add("tutorReport", report.deepCopy());
            appointment.addProperty("submitReport", true);
            return Response.json(report);
        });
        r.post("v2/tutor/report", req -> {
            JsonObject tutor = tutor(req);
            JsonObject report = req.bodyObject().deepCopy();
            if (Store.longOf(report, "studentId") == 0 || Store.longOf(report, "courseId") == 0) {
                throw new HttpError(400, "A student and a course are needed");
            }
            report.addProperty("tutorId", tutor.get("id").getAsLong());
            req.store().insert("freeReports", report);
            return Response.status(200);
        });
        r.get("v1/tutor/reviews", req -> {
            JsonObject tutor = tutor(req);
            JsonArray list = new JsonArray();
            for (JsonElement e : req.store().all("reviews")) {
                if (Store.longOf(e.getAsJsonObject(), "tutorId") == tutor.get("id").getAsLong()) {
                    JsonObject review = e.getAsJsonObject().deepCopy();
                    review.remove("tutorId");
                    list.add(review);
                }
            }
            return Response.json(list);
        });

        // ---- urgent bookings ----
        r.put("v3/tutor/appointment/interest", req -> {
            JsonObject tutor = tutor(req);
            JsonObject answer = new JsonObject();
            answer.addProperty("tutorId", tutor.get("id").getAsLong());
            answer.addProperty("interested", Boolean.parseBoolean(req.query("interest")));
            answer.add("booking", req.bodyJson());
            req.store().insert("urgentBookingAnswers", answer);
            return Response.status(200);
        });
    }

    // ---- helpers ----

    /** Merges tutor-seed.json into the store once after each reset (marker: "tutorSeeded"). */
    public static void seed(Store store) {
        JsonObject root = store.root();
        if (root.has("tutorSeeded")) {
            return;
        }
        JsonObject seed;
        try (InputStream in = TutorEndpoints.class.getClassLoader().getResourceAsStream(SEED)) {
            if (in == null) {
                throw new IllegalStateException(SEED + " is not on the class path");
            }
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String key : seed.keySet()) {
            if (key.startsWith("_")) {
                continue;
            }
            JsonElement value = seed.get(key);
            if (value.isJsonArray()) {
                for (JsonElement e : value.getAsJsonArray()) {
                    JsonObject record = e.getAsJsonObject().deepCopy();
                    if (record.has("dayOffset")) {
                        Calendar day = Calendar.getInstance();
                        day.add(Calendar.DAY_OF_YEAR, record.get("dayOffset").getAsInt());
                        record.addProperty("date", new SimpleDateFormat(DATE, Locale.US).format(day.getTime()));
                        record.remove("dayOffset");
                    }
                    if (record.has("contentDayOffset")) {
                        // a notification about a day from today: the day goes into its content
                        Calendar day = Calendar.getInstance();
                        day.add(Calendar.DAY_OF_YEAR, record.get("contentDayOffset").getAsInt());
                        JsonObject action = record.getAsJsonObject("notificationAction");
                        JsonObject content = JsonParser.parseString(action.get("content").getAsString()).getAsJsonObject();
                        content.addProperty("date", new SimpleDateFormat(DATE, Locale.US).format(day.getTime()));
                        action.addProperty("content", content.toString());
                        record.remove("contentDayOffset");
                    }
                    if (!record.has("id") || store.byId(key, record.get("id").getAsLong()) == null) {
                        store.all(key).add(record);
                    }
                }
            } else if (!root.has(key)) {
                root.add(key, value.deepCopy());
            }
        }
        // the sessions are stored as the app reads them (plus the ids), like the booked ones
        for (JsonElement e : seed.getAsJsonArray("appointments")) {
            JsonObject record = store.byId("appointments", e.getAsJsonObject().get("id").getAsLong());
            JsonObject full = appointmentJson(store, record);
            for (String field : full.keySet()) {
                record.add(field, full.get(field));
            }
        }
        root.addProperty("tutorSeeded", true);
    }

    /** The signed-in account's tutor record (the stored one), or a 403 answer. */
    static JsonObject tutor(Request req) {
        seed(req.store());
        JsonObject account = req.requireUser();
        JsonObject tutor = req.store().byId("tutors", Store.longOf(account, "tutorId"));
        if (tutor == null) {
            throw new HttpError(403, "This account is not a tutor");
        }
        if (!tutor.has("usualAvailabilities") || !tutor.get("usualAvailabilities").isJsonArray()) {
            tutor.add("usualAvailabilities", new JsonArray());
        }
        return tutor;
    }

    private static JsonObject ownAppointment(Request req, long id) {
        JsonObject tutor = tutor(req);
        JsonObject appointment = req.store().byId("appointments", id);
        if (appointment == null || Store.longOf(appointment, "tutorId") != tutor.get("id").getAsLong()) {
            throw new HttpError(404, "Session " + id + " not found");
        }
        return appointment;
    }

    private static String dateOf(JsonObject appointment) {
        return appointment.get("date").getAsString();
    }

    private static double hours(JsonObject appointment) {
        int from = appointment.get("fromHour").getAsInt() * 60 + (appointment.has("fromMinute") ? appointment.get("fromMinute").getAsInt() : 0);
        int to = appointment.get("toHour").getAsInt() * 60 + (appointment.has("toMinute") ? appointment.get("toMinute").getAsInt() : 0);
        return (to - from) / 60.0;
    }

    /** The tutor's hourly rate of the session (without the fee); booked records carry only hourlyRate. */
    private static double tutorRate(JsonObject appointment) {
        return appointment.has("originalHourlyRate") && !appointment.get("originalHourlyRate").isJsonNull()
                ? appointment.get("originalHourlyRate").getAsDouble() : appointment.get("hourlyRate").getAsDouble();
    }

    /** The tutor's sessions that ended before now and were not cancelled. */
    private static java.util.List<JsonObject> pastSessions(Store store, JsonObject tutor) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        Date now = new Date();
        for (JsonElement e : store.all("appointments")) {
            JsonObject appointment = e.getAsJsonObject();
            if (Store.longOf(appointment, "tutorId") != tutor.get("id").getAsLong()
                    || (appointment.has("canceled") && appointment.get("canceled").getAsBoolean())) {
                continue;
            }
            try {
                Calendar end = Calendar.getInstance();
                end.setTime(new SimpleDateFormat(DATE, Locale.US).parse(dateOf(appointment)));
                end.set(Calendar.HOUR_OF_DAY, appointment.get("toHour").getAsInt());
                if (end.getTime().before(now)) {
                    list.add(appointment);
                }
            } catch (ParseException ex) {
                throw new HttpError(500, "Bad session date " + dateOf(appointment));
            }
        }
        return list;
    }

    /** An Appointment as the app reads it: the session with its course, student(s) and tutor. */
    static JsonObject appointmentJson(Store store, JsonObject appointment) {
        JsonObject json = appointment.deepCopy();
        json.remove("tutorId");
        json.remove("courseId");
        json.remove("studentId");
        JsonObject student = store.studentJson(Store.longOf(appointment, "studentId"));
        json.add("student", student);
        JsonArray students = new JsonArray();
        students.add(student.deepCopy());
        json.add("students", students);
        json.add("course", store.courseJson(Store.longOf(appointment, "courseId")));
        json.add("tutor", store.tutorJson(Store.longOf(appointment, "tutorId")));
        json.addProperty("appointmentDuration", hours(appointment));
        if (!json.has("fromMinute")) json.addProperty("fromMinute", 0);
        if (!json.has("toMinute")) json.addProperty("toMinute", 0);
        if (!json.has("fromTimestamp") || json.get("fromTimestamp").isJsonNull()) {
            json.addProperty("fromTimestamp", timestamp(json, "fromHour", "fromMinute"));
            json.addProperty("toTimestamp", timestamp(json, "toHour", "toMinute"));
        }
        return json;
    }

    /** The session's day (dd-MM-yyyy) at the given hour and minute fields, in seconds (as the app reads it). */
    private static long timestamp(JsonObject appointment, String hour, String minute) {
        try {
            Calendar at = Calendar.getInstance();
            at.setTime(new SimpleDateFormat(DATE, Locale.US).parse(dateOf(appointment)));
            at.set(Calendar.HOUR_OF_DAY, appointment.get(hour).getAsInt());
            at.set(Calendar.MINUTE, appointment.get(minute).getAsInt());
            return at.getTimeInMillis() / 1000;
        } catch (ParseException ex) {
            throw new HttpError(500, "Bad session date " + dateOf(appointment));
        }
    }

    private static int indexOfSlot(JsonArray slots, JsonObject slot) {
        for (int i = 0; i < slots.size(); i++) {
            JsonObject s = slots.get(i).getAsJsonObject();
            if (s.get("day").getAsInt() == slot.get("day").getAsInt()
                    && s.get("fromHour").getAsInt() == slot.get("fromHour").getAsInt()
                    && s.get("toHour").getAsInt() == slot.get("toHour").getAsInt()) {
                return i;
            }
        }
        return -1;
    }

    private static long nextSlotId(Store store) {
        long max = 0;
        for (JsonElement t : store.all("tutors")) {
            JsonObject tutor = t.getAsJsonObject();
            if (tutor.has("usualAvailabilities") && tutor.get("usualAvailabilities").isJsonArray()) {
                for (JsonElement s : tutor.getAsJsonArray("usualAvailabilities")) {
                    max = Math.max(max, Store.longOf(s.getAsJsonObject(), "id"));
                }
            }
        }
        return max + 1;
    }

    private static JsonArray offersOf(Store store, JsonObject tutor) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.all("courseOffers")) {
            JsonObject offer = e.getAsJsonObject();
            if (Store.longOf(offer, "tutorId") == tutor.get("id").getAsLong()) {
                list.add(store.courseOfferJson(offer));
            }
        }
        return list;
    }

    private static JsonObject storedOffer(Store store, JsonObject tutor, long courseId) {
        for (JsonElement e : store.all("courseOffers")) {
            JsonObject offer = e.getAsJsonObject();
            if (Store.longOf(offer, "tutorId") == tutor.get("id").getAsLong() && Store.longOf(offer, "courseId") == courseId) {
                return offer;
            }
        }
        return null;
    }

    /** Adds or updates the tutor's offer for the body's course; a rate must be above zero. */
    private static void saveOffer(Store store, JsonObject tutor, JsonObject body) {
        if (!body.has("course") || !body.get("course").isJsonObject()) {
            throw new HttpError(400, "A course is needed");
        }
        long courseId = Store.longOf(body.getAsJsonObject("course"), "id");
        store.require("courses", courseId);
        double rate = body.has("rate") ? body.get("rate").getAsDouble() : 0;
        double originalRate = body.has("originalRate") ? body.get("originalRate").getAsDouble() : 0;
        if (rate <= 0 || originalRate <= 0) {
            throw new HttpError(400, "The rate must be above zero");
        }
        JsonObject offer = storedOffer(store, tutor, courseId);
        if (offer == null) {
            offer = new JsonObject();
            offer.addProperty("relationshipId", store.nextId("courseOffers", "relationshipId"));
            offer.addProperty("tutorId", tutor.get("id").getAsLong());
            offer.addProperty("courseId", courseId);
            // A new offer waits for review; an existing one keeps its status.
            offer.addProperty("status", 0);
            store.all("courseOffers").add(offer);
        } else if (offer.get("status").getAsInt() == 3 && body.has("appeal") && !body.get("appeal").isJsonNull()
                && !body.get("appeal").getAsString().isEmpty()) {
            offer.addProperty("status", 1);
        }
        // The price students see follows the rate the tutor set, by the app's rule.
        double listing = listingPrice(originalRate, store.require("courses", courseId), BookingEndpoints.str(body, "currency"));
        offer.addProperty("rate", listing);
        offer.addProperty("originalRate", originalRate);
        offer.addProperty("rateFinal", listing);
        String currency = body.has("currency") && !body.get("currency").isJsonNull() && !body.get("currency").getAsString().isEmpty()
                ? body.get("currency").getAsString() : "USD";
        offer.addProperty("currency", currency);
        offer.addProperty("currencySymbol", body.has("currencySymbol") && !body.get("currencySymbol").isJsonNull()
                ? body.get("currencySymbol").getAsString() : currency);
        offer.addProperty("groupEnabled", body.has("groupEnabled") && body.get("groupEnabled").getAsBoolean());
        offer.addProperty("packageEnabled", body.has("packageEnabled") && body.get("packageEnabled").getAsBoolean());
        if (body.has("appeal")) {
            offer.add("appeal", body.get("appeal"));
        }
    }

    /**
     * The listing price of a rate (CourseOffer.getTutorListingPrice): the rate plus the course's
     * whole-percent commission, rounded; a price in lira goes to the nearest thousand.
     */
    static double listingPrice(double rate, JsonObject course, String currency) {
        double price = Math.round(rate + Store.longOf(course, "commission") * rate / 100);
        return "LBP".equalsIgnoreCase(currency) ? Math.round(price / 1000) * 1000.0 : price;
    }

    private static void removeOffer(Store store, JsonObject tutor, JsonObject body) {
        long courseId = body.has("course") && body.get("course").isJsonObject() ? Store.longOf(body.getAsJsonObject("course"), "id") : 0;
        JsonObject offer = storedOffer(store, tutor, courseId);
        if (offer == null) {
            throw new HttpError(404, "No offer for course " + courseId);
        }
        JsonArray offers = store.all("courseOffers");
        for (int i = 0; i < offers.size(); i++) {
            if (offers.get(i) == offer) {
                offers.remove(i);
                return;
            }
        }
    }

    /** Stores a FileInfo of the account (with the tag given, or the body's own tag). */
    private static JsonObject storeFile(Request req, JsonObject account, JsonObject body, String tag) {
        JsonObject file = new JsonObject();
        String fileTag = tag != null ? tag : body.has("fileTag") && !body.get("fileTag").isJsonNull() ? body.get("fileTag").getAsString() : "";
        if (fileTag.isEmpty() || !body.has("url") || body.get("url").isJsonNull()) {
            throw new HttpError(400, "A file needs a tag and a url");
        }
        if ("VIDEO_INTERVIEW".equals(fileTag)) {
            // One interview per tutor: a new recording replaces the old one.
            JsonArray files = req.store().all("tutorFiles");
            for (int i = files.size() - 1; i >= 0; i--) {
                JsonObject old = files.get(i).getAsJsonObject();
                if (Store.longOf(old, "accountId") == account.get("id").getAsLong() && "VIDEO_INTERVIEW".equals(old.get("fileTag").getAsString())) {
                    files.remove(i);
                }
            }
        }
        file.addProperty("accountId", account.get("id").getAsLong());
        file.addProperty("fileTag", fileTag);
        file.add("url", body.get("url"));
        file.add("fileName", body.has("fileName") ? body.get("fileName") : JsonNull.INSTANCE);
        file.add("fileExtension", body.has("fileExtension") ? body.get("fileExtension") : JsonNull.INSTANCE);
        file.addProperty("timestamp", body.has("timestamp") ? body.get("timestamp").getAsLong() : System.currentTimeMillis() / 1000);
        file.addProperty("id", req.store().nextId("tutorFiles", "id"));
        req.store().all("tutorFiles").add(file);
        return file;
    }

    private static JsonObject fileJson(JsonObject file) {
        JsonObject json = file.deepCopy();
        json.remove("accountId");
        return json;
    }

    private static boolean hasFile(Store store, JsonObject account, String tag) {
        for (JsonElement e : store.all("tutorFiles")) {
            JsonObject file = e.getAsJsonObject();
            if (Store.longOf(file, "accountId") == account.get("id").getAsLong() && tag.equals(file.get("fileTag").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String[] documentsOf(String type) {
        for (String[] row : TYPE_DOCUMENTS) {
            if (row[0].equals(type)) {
                return row;
            }
        }
        return null;
    }

    private static boolean anyMissing(JsonObject missing) {
        for (String key : missing.keySet()) {
            if (missing.get(key).getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static boolean filled(JsonObject record, String field) {
        return record != null && record.has(field) && !record.get(field).isJsonNull()
                && !record.get(field).getAsString().trim().isEmpty();
    }

    /** Whether any record of the collection belongs to the account (by accountId, personId or studentId). */
    private static boolean ownsAny(Store store, String collection, JsonObject account) {
        for (JsonElement e : store.all(collection)) {
            JsonObject record = e.getAsJsonObject();
            if (Store.longOf(record, "accountId") == account.get("id").getAsLong()
                    || (Store.longOf(record, "studentId") != 0 && Store.longOf(record, "studentId") == Store.longOf(account, "studentId"))) {
                return true;
            }
        }
        return false;
    }

    /** The TutorValidation of the account: which onboarding steps are done. */
    static JsonObject validation(Store store, JsonObject account, JsonObject tutor) {
        JsonObject person = store.personOf(account);
        JsonObject v = new JsonObject();

        String type = tutor.has("tutoringType") ? tutor.get("tutoringType").getAsString() : null;
        String[] required = type == null ? null : documentsOf(type);
        JsonObject missing = new JsonObject();
        String[] tags = {"CV", "TEACHING_DIPLOMA", "OTHER", "UNIVERSITY_TRANSCRIPT", "UNIVERSITY_DEGREE",
                "END_OF_YEAR_SCHOOL_TRANSCRIPT", "PROOF_OF_EXPERIENCE", "CERTIFICATES"};
        String[] keys = {"cv", "teachingDiploma", "other", "universityTranscript", "universityDegree",
                "endOfYearSchoolTranscript", "proofOfExperience", "certificates"};
        for (int i = 0; i < tags.length; i++) {
            boolean needed = required != null && java.util.Arrays.asList(required).subList(1, required.length).contains(tags[i]);
            missing.addProperty(keys[i], needed && !hasFile(store, account, tags[i]));
        }
        missing.addProperty("transcriptTag", !hasFile(store, account, "TRANSCRIPT"));
        missing.addProperty("iDTag", !hasFile(store, account, "ID"));
        JsonObject documents = new JsonObject();
        documents.addProperty("selectedTutoringType", required != null);
        documents.add("missingDocuments", missing);
        v.add("didUploadAllDocuments", documents);
        v.addProperty("didTakeInterview", hasFile(store, account, "VIDEO_INTERVIEW"));

        JsonObject keysMissing = new JsonObject();
        keysMissing.addProperty("hasUniversityDegrees", degrees(store, account, "universityDegrees").size() > 0);
        keysMissing.addProperty("hasYearsOfExperience", Store.longOf(tutor, "yearsOfExperience") > 0);
        keysMissing.addProperty("hasAboutMe", filled(person, "aboutMe"));
        keysMissing.addProperty("hasDateOfBirth", filled(person, "dateOfBirth"));
        keysMissing.addProperty("hasExperience", filled(tutor, "experience") || filled(person, "tutorExperience"));
        keysMissing.addProperty("hasSchoolDegrees", degrees(store, account, "schoolDegrees").size() > 0);
        keysMissing.addProperty("hasGender", filled(person, "gender"));
        keysMissing.addProperty("hasPersonImageUrl", filled(person, "personImageUrl"));
        boolean complete = true;
        for (String key : keysMissing.keySet()) {
            complete &= keysMissing.get(key).getAsBoolean();
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("isProfileCompleted", complete);
        profile.add("missingProfileKeys", keysMissing);
        v.add("didCompleteProfile", profile);

        v.addProperty("didUpdateCourseOffer", offersOf(store, tutor).size() > 0);
        v.addProperty("didUpdateAvailability", tutor.getAsJsonArray("usualAvailabilities").size() > 0);
        v.addProperty("didSelectSessionLocation", (tutor.has("teachingInPerson") && tutor.get("teachingInPerson").getAsBoolean())
                || (tutor.has("teachingInVideo") && tutor.get("teachingInVideo").getAsBoolean()));
        v.addProperty("didAddAddress", ownsAny(store, "addresses", account));
        boolean card = ownsAny(store, "paymentMethods", account);
        boolean bank = ownsAny(store, "bankInfos", account);
        JsonObject methods = new JsonObject();
        methods.addProperty("didAddCreditCard", card);
        methods.addProperty("didAddBankInfo", bank);
        JsonObject payment = new JsonObject();
        payment.addProperty("didAddPaymentMethod", card || bank);
        payment.add("missingPaymentMethods", methods);
        v.add("didAddPaymentMethod", payment);
        return v;
    }

    /** The account's degrees, each with its school/curriculum/grade or university/major expanded. */
    private static JsonArray degrees(Store store, JsonObject account, String collection) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.all(collection)) {
            JsonObject degree = e.getAsJsonObject();
            if (Store.longOf(degree, "accountId") != account.get("id").getAsLong()) {
                continue;
            }
            JsonObject json = degree.deepCopy();
            json.remove("accountId");
            if (collection.equals("schoolDegrees")) {
                json.add("school", copyOf(store.byId("schools", Store.longOf(degree, "schoolId"))));
                json.add("curriculum", copyOf(store.byId("curricula", Store.longOf(degree, "curriculumId"))));
                json.add("grade", copyOf(store.byId("grades", Store.longOf(degree, "gradeId"))));
            } else {
                json.add("university", copyOf(store.byId("universities", Store.longOf(degree, "universityId"))));
                json.add("major", copyOf(store.byId("majors", Store.longOf(degree, "majorId"))));
            }
            list.add(json);
        }
        return list;
    }

    private static JsonElement copyOf(JsonObject record) {
        return record == null ? JsonNull.INSTANCE : record.deepCopy();
    }

    private static Response deleteDegree(Request req, String collection) {
        JsonObject account = req.requireUser();
        JsonObject degree = req.store().require(collection, req.pathLong("degreeId"));
        if (Store.longOf(degree, "accountId") != account.get("id").getAsLong()) {
            throw new HttpError(403, "This degree belongs to someone else");
        }
        req.store().remove(collection, degree.get("id").getAsLong());
        return Response.json(degrees(req.store(), account, collection));
    }
}
