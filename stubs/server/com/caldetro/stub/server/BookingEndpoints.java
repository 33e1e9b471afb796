// Stand-in for the app's back-end server (com.caldetro API): search, tutors listing, tutor
// reviews, course offers, calendar slots, packages, booking, split cost, payment methods (with the
// card processor's hosted page), promo codes, credits, referral, loyalty and course campaigns.
package com.caldetro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The booking part's routes. Its own data (packages, reviews, payment methods, promo codes, owned
 * packages and past sessions) comes from booking-seed.json, merged into the store when it starts
 * and on each reset. Booked sessions go to the shared "appointments" collection.
 * Paying by card and adding a card are billing: declined unless {@link BackendStub#paymentsAccepted} is true.
 */
public final class BookingEndpoints implements Endpoints {

    static final String SEED = "booking-seed.json";

    /** Days of availability the calendar can page through. */
    static final int AVAILABILITY_DAYS = 28;

    /** Dates as the app keys its calendar (TimeUtil.getDateFormat): day-month-year, no padding. */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d-M-yyyy");

    @Override
    public void register(Router r) {
        // ---- search ----
        r.get("v2/search/{searchQuery}", req -> search(req, req.pathParam("searchQuery")));
        r.get("v2/search", req -> search(req, ""));
        r.get("v1/public/student/search/{searchQuery}", req -> search(req, req.pathParam("searchQuery")));
        r.get("v1/public/student/search", req -> search(req, ""));

        // ---- tutors, their offers, reviews and calendar ----
        r.get("v3/tutors", BookingEndpoints::tutorsTeaching);
        r.get("v1/public/student/teachingcourse", BookingEndpoints::tutorsTeaching);
        r.get("v1/tutor/{tutorId}/reviews", req -> Response.json(reviewsOf(seeded(req), req.pathLong("tutorId"))));
        r.get("v1/public/student/{tutorId}/reviews", req -> Response.json(reviewsOf(seeded(req), req.pathLong("tutorId"))));
        r.get("v1/tutor/reviews/{reviewId}", req -> {
            JsonObject review = seeded(req).require("reviews", req.pathLong("reviewId"));
            return Response.json(reviewJson(review));
        });
        r.get("v3/tutor/{tutorId}/course", req -> Response.json(offersOf(seeded(req), req.pathLong("tutorId"), false)));
        r.get("v1/tutor/{tutorId}/course/package", req -> Response.json(offersOf(seeded(req), req.pathLong("tutorId"), true)));
        r.get("v3/tutor/{id}/course/{courseId}", req -> {
            Store store = seeded(req);
            return Response.json(store.courseOfferJson(requireOffer(store, req.pathLong("id"), req.pathLong("courseId"))));
        });
        r.get("v3/tutor/{tutorId}/course/{courseId}/group", req -> {
            JsonObject offer = requireOffer(seeded(req), req.pathLong("tutorId"), req.pathLong("courseId"));
            JsonArray prices = new JsonArray();
            for (int students = 1; students <= 4; students++) {
                JsonObject price = new JsonObject();
                price.addProperty("numberStudents", students);
                price.addProperty("hourlyRate", groupRate(offer, students));
                price.addProperty("currencySymbol", str(offer, "currencySymbol"));
                prices.add(price);
            }
            return Response.json(prices);
        });
        r.get("v3/tutor/{tutorId}/course/{courseId}/group/{count}", req -> {
            JsonObject offer = requireOffer(seeded(req), req.pathLong("tutorId"), req.pathLong("courseId"));
            int count = (int) req.pathLong("count");
            if (count < 1) {
                throw new HttpError(400, "At least one student");
            }
            // The hourly price the whole group pays together.
            return Response.json(round(groupRate(offer, count) * count));
        });
        r.get("v2/tutor/{tutorId}/availability", req -> Response.json(availability(seeded(req), req.pathLong("tutorId"))));
        r.get("v1/public/student/tutor/{tutorId}/availability", req -> Response.json(availability(seeded(req), req.pathLong("tutorId"))));

        // ---- packages ----
        r.get("v3/package/course/{courseId}/tutor/{tutorId}", req -> {
            Store store = seeded(req);
            JsonObject offer = requireOffer(store, req.pathLong("tutorId"), req.pathLong("courseId"));
            JsonArray packages = new JsonArray();
            if (offer.get("packageEnabled").getAsBoolean()) {
                for (JsonElement element : store.all("packages")) {
                    packages.add(packageJson(element.getAsJsonObject(), offer));
                }
            }
            return Response.json(packages);
        });
        r.post("v2/package/course/{courseId}/tutor/{tutorId}/purchase", BookingEndpoints::purchasePackage);
        r.get("v1/package/course/{courseId}/tutor/{tutorId}/package/{packageId}", req -> {
            Store store = seeded(req);
            JsonObject owned = store.require("studentPackages", req.pathLong("packageId"));
            JsonObject account = store.byId("accounts", Store.longOf(owned, "accountId"));
            JsonObject model = new JsonObject();
            model.add("tutor", store.tutorJson(Store.longOf(owned, "tutorId")));
            model.add("course", store.courseJson(Store.longOf(owned, "courseId")));
            model.add("student", account == null ? JsonNull.INSTANCE : store.studentJson(Store.longOf(account, "studentId")));
            model.addProperty("paymentMethod", str(owned, "paymentMethod"));
            model.addProperty("packageNumberOfHours", owned.get("packageNumberOfHours").getAsInt());
            return Response.json(model);
        });
        r.get("v1/student/package/available/{tutorId}/tutor/{courseId}/course", req -> {
            Store store = seeded(req);
            JsonObject account = req.requireUser();
            JsonObject owned = ownedPackage(store, account, req.pathLong("tutorId"), req.pathLong("courseId"));
            JsonObject renew = new JsonObject();
            renew.add("studentPackage", owned == null ? JsonNull.INSTANCE : ownedPackageJson(store, owned));
            renew.addProperty("shouldRenew", owned != null && owned.get("remainingHours").getAsDouble() <= 0);
            return Response.json(renew);
        });

        // ---- booking ----
        r.post("v2/student/appointment/multiple", BookingEndpoints::book);
        r.post("v1/student/appointment/{appointmentId}/edit", BookingEndpoints::edit);
        r.get("v2/student/appointment/group/{appointmentId}", req -> {
            Store store = seeded(req);
            req.requireUser();
            // a booked session (always with its students), else a group session's own session
            JsonObject stored = store.byId("appointments", req.pathLong("appointmentId"));
            return Response.json(stored != null ? StudentEndpoints.appointmentJson(stored)
                    : StudentEndpoints.groupAppointment(store, req.pathLong("appointmentId")));
        });

        // ---- reviews of past sessions ----
        r.get("v1/student/reviews/getAppointmentsNeedsReviewWithFirstTimeCondition", BookingEndpoints::pendingReviews);
        r.put("v1/student/setAppointmentReviewPoppedBefore/{id}", req -> {
            JsonObject appointment = ownAppointment(seeded(req), req.requireUser(), req.pathLong("id"));
            appointment.addProperty("reviewPopped", true);
            JsonObject answer = new JsonObject();
            answer.addProperty("object", true);
            answer.addProperty("message", "We will remind you to review this session later");
            return Response.json(answer);
        });
        r.put("v1/student/appointment/{appointmentId}/review", BookingEndpoints::review);

        // ---- payment methods and the card processor's hosted page ----
        r.get("v1/payment", req -> Response.json(paymentMethods(seeded(req), req.requireUser())));
        r.get("v1/payment/packagepaymentmethod", req -> Response.json(paymentMethods(seeded(req), req.requireUser())));
        r.post("v1/payment/{paymentMethodId}/default", req -> {
            Store store = seeded(req);
            JsonObject account = req.requireUser();
            JsonObject method = ownPaymentMethod(store, account, req.pathLong("paymentMethodId"));
            for (JsonElement element : paymentMethods(store, account)) {
                store.byId("paymentMethods", element.getAsJsonObject().get("id").getAsLong()).addProperty("defaultMethod", false);
            }
            method.addProperty("defaultMethod", true);
            return Response.status(200);
        });
        r.post("v1/payment/{paymentMethodId}/remove", req -> {
            Store store = seeded(req);
            JsonObject account = req.requireUser();
            JsonObject method = ownPaymentMethod(store, account, req.pathLong("paymentMethodId"));
            store.remove("paymentMethods", method.get("id").getAsLong());
            if (method.get("defaultMethod").getAsBoolean()) {
                JsonArray left = paymentMethods(store, account);
                if (left.size() > 0) {
                    store.byId("paymentMethods", left.get(0).getAsJsonObject().get("id").getAsLong()).addProperty("defaultMethod", true);
                }
            }
            return Response.status(200);
        });
        r.post("v1/payment/sign/{binNumber}", BookingEndpoints::sign);
        r.post("cybersource/pay", BookingEndpoints::hostedPaymentPage);
        r.post("cybersource/receipt", BookingEndpoints::receipt);
        r.get("cybersource/declined", req -> Response.bytes("text/html; charset=utf-8", ("<html><body><div><div><h2>Payment declined</h2></div>"
                + "<div>Your card was declined</div></div></body></html>").getBytes(StandardCharsets.UTF_8)));

        // ---- promo credit, referral and loyalty ----
        r.get("v2/promo/balance", req -> Response.json(promoBalance(seeded(req), req.requireUser())));
        r.get("v2/promo/history", req -> {
            Store store = seeded(req);
            long accountId = req.requireUser().get("id").getAsLong();
            JsonArray history = new JsonArray();
            for (JsonElement element : store.all("promoHistory")) {
                JsonObject entry = element.getAsJsonObject();
                if (Store.longOf(entry, "accountId") == accountId) {
                    JsonObject json = entry.deepCopy();
                    json.remove("accountId");
                    json.remove("id");
                    history.add(json);
                }
            }
            return Response.json(history);
        });
        r.get("v2/promo/referral/value", req -> {
            req.requireUser();
            return Response.json(seeded(req).root().get("referralValue"));
        });
        r.post("v2/promo/{promoCode}/redeemWithMessage", BookingEndpoints::redeem);
        r.get("v1/loyalty", req -> Response.json(loyalty(seeded(req), req.requireUser())));

        // ---- the user-activity log the booking screens write as the student goes along ----
        r.post("v1/user/activity/log/{reachedScreen}", req -> {
            JsonObject entry = new JsonObject();
            JsonObject user = req.user();
            entry.addProperty("accountId", user == null ? 0 : user.get("id").getAsLong());
            entry.addProperty("reachedScreen", (int) req.pathLong("reachedScreen"));
            entry.add("activity", req.bodyJson());
            entry.addProperty("timestamp", System.currentTimeMillis());
            req.store().insert("activityLog", entry);
            return Response.status(200);
        });

        // ---- phone number check by SMS code (the SMS gateway writes the code to the log) ----
        r.post("v2/verify/phone/{phoneNumber}", req -> {
            String phone = req.pathParam("phoneNumber").replaceAll("[\\s-]", "");
            if (!phone.matches("\\+?\\d{8,15}")) {
                throw new HttpError(400, "This phone number is not valid");
            }
            Store store = req.store();
            String code = String.format(Locale.US, "%04d", (int) (Math.random() * 10000));
            store.all("smsCodes").add(smsCode(phone, code));
            System.out.println("[backend-stub] SMS to " + phone + ": your Caldetro code is " + code);
            return Response.status(200);
        });
        r.post("v2/verify/phone/{phoneNumber}/code/{code}", req -> {
            String phone = req.pathParam("phoneNumber").replaceAll("[\\s-]", "");
            String sent = null;
            for (JsonElement element : req.store().all("smsCodes")) {
                if (element.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                    sent = element.getAsJsonObject().get("code").getAsString();
                }
            }
            if (sent == null || !sent.equals(req.pathParam("code"))) {
                throw new HttpError(400, "The code is not correct");
            }
            return Response.status(200);
        });

        // ---- campaigns shown on the course and calendar screens (the campaigns themselves, a
        // screen's feedback campaigns and marking one seen are the student part's) ----
        r.get("v1/campaign/course/{courseId}", StudentEndpoints::courseCampaigns);
        r.get("v1/campaign/getCtaCampaignAndAssign/{ctaName}", StudentEndpoints::ctaCampaigns);
    }

    // ------------------------------------------------------------------------------------------
    // seed

    /** The store (every part's seed is in it from the start and after each reset: Store.reset). */
    static Store seeded(Request req) {
        return req.store();
    }

    /** Merges this part's seed into the store, record by record. */
    static void seed(Store store) {
        JsonObject seed = Store.read(SEED);
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getKey().equals("bookingAppointments")) {
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    JsonObject record = element.getAsJsonObject();
                    if (store.byId("appointments", record.get("id").getAsLong()) == null) {
                        store.all("appointments").add(expandAppointment(store, record.deepCopy()));
                    }
                }
            } else {
                store.merge(entry.getKey(), entry.getValue());
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // search

    /**
     * Courses whose code, name or source contain the words of the query, and tutors whose name
     * does. The student's own university or curriculum (uni / curriculum) comes first.
     */
    static Response search(Request req, String rawQuery) {
        Store store = seeded(req);
        String query = normalize(rawQuery);
        String filter = req.query("uni") != null && !req.query("uni").isEmpty() ? req.query("uni") : req.query("curriculum");
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement element : store.all("courses")) {
            JsonObject course = element.getAsJsonObject();
            String text = normalize(str(course, "courseCode") + " " + str(course, "courseName") + " "
                    + str(course, "courseSource"));
            if (matches(text, query)) {
                courses.add(course);
            }
        }
        if (filter != null && !filter.isEmpty()) {
            String wanted = normalize(filter);
            courses.sort((a, b) -> Boolean.compare(!normalize(str(a, "courseSource")).equals(wanted),
                    !normalize(str(b, "courseSource")).equals(wanted)));
        }
        JsonArray courseJsons = new JsonArray();
        for (JsonObject course : courses) {
            courseJsons.add(store.courseJson(course.get("id").getAsLong()));
        }
        JsonArray tutors = new JsonArray();
        if (!query.isEmpty()) {
            for (JsonElement element : store.all("tutors")) {
                JsonObject tutor = element.getAsJsonObject();
                JsonObject person = store.byId("persons", Store.longOf(tutor, "personId"));
                String name = person == null ? "" : normalize(str(person, "firstName") + " " + str(person, "lastName"));
                if (matches(name, query)) {
                    tutors.add(store.tutorJson(tutor.get("id").getAsLong()));
                }
            }
        }
        JsonObject result = new JsonObject();
        JsonArray courseResults = new JsonArray();
        if (courseJsons.size() > 0) {
            JsonObject group = new JsonObject();
            group.addProperty("headerText", "Courses");
            group.addProperty("refinable", false);
            group.add("courses", courseJsons);
            courseResults.add(group);
        }
        result.add("courseSearchResult", courseResults);
        JsonObject tutorResult = new JsonObject();
        tutorResult.addProperty("headerText", "Tutors");
        tutorResult.add("tutors", tutors);
        result.add("tutorSearchResult", tutorResult);
        return Response.json(result);
    }

    static String normalize(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9 ]", " ").replaceAll("\\s+", " ").trim();
    }

    /** Every word of the query appears in the text (an empty query matches everything). */
    static boolean matches(String text, String query) {
        for (String word : query.split(" ")) {
            if (!word.isEmpty() && !text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------------------------------
    // tutors and offers

    /**
     * The tutors with an active offer of courseId. In-person search keeps tutors who teach in
     * person, nearest first (kiloMetersAway from filterLatitude/filterLongitude); online search
     * keeps those who teach by video.
     */
    static Response tutorsTeaching(Request req) {
        Store store = seeded(req);
        long courseId;
        try {
            courseId = Long.parseLong(req.query("courseId"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new HttpError(400, "courseId is required");
        }
        boolean inPerson = Boolean.parseBoolean(req.query("teachingInPerson"));
        boolean video = Boolean.parseBoolean(req.query("teachingInVideos"));
        Double lat = doubleQuery(req, "filterLatitude");
        Double lng = doubleQuery(req, "filterLongitude");
        JsonObject user = req.user();
        if (inPerson && lat == null && user != null && user.has("preference") && user.get("preference").isJsonObject()) {
            // Without a filter, distances are from the location the student saved.
            JsonObject preference = user.getAsJsonObject("preference");
            if (preference.has("locationLatitude") && !preference.get("locationLatitude").isJsonNull()) {
                lat = preference.get("locationLatitude").getAsDouble();
                lng = preference.get("locationLongitude").getAsDouble();
            }
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : store.all("courseOffers")) {
            JsonObject offer = element.getAsJsonObject();
            if (Store.longOf(offer, "courseId") != courseId || offer.get("status").getAsInt() != 1) {
                continue;
            }
            JsonObject tutor = store.byId("tutors", Store.longOf(offer, "tutorId"));
            if (tutor == null || (inPerson && !tutor.get("teachingInPerson").getAsBoolean())
                    || (video && !tutor.get("teachingInVideo").getAsBoolean())) {
                continue;
            }
            JsonObject tutorCourse = tutorCourseJson(store, offer);
            JsonObject person = store.byId("persons", Store.longOf(tutor, "personId"));
            double distance = 0;
            if (lat != null && lng != null && person != null && person.has("latitude")) {
                distance = kilometers(lat, lng, person.get("latitude").getAsDouble(), person.get("longitude").getAsDouble());
            }
            tutorCourse.addProperty("kiloMetersAway", round(distance));
            result.add(tutorCourse);
        }
        result.sort((a, b) -> Double.compare(a.get("kiloMetersAway").getAsDouble(), b.get("kiloMetersAway").getAsDouble()));
        JsonArray array = new JsonArray();
        result.forEach(array::add);
        return Response.json(array);
    }

    static Double doubleQuery(Request req, String name) {
        try {
            return req.query(name) == null ? null : Double.valueOf(req.query(name));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double kilometers(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A TutorCourse: the tutor, one offer and the tutor's reviews. */
    static JsonObject tutorCourseJson(Store store, JsonObject offer) {
        JsonObject json = new JsonObject();
        json.add("tutor", store.tutorJson(Store.longOf(offer, "tutorId")));
        json.add("courseOffering", store.courseOfferJson(offer));
        json.add("studentReviews", reviewsOf(store, Store.longOf(offer, "tutorId")));
        json.addProperty("kiloMetersAway", 0);
        return json;
    }

    static JsonArray offersOf(Store store, long tutorId, boolean packagesOnly) {
        JsonArray offers = new JsonArray();
        for (JsonElement element : store.all("courseOffers")) {
            JsonObject offer = element.getAsJsonObject();
            if (Store.longOf(offer, "tutorId") == tutorId && offer.get("status").getAsInt() == 1
                    && (!packagesOnly || offer.get("packageEnabled").getAsBoolean())) {
                offers.add(store.courseOfferJson(offer));
            }
        }
        return offers;
    }

    static JsonObject offer(Store store, long tutorId, long courseId) {
        for (JsonElement element : store.all("courseOffers")) {
            JsonObject offer = element.getAsJsonObject();
            if (Store.longOf(offer, "tutorId") == tutorId && Store.longOf(offer, "courseId") == courseId) {
                return offer;
            }
        }
        return null;
    }

    static JsonObject requireOffer(Store store, long tutorId, long courseId) {
        JsonObject offer = offer(store, tutorId, courseId);
        if (offer == null) {
            throw new HttpError(404, "The tutor does not teach this course");
        }
        return offer;
    }

    /** Each extra student takes 15% off the hourly rate, down to half of it. */
    static double groupRate(JsonObject offer, int students) {
        double rate = offer.get("rateFinal").getAsDouble();
        return round(rate * Math.max(0.5, 1 - 0.15 * (students - 1)));
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    // ------------------------------------------------------------------------------------------
    // reviews

    static JsonArray reviewsOf(Store store, long tutorId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : store.all("reviews")) {
            JsonObject review = element.getAsJsonObject();
            if (Store.longOf(review, "tutorId") == tutorId) {
                list.add(review);
            }
        }
        list.sort((a, b) -> Long.compare(Store.longOf(b, "timestamp"), Store.longOf(a, "timestamp")));
        JsonArray array = new JsonArray();
        for (JsonObject review : list) {
            array.add(reviewJson(review));
        }
        return array;
    }

    static JsonObject reviewJson(JsonObject review) {
        JsonObject json = review.deepCopy();
        json.remove("tutorId");
        json.remove("accountId");
        json.remove("appointmentId");
        return json;
    }

    /** The signed-in student's past, unreviewed sessions that were not put off. */
    static Response pendingReviews(Request req) {
        // every part's seeded sessions, oldest first
        Store store = seeded(req);
        long studentId = Store.longOf(req.requireUser(), "studentId");
        List<JsonObject> past = new ArrayList<>();
        for (JsonElement element : store.all("appointments")) {
            JsonObject appointment = element.getAsJsonObject();
            if (Store.longOf(appointment, "studentId") != studentId || bool(appointment, "canceled")
                    || bool(appointment, "reviewed") || bool(appointment, "reviewPopped") || !isPast(appointment)) {
                continue;
            }
            past.add(appointment);
        }
        past.sort(java.util.Comparator.comparing((JsonObject a) -> dayOf(a)).thenComparingInt(a -> a.get("fromHour").getAsInt()));
        JsonArray pending = new JsonArray();
        for (JsonObject appointment : past) {
            JsonObject review = new JsonObject();
            JsonObject json = appointmentJson(appointment);
            review.add("appointment", json);
            review.addProperty("firstTime", false);
            review.add("tutor", json.get("tutor"));
            review.add("tutorPerson", json.getAsJsonObject("tutor").get("person"));
            review.add("course", json.get("course"));
            pending.add(review);
        }
        return Response.json(pending);
    }

    /** Stores the student's review of a past session of theirs; the tutor's rating follows it. */
    static Response review(Request req) {
        Store store = seeded(req);
        JsonObject account = req.requireUser();
        JsonObject appointment = ownAppointment(store, account, req.pathLong("appointmentId"));
        if (!isPast(appointment)) {
            throw new HttpError(400, "A session can be reviewed once it is over");
        }
        if (bool(appointment, "reviewed")) {
            throw new HttpError(409, "You already reviewed this session");
        }
        JsonObject body = req.bodyObject();
        double helpfulness = rating(body, "helpfulnessRating");
        double knowledge = rating(body, "knowledgeRating");
        double punctuality = rating(body, "punctualityRating");
        boolean anonymous = Boolean.parseBoolean(req.query("isAnonymous"));
        JsonObject person = store.personOf(account);
        JsonObject review = new JsonObject();
        long tutorId = Store.longOf(appointment, "tutorId");
        review.addProperty("tutorId", tutorId);
        review.addProperty("accountId", account.get("id").getAsLong());
        review.addProperty("appointmentId", appointment.get("id").getAsLong());
        review.addProperty("reviewerName", anonymous || person == null ? "Anonymous"
                : str(person, "firstName") + " " + str(person, "lastName").charAt(0));
        review.addProperty("reviewerRole", "STUDENT");
        review.add("reviewerImageUrl", anonymous || person == null ? JsonNull.INSTANCE : person.get("personImageUrl"));
        review.addProperty("message", body.has("message") && !body.get("message").isJsonNull() ? body.get("message").getAsString() : "");
        review.addProperty("helpfulnessRating", helpfulness);
        review.addProperty("knowledgeRating", knowledge);
        review.addProperty("punctualityRating", punctuality);
        review.addProperty("timestamp", System.currentTimeMillis() / 1000);
        review.addProperty("compliment", 0);
        review.addProperty("complimentId", 0);
        store.insert("reviews", review);
        appointment.addProperty("reviewed", true);

        JsonObject tutor = store.require("tutors", tutorId);
        double sum = 0;
        int count = 0;
        for (JsonElement element : store.all("reviews")) {
            JsonObject r = element.getAsJsonObject();
            if (Store.longOf(r, "tutorId") == tutorId) {
                sum += (r.get("helpfulnessRating").getAsDouble() + r.get("knowledgeRating").getAsDouble()
                        + r.get("punctualityRating").getAsDouble()) / 3;
                count++;
            }
        }
        tutor.addProperty("reviewsCount", count);
        tutor.addProperty("rating", round(sum / count));
        return Response.status(200);
    }

    static double rating(JsonObject body, String field) {
        if (!body.has(field) || body.get(field).isJsonNull()) {
            throw new HttpError(400, "A rating is required");
        }
        double value = body.get(field).getAsDouble();
        if (value <= 0 || value > 10) {
            throw new HttpError(400, "Ratings go from 1 to 10");
        }
        return value;
    }

    // ------------------------------------------------------------------------------------------
    // calendar

    /**
     * Half-hour slots of the tutor's usual week (day 1 = Monday) for the coming weeks, from the
     * next full hour on; slots taken by a booked session are marked booked.
     */
    static JsonArray availability(Store store, long tutorId) {
        JsonObject tutor = store.require("tutors", tutorId);
        LocalDateTime now = LocalDateTime.now();
        JsonArray slots = new JsonArray();
        for (int d = 0; d < AVAILABILITY_DAYS; d++) {
            LocalDate day = now.toLocalDate().plusDays(d);
            for (JsonElement element : tutor.getAsJsonArray("usualAvailabilities")) {
                JsonObject usual = element.getAsJsonObject();
                if (usual.get("day").getAsInt() != day.getDayOfWeek().getValue()) {
                    continue;
                }
                for (int minutes = usual.get("fromHour").getAsInt() * 60; minutes < usual.get("toHour").getAsInt() * 60; minutes += 30) {
                    LocalDateTime start = day.atStartOfDay().plusMinutes(minutes);
                    if (!start.isAfter(now)) {
                        continue;
                    }
                    JsonObject slot = new JsonObject();
                    slot.addProperty("id", (tutorId * 1_000_000L) + d * 10_000L + minutes);
                    slot.addProperty("date", day.format(DAY));
                    slot.addProperty("fromHour", minutes / 60);
                    slot.addProperty("fromMinute", minutes % 60);
                    slot.addProperty("toHour", (minutes + 30) / 60);
                    slot.addProperty("toMinute", (minutes + 30) % 60);
                    slot.addProperty("selected", false);
                    slot.addProperty("booked", isTaken(store, tutorId, day, minutes, minutes + 30, -1));
                    slots.add(slot);
                }
            }
        }
        return slots;
    }

    /** Whether the tutor usually teaches through the whole span. */
    static boolean withinUsual(JsonObject tutor, LocalDate day, int from, int to) {
        for (JsonElement element : tutor.getAsJsonArray("usualAvailabilities")) {
            JsonObject usual = element.getAsJsonObject();
            if (usual.get("day").getAsInt() == day.getDayOfWeek().getValue()
                    && usual.get("fromHour").getAsInt() * 60 <= from && to <= usual.get("toHour").getAsInt() * 60) {
                return true;
            }
        }
        return false;
    }

    /** Whether another live session of the tutor overlaps the span (the one with skipId aside). */
    static boolean isTaken(Store store, long tutorId, LocalDate day, int from, int to, long skipId) {
        for (JsonElement element : store.all("appointments")) {
            JsonObject a = element.getAsJsonObject();
            if (Store.longOf(a, "tutorId") != tutorId || bool(a, "canceled") || Store.longOf(a, "id") == skipId
                    || !day.equals(dayOf(a))) {
                continue;
            }
            int aFrom = a.get("fromHour").getAsInt() * 60 + a.get("fromMinute").getAsInt();
            int aTo = a.get("toHour").getAsInt() * 60 + a.get("toMinute").getAsInt();
            if (from < aTo && aFrom < to) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------------------------------
    // booking

    /**
     * Books the sessions the student picked. Each must lie in the tutor's usual hours, in the
     * future, and be free; the others come back under "failed". From an owned package
     * (packageId) the hours are taken from it; otherwise the default card is charged for the
     * total, less the free hours and the promo credit, split among the invitees (billing: declined
     * unless accepted).
     */
    static Response book(Request req) {
        Store store = seeded(req);
        JsonObject account = req.requireUser();
        JsonObject body = req.bodyObject();
        JsonArray requested = body.has("appointments") && body.get("appointments").isJsonArray()
                ? body.getAsJsonArray("appointments") : new JsonArray();
        if (requested.size() == 0) {
            throw new HttpError(400, "Pick at least one session");
        }
        List<String> inviteeNames = splitList(req.query("inviteeNames"));
        List<String> inviteePhones = splitList(req.query("inviteePhoneNumbers"));
        if (inviteeNames.size() != inviteePhones.size()) {
            throw new HttpError(400, "Each invitee needs a name and a phone number");
        }

        JsonArray successful = new JsonArray();
        JsonArray failed = new JsonArray();
        List<JsonObject> accepted = new ArrayList<>();
        double hours = 0;
        double total = 0;
        // the free hours the student earned (v1/loyalty) pay for the first hours booked
        int freeLeft = loyalty(store, account).get("freeHours").getAsInt();
        double freeValue = 0;
        for (JsonElement element : requested) {
            JsonObject a = element.getAsJsonObject();
            JsonObject tutorJson = a.getAsJsonObject("tutor");
            JsonObject courseJson = a.getAsJsonObject("course");
            if (tutorJson == null || courseJson == null) {
                throw new HttpError(400, "A session needs a tutor and a course");
            }
            long tutorId = tutorJson.get("id").getAsLong();
            long courseId = courseJson.get("id").getAsLong();
            JsonObject offer = requireOffer(store, tutorId, courseId);
            LocalDate day;
            try {
                day = LocalDate.parse(str(a, "date"), DAY);
            } catch (RuntimeException e) {
                throw new HttpError(400, "Bad date: " + str(a, "date"));
            }
            int from = a.get("fromHour").getAsInt() * 60 + intOf(a, "fromMinute");
            int to = a.get("toHour").getAsInt() * 60 + intOf(a, "toMinute");
            boolean free = to > from && day.atStartOfDay().plusMinutes(from).isAfter(LocalDateTime.now())
                    && withinUsual(store.require("tutors", tutorId), day, from, to) && !isTaken(store, tutorId, day, from, to, -1);
            for (JsonObject other : accepted) {
                if (Store.longOf(other, "tutorId") == tutorId && day.equals(dayOf(other))
                        && from < other.get("toHour").getAsInt() * 60 + intOf(other, "toMinute")
                        && other.get("fromHour").getAsInt() * 60 + intOf(other, "fromMinute") < to) {
                    free = false;
                }
            }
            if (!free) {
                failed.add(a);
                continue;
            }
            JsonObject record = new JsonObject();
            record.addProperty("studentId", Store.longOf(account, "studentId"));
            record.addProperty("tutorId", tutorId);
            record.addProperty("courseId", courseId);
            for (String field : new String[]{"date", "fromHour", "fromMinute", "toHour", "toMinute", "note", "locationName",
                    "latitude", "longitude", "appointmentBundleId"}) {
                if (a.has(field) && !a.get(field).isJsonNull()) {
                    record.add(field, a.get(field));
                }
            }
            record.addProperty("sessionType", a.has("sessionType") && !a.get("sessionType").isJsonNull()
                    ? a.get("sessionType").getAsString() : "VIDEO");
            record.addProperty("hourlyRate", offer.get("rateFinal").getAsDouble());
            record.addProperty("originalHourlyRate", offer.get("rate").getAsDouble());
            record.addProperty("currencySymbol", str(offer, "currencySymbol"));
            record.addProperty("groupEnabled", offer.get("groupEnabled").getAsBoolean());
            record.addProperty("canceled", false);
            record.addProperty("reviewed", false);
            record.addProperty("reviewPopped", false);
            accepted.add(record);
            double h = (to - from) / 60.0;
            hours += h;
            double rate = inviteeNames.isEmpty() ? offer.get("rateFinal").getAsDouble()
                    : groupRate(offer, inviteeNames.size() + 1);
            total += h * rate;
            int freeHours = (int) Math.min(freeLeft, Math.ceil(h));
            freeLeft -= freeHours;
            freeValue += Math.min(freeHours, h) * rate;
            record.addProperty("freeHours", freeHours);
        }

        if (!accepted.isEmpty()) {
            String packageId = req.query("packageId");
            if (packageId != null && !packageId.isEmpty() && !packageId.equals("null")) {
                JsonObject owned = store.require("studentPackages", Long.parseLong(packageId));
                if (Store.longOf(owned, "accountId") != account.get("id").getAsLong()) {
                    throw new HttpError(403, "This package is not yours");
                }
                double remaining = owned.get("remainingHours").getAsDouble();
                if (hours > remaining) {
                    throw new HttpError(400, "Your package has " + remaining + " hours left");
                }
                owned.addProperty("remainingHours", remaining - hours);
                owned.addProperty("finished", remaining - hours <= 0);
                for (JsonObject record : accepted) {
                    record.addProperty("freeHours", 0);
                    record.addProperty("selectedPaymentMethod", "PACKAGE");
                    record.addProperty("packageRemainingHoursBeforeBooking", remaining);
                    record.addProperty("packageRemainingHoursAfterBooking", remaining - hours);
                }
            } else {
                double credit = Math.min(total - freeValue, promoBalance(store, account).get("total").getAsDouble());
                double due = round(total - freeValue - credit);
                JsonObject card = defaultCard(store, account);
                if (due > 0) {
                    charge(card, due);
                }
                spendCredit(store, account, credit);
                for (JsonObject record : accepted) {
                    record.addProperty("selectedPaymentMethod", str(card, "paymentMethod"));
                    record.addProperty("discount", credit / accepted.size());
                }
            }
            String bundle = UUID.randomUUID().toString();
            for (JsonObject record : accepted) {
                if (!record.has("appointmentBundleId")) {
                    record.addProperty("appointmentBundleId", bundle);
                }
                JsonArray invitees = new JsonArray();
                for (int i = 0; i < inviteeNames.size(); i++) {
                    JsonObject invitee = new JsonObject();
                    invitee.addProperty("name", inviteeNames.get(i));
                    invitee.addProperty("phoneNumber", inviteePhones.get(i));
                    invitees.add(invitee);
                }
                record.add("invitees", invitees);
                record.addProperty("id", store.nextId("appointments", "id"));
                store.all("appointments").add(expandAppointment(store, record));
                successful.add(appointmentJson(record));
            }
        }
        JsonObject result = new JsonObject();
        result.add("successful", successful);
        result.add("failed", failed);
        return Response.json(result);
    }

    /**
     * Changes one of the student's upcoming sessions: its time (to another free time of the same
     * tutor), its note and its meeting place.
     */
    static Response edit(Request req) {
        Store store = seeded(req);
        JsonObject account = req.requireUser();
        JsonObject appointment = ownAppointment(store, account, req.pathLong("appointmentId"));
        if (isPast(appointment) || bool(appointment, "canceled")) {
            throw new HttpError(400, "Only an upcoming session can be changed");
        }
        JsonObject body = req.bodyObject();
        long tutorId = Store.longOf(appointment, "tutorId");
        LocalDate day;
        try {
            day = LocalDate.parse(str(body, "date"), DAY);
        } catch (RuntimeException e) {
            throw new HttpError(400, "Bad date: " + str(body, "date"));
        }
        int from = body.get("fromHour").getAsInt() * 60 + intOf(body, "fromMinute");
        int to = body.get("toHour").getAsInt() * 60 + intOf(body, "toMinute");
        // a new time must be free; the session's own time stays as it was booked
        boolean moved = !day.equals(dayOf(appointment)) || from != appointment.get("fromHour").getAsInt() * 60 + intOf(appointment, "fromMinute")
                || to != appointment.get("toHour").getAsInt() * 60 + intOf(appointment, "toMinute");
        if (to <= from || moved && (!day.atStartOfDay().plusMinutes(from).isAfter(LocalDateTime.now())
                || !withinUsual(store.require("tutors", tutorId), day, from, to)
                || isTaken(store, tutorId, day, from, to, appointment.get("id").getAsLong()))) {
            throw new HttpError(409, "The tutor is not available at that time");
        }
        // The session's note and meeting place go along with its time.
        for (String field : new String[]{"note", "locationName", "latitude", "longitude"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                appointment.add(field, body.get(field));
            }
        }
        appointment.addProperty("date", day.format(DAY));
        appointment.addProperty("fromHour", from / 60);
        appointment.addProperty("fromMinute", from % 60);
        appointment.addProperty("toHour", to / 60);
        appointment.addProperty("toMinute", to % 60);
        expandAppointment(store, appointment);
        return Response.json(appointmentJson(appointment));
    }

    static List<String> splitList(String value) {
        List<String> list = new ArrayList<>();
        if (value != null) {
            for (String part : value.split(",")) {
                if (!part.trim().isEmpty()) {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }

    static JsonObject smsCode(String phone, String code) {
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("code", code);
        return sms;
    }

    static String str(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : null;
    }

    static int intOf(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsInt() : 0;
    }

    static boolean bool(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsBoolean();
    }

    /** Fills in the nested tutor, course and student and the timestamps from the record's ids. */
    static JsonObject expandAppointment(Store store, JsonObject record) {
        // How the session was bought: with an owned package, or by the hour.
        if (!record.has("type") || record.get("type").isJsonNull()) {
            record.addProperty("type", "PACKAGE".equals(str(record, "selectedPaymentMethod")) ? "PACKAGE_COURSE" : "REGULAR");
        }
        if (!record.has("students")) {
            record.add("students", new JsonArray());
        }
        record.add("tutor", store.tutorJson(Store.longOf(record, "tutorId")));
        record.add("course", store.courseJson(Store.longOf(record, "courseId")));
        JsonObject student = store.byId("students", Store.longOf(record, "studentId"));
        record.add("student", student == null ? JsonNull.INSTANCE : store.studentJson(Store.longOf(record, "studentId")));
        LocalDate day = LocalDate.parse(str(record, "date"), DAY);
        record.addProperty("fromTimestamp", seconds(day, record.get("fromHour").getAsInt() * 60 + intOf(record, "fromMinute")));
        record.addProperty("toTimestamp", seconds(day, record.get("toHour").getAsInt() * 60 + intOf(record, "toMinute")));
        record.addProperty("appointmentDuration", (record.get("toHour").getAsInt() * 60 + intOf(record, "toMinute")
                - record.get("fromHour").getAsInt() * 60 - intOf(record, "fromMinute")) / 60.0);
        return record;
    }

    /** The session's day, or null when its date can't be read. */
    static LocalDate dayOf(JsonObject appointment) {
        try {
            return LocalDate.parse(str(appointment, "date"), DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The day's time in seconds since the epoch, as the app reads session times (TimeUtil). */
    static long seconds(LocalDate day, int minutes) {
        return day.atStartOfDay().plusMinutes(minutes).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The session as the app reads it (the look-up and state fields kept out). */
    static JsonObject appointmentJson(JsonObject record) {
        JsonObject json = record.deepCopy();
        for (String field : new String[]{"studentId", "tutorId", "courseId", "reviewed", "reviewPopped", "invitees"}) {
            json.remove(field);
        }
        return json;
    }

    static boolean isPast(JsonObject appointment) {
        LocalDate day = dayOf(appointment);
        return day != null && !day.atStartOfDay().plusMinutes(appointment.get("toHour").getAsInt() * 60 + intOf(appointment, "toMinute"))
                .isAfter(LocalDateTime.now());
    }

    static JsonObject ownAppointment(Store store, JsonObject account, long id) {
        JsonObject appointment = store.require("appointments", id);
        if (Store.longOf(appointment, "studentId") != Store.longOf(account, "studentId")) {
            throw new HttpError(403, "This session is not yours");
        }
        return appointment;
    }

    // ------------------------------------------------------------------------------------------
    // packages

    /** A Package priced from the offer's hourly rate, with the tier's discount. */
    static JsonObject packageJson(JsonObject tier, JsonObject offer) {
        int hours = tier.get("packageNumberOfHours").getAsInt();
        int percentage = tier.get("percentage").getAsInt();
        double rate = offer.get("rateFinal").getAsDouble();
        double before = round(hours * rate);
        double total = round(before * (100 - percentage) / 100.0);
        JsonObject json = new JsonObject();
        json.add("id", tier.get("id"));
        json.add("packageTier", tier.get("packageTier"));
        json.addProperty("packageNumberOfHours", hours);
        json.addProperty("packageTotalPrice", total);
        json.addProperty("packagePriceBeforeDiscount", before);
        json.addProperty("packageMoneySaved", round(before - total));
        json.addProperty("packageRatePerHour", round(total / hours));
        json.addProperty("saveUpTo", percentage);
        json.addProperty("percentage", percentage);
        json.addProperty("currencySymbol", str(offer, "currencySymbol"));
        json.add("packageColor", tier.get("packageColor"));
        json.addProperty("remainingHours", hours);
        json.addProperty("finished", false);
        return json;
    }

    static JsonObject ownedPackage(Store store, JsonObject account, long tutorId, long courseId) {
        for (JsonElement element : store.all("studentPackages")) {
            JsonObject owned = element.getAsJsonObject();
            if (Store.longOf(owned, "accountId") == account.get("id").getAsLong() && Store.longOf(owned, "tutorId") == tutorId
                    && Store.longOf(owned, "courseId") == courseId && !bool(owned, "finished")) {
                return owned;
            }
        }
        return null;
    }

    /** The owned package as a Package (its id is the owned package's id). */
    static JsonObject ownedPackageJson(Store store, JsonObject owned) {
        JsonObject offer = offer(store, Store.longOf(owned, "tutorId"), Store.longOf(owned, "courseId"));
        JsonObject tier = store.require("packages", Store.longOf(owned, "packageId"));
        JsonObject json = packageJson(tier, offer);
        json.add("id", owned.get("id"));
        json.addProperty("remainingHours", owned.get("remainingHours").getAsDouble());
        json.addProperty("finished", bool(owned, "finished"));
        return json;
    }

    /** Buying a package is billing: the default card is charged for it (declined unless accepted). */
    static Response purchasePackage(Request req) {
        Store store = seeded(req);
        JsonObject account = req.requireUser();
        long tutorId = req.pathLong("tutorId");
        long courseId = req.pathLong("courseId");
        JsonObject offer = requireOffer(store, tutorId, courseId);
        if (!offer.get("packageEnabled").getAsBoolean()) {
            throw new HttpError(400, "The tutor offers no packages for this course");
        }
        long packageId;
        try {
            packageId = Long.parseLong(req.query("packageId"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new HttpError(400, "packageId is required");
        }
        JsonObject tier = store.require("packages", packageId);
        JsonObject priced = packageJson(tier, offer);
        JsonObject card = defaultCard(store, account);
        charge(card, priced.get("packageTotalPrice").getAsDouble());

        JsonObject owned = new JsonObject();
        owned.addProperty("accountId", account.get("id").getAsLong());
        owned.addProperty("tutorId", tutorId);
        owned.addProperty("courseId", courseId);
        owned.addProperty("packageId", packageId);
        owned.addProperty("packageNumberOfHours", tier.get("packageNumberOfHours").getAsInt());
        owned.addProperty("remainingHours", tier.get("packageNumberOfHours").getAsDouble());
        owned.add("packageTotalPrice", priced.get("packageTotalPrice"));
        owned.add("packagePriceBeforeDiscount", priced.get("packagePriceBeforeDiscount"));
        owned.addProperty("paymentMethod", str(card, "paymentMethod"));
        owned.addProperty("finished", false);
        store.insert("studentPackages", owned);
        notifyPackageBought(store, account, owned);

        JsonObject renew = new JsonObject();
        renew.add("studentPackage", ownedPackageJson(store, owned));
        renew.addProperty("shouldRenew", false);
        JsonObject purchased = new JsonObject();
        purchased.add("studentRenewPackage", renew);
        purchased.add("chatInfo", JsonNull.INSTANCE);
        return Response.json(purchased);
    }

    /**
     * The bought package's notifications: PACKAGE_DETAILS (251) to the student, PACKAGE_BOUGHT (351)
     * to the tutor, each leading to the package's details and the pair's chat.
     */
    static void notifyPackageBought(Store store, JsonObject account, JsonObject owned) {
        JsonObject tutor = store.require("tutors", Store.longOf(owned, "tutorId"));
        JsonObject student = store.require("students", Store.longOf(account, "studentId"));
        JsonObject content = new JsonObject();
        content.add("courseId", owned.get("courseId"));
        content.add("tutorId", owned.get("tutorId"));
        content.add("packageId", owned.get("id"));
        content.add("dialogId", ChatEndpoints.pairChat(store, student, tutor).get("dialogId"));
        String course = str(store.courseJson(Store.longOf(owned, "courseId")), "courseName");
        int hours = owned.get("packageNumberOfHours").getAsInt();
        JsonObject tutorAccount = store.find("accounts", "tutorId", Store.longOf(tutor, "id"));
        addNotification(store, account, 251, "Package details", "Your " + hours + "-hour package for " + course + " is ready.", content);
        if (tutorAccount != null) {
            addNotification(store, tutorAccount, 351, "Package bought", "A student bought a " + hours + "-hour package for " + course + ".", content);
        }
    }

    static void addNotification(Store store, JsonObject account, int code, String title, String text, JsonObject content) {
        JsonObject action = new JsonObject();
        action.addProperty("code", code);
        action.addProperty("content", content.toString());
        JsonObject notification = new JsonObject();
        notification.addProperty("accountId", account.get("id").getAsLong());
        notification.addProperty("notificationTitle", title);
        notification.addProperty("notificationText", text);
        notification.addProperty("timestamp", System.currentTimeMillis() / 1000);
        notification.addProperty("read", false);
        notification.add("notificationAction", action);
        store.insert("notifications", notification);
    }

    // ------------------------------------------------------------------------------------------
    // payment

    static JsonArray paymentMethods(Store store, JsonObject account) {
        JsonArray methods = new JsonArray();
        for (JsonElement element : store.all("paymentMethods")) {
            JsonObject method = element.getAsJsonObject();
            if (Store.longOf(method, "accountId") == account.get("id").getAsLong()) {
                JsonObject json = method.deepCopy();
                json.remove("accountId");
                methods.add(json);
            }
        }
        return methods;
    }

    static JsonObject ownPaymentMethod(Store store, JsonObject account, long id) {
        JsonObject method = store.require("paymentMethods", id);
        if (Store.longOf(method, "accountId") != account.get("id").getAsLong()) {
            throw new HttpError(403, "This payment method is not yours");
        }
        return method;
    }

    static JsonObject defaultCard(Store store, JsonObject account) {
        for (JsonElement element : store.all("paymentMethods")) {
            JsonObject method = element.getAsJsonObject();
            if (Store.longOf(method, "accountId") == account.get("id").getAsLong() && bool(method, "defaultMethod")) {
                return method;
            }
        }
        throw new HttpError(400, "Add a payment method first");
    }

    /** Billing: the card is charged only when a test has switched payments to accepted. */
    static void charge(JsonObject card, double amount) {
        if (!BackendStub.paymentsAccepted) {
            throw new HttpError(402, "Your card was declined");
        }
        card.addProperty("lastCharge", amount);
    }

    /**
     * Signs a card-adding transaction for the processor's hosted page. The signature covers the
     * signed fields with a secret only the stand-in knows; the receipt checks it.
     */
    static Response sign(Request req) {
        JsonObject account = req.requireUser();
        // The app sends the first six characters of the number as typed, grouping spaces included.
        String bin = req.pathParam("binNumber") == null ? "" : req.pathParam("binNumber").replaceAll("\\s", "");
        if (!bin.matches("\\d{4,6}")) {
            throw new HttpError(400, "The card number is not valid");
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_key", "stand-in");
        params.put("profile_id", "caldetro");
        params.put("transaction_uuid", UUID.randomUUID().toString());
        params.put("reference_number", String.valueOf(account.get("id").getAsLong()));
        params.put("transaction_type", "create_payment_token");
        params.put("bin", bin);
        params.put("signed_date_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).format(new Date()));
        params.put("signed_field_names", "access_key,profile_id,transaction_uuid,reference_number,transaction_type,bin,signed_date_time,signed_field_names");
        params.put("signature", signature(params));
        JsonObject transaction = new JsonObject();
        transaction.addProperty("accountId", account.get("id").getAsLong());
        transaction.addProperty("transactionUuid", params.get("transaction_uuid"));
        req.store().insert("cardTransactions", transaction);
        JsonObject request = new JsonObject();
        request.addProperty("method", "POST");
        request.addProperty("endpoint", BackendStub.get().baseUrl() + "cybersource/pay");
        request.add("params", Response.GSON.toJsonTree(params));
        return Response.json(request);
    }

    /**
     * Unlike the card processor's hosted checkout, which signs the comma-joined name=value pairs
     * of the signed fields with HMAC-SHA256 under the profile's secret key and sends the result
     * Base64-encoded, this stub hashes a fixed prefix and the '|'-joined pairs with plain SHA-256
     * and returns lowercase hex. Only signatures made by this method therefore pass
     * checkSignature.
     */
    static String signature(Map<String, String> params) {
        StringBuilder data = new StringBuilder("stand-in-secret");
        for (String name : params.get("signed_field_names").split(",")) {
            data.append('|').append(name).append('=').append(params.get(name));
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(data.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The hosted page: the signed fields carried over and the card fields to fill in. */
    static Response hostedPaymentPage(Request req) {
        Map<String, String> form = form(req);
        checkSignature(form);
        StringBuilder html = new StringBuilder("<html><body><form method='POST' action='receipt'>");
        for (Map.Entry<String, String> entry : form.entrySet()) {
            html.append("<input type='hidden' name='").append(entry.getKey()).append("' value='").append(entry.getValue()).append("'/>");
        }
        for (String field : new String[]{"bill_to_forename", "bill_to_surname", "bill_to_address_line1", "bill_to_address_city",
                "bill_to_address_country", "bill_to_address_state", "bill_to_phone", "bill_to_email", "card_number", "card_cvn",
                "card_expiry_month", "card_expiry_year"}) {
            html.append("<input type='text' id='").append(field).append("' name='").append(field).append("'/>");
        }
        html.append("<input type='radio' id='card_type_001' name='card_type' value='001'/>")
                .append("<input type='radio' id='card_type_002' name='card_type' value='002'/>")
                .append("<input type='submit' name='commit' value='Pay'/></form></body></html>");
        return Response.bytes("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The processor's answer to the filled page: a valid card (Luhn, future expiry, 3-4 digit
     * CVN, its BIN the signed one) becomes a payment method of the account, default if first;
     * declined (its decline page) while payments are not accepted.
     */
    static Response receipt(Request req) {
        Store store = seeded(req);
        Map<String, String> form = form(req);
        checkSignature(form);
        JsonObject account = store.require("accounts", Long.parseLong(form.get("reference_number")));
        String number = form.getOrDefault("card_number", "").replaceAll("\\s", "");
        if (!number.matches("\\d{13,19}") || !luhn(number) || !number.startsWith(form.get("bin"))) {
            throw new HttpError(400, "The card number is not valid");
        }
        if (!form.getOrDefault("card_cvn", "").matches("\\d{3,4}")) {
            throw new HttpError(400, "The security code is not valid");
        }
        int month;
        int year;
        try {
            month = Integer.parseInt(form.get("card_expiry_month"));
            year = Integer.parseInt(form.get("card_expiry_year"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new HttpError(400, "The expiry date is not valid");
        }
        LocalDate now = LocalDate.now();
        if (month < 1 || month > 12 || year < now.getYear() || (year == now.getYear() && month < now.getMonthValue())) {
            throw new HttpError(400, "The card has expired");
        }
        // billing: the processor declines the card unless a test has switched payments to accepted
        if (!BackendStub.paymentsAccepted) {
            return Response.redirect(BackendStub.get().baseUrl() + "cybersource/declined");
        }
        JsonObject method = new JsonObject();
        method.addProperty("accountId", account.get("id").getAsLong());
        method.addProperty("cardNumber", "XXXXXXXXXXXX" + number.substring(number.length() - 4));
        method.addProperty("cardExpiryDate", String.format(Locale.US, "%02d/%02d", month, year % 100));
        method.addProperty("paymentToken", "tok_" + form.get("transaction_uuid"));
        method.addProperty("paymentMethod", "CREDIT");
        // The card_type radio the page submits (001, 002) is ignored here. The type is picked from
        // the number alone: a leading 4 gives Visa and any other number gives MasterCard.
        method.addProperty("cardType", number.startsWith("4") ? "Visa" : "MasterCard");
        method.addProperty("defaultMethod", paymentMethods(store, account).size() == 0);
        method.addProperty("currency", "USD");
        method.addProperty("currencySymbol", "$");
        store.insert("paymentMethods", method);
        return Response.bytes("text/html; charset=utf-8", "<html><body>receipt: card saved</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    static void checkSignature(Map<String, String> form) {
        if (form.get("signed_field_names") == null || form.get("signature") == null
                || !form.get("signature").equals(signature(form))) {
            throw new HttpError(403, "The request is not signed");
        }
    }

    static boolean luhn(String number) {
        int sum = 0;
        boolean alternate = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int n = number.charAt(i) - '0';
            if (alternate) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            alternate = !alternate;
        }
        return sum % 10 == 0;
    }

    /** An application/x-www-form-urlencoded body. */
    static Map<String, String> form(Request req) {
        Map<String, String> form = new HashMap<>();
        String body = new String(req.body(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    // ------------------------------------------------------------------------------------------
    // promo credit

    /** Credit received (redeemed codes) less credit spent on sessions. */
    static JsonObject promoBalance(Store store, JsonObject account) {
        long accountId = account.get("id").getAsLong();
        double received = 0;
        double spent = 0;
        for (JsonElement element : store.all("promoHistory")) {
            JsonObject entry = element.getAsJsonObject();
            if (Store.longOf(entry, "accountId") == accountId) {
                received += entry.get("creditRedeemed").getAsDouble();
            }
        }
        for (JsonElement element : store.all("promoSpent")) {
            JsonObject entry = element.getAsJsonObject();
            if (Store.longOf(entry, "accountId") == accountId) {
                spent += entry.get("amount").getAsDouble();
            }
        }
        JsonObject balance = new JsonObject();
        balance.addProperty("total", round(received - spent));
        balance.addProperty("totalSpent", round(spent));
        balance.addProperty("currencySymbol", "$");
        return balance;
    }

    static void spendCredit(Store store, JsonObject account, double amount) {
        if (amount > 0) {
            JsonObject entry = new JsonObject();
            entry.addProperty("accountId", account.get("id").getAsLong());
            entry.addProperty("amount", amount);
            store.insert("promoSpent", entry);
        }
    }

    /** A known code adds its credit once per account. */
    static Response redeem(Request req) {
        Store store = seeded(req);
        JsonObject account = req.requireUser();
        String code = req.pathParam("promoCode").trim().toUpperCase(Locale.ROOT);
        JsonObject promo = null;
        for (JsonElement element : store.all("promoCodes")) {
            if (element.getAsJsonObject().get("code").getAsString().equals(code)) {
                promo = element.getAsJsonObject();
            }
        }
        if (promo == null) {
            throw new HttpError(404, "This promo code is not valid");
        }
        for (JsonElement element : store.all("promoHistory")) {
            JsonObject entry = element.getAsJsonObject();
            if (Store.longOf(entry, "accountId") == account.get("id").getAsLong() && code.equals(str(entry, "promoCode"))) {
                throw new HttpError(409, "You already redeemed this promo code");
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("accountId", account.get("id").getAsLong());
        entry.addProperty("promoCode", code);
        entry.add("creditRedeemed", promo.get("amount"));
        entry.add("reason", promo.get("reason"));
        entry.addProperty("timestamp", System.currentTimeMillis() / 1000);
        entry.addProperty("currencySymbol", "$");
        store.insert("promoHistory", entry);
        JsonObject answer = new JsonObject();
        answer.add("object", promoBalance(store, account));
        answer.addProperty("message", "You received $" + (int) promo.get("amount").getAsDouble() + " of credit");
        return Response.json(answer);
    }

    /** One free hour for every ten hours booked, less the free hours sessions took. */
    static JsonObject loyalty(Store store, JsonObject account) {
        long studentId = Store.longOf(account, "studentId");
        double hours = 0;
        int redeemed = 0;
        for (JsonElement element : store.all("appointments")) {
            JsonObject a = element.getAsJsonObject();
            if (Store.longOf(a, "studentId") == studentId && !bool(a, "canceled") && a.has("appointmentDuration")) {
                hours += a.get("appointmentDuration").getAsDouble();
                redeemed += intOf(a, "freeHours");
            }
        }
        JsonObject loyalty = new JsonObject();
        loyalty.addProperty("title", "Free hours");
        loyalty.addProperty("message", "Book 10 hours and the next hour is free");
        loyalty.addProperty("target", 10);
        loyalty.addProperty("progress", (int) hours % 10);
        loyalty.addProperty("freeHours", Math.max(0, (int) hours / 10 - redeemed));
        loyalty.addProperty("hoursRedeemed", redeemed);
        return loyalty;
    }
}
