// Stand-in for the app's back-end server (com.caldetro API): the student's side — home v4, user
// campaigns and campaign feedback, the student's sessions (upcoming/past, by credit, by package,
// history), cancel and leave, tutor reviews, "my courses", course files and course requests, group
// and revision sessions (browse, pay for and join), credits, package history, phone validation.
package com.caldetro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

/**
 * The student part's routes. Its own data (more sessions, group sessions, campaigns, cancel
 * reasons, feedback values, "my courses", course files, credit balances) comes from
 * student-seed.json, merged into the store when it starts and on each reset,
 * after the booking part's data (sessions live in the shared "appointments" collection). Paying for
 * a group session by card is billing: declined unless {@link BackendStub#paymentsAccepted}.
 */
public final class StudentEndpoints implements Endpoints {

    static final String SEED = "student-seed.json";

    @Override
    public void register(Router r) {
        // ---- home and campaigns ----
        r.get("v4/home", StudentEndpoints::home);
        r.get("v3/home", StudentEndpoints::homeBundle);
        r.get("v1/public/student/home", req -> home(req, null));
        r.get("v1/campaign/getUserCampaign", StudentEndpoints::userCampaigns);
        r.get("v1/campaign/{campaignId}/picture", req -> {
            seeded(req).require("campaigns", req.pathLong("campaignId"));
            return Response.bytes("image/png", picture());
        });
        r.put("v1/campaign/setSeen/{campaignId}", req -> {
            Store store = seeded(req);
            store.require("campaigns", req.pathLong("campaignId"));
            markSeen(store, req.requireUser(), req.pathLong("campaignId"));
            return Response.status(200);
        });
        r.get("v1/campaign/feedback/values/{ctaName}", req -> Response.json(seeded(req).all("feedbackValues")));
        r.post("v1/campaign/submit/feedback/{campaignId}", req -> {
            Store store = seeded(req);
            JsonObject account = req.requireUser();
            store.require("campaigns", req.pathLong("campaignId"));
            JsonObject feedback = req.bodyObject();
            String body = str(feedback, "body");
            if (body == null || body.trim().isEmpty()) {
                throw new HttpError(400, "The feedback is empty");
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", store.nextId("campaignFeedbacks", "id"));
            record.addProperty("accountId", account.get("id").getAsLong());
            record.addProperty("campaignId", req.pathLong("campaignId"));
            record.addProperty("body", body);
            store.insert("campaignFeedbacks", record);
            markSeen(store, account, req.pathLong("campaignId"));
            return Response.status(200);
        });

        // ---- the student's sessions ----
        r.get("v2/student/appointments", req -> {
            Store store = seeded(req);
            JsonObject account = req.requireUser();
            String cardType = req.query("settledWithCardType");
            JsonArray list = new JsonArray();
            for (JsonObject appointment : ownAppointments(store, account)) {
                if (cardType == null || cardType.equals(str(appointment, "settledWithCardType"))) {
                    list.add(appointmentJson(appointment));
                }
            }
            return Response.json(list);
        });
        r.get("v1/student/packageappointments/{packageId}", req -> {
            Store store = seeded(req);
            JsonObject account = req.requireUser();
            JsonArray list = new JsonArray();
            JsonObject owned = store.require("studentPackages", req.pathLong("packageId"));
            if (Store.longOf(owned, "accountId") != account.get("id").getAsLong()) {
                throw new HttpError(403, "This package is not yours");
            }
            // the sessions booked from the package: paid with it, same tutor and course
            for (JsonObject appointment : ownAppointments(store, account)) {
                if (fromPackage(appointment) && Store.longOf(appointment, "tutorId") == Store.longOf(owned, "tutorId")
                        && Store.longOf(appointment, "courseId") == Store.longOf(owned, "courseId")) {
                    list.add(appointmentJson(appointment));
                }
            }
            return Response.json(list);
        });
        r.get("v1/student/appointment/history", StudentEndpoints::history);
        r.get("v1/student/appointment/{appointmentId}/tutorReview", req -> {
            Store store = seeded(req);
            JsonObject appointment = BookingEndpoints.ownAppointment(store, req.requireUser(), req.pathLong("appointmentId"));
            if (!appointment.has("tutorReview") || appointment.get("tutorReview").isJsonNull()) {
                throw new HttpError(404, "The tutor has not reviewed this session yet");
            }
            return Response.json(appointmentJson(appointment));
        });
        r.get("v1/cancelation/student/reasons", req -> Response.json(seeded(req).all("studentCancelReasons")));
        r.post("v1/cancelation/student/cancel", req -> {
            Store store = seeded(req);
            JsonObject account = req.requireUser();
            JsonObject body = req.bodyObject();
            JsonObject appointment = BookingEndpoints.ownAppointment(store, account, body.get("appointmentId").getAsLong());
            if (!body.has("studentCancelationReason") || body.get("studentCancelationReason").isJsonNull()) {
                throw new HttpError(400, "Choose a reason");
            }
            if (BookingEndpoints.isPast(appointment)) {
                throw new HttpError(400, "A past session cannot be canceled");
            }
            appointment.addProperty("canceled", true);
            appointment.add("cancelation", body);
            return Response.status(200);
        });
        r.post("v2/student/appointment/group/{appointmentId}/join", req -> {
            Store store = seeded(req);
            JsonObject account = req.requireUser();
            JsonObject appointment = store.require("appointments", req.pathLong("appointmentId"));
            JsonArray invitees = appointment.has("students") && appointment.get("students").isJsonArray()
                    ? appointment.getAsJsonArray("students") : new JsonArray();
            long studentId = Store.longOf(account, "studentId");
            if (Store.longOf(appointment, "studentId") == studentId || containsStudent(invitees, studentId)) {
                throw new HttpError(400, "You are already in this session");
            }
            JsonObject card = BookingEndpoints.defaultCard(store, account);
            if (!"CASH".equals(str(card, "paymentMethod"))) {
                BookingEndpoints.charge(card, appointment.get("hourlyRate").getAsDouble());
            }
            invitees.add(store.studentJson(studentId));
            appointment.add("students", invitees);
            return Response.json(appointmentJson(appointment));
        });
        r.post("v1/student/appointment/group/{appointmentId}/leave", req -> {
            Store store = seeded(req);
            JsonObject account = req.requireUser();
            JsonObject appointment = store.require("appointments", req.pathLong("appointmentId"));
            long studentId = Store.longOf(account, "studentId");
            JsonArray students = appointment.has("students") && appointment.get("students").isJsonArray()
                    ? appointment.getAsJsonArray("students") : new JsonArray();
            JsonArray left = new JsonArray();
            for (JsonElement element : students) {
                if (element.getAsJsonObject().get("id").getAsLong() != studentId) {
                    left.add(element);
                }
            }
            boolean owner = Store.longOf(appointment, "studentId") == studentId;
            if (left.size() == students.size() && !owner) {
                throw new HttpError(400, "You are not in this session");
            }
            // an invitee leaves the list; the booker's leaving is completed by the cancelation
            appointment.add("students", left);
            return Response.status(200);
        });
        r.post("v1/student/appointment/revision/{appointmentBundleId}/leave", req -> {
            Store store = seeded(req);
            JsonObject account = req.requireUser();
            int count = 0;
            for (JsonObject appointment : ownAppointments(store, account)) {
                if (req.pathParam("appointmentBundleId").equals(str(appointment, "appointmentBundleId"))
                        && !BookingEndpoints.isPast(appointment)) {
                    appointment.addProperty("canceled", true);
                    count++;
                }
            }
            if (count == 0) {
                throw new HttpError(404, "No upcoming session of this revision");
            }
            return Response.status(200);
        });

        // ---- my courses, course files, course requests ----
        r.get("v1/student/courses", req -> {
            Store store = seeded(req);
            JsonArray courses = new JsonArray();
            for (JsonElement id : myCourses(store, req.requireUser())) {
                courses.add(store.courseJson(id.getAsLong()));
            }
            return Response.json(courses);
        });
        r.post("v1/student/courses", req -> {
            Store store = seeded(req);
            JsonArray mine = myCourses(store, req.requireUser());
            JsonElement body = req.bodyJson();
            if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) {
                throw new HttpError(400, "Pick at least one course");
            }
            for (JsonElement element : body.getAsJsonArray()) {
                JsonObject course = element.getAsJsonObject();
                long id = course.has("id") && !course.get("id").isJsonNull() ? course.get("id").getAsLong() : -1;
                store.require("courses", id);
                if (!mine.contains(course.get("id"))) {
                    mine.add(id);
                }
            }
            return Response.status(200);
        });
        r.post("v1/student/course/{courseId}/completed", req -> {
            Store store = seeded(req);
            JsonArray mine = myCourses(store, req.requireUser());
            for (int i = 0; i < mine.size(); i++) {
                if (mine.get(i).getAsLong() == req.pathLong("courseId")) {
                    mine.remove(i);
                    return Response.status(200);
                }
            }
            throw new HttpError(404, "This course is not in your courses");
        });
        r.get("v1/course/{courseId}/file", req -> {
            Store store = seeded(req);
            store.require("courses", req.pathLong("courseId"));
            JsonArray files = new JsonArray();
            for (JsonElement element : store.all("courseFiles")) {
                JsonObject file = element.getAsJsonObject();
                if (Store.longOf(file, "courseId") == req.pathLong("courseId")) {
                    JsonObject json = file.deepCopy();
                    json.remove("courseId");
                    files.add(json);
                }
            }
            return Response.json(files);
        });
        r.post("v1/course/{courseId}/file/request", req -> {
            Store store = seeded(req);
            JsonObject account = req.requireUser();
            store.require("courses", req.pathLong("courseId"));
            String description = req.query("description");
            if (description == null || description.trim().isEmpty()) {
                throw new HttpError(400, "Describe the file you need");
            }
            JsonObject request = new JsonObject();
            request.addProperty("id", store.nextId("courseFileRequests", "id"));
            request.addProperty("accountId", account.get("id").getAsLong());
            request.addProperty("courseId", req.pathLong("courseId"));
            request.addProperty("description", description);
            store.insert("courseFileRequests", request);
            return Response.status(200);
        });
        r.post("v1/course/request", req -> {
            Store store = seeded(req);
            JsonObject course = req.bodyObject();
            for (String field : new String[]{"courseCode", "courseName", "courseSource"}) {
                if (str(course, field) == null || str(course, field).trim().isEmpty()) {
                    throw new HttpError(400, "Fill in the course code, name and source");
                }
            }
            JsonObject request = new JsonObject();
            request.addProperty("id", store.nextId("courseRequests", "id"));
            JsonObject account = req.user();
            request.add("accountId", account == null ? JsonNull.INSTANCE : account.get("id"));
            request.addProperty("courseCode", str(course, "courseCode"));
            request.addProperty("courseName", str(course, "courseName"));
            request.addProperty("courseSource", str(course, "courseSource"));
            request.addProperty("isTutor", "true".equals(req.query("isTutor")));
            store.insert("courseRequests", request);
            return Response.status(200);
        });

        // ---- group and revision sessions ----
        r.get("v1/groupsessions/all", req -> {
            Store store = seeded(req);
            JsonArray list = new JsonArray();
            for (JsonElement element : store.all("groupSessions")) {
                JsonObject group = element.getAsJsonObject();
                if (!bool(group, "hideFromApp")) {
                    list.add(groupJson(store, group));
                }
            }
            return Response.json(list);
        });
        r.get("v1/groupsessions/get/{groupSessionId}", req -> {
            Store store = seeded(req);
            return Response.json(groupJson(store, store.require("groupSessions", req.pathLong("groupSessionId"))));
        });
        r.get("v1/groupsessions/student", req -> {
            Store store = seeded(req);
            long studentId = Store.longOf(req.requireUser(), "studentId");
            JsonArray previous = new JsonArray();
            JsonArray upcoming = new JsonArray();
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement element : store.all("groupSessions")) {
                JsonObject group = element.getAsJsonObject();
                if (joinedAny(group, studentId)) {
                    (Store.longOf(group, "endDate") < now ? previous : upcoming).add(groupJson(store, group));
                }
            }
            JsonObject grouped = new JsonObject();
            grouped.add("previousGroupSessions", previous);
            grouped.add("upcomingGroupSessions", upcoming);
            return Response.json(grouped);
        });
        r.get("v1/groupsessions/paymentmethod/{groupSessionId}", req -> {
            Store store = seeded(req);
            JsonObject group = store.require("groupSessions", req.pathLong("groupSessionId"));
            JsonArray methods = new JsonArray();
            for (JsonElement element : BookingEndpoints.paymentMethods(store, req.requireUser())) {
                if (bool(group, "canPayCash") || !"CASH".equals(str(element.getAsJsonObject(), "paymentMethod"))) {
                    methods.add(element);
                }
            }
            return Response.json(methods);
        });
        r.post("v1/groupsessions/join/{groupSessionId}", req -> {
            Store store = seeded(req);
            JsonObject account = req.requireUser();
            JsonObject group = store.require("groupSessions", req.pathLong("groupSessionId"));
            long studentId = Store.longOf(account, "studentId");
            double total = 0;
            for (JsonElement element : group.getAsJsonArray("sessions")) {
                JsonObject session = element.getAsJsonObject();
                if (!session.getAsJsonArray("studentIds").contains(new com.google.gson.JsonPrimitive(studentId))) {
                    total += session.get("totalStudentPrice").getAsDouble();
                }
            }
            if (total == 0) {
                throw new HttpError(400, "You already joined every session of this group");
            }
            pay(store, account, group, total);
            for (JsonElement element : group.getAsJsonArray("sessions")) {
                join(element.getAsJsonObject(), studentId);
            }
            ChatEndpoints.groupChats(store, group);
            return Response.status(200);
        });
        r.post("v1/groupsessions/join/{groupSessionId}/session/{sessionId}", req -> {
            Store store = seeded(req);
            JsonObject account = req.requireUser();
            JsonObject group = store.require("groupSessions", req.pathLong("groupSessionId"));
            JsonObject session = null;
            for (JsonElement element : group.getAsJsonArray("sessions")) {
                if (element.getAsJsonObject().get("id").getAsLong() == req.pathLong("sessionId")) {
                    session = element.getAsJsonObject();
                }
            }
            if (session == null) {
                throw new HttpError(404, "No such session in this group");
            }
            if (!bool(group, "canPickSession")) {
                throw new HttpError(400, "This group is joined as a whole");
            }
            long studentId = Store.longOf(account, "studentId");
            if (session.getAsJsonArray("studentIds").contains(new com.google.gson.JsonPrimitive(studentId))) {
                throw new HttpError(400, "You already joined this session");
            }
            pay(store, account, group, session.get("totalStudentPrice").getAsDouble());
            join(session, studentId);
            ChatEndpoints.groupChats(store, group);
            return Response.status(200);
        });
        r.get("v2/crash/{appointmentBundleId}", req -> {
            Store store = seeded(req);
            JsonArray list = new JsonArray();
            for (JsonElement element : store.all("groupSessions")) {
                JsonObject group = element.getAsJsonObject();
                for (JsonElement s : group.getAsJsonArray("sessions")) {
                    if (bundleId(s.getAsJsonObject()).equals(req.pathParam("appointmentBundleId"))) {
                        list.addAll(sessionJson(store, group, s.getAsJsonObject()).getAsJsonArray("appointments"));
                    }
                }
            }
            if (list.size() == 0) {
                throw new HttpError(404, "This revision session does not exist");
            }
            return Response.json(list);
        });
        r.post("v1/crash/{appointmentBundleId}/join", req -> {
            Store store = seeded(req);
            JsonObject account = req.requireUser();
            for (JsonElement element : store.all("groupSessions")) {
                JsonObject group = element.getAsJsonObject();
                for (JsonElement s : group.getAsJsonArray("sessions")) {
                    JsonObject session = s.getAsJsonObject();
                    if (bundleId(session).equals(req.pathParam("appointmentBundleId"))) {
                        long studentId = Store.longOf(account, "studentId");
                        if (session.getAsJsonArray("studentIds").contains(new com.google.gson.JsonPrimitive(studentId))) {
                            throw new HttpError(400, "You already joined this session");
                        }
                        pay(store, account, group, session.get("totalStudentPrice").getAsDouble());
                        join(session, studentId);
                        ChatEndpoints.groupChats(store, group);
                        return Response.status(200);
                    }
                }
            }
            throw new HttpError(404, "This revision session does not exist");
        });

        // ---- credits, package history, phone ----
        r.get("v2/payment", req -> {
            Store store = seeded(req);
            JsonObject account = req.requireUser();
            String cardType = req.query("cardType");
            JsonArray methods = new JsonArray();
            if (cardType == null || "POINTS".equals(cardType)) {
                for (JsonElement element : store.all("studentCredits")) {
                    JsonObject credit = element.getAsJsonObject();
                    if (Store.longOf(credit, "accountId") == account.get("id").getAsLong()) {
                        JsonObject points = new JsonObject();
                        points.addProperty("id", -account.get("id").getAsLong());
                        points.addProperty("paymentMethod", "POINTS");
                        points.addProperty("cardType", "POINTS");
                        points.add("packageCreditBalance", credit.get("balance"));
                        points.add("currency", credit.get("currency"));
                        points.add("currencySymbol", credit.get("currencySymbol"));
                        methods.add(points);
                    }
                }
            }
            if (cardType == null) {
                methods.addAll(BookingEndpoints.paymentMethods(store, account));
            }
            return Response.json(methods);
        });
        r.get("v1/package/history", req -> {
            Store store = seeded(req);
            JsonObject account = req.requireUser();
            JsonArray list = new JsonArray();
            for (JsonElement element : store.all("studentPackages")) {
                JsonObject owned = element.getAsJsonObject();
                if (Store.longOf(owned, "accountId") == account.get("id").getAsLong()) {
                    JsonObject withTutor = new JsonObject();
                    withTutor.add("studentPackage", BookingEndpoints.ownedPackageJson(store, owned));
                    withTutor.add("tutor", store.tutorJson(Store.longOf(owned, "tutorId")));
                    JsonObject history = new JsonObject();
                    history.add("packageWithTutor", withTutor);
                    history.add("course", store.courseJson(Store.longOf(owned, "courseId")));
                    list.add(history);
                }
            }
            return Response.json(list);
        });
        r.get("v1/account/phoneValidation", req -> {
            JsonObject person = req.store().personOf(req.requireUser());
            String phone = person == null ? null : str(person, "phoneNumber");
            JsonObject answer = new JsonObject();
            answer.addProperty("phoneValidated", phone != null && !phone.trim().isEmpty());
            return Response.json(answer);
        });
    }

    // ------------------------------------------------------------------------------------------
    // seed

    /** The store (every part's seed is in it from the start and after each reset: Store.reset). */
    static Store seeded(Request req) {
        return req.store();
    }

    /** Merges this part's seed into the store (after the booking part's), record by record. */
    static void seed(Store store) {
        JsonObject seed = Store.read(SEED);
        LocalDate today = LocalDate.now();
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getKey().equals("studentAppointments")) {
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    JsonObject record = element.getAsJsonObject().deepCopy();
                    record.addProperty("date", today.plusDays(record.remove("dayOffset").getAsInt()).format(BookingEndpoints.DAY));
                    if (!record.has("students")) {
                        // the students invited to the session (none yet)
                        record.add("students", new JsonArray());
                    }
                    if (store.byId("appointments", record.get("id").getAsLong()) == null) {
                        store.all("appointments").add(BookingEndpoints.expandAppointment(store, record));
                    }
                }
            } else if (entry.getKey().equals("groupSessions")) {
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    JsonObject group = element.getAsJsonObject().deepCopy();
                    long first = Long.MAX_VALUE;
                    long last = 0;
                    for (JsonElement s : group.getAsJsonArray("sessions")) {
                        JsonObject session = s.getAsJsonObject();
                        LocalDate day = today.plusDays(session.remove("dayOffset").getAsInt());
                        session.addProperty("date", day.format(BookingEndpoints.DAY));
                        session.addProperty("startDate", seconds(day, session.get("fromHour").getAsInt()));
                        session.addProperty("endDate", seconds(day, session.get("toHour").getAsInt()));
                        first = Math.min(first, session.get("startDate").getAsLong());
                        last = Math.max(last, session.get("endDate").getAsLong());
                    }
                    group.remove("startInDays");
                    group.addProperty("startDate", first);
                    group.addProperty("endDate", last);
                    if (store.byId("groupSessions", group.get("id").getAsLong()) == null) {
                        store.all("groupSessions").add(group);
                        ChatEndpoints.groupChats(store, group);
                    }
                }
            } else {
                store.merge(entry.getKey(), entry.getValue());
            }
        }
    }

    static long seconds(LocalDate day, int hour) {
        return day.atStartOfDay().plusHours(hour).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    // ------------------------------------------------------------------------------------------
    // home

    /** HomeBundleV4: upcoming sessions, owned packages, recommended tutors, group sessions, categories. */
    static Response home(Request req) {
        return home(req, req.requireUser());
    }

    /** The home for the signed-in account, or a guest's (null account: no sessions or packages of its own). */
    static Response home(Request req, JsonObject account) {
        Store store = seeded(req);
        JsonObject home = new JsonObject();
        JsonArray appointments = new JsonArray();
        for (JsonObject appointment : account == null ? java.util.Collections.<JsonObject>emptyList() : ownAppointments(store, account)) {
            if (!BookingEndpoints.isPast(appointment) && !bool(appointment, "canceled")) {
                appointments.add(appointmentJson(appointment));
            }
        }
        home.add("appointments", appointments);
        JsonArray packages = new JsonArray();
        for (JsonElement element : store.all("studentPackages")) {
            JsonObject owned = element.getAsJsonObject();
            if (account != null && Store.longOf(owned, "accountId") == account.get("id").getAsLong() && !bool(owned, "finished")) {
                JsonObject model = new JsonObject();
                model.add("tutor", store.tutorJson(Store.longOf(owned, "tutorId")));
                model.add("course", store.courseJson(Store.longOf(owned, "courseId")));
                model.add("studentPackage", BookingEndpoints.ownedPackageJson(store, owned));
                packages.add(model);
            }
        }
        home.add("packages", packages);
        JsonArray tutors = new JsonArray();
        for (JsonElement element : store.all("tutors")) {
            JsonObject tutor = element.getAsJsonObject();
            JsonObject person = store.byId("persons", Store.longOf(tutor, "personId"));
            JsonObject recommended = new JsonObject();
            recommended.add("tutorId", tutor.get("id"));
            recommended.add("personId", tutor.get("personId"));
            recommended.addProperty("fullName", person == null ? "" : str(person, "firstName") + " " + str(person, "lastName"));
            recommended.add("hoursTutored", tutor.get("hoursTutored"));
            recommended.add("reviewCount", tutor.get("reviewsCount"));
            recommended.add("yearsOfExperience", tutor.get("yearsOfExperience"));
            recommended.add("rating", tutor.get("rating"));
            recommended.add("uniqueMatches", tutor.get("uniqueMatches"));
            recommended.add("personImageUrl", person == null ? JsonNull.INSTANCE : person.get("personImageUrl"));
            recommended.add("proficiency", tutor.has("qualifications") ? tutor.get("qualifications") : JsonNull.INSTANCE);
            recommended.addProperty("isoCode", "LB");
            if (person != null && person.has("latitude") && person.has("longitude")) {
                double lat = person.get("latitude").getAsDouble();
                double lng = person.get("longitude").getAsDouble();
                recommended.addProperty("latitude", lat);
                recommended.addProperty("longitude", lng);
                JsonObject preference = account != null && account.has("preference") && account.get("preference").isJsonObject()
                        ? account.getAsJsonObject("preference") : null;
                recommended.addProperty("kmAway", preference == null || !preference.has("locationLatitude") ? 0.0
                        : Math.round(km(preference.get("locationLatitude").getAsDouble(),
                        preference.get("locationLongitude").getAsDouble(), lat, lng) * 10) / 10.0);
            } else {
                recommended.addProperty("kmAway", 0.0);
            }
            tutors.add(recommended);
        }
        home.add("recommendedTutors", tutors);
        JsonArray groups = new JsonArray();
        for (JsonElement element : store.all("groupSessions")) {
            JsonObject group = element.getAsJsonObject();
            if (!bool(group, "hideFromApp")) {
                JsonObject model = new JsonObject();
                for (String field : new String[]{"id", "groupSessionName", "groupSessionDescription", "startDate", "endDate",
                        "hideFromApp", "imageUrl", "canPayCash", "canPickSession"}) {
                    model.add(field, group.has(field) ? group.get(field) : JsonNull.INSTANCE);
                }
                groups.add(model);
            }
        }
        home.add("groupSessions", groups);
        home.add("categories", PublicDataEndpoints.categories(store));
        home.add("blog", new JsonArray());
        return Response.json(home);
    }

    /** HomeBundle (the all-categories screen): each category with its courses, and the revision sessions. */
    static Response homeBundle(Request req) {
        Store store = seeded(req);
        req.requireUser();
        JsonArray categories = new JsonArray();
        for (JsonElement element : PublicDataEndpoints.categories(store)) {
            JsonObject entry = new JsonObject();
            entry.add("category", element);
            entry.add("courses", element.getAsJsonObject().get("courses"));
            categories.add(entry);
        }
        JsonArray revisions = new JsonArray();
        for (JsonElement element : store.all("groupSessions")) {
            JsonObject group = element.getAsJsonObject();
            if (!bool(group, "hideFromApp")) {
                for (JsonElement session : group.getAsJsonArray("sessions")) {
                    revisions.addAll(sessionJson(store, group, session.getAsJsonObject()).getAsJsonArray("appointments"));
                }
            }
        }
        JsonObject bundle = new JsonObject();
        bundle.add("categories", categories);
        bundle.add("allRevisions", revisions);
        bundle.addProperty("revisionsCount", revisions.size());
        return Response.json(bundle);
    }

    /** The account's unseen campaigns, split into the home announcements (type 1) and up-selling (type 2). */
    static Response userCampaigns(Request req) {
        Store store = seeded(req);
        JsonObject account = req.requireUser();
        JsonArray announcements = new JsonArray();
        JsonArray upSelling = new JsonArray();
        JsonArray feedback = new JsonArray();
        for (JsonElement element : store.all("userCampaigns")) {
            JsonObject assigned = element.getAsJsonObject();
            if (Store.longOf(assigned, "accountId") != account.get("id").getAsLong() || bool(assigned, "seen")) {
                continue;
            }
            JsonObject campaign = store.byId("campaigns", Store.longOf(assigned, "campaignId"));
            if (campaign == null || !bool(campaign, "active")) {
                continue;
            }
            JsonObject userCampaign = new JsonObject();
            userCampaign.add("campaignType", assigned.get("campaignType"));
            JsonObject json = campaign.deepCopy();
            if (bool(campaign, "hasPicture") && req.header("Host") != null) {
                // served by this stand-in, at the address the app reached it on
                json.addProperty("pictureUrl", "http://" + req.header("Host") + "/v1/campaign/" + campaign.get("id").getAsLong() + "/picture");
            }
            json.remove("hasPicture");
            userCampaign.add("campaign", json);
            int type = assigned.get("campaignType").getAsInt();
            (type == 1 ? announcements : type == 3 ? feedback : upSelling).add(userCampaign);
        }
        JsonObject answer = new JsonObject();
        answer.add("ANNOUNCEMENT_HOME", announcements);
        answer.add("UPSELLING", upSelling);
        answer.add("CROSS_SELLING", new JsonArray());
        answer.add("FEEDBACK", feedback);
        return Response.json(answer);
    }

    /**
     * The active campaigns tied to a screen (its CTA number), assigned to the account on first
     * ask; one the account has already closed or answered (seen) is not offered again.
     */
    static Response ctaCampaigns(Request req) {
        Store store = seeded(req);
        JsonObject account = req.requireUser();
        long accountId = account.get("id").getAsLong();
        JsonArray list = new JsonArray();
        for (JsonElement element : store.all("campaigns")) {
            JsonObject campaign = element.getAsJsonObject();
            if (!campaign.has("ctaId") || campaign.get("ctaId").getAsInt() != Integer.parseInt(req.pathParam("ctaName"))
                    || !bool(campaign, "active") || bool(campaign, "deleted")) {
                continue;
            }
            if (!bool(assignment(store, accountId, campaign), "seen")) {
                JsonObject json = campaign.deepCopy();
                json.remove("hasPicture");
                list.add(json);
            }
        }
        return Response.json(list);
    }

    /**
     * The active campaigns run on a course (its "courseIds"), with their courses and picture, as
     * the course and tutor screens show them; assigned to the account on first ask, and not offered
     * again once it closed one (seen).
     */
    static Response courseCampaigns(Request req) {
        Store store = seeded(req);
        long accountId = req.requireUser().get("id").getAsLong();
        long courseId = req.pathLong("courseId");
        JsonArray list = new JsonArray();
        for (JsonElement element : store.all("campaigns")) {
            JsonObject campaign = element.getAsJsonObject();
            if (!campaign.has("courseIds") || !campaign.getAsJsonArray("courseIds").contains(new com.google.gson.JsonPrimitive(courseId))
                    || !bool(campaign, "active") || bool(campaign, "deleted") || bool(assignment(store, accountId, campaign), "seen")) {
                continue;
            }
            JsonObject json = campaign.deepCopy();
            if (bool(campaign, "hasPicture") && req.header("Host") != null) {
                json.addProperty("pictureUrl", "http://" + req.header("Host") + "/v1/campaign/" + campaign.get("id").getAsLong() + "/picture");
            }
            json.remove("hasPicture");
            JsonArray courses = new JsonArray();
            for (JsonElement id : json.remove("courseIds").getAsJsonArray()) {
                courses.add(store.courseJson(id.getAsLong()));
            }
            json.add("courses", courses);
            list.add(json);
        }
        return Response.json(list);
    }

    /** The account's assignment of the campaign (made, unseen, when there is none). */
    static JsonObject assignment(Store store, long accountId, JsonObject campaign) {
        for (JsonElement e : store.all("userCampaigns")) {
            JsonObject candidate = e.getAsJsonObject();
            if (Store.longOf(candidate, "accountId") == accountId
                    && Store.longOf(candidate, "campaignId") == campaign.get("id").getAsLong()) {
                return candidate;
            }
        }
        JsonObject assigned = new JsonObject();
        assigned.addProperty("accountId", accountId);
        assigned.add("campaignType", campaign.get("type"));
        assigned.add("campaignId", campaign.get("id"));
        assigned.addProperty("seen", false);
        store.all("userCampaigns").add(assigned);
        return assigned;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A small plain picture (a campaign's banner). */
    static byte[] picture() {
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 4; y++) {
                    image.setRGB(x, y, 0x1E88E5);
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void markSeen(Store store, JsonObject account, long campaignId) {
        for (JsonElement element : store.all("userCampaigns")) {
            JsonObject assigned = element.getAsJsonObject();
            if (Store.longOf(assigned, "accountId") == account.get("id").getAsLong()
                    && Store.longOf(assigned, "campaignId") == campaignId) {
                assigned.addProperty("seen", true);
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // sessions

    /**
     * A session as the app reads it; its type tells how it was bought: PACKAGE_COURSE (paid
     * with an owned package), CRASH_COURSE (a revision), REGULAR (by the hour).
     */
    static JsonObject appointmentJson(JsonObject record) {
        JsonObject json = BookingEndpoints.appointmentJson(record);
        if (!json.has("type") || json.get("type").isJsonNull()) {
            json.addProperty("type", fromPackage(record) ? "PACKAGE_COURSE" : "REGULAR");
        }
        if (!json.has("students")) {
            json.add("students", new JsonArray());
        }
        return json;
    }

    static boolean fromPackage(JsonObject appointment) {
        return "PACKAGE".equals(str(appointment, "selectedPaymentMethod"));
    }

    static java.util.List<JsonObject> ownAppointments(Store store, JsonObject account) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        long studentId = Store.longOf(account, "studentId");
        for (JsonElement element : store.all("appointments")) {
            JsonObject appointment = element.getAsJsonObject();
            if (Store.longOf(appointment, "studentId") == studentId) {
                list.add(appointment);
            }
        }
        return list;
    }

    /** The student's past sessions grouped by course, then by tutor (AppointmentHistory). */
    static Response history(Request req) {
        Store store = seeded(req);
        JsonObject account = req.requireUser();
        Map<Long, Map<Long, JsonArray>> byCourse = new java.util.LinkedHashMap<>();
        for (JsonObject appointment : ownAppointments(store, account)) {
            if (BookingEndpoints.isPast(appointment) && !bool(appointment, "canceled")) {
                byCourse.computeIfAbsent(Store.longOf(appointment, "courseId"), k -> new java.util.LinkedHashMap<>())
                        .computeIfAbsent(Store.longOf(appointment, "tutorId"), k -> new JsonArray())
                        .add(appointmentJson(appointment));
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Map<Long, JsonArray>> course : byCourse.entrySet()) {
            JsonArray tutors = new JsonArray();
            for (Map.Entry<Long, JsonArray> tutor : course.getValue().entrySet()) {
                JsonObject group = new JsonObject();
                group.add("tutor", store.tutorJson(tutor.getKey()));
                group.add("appointments", tutor.getValue());
                tutors.add(group);
            }
            JsonObject history = new JsonObject();
            history.add("course", store.courseJson(course.getKey()));
            history.add("appointmentsGroupedTutor", tutors);
            list.add(history);
        }
        return Response.json(list);
    }

    static boolean containsStudent(JsonArray students, long studentId) {
        for (JsonElement element : students) {
            if (element.isJsonObject() && element.getAsJsonObject().get("id").getAsLong() == studentId) {
                return true;
            }
        }
        return false;
    }

    static JsonArray myCourses(Store store, JsonObject account) {
        for (JsonElement element : store.all("studentCourses")) {
            JsonObject mine = element.getAsJsonObject();
            if (Store.longOf(mine, "accountId") == account.get("id").getAsLong()) {
                return mine.getAsJsonArray("courseIds");
            }
        }
        JsonObject mine = new JsonObject();
        mine.addProperty("accountId", account.get("id").getAsLong());
        mine.add("courseIds", new JsonArray());
        store.all("studentCourses").add(mine);
        return mine.getAsJsonArray("courseIds");
    }

    // ------------------------------------------------------------------------------------------
    // group sessions

    static String bundleId(JsonObject session) {
        return "bundle-" + session.get("id").getAsLong();
    }

    static boolean joinedAny(JsonObject group, long studentId) {
        for (JsonElement element : group.getAsJsonArray("sessions")) {
            if (element.getAsJsonObject().getAsJsonArray("studentIds").contains(new com.google.gson.JsonPrimitive(studentId))) {
                return true;
            }
        }
        return false;
    }

    static void join(JsonObject session, long studentId) {
        com.google.gson.JsonPrimitive id = new com.google.gson.JsonPrimitive(studentId);
        if (!session.getAsJsonArray("studentIds").contains(id)) {
            session.getAsJsonArray("studentIds").add(id);
        }
    }

    /** Cash (when the group allows it) is paid on the day; a card is charged now (billing). */
    static void pay(Store store, JsonObject account, JsonObject group, double amount) {
        JsonObject card = BookingEndpoints.defaultCard(store, account);
        if ("CASH".equals(str(card, "paymentMethod"))) {
            if (!bool(group, "canPayCash")) {
                throw new HttpError(400, "This group session cannot be paid in cash");
            }
            return;
        }
        BookingEndpoints.charge(card, amount);
    }

    /** A GroupSession as the app reads it: each session with its students and appointments. */
    static JsonObject groupJson(Store store, JsonObject group) {
        JsonObject json = new JsonObject();
        for (String field : new String[]{"id", "groupSessionName", "groupSessionDescription", "imageUrl", "startDate",
                "endDate", "hideFromApp", "canPayCash", "canPickSession"}) {
            json.add(field, group.has(field) ? group.get(field) : JsonNull.INSTANCE);
        }
        JsonArray sessions = new JsonArray();
        for (JsonElement element : group.getAsJsonArray("sessions")) {
            sessions.add(sessionJson(store, group, element.getAsJsonObject()));
        }
        json.add("sessions", sessions);
        return json;
    }

    /** The appointment of a group session's session with this id (as sessionJson gives it), or a 404 answer. */
    static JsonObject groupAppointment(Store store, long appointmentId) {
        for (JsonElement element : store.all("groupSessions")) {
            JsonObject group = element.getAsJsonObject();
            for (JsonElement s : group.getAsJsonArray("sessions")) {
                for (JsonElement a : sessionJson(store, group, s.getAsJsonObject()).getAsJsonArray("appointments")) {
                    if (a.getAsJsonObject().get("id").getAsLong() == appointmentId) {
                        return a.getAsJsonObject();
                    }
                }
            }
        }
        throw new HttpError(404, "appointments " + appointmentId + " not found");
    }

    static JsonObject sessionJson(Store store, JsonObject group, JsonObject session) {
        JsonObject json = new JsonObject();
        for (String field : new String[]{"id", "sessionName", "sessionDescription", "totalStudentPrice", "startDate",
                "endDate", "currency", "currencySymbol"}) {
            json.add(field, session.get(field));
        }
        double hours = session.get("toHour").getAsInt() - session.get("fromHour").getAsInt();
        json.addProperty("totalSessionHours", hours);
        json.addProperty("remainingSessionHours", hours);
        json.addProperty("canceled", false);
        JsonArray students = new JsonArray();
        for (JsonElement id : session.getAsJsonArray("studentIds")) {
            students.add(store.studentJson(id.getAsLong()));
        }
        json.add("students", students);
        JsonObject appointment = new JsonObject();
        appointment.addProperty("id", session.get("id").getAsLong() * 10);
        appointment.add("date", session.get("date"));
        appointment.add("fromHour", session.get("fromHour"));
        appointment.addProperty("fromMinute", 0);
        appointment.add("toHour", session.get("toHour"));
        appointment.addProperty("toMinute", 0);
        appointment.addProperty("fromTimestamp", session.get("startDate").getAsLong());
        appointment.addProperty("toTimestamp", session.get("endDate").getAsLong());
        appointment.addProperty("appointmentDuration", hours);
        appointment.add("sessionType", session.get("sessionType"));
        appointment.add("currencySymbol", session.get("currencySymbol"));
        appointment.addProperty("hourlyRate", session.get("totalStudentPrice").getAsDouble() / hours);
        appointment.addProperty("type", "CRASH_COURSE");
        appointment.addProperty("appointmentBundleId", bundleId(session));
        appointment.add("tutor", store.tutorJson(Store.longOf(group, "tutorId")));
        appointment.add("course", store.courseJson(Store.longOf(group, "courseId")));
        appointment.add("students", students.deepCopy());
        JsonArray appointments = new JsonArray();
        appointments.add(appointment);
        json.add("appointments", appointments);
        json.addProperty("studentJoined", false);
        return json;
    }

    // ------------------------------------------------------------------------------------------

    static String str(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : null;
    }

    static boolean bool(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsBoolean();
    }
}
