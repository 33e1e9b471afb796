// Stand-in for the app's back-end server (com.caldetro API): the sign-up and account-settings routes
// of the entry part (phone verification, social sign-in, addresses, teaching mode) and the GeoNames
// nearby-places look-up the location step calls (its base URL setting "caldetro.geonames.url").
package com.caldetro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Phone numbers are verified with the ID token the phone sign-in issued (an unsigned JWT naming the
 * verified number); social sign-in answers with a JWT carrying the person and the account password
 * ("qbPassword", Base64), or 401 when no account has the e-mail yet; addresses belong to the
 * signed-in account, one of them the default; nearby places are the known places within the radius.
 */
public final class SignupEndpoints implements Endpoints {

    static final String PLACES = "geonames-places.json";

    private static final String[] ADDRESS_FIELDS = {"nicknameAddress", "streetName", "buildingName", "floor",
            "apartmentBlock", "interphoneName", "additionalDetails", "longitude", "lattitude", "country"};

    private static List<JsonObject> places;

    @Override
    public void register(Router r) {
        // ---- phone verification (the code itself is checked by the phone sign-in service) ----
        r.post("v2/verify/phone/verify/{phoneNumber}", req -> {
            String phone = verifiedPhone(req.pathParam("phoneNumber"), req.query("token"));
            JsonArray verified = req.store().all("verifiedPhones");
            verified.add(phone);
            return Response.json(verifiedAnswer(phone));
        });
        r.post("v1/person/verify/{phoneNumber}", req -> {
            JsonObject account = req.requireUser();
            String phone = verifiedPhone(req.pathParam("phoneNumber"), req.query("token"));
            req.store().personOf(account).addProperty("phoneNumber", phone);
            return Response.json(verifiedAnswer(phone));
        });

        // ---- social sign-in ----
        r.post("v1/public/social/authorize", req -> {
            JsonObject body = req.bodyObject();
            String email = CoreEndpoints.string(body, "email");
            String token = CoreEndpoints.string(body, "token");
            checkSocialToken(email, token);
            JsonObject account = req.store().accountByEmail(email);
            if (account == null) {
                throw new HttpError(401, "No account has this e-mail yet");
            }
            JsonObject claims = new JsonObject();
            claims.add("person", req.store().personOf(account).deepCopy());
            claims.addProperty("qbPassword", Base64.getEncoder().encodeToString(
                    account.get("password").getAsString().getBytes(StandardCharsets.UTF_8)));
            claims.addProperty("sub", email);
            claims.addProperty("iat", System.currentTimeMillis() / 1000);
            JsonObject answer = new JsonObject();
            answer.addProperty("data", unsignedJwt(claims));
            return Response.json(answer);
        });
        r.post("v1/public/social/signup", req -> {
            JsonObject model = req.bodyObject();
            String email = CoreEndpoints.string(model, "email");
            checkSocialToken(email, CoreEndpoints.string(model, "token"));
            if (req.store().accountByEmail(email) != null) {
                throw new HttpError(400, "This e-mail is already registered");
            }
            return Response.json(socialAccount(req.store(), model));
        });

        // ---- password change (settings) ----
        r.post("v1/account/password", req -> {
            JsonObject account = req.requireUser();
            JsonObject body = req.bodyObject();
            if (!account.get("password").getAsString().equals(CoreEndpoints.string(body, "oldPassword"))) {
                throw new HttpError(400, "The current password is wrong");
            }
            String newPassword = CoreEndpoints.string(body, "newPassword");
            if (newPassword == null || newPassword.length() < 6) {
                throw new HttpError(400, "The new password must have at least 6 characters");
            }
            account.addProperty("password", newPassword);
            return Response.json(CoreEndpoints.message("Password changed"));
        });

        // ---- addresses of the signed-in account ----
        r.get("v1/address/all", req -> Response.json(addressesOf(req.store(), req.requireUser())));
        r.post("v1/address/add/new", req -> {
            JsonObject account = req.requireUser();
            JsonObject body = req.bodyObject();
            JsonObject address = new JsonObject();
            copyAddress(body, address);
            address.addProperty("accountId", account.get("id").getAsLong());
            boolean first = addressesOf(req.store(), account).size() == 0;
            boolean makeDefault = first || (body.has("defaultAddress") && body.get("defaultAddress").getAsBoolean());
            if (makeDefault) {
                clearDefault(req.store(), account);
            }
            address.addProperty("defaultAddress", makeDefault);
            address.addProperty("id", req.store().nextId("addresses", "id"));
            req.store().insert("addresses", address);
            return Response.json(addressesOf(req.store(), account));
        });
        r.put("v1/address/update", req -> {
            JsonObject account = req.requireUser();
            JsonObject body = req.bodyObject();
            JsonObject address = ownAddress(req.store(), account, Store.longOf(body, "id"));
            copyAddress(body, address);
            if (body.has("defaultAddress") && body.get("defaultAddress").getAsBoolean()) {
                clearDefault(req.store(), account);
                address.addProperty("defaultAddress", true);
            }
            return Response.json(addressJson(address));
        });
        r.post("v1/address/disable", req -> {
            JsonObject account = req.requireUser();
            JsonObject address = ownAddress(req.store(), account, Store.longOf(req.bodyObject(), "id"));
            if (address.get("defaultAddress").getAsBoolean()) {
                throw new HttpError(400, "The default address cannot be deleted; choose another default first");
            }
            req.store().remove("addresses", address.get("id").getAsLong());
            return Response.json(addressJson(address));
        });

        // ---- teaching mode of the signed-in tutor ----
        r.get("v1/tutor/{id}", req -> Response.json(req.store().tutorJson(req.pathLong("id"))));
        r.post("v1/tutor/postTeachingMethods", req -> {
            JsonObject account = req.requireUser();
            JsonObject tutor = req.store().byId("tutors", Store.longOf(account, "tutorId"));
            if (tutor == null) {
                throw new HttpError(403, "This account is not a tutor");
            }
            JsonObject body = req.bodyObject();
            tutor.addProperty("teachingInPerson", body.has("teachingInPerson") && body.get("teachingInPerson").getAsBoolean());
            tutor.addProperty("teachingInVideo", body.has("teachingInVideo") && body.get("teachingInVideo").getAsBoolean());
            return Response.status(200);
        });

        // ---- GeoNames: places near a point ----
        // the home form's place list: the country's places, most populous first
        r.get("searchJSON", req -> {
            // Only the country and maxRows parameters are read, and places come only from the
            // bundled places file. The GeoNames search service differs: it also matches the query
            // text, needs a username parameter, and searches its whole gazetteer.
            int maxRows = req.query("maxRows") == null ? 100 : (int) number(req.query("maxRows"), "maxRows");
            List<JsonObject> inCountry = new ArrayList<>();
            for (JsonObject place : places()) {
                if (place.get("countryCode").getAsString().equalsIgnoreCase(String.valueOf(req.query("country")))) {
                    inCountry.add(place);
                }
            }
            inCountry.sort(Comparator.comparingLong((JsonObject p) -> p.get("population").getAsLong()).reversed());
            JsonArray geonames = new JsonArray();
            for (int i = 0; i < inCountry.size() && i < maxRows; i++) {
                geonames.add(inCountry.get(i).deepCopy());
            }
            JsonObject answer = new JsonObject();
            answer.add("geonames", geonames);
            return Response.json(answer);
        });
        r.get("findNearbyPlaceNameJSON", req -> {
            // This route reads only lat, lng, radius and maxRows, ignores the username and any
            // other parameter, and finds places only in the bundled places file. The GeoNames
            // service differs: it answers with an error when the username is missing.
            double lat = number(req.query("lat"), "lat");
            double lng = number(req.query("lng"), "lng");
            double radius = req.query("radius") == null ? 20 : number(req.query("radius"), "radius");
            int maxRows = req.query("maxRows") == null ? 10 : (int) number(req.query("maxRows"), "maxRows");
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject place : places()) {
                double distance = distanceKm(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
                if (distance <= radius) {
                    JsonObject row = place.deepCopy();
                    row.addProperty("distance", String.format(java.util.Locale.ROOT, "%.5f", distance));
                    near.add(row);
                }
            }
            near.sort(Comparator.comparingDouble(p -> Double.parseDouble(p.get("distance").getAsString())));
            JsonArray geonames = new JsonArray();
            for (int i = 0; i < near.size() && i < maxRows; i++) {
                geonames.add(near.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("geonames", geonames);
            return Response.json(answer);
        });
    }

    /**
     * The account of a social sign-up: its person (from the sign-up form), student record and
     * preference. The password is the server's own; the app learns it through authorize.
     */
    private static JsonObject socialAccount(Store store, JsonObject model) {
        boolean tutor = model.has("isTutorSignUp") && !model.get("isTutorSignUp").isJsonNull()
                && model.get("isTutorSignUp").getAsBoolean();
        JsonObject person = new JsonObject();
        for (String field : new String[]{"firstName", "lastName", "email", "phoneNumber", "educationalPreference"}) {
            if (model.has(field) && !model.get(field).isJsonNull()) {
                person.add(field, model.get(field));
            }
        }
        if (!person.has("educationalPreference")) {
            person.addProperty("educationalPreference", tutor ? "TUTOR" : "SCHOOL");
        }
        person.add("preferredLocation", model.has("location") ? model.get("location") : JsonNull.INSTANCE);
        person.addProperty("latitude", model.has("locationLatitude") && !model.get("locationLatitude").isJsonNull()
                ? model.get("locationLatitude").getAsDouble() : 0);
        person.addProperty("longitude", model.has("locationLongitude") && !model.get("locationLongitude").isJsonNull()
                ? model.get("locationLongitude").getAsDouble() : 0);
        person.addProperty("chatEnabled", false);
        person.addProperty("status", 1);
        store.insert("persons", person);
        JsonObject student = new JsonObject();
        student.addProperty("rating", 0);
        student.add("personId", person.get("id"));
        store.insert("students", student);
        JsonObject account = new JsonObject();
        account.addProperty("email", CoreEndpoints.string(model, "email").trim());
        account.addProperty("password", UUID.randomUUID().toString());
        account.add("studentId", student.get("id"));
        account.add("tutorId", JsonNull.INSTANCE);
        JsonObject preference = new JsonObject();
        preference.addProperty("currency", "USD");
        for (String field : new String[]{"timezone", "location", "locationLatitude", "locationLongitude"}) {
            if (model.has(field) && !model.get(field).isJsonNull()) {
                preference.add(field, model.get(field));
            }
        }
        account.add("preference", preference);
        store.insert("accounts", account);
        return person;
    }

    /** The verified number when the ID token names it and has not expired; else a 400 answer. */
    static String verifiedPhone(String pathNumber, String token) {
        String phone = pathNumber == null ? "" : pathNumber.replace(" ", "");
        if (!phone.startsWith("+")) {
            phone = "+" + phone;
        }
        JsonObject claims = jwtClaims(token);
        if (claims == null || !claims.has("phone_number")) {
            throw new HttpError(400, "The verification token is not valid");
        }
        if (!phone.equals(claims.get("phone_number").getAsString())) {
            throw new HttpError(400, "The phone number does not match the verified one");
        }
        if (claims.has("exp") && claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000) {
            throw new HttpError(400, "The verification token has expired");
        }
        return phone;
    }

    private static JsonObject verifiedAnswer(String phone) {
        JsonObject answer = new JsonObject();
        answer.addProperty("phoneNumber", phone);
        answer.addProperty("message", "Phone number verified");
        return answer;
    }

    /**
     * A social token must be there; a Google ID token (a JWT) must name the same e-mail. 406 is the
     * app's "invalid token" answer.
     */
    static void checkSocialToken(String email, String token) {
        if (email == null || email.trim().isEmpty()) {
            throw new HttpError(400, "The e-mail is missing");
        }
        if (token == null || token.trim().isEmpty()) {
            throw new HttpError(406, "Invalid token");
        }
        JsonObject claims = jwtClaims(token);
        if (claims != null && claims.has("email") && !claims.get("email").getAsString().equalsIgnoreCase(email.trim())) {
            throw new HttpError(406, "Invalid token");
        }
    }

    /** The payload of a JWT ("header.payload.signature"), or null when the text is no JWT. */
    static JsonObject jwtClaims(String token) {
        if (token == null) {
            return null;
        }
        String[] parts = token.split("\\.", -1);
        if (parts.length != 3) {
            return null;
        }
        try {
            String json = new String(Base64.getUrlDecoder().decode(parts[1].replace('+', '-').replace('/', '_')
                    .replace("=", "")), StandardCharsets.UTF_8);
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String unsignedJwt(JsonObject claims) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String header = encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return header + "." + payload + ".";
    }

    private static JsonArray addressesOf(Store store, JsonObject account) {
        long accountId = account.get("id").getAsLong();
        JsonArray result = new JsonArray();
        for (JsonElement element : store.all("addresses")) {
            JsonObject address = element.getAsJsonObject();
            if (Store.longOf(address, "accountId") == accountId) {
                result.add(addressJson(address));
            }
        }
        return result;
    }

    private static JsonObject addressJson(JsonObject address) {
        JsonObject json = address.deepCopy();
        json.remove("accountId");
        return json;
    }

    private static JsonObject ownAddress(Store store, JsonObject account, long id) {
        JsonObject address = store.byId("addresses", id);
        if (address == null || Store.longOf(address, "accountId") != account.get("id").getAsLong()) {
            throw new HttpError(404, "addresses " + id + " not found");
        }
        return address;
    }

    private static void clearDefault(Store store, JsonObject account) {
        long accountId = account.get("id").getAsLong();
        for (JsonElement element : store.all("addresses")) {
            JsonObject address = element.getAsJsonObject();
            if (Store.longOf(address, "accountId") == accountId) {
                address.addProperty("defaultAddress", false);
            }
        }
    }

    private static void copyAddress(JsonObject from, JsonObject to) {
        for (String field : ADDRESS_FIELDS) {
            if (from.has(field)) {
                to.add(field, from.get(field).isJsonNull() ? JsonNull.INSTANCE : from.get(field));
            }
        }
        String nickname = CoreEndpoints.string(to, "nicknameAddress");
        if (nickname == null || nickname.trim().isEmpty()) {
            throw new HttpError(400, "An address needs a nickname");
        }
    }

    private static double number(String text, String name) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            throw new HttpError(400, "Bad " + name + ": " + text);
        }
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static synchronized List<JsonObject> places() {
        if (places == null) {
            List<JsonObject> list = new ArrayList<>();
            try (InputStream in = SignupEndpoints.class.getClassLoader().getResourceAsStream(PLACES)) {
                if (in == null) {
                    throw new IllegalStateException(PLACES + " is not on the class path");
                }
                JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement element : root.getAsJsonArray("places")) {
                    list.add(element.getAsJsonObject());
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            places = list;
        }
        return places;
    }
}
