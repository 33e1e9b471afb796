// Stand-in for the app's back-end server (com.caldetro API): the chat routes (ChatApi) and what the
// back end keeps at Quickblox for them (the Quickblox stand-in, LocalQuickblox, in this process):
// each person's chat account (id = the person's chatId, password = Base64 of the account's
// password, as the app signs in with), the support chat of each person, and one dialog per
// student-tutor pair or per group-session bundle (a group session's chats are made when it is put
// up and take in the students who join), found by its DIALOG_KEY custom field.
package com.caldetro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogCustomData;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.server.LocalQuickblox;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class ChatEndpoints implements Endpoints {

    /** The support agent's chat id (the app joins it to the user's chat id for the support dialog key). */
    static final int SUPPORT_CHAT_ID = 43965543;
    static final String SUPPORT_EMAIL = "support@helpdesk.example";
    static final String SUPPORT_NAME = "Caldetro Support";
    /** Chat ids given to persons that have none yet: this plus the person id. */
    static final int CHAT_ID_BASE = 5000;

    @Override
    public void register(Router r) {
        // The seeded people have their chat accounts and support chats from the start.
        Store seed = new Store();
        for (JsonElement account : seed.all("accounts")) {
            enableChat(seed, account.getAsJsonObject());
        }

        r.post("v1/person/enable/chat", req -> {
            enableChat(req.store(), req.requireUser());
            return Response.status(200);
        });
        r.get("v1/chat/appointment/{appointmentId}", req -> {
            req.requireUser();
            return Response.json(appointmentChat(req.store(), req.store().require("appointments", req.pathLong("appointmentId"))));
        });
        r.post("v1/chat/tutor/{tutorId}", req -> {
            JsonObject account = req.requireUser();
            Store store = req.store();
            JsonObject tutor = store.require("tutors", req.pathLong("tutorId"));
            JsonObject student = store.require("students", Store.longOf(account, "studentId"));
            return Response.json(pairChat(store, student, tutor));
        });
        r.post("v1/chat/notification/send", req -> {
            JsonObject account = req.requireUser();
            JsonObject body = req.bodyObject();
            JsonObject push = new JsonObject();
            push.addProperty("fromAccountId", Store.longOf(account, "id"));
            push.add("message", body.get("message"));
            push.add("recipientIds", body.get("receipientIds"));
            push.add("dialogId", body.get("dialogId"));
            push.addProperty("timestamp", System.currentTimeMillis() / 1000);
            req.store().insert("chatNotifications", push);
            return Response.status(200);
        });
        // Static map pictures of shared locations (the app's setting "caldetro.maps.url").
        r.get("maps/api/staticmap", req -> Response.bytes("image/png", mapPicture()));
    }

    /** The person's chat id, given (and kept) when it has none. */
    static int chatId(JsonObject person) {
        int chatId = (int) Store.longOf(person, "chatId");
        if (chatId == 0) {
            chatId = CHAT_ID_BASE + (int) Store.longOf(person, "id");
            person.addProperty("chatId", chatId);
        }
        return chatId;
    }

    /** Chat on for the account's person: its chat account (updated to the account's password) and support chat. */
    static void enableChat(Store store, JsonObject account) {
        JsonObject person = store.personOf(account);
        if (person == null) {
            return;
        }
        person.addProperty("chatEnabled", true);
        chatAccount(person, account);
        LocalQuickblox.get().ensureUser(SUPPORT_CHAT_ID, SUPPORT_EMAIL, UUID.randomUUID().toString(), SUPPORT_NAME);
        String key = String.valueOf(chatId(person)) + SUPPORT_CHAT_ID;
        List<JsonObject> recipients = new ArrayList<>();
        recipients.add(person.deepCopy());
        recipients.add(supportPerson());
        dialog(key, SUPPORT_NAME, recipients, null, true);
    }

    private static void chatAccount(JsonObject person, JsonObject account) {
        String name = text(person, "firstName") + " " + text(person, "lastName");
        String password = account == null ? UUID.randomUUID().toString()
                : Base64.getEncoder().encodeToString(text(account, "password").getBytes(StandardCharsets.UTF_8));
        LocalQuickblox.get().ensureUser(chatId(person), text(person, "email"), password, name.trim());
    }

    /** The chat of an appointment: the group chat of its bundle, or the student-tutor chat. */
    private static JsonObject appointmentChat(Store store, JsonObject appointment) {
        JsonObject tutor = store.require("tutors", refId(appointment, "tutor"));
        List<Long> studentIds = new ArrayList<>();
        if (appointment.has("students") && appointment.get("students").isJsonArray()) {
            for (JsonElement student : appointment.getAsJsonArray("students")) {
                studentIds.add(student.isJsonObject() ? Store.longOf(student.getAsJsonObject(), "id") : student.getAsLong());
            }
        }
        long single = refId(appointment, "student");
        if (single != 0 && !studentIds.contains(single)) {
            studentIds.add(single);
        }
        String bundle = appointment.has("appointmentBundleId") && !appointment.get("appointmentBundleId").isJsonNull()
                ? appointment.get("appointmentBundleId").getAsString() : null;
        // crash courses and group sessions chat in one group per bundle; a series of one student's
        // sessions (also a bundle) stays in the student-tutor chat
        boolean group = "CRASH_COURSE".equals(text(appointment, "type"))
                || (appointment.has("groupEnabled") && !appointment.get("groupEnabled").isJsonNull()
                && appointment.get("groupEnabled").getAsBoolean())
                || studentIds.size() > 1;
        if (!group) {
            if (studentIds.isEmpty()) {
                throw new HttpError(404, "appointment " + Store.longOf(appointment, "id") + " has no student");
            }
            return pairChat(store, store.require("students", studentIds.get(0)), tutor);
        }
        List<JsonObject> recipients = new ArrayList<>();
        for (long studentId : studentIds) {
            recipients.add(chatPerson(store, store.require("students", studentId)));
        }
        JsonObject tutorJson = store.tutorJson(Store.longOf(tutor, "id"));
        recipients.add(chatPerson(store, tutor));
        String key = bundle != null && !bundle.isEmpty() ? bundle : "appointment_" + Store.longOf(appointment, "id");
        JsonObject course = store.byId("courses", refId(appointment, "course"));
        String name = text(course, "name");
        if (name.isEmpty()) {
            name = text(tutorJson.getAsJsonObject("person"), "firstName") + "'s group session";
        }
        return dialog(key, name, recipients, tutorJson, true);
    }

    /** The chat of a student and a tutor, one per pair. */
    static JsonObject pairChat(Store store, JsonObject student, JsonObject tutor) {
        List<JsonObject> recipients = new ArrayList<>();
        JsonObject studentPerson = chatPerson(store, student);
        JsonObject tutorPerson = chatPerson(store, tutor);
        recipients.add(studentPerson);
        recipients.add(tutorPerson);
        JsonObject tutorJson = store.tutorJson(Store.longOf(tutor, "id"));
        String key = "chat_tutor_" + Store.longOf(tutor, "id") + "_student_" + Store.longOf(student, "id");
        String name = text(studentPerson, "firstName") + " & " + text(tutorPerson, "firstName");
        return dialog(key, name, recipients, tutorJson, false);
    }

    /**
     * The group chats of a group session: one per session (its crash-course bundle), with the
     * group's tutor and the students who joined that session; made or brought up to date when the
     * group is put up and when students join it.
     */
    static void groupChats(Store store, JsonObject group) {
        JsonObject tutor = store.require("tutors", Store.longOf(group, "tutorId"));
        JsonObject tutorJson = store.tutorJson(Store.longOf(tutor, "id"));
        for (JsonElement element : group.getAsJsonArray("sessions")) {
            JsonObject session = element.getAsJsonObject();
            List<JsonObject> recipients = new ArrayList<>();
            for (JsonElement studentId : session.getAsJsonArray("studentIds")) {
                recipients.add(chatPerson(store, store.require("students", studentId.getAsLong())));
            }
            recipients.add(chatPerson(store, tutor));
            dialog(StudentEndpoints.bundleId(session), text(group, "groupSessionName"), recipients, tutorJson, true);
        }
    }

    /** The person of a student or tutor record, with its chat account made. */
    private static JsonObject chatPerson(Store store, JsonObject record) {
        JsonObject person = store.require("persons", Store.longOf(record, "personId"));
        JsonObject account = null;
        for (JsonElement element : store.all("accounts")) {
            JsonObject candidate = element.getAsJsonObject();
            if (person.equals(store.personOf(candidate))) {
                account = candidate;
            }
        }
        chatId(person);
        person.addProperty("chatEnabled", true);
        chatAccount(person, account);
        return person.deepCopy();
    }

    /** The dialog with this key as ChatInfo, made at Quickblox when there is none. */
    private static JsonObject dialog(String key, String name, List<JsonObject> recipients, JsonObject tutor, boolean group) {
        JsonObject chatInfo = new JsonObject();
        chatInfo.addProperty("dialogKey", key);
        JsonArray people = new JsonArray();
        List<Integer> occupants = new ArrayList<>();
        for (JsonObject person : recipients) {
            people.add(person);
            occupants.add((int) Store.longOf(person, "chatId"));
        }
        chatInfo.add("recipients", people);
        chatInfo.add("tutor", tutor == null ? JsonNull.INSTANCE : tutor);
        chatInfo.addProperty("groupChat", group);
        chatInfo.addProperty("disabled", false);
        LocalQuickblox quickblox = LocalQuickblox.get();
        List<QBChatDialog> found = quickblox.findDialogs("DIALOG_KEY", key);
        String dialogId;
        if (found.isEmpty()) {
            dialogId = quickblox.createDialog(QBDialogType.GROUP, name, occupants, customData(chatInfo)).getDialogId();
        } else {
            dialogId = found.get(0).getDialogId();
            for (Integer occupant : found.get(0).getOccupants()) {
                if (!occupants.contains(occupant)) {
                    occupants.add(occupant);
                }
            }
        }
        chatInfo.addProperty("dialogId", dialogId);
        quickblox.updateDialog(dialogId, occupants, customData(chatInfo));
        return chatInfo;
    }

    private static QBDialogCustomData customData(JsonObject chatInfo) {
        QBDialogCustomData data = new QBDialogCustomData("Data");
        data.putString("DIALOG_KEY", chatInfo.get("dialogKey").getAsString());
        data.putString("CHAT_INFO", Response.GSON.toJson(chatInfo));
        return data;
    }

    private static JsonObject supportPerson() {
        JsonObject support = new JsonObject();
        support.addProperty("id", 0);
        support.addProperty("firstName", "Caldetro");
        support.addProperty("lastName", "Support");
        support.addProperty("email", SUPPORT_EMAIL);
        support.addProperty("chatId", SUPPORT_CHAT_ID);
        support.addProperty("chatEnabled", true);
        return support;
    }

    /** The id a record refers to as "<name>Id" or as a nested "<name>" object. */
    private static long refId(JsonObject record, String name) {
        if (record.has(name + "Id") && !record.get(name + "Id").isJsonNull()) {
            return record.get(name + "Id").getAsLong();
        }
        if (record.has(name) && record.get(name).isJsonObject()) {
            return Store.longOf(record.getAsJsonObject(name), "id");
        }
        return 0;
    }

    private static String text(JsonObject record, String field) {
        return record != null && record.has(field) && !record.get(field).isJsonNull() ? record.get(field).getAsString() : "";
    }

    private static byte[] mapPicture() {
        BufferedImage image = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE0F2F1));
        g.fillRect(0, 0, 600, 300);
        g.setColor(new Color(0xE53935));
        g.fillOval(290, 140, 20, 20);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
