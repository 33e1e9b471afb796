// Stand-in for the app's back-end server (com.caldetro API): accounts, sign-in, profile, photo,
// push token, account preference, interests and notifications.
package com.caldetro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The account and session routes: sign-in (HTTP Basic, a wrong password is refused), sign-up
 * (creates the account that sign-in then accepts), the student/tutor profile, the person's details
 * and photo, the push token, the account preference, interests and the person's notifications.
 */
public final class CoreEndpoints implements Endpoints {

    /** Person fields the app may change through v1/person/profile (id and e-mail stay). */
    private static final String[] PERSON_FIELDS = {"firstName", "lastName", "major", "aboutMe", "preferredLocation",
            "phoneNumber", "dateOfBirth", "gender", "attendedUniversity", "educationStartDate", "educationCompletionDate",
            "degree", "chatEnabled", "chatId", "educationalPreference", "curriculum", "grade", "mofNumber", "attendedSchool",
            "tutorYearsOfExperience", "tutorExperience", "tutorHobbies", "latitude", "longitude", "personImageUrl",
            "promoCode", "status", "hoursStudied", "schoolDegrees", "universityDegrees"};

    /** The person's tutor fields and the tutor record's names for them, in pairs. */
    static final String[] TUTOR_FIELDS = {"tutorYearsOfExperience", "yearsOfExperience", "tutorExperience", "experience",
            "tutorHobbies", "hobbies"};

    @Override
    public void register(Router r) {
        // ---- sign-in ----
        r.post("v1/login", req -> {
            req.requireUser();
            return Response.json(message("ok"));
        });
        r.post("v2/login", req -> Response.json(req.store().personOf(req.requireUser())));
        r.get("v1/signup/{email}/available", req -> req.store().accountByEmail(req.pathParam("email")) == null
                ? Response.status(200)
                : Response.status(409, "This e-mail is already registered"));
        r.post("v3/signup", CoreEndpoints::signUp);
        r.post("v1/signup/{email}/password/reset", req -> {
            if (req.store().accountByEmail(req.pathParam("email")) == null) {
                throw new HttpError(404, "No account with this e-mail");
            }
            return Response.json(message("We sent you an e-mail to reset your password"));
        });

        // ---- profiles ----
        r.get("v1/student/profile", req -> Response.json(req.store().studentJson(Store.longOf(req.requireUser(), "studentId"))));
        r.get("v1/tutor/profile", req -> {
            JsonObject account = req.requireUser();
            if (Store.longOf(account, "tutorId") == 0) {
                throw new HttpError(404, "This account is not a tutor");
            }
            return Response.json(req.store().tutorJson(Store.longOf(account, "tutorId")));
        });
        r.get("v1/tutor/isPotentialTutor", req -> Response.json(Store.longOf(req.requireUser(), "tutorId") != 0));
        r.get("v3/tutor/get/status", req -> {
            JsonObject account = req.requireUser();
            JsonObject tutor = req.store().byId("tutors", Store.longOf(account, "tutorId"));
            JsonObject status = new JsonObject();
            status.addProperty("object", tutor == null ? 0 : tutor.get("tutorStatus").getAsInt());
            status.addProperty("message", tutor == null ? "Not a tutor" : "");
            return Response.json(status);
        });
        r.post("v1/person/profile", req -> {
            JsonObject person = req.store().personOf(req.requireUser());
            JsonObject body = req.bodyObject();
            for (String field : PERSON_FIELDS) {
                if (body.has(field) && !body.get(field).isJsonNull()) {
                    person.add(field, body.get(field));
                }
            }
            // the tutor record students are served holds the same values
            JsonObject tutor = req.store().byId("tutors", Store.longOf(req.requireUser(), "tutorId"));
            for (int i = 0; tutor != null && i < TUTOR_FIELDS.length; i += 2) {
                if (body.has(TUTOR_FIELDS[i]) && !body.get(TUTOR_FIELDS[i]).isJsonNull()) {
                    tutor.add(TUTOR_FIELDS[i + 1], body.get(TUTOR_FIELDS[i]));
                }
            }
            return Response.status(200);
        });
        r.post("v1/person/image", req -> {
            JsonObject person = req.store().personOf(req.requireUser());
            for (Request.Part part : req.parts()) {
                if (part.filename != null && part.data.length > 0) {
                    String extension = part.filename.contains(".")
                            ? part.filename.substring(part.filename.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
                    String name = "person-" + person.get("id").getAsLong() + "-" + System.nanoTime() + extension;
                    BackendStub.get().files().put(name, part.data);
                    String url = BackendStub.get().baseUrl() + "files/" + name;
                    person.addProperty("personImageUrl", url);
                    return Response.json(message(url));
                }
            }
            throw new HttpError(400, "No image in the request");
        });
        r.get("files/{name}", req -> {
            byte[] data = BackendStub.get().files().get(req.pathParam("name"));
            if (data == null) {
                throw new HttpError(404, "No such file");
            }
            String name = req.pathParam("name");
            return Response.bytes(name.endsWith(".png") ? "image/png" : "image/jpeg", data);
        });

        // ---- device and preferences ----
        r.put("v1/account/notification/token", req -> {
            JsonObject account = req.requireUser();
            String token = string(req.bodyObject(), "token");
            account.add("pushToken", token == null || token.isEmpty() ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(token));
            account.addProperty("firstTimeUser", Boolean.parseBoolean(req.query("firstTimeUser")));
            return Response.json(message(""));
        });
        r.get("v1/account/preference", req -> {
            JsonObject account = req.requireUser();
            return Response.json(account.has("preference") && account.get("preference").isJsonObject()
                    ? account.get("preference") : new JsonObject());
        });
        r.post("v1/account/preference", req -> {
            JsonObject account = req.requireUser();
            if (!account.has("preference") || !account.get("preference").isJsonObject()) {
                account.add("preference", new JsonObject());
            }
            // the fields sent change; the others stay
            for (String field : req.bodyObject().keySet()) {
                account.getAsJsonObject("preference").add(field, req.bodyObject().get(field));
            }
            return Response.status(200);
        });
        r.post("v1/account/preference/currency/{currency}", req -> {
            JsonObject account = req.requireUser();
            if (!account.has("preference") || !account.get("preference").isJsonObject()) {
                account.add("preference", new JsonObject());
            }
            account.getAsJsonObject("preference").addProperty("currency", req.pathParam("currency"));
            return Response.status(200);
        });

        // ---- interests ----
        r.get("v1/interest", req -> {
            JsonObject account = req.user();
            JsonArray chosen = account != null && account.has("interestIds") ? account.getAsJsonArray("interestIds") : new JsonArray();
            JsonArray result = new JsonArray();
            for (JsonElement element : req.store().all("interests")) {
                JsonObject interest = element.getAsJsonObject().deepCopy();
                interest.addProperty("selected", chosen.contains(interest.get("id")));
                result.add(interest);
            }
            return Response.json(result);
        });
        r.post("v1/interest", req -> {
            JsonObject account = req.requireUser();
            JsonArray ids = new JsonArray();
            for (JsonElement element : req.bodyJson().getAsJsonArray()) {
                JsonObject interest = element.getAsJsonObject();
                if (!interest.has("selected") || interest.get("selected").getAsBoolean()) {
                    ids.add(interest.get("id"));
                }
            }
            account.add("interestIds", ids);
            return Response.status(200);
        });

        // ---- notifications ----
        r.get("v1/person/notifications", req -> {
            long accountId = req.requireUser().get("id").getAsLong();
            JsonArray result = new JsonArray();
            for (JsonElement element : req.store().all("notifications")) {
                JsonObject notification = element.getAsJsonObject();
                if (Store.longOf(notification, "accountId") == accountId) {
                    JsonObject copy = notification.deepCopy();
                    copy.remove("accountId");
                    result.add(copy);
                }
            }
            return Response.json(result);
        });
        r.post("v1/person/notifications/read", req -> {
            long accountId = req.requireUser().get("id").getAsLong();
            for (JsonElement element : req.store().all("notifications")) {
                if (Store.longOf(element.getAsJsonObject(), "accountId") == accountId) {
                    element.getAsJsonObject().addProperty("read", true);
                }
            }
            return Response.status(200);
        });
        r.post("v1/person/notification/read/{notificationId}", req -> {
            ownNotification(req, req.pathLong("notificationId")).addProperty("read", true);
            return Response.status(200);
        });
        r.delete("v1/person/notifications/{id}/delete", req -> {
            ownNotification(req, req.pathLong("id"));
            req.store().remove("notifications", req.pathLong("id"));
            return Response.status(200);
        });
    }

    private static JsonObject ownNotification(Request req, long id) {
        JsonObject notification = req.store().require("notifications", id);
        if (Store.longOf(notification, "accountId") != req.requireUser().get("id").getAsLong()) {
            throw new HttpError(404, "notifications " + id + " not found");
        }
        return notification;
    }

    /**
     * v3/signup: a SignUpModel creates the account, its person and student record (and a tutor
     * record, status 0, for a tutor sign-up) and answers with the person.
     */
    private static Response signUp(Request req) {
        Store store = req.store();
        JsonObject model = req.bodyObject();
        String email = string(model, "email");
        String password = string(model, "password");
        if (email == null || email.trim().isEmpty() || !email.contains("@")) {
            throw new HttpError(400, "A valid e-mail is needed");
        }
        if (password == null || password.length() < 6) {
            throw new HttpError(400, "The password must have at least 6 characters");
        }
        if (store.accountByEmail(email) != null) {
            throw new HttpError(409, "This e-mail is already registered");
        }
        String type = string(model, "signUpType");
        boolean tutor = "TUTOR".equals(type) || (model.has("isTutorSignUp") && model.get("isTutorSignUp").getAsBoolean());

        JsonObject person = new JsonObject();
        for (String field : new String[]{"firstName", "lastName", "phoneNumber", "dateOfBirth", "gender", "curriculum", "grade",
                "major", "promoCode"}) {
            if (model.has(field) && !model.get(field).isJsonNull()) {
                person.add(field, model.get(field));
            }
        }
        person.addProperty("email", email.trim());
        String preference = string(model, "educationalPreference");
        if (preference == null) {
            preference = tutor ? "TUTOR" : "PARENT".equals(type) ? "PARENT" : "PROFESSIONAL".equals(type) ? "PROFESSIONAL" : "SCHOOL";
        }
        person.addProperty("educationalPreference", preference);
        if (model.has("university") && !model.get("university").isJsonNull()) {
            person.add("attendedUniversity", model.get("university"));
        }
        if (model.has("location") && !model.get("location").isJsonNull()) {
            person.add("preferredLocation", model.get("location"));
        }
        person.addProperty("latitude", model.has("locationLatitude") ? model.get("locationLatitude").getAsDouble() : 0);
        person.addProperty("longitude", model.has("locationLongitude") ? model.get("locationLongitude").getAsDouble() : 0);
        person.addProperty("chatEnabled", false);
        person.addProperty("status", 1);
        store.insert("persons", person);

        JsonObject student = new JsonObject();
        student.addProperty("rating", 0);
        student.add("personId", person.get("id"));
        store.insert("students", student);

        JsonObject account = new JsonObject();
        account.addProperty("email", email.trim());
        account.addProperty("password", password);
        account.add("studentId", student.get("id"));
        account.add("tutorId", JsonNull.INSTANCE);
        if (tutor) {
            JsonObject tutorRecord = new JsonObject();
            tutorRecord.add("personId", person.get("id"));
            tutorRecord.addProperty("tutorStatus", 0);
            tutorRecord.addProperty("hoursTutored", 0);
            tutorRecord.addProperty("rating", 0.0);
            tutorRecord.add("availabilities", new JsonArray());
            tutorRecord.add("usualAvailabilities", new JsonArray());
            store.insert("tutors", tutorRecord);
            account.add("tutorId", tutorRecord.get("id"));
        }
        JsonObject preferenceRecord = new JsonObject();
        preferenceRecord.addProperty("currency", "USD");
        for (String field : new String[]{"timezone", "location", "locationLatitude", "locationLongitude"}) {
            if (model.has(field) && !model.get(field).isJsonNull()) {
                preferenceRecord.add(field, model.get(field));
            }
        }
        account.add("preference", preferenceRecord);
        if (model.has("interestsList") && model.get("interestsList").isJsonArray()) {
            JsonArray ids = new JsonArray();
            for (JsonElement interest : model.getAsJsonArray("interestsList")) {
                ids.add(interest.getAsJsonObject().get("id"));
            }
            account.add("interestIds", ids);
        }
        store.insert("accounts", account);
        return Response.json(person);
    }

    static String string(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : null;
    }

    static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }
}
