/*
 * Signs the student in, then calls ProfileService for a details edit and for a photo upload. Each
 * call reports through an UploadListener that writes "success" or "failure" into an
 * AtomicReference the test waits on. Outcomes are checked against both the backend's person record
 * and the StudentRepository's cached profile, which is polled because it may change after the
 * callback. A third test changes the session password before editing and expects the failure
 * callback.
 */
package com.caldetro.caldetro.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.caldetro.caldetro.api.model.PersonInfoModel;
import com.caldetro.caldetro.api.service.ProfileService;
import com.caldetro.caldetro.storage.StudentRepository;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The profile through ProfileService: the edited details and the new photo reach the back-end and
 * come back into the cached profile.
 */
public class ProfileTest extends ServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The reference stays null until one callback runs, so the waits end on either outcome.
     */
    private ProfileService.UploadListener recordInto(AtomicReference<String> result) {
        return new ProfileService.UploadListener() {
            @Override
            public void onSuccess() {
                result.set("success");
            }

            @Override
            public void onFailure() {
                result.set("failure");
            }
        };
    }

    /**
     * Reads the signed-in student's person record from the backend store, so each call reflects
     * the latest saved state.
     */
    private JsonObject storedPerson() {
        return backend.store().personOf(account(STUDENT));
    }

    @Test
    public void editedProfileIsStoredAndCached() {
        assertEquals("ok", signInOutcome(STUDENT, STUDENT_PASSWORD));
        PersonInfoModel info = new PersonInfoModel();
        info.setFirstName("Sarah");
        info.setAboutMe("Third year now.");
        info.setEducationalPreference("UNIVERSITY");
        AtomicReference<String> result = new AtomicReference<>();

        new ProfileService(context).updateProfile(info, recordInto(result));
        waitUntil(() -> result.get() != null);

        assertEquals("success", result.get());
        assertEquals("Sarah", storedPerson().get("firstName").getAsString());
        assertEquals("Third year now.", storedPerson().get("aboutMe").getAsString());
        StudentRepository cache = new StudentRepository(context);
        // The cache is polled because its refresh may land after the success callback.
        waitUntil(() -> "Sarah".equals(cache.getStudentProfile().getPerson().getFirstName()));
        // The edit set no last name, yet the cached profile keeps the earlier one.
        assertEquals("Haddad", cache.getStudentProfile().getPerson().getLastName());
    }

    @Test
    public void profileEditIsRefusedWithoutValidCredentials() {
        assertEquals("ok", signInOutcome(STUDENT, STUDENT_PASSWORD));
        // The password is changed only in the local session after sign-in, so the update goes out
        // with credentials the server rejects.
        session().setPassword("changed-elsewhere");
        AtomicReference<String> result = new AtomicReference<>();

        new ProfileService(context).updateProfile(new PersonInfoModel(), recordInto(result));
        waitUntil(() -> result.get() != null);

        assertEquals("failure", result.get());
    }

    @Test
    public void newPhotoIsUploadedAndServed() throws Exception {
        assertEquals("ok", signInOutcome(STUDENT, STUDENT_PASSWORD));
        File picture = new File(context.getCacheDir(), "picked.png");
        // A 40x40 bitmap saved as PNG; the quality value 100 does not matter for lossless PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AtomicReference<String> result = new AtomicReference<>();

        new ProfileService.ProfileImageTask(context, picture.getPath(), recordInto(result)).execute();
        waitUntil(() -> result.get() != null);

        assertEquals("success", result.get());
        String url = storedPerson().get("personImageUrl").getAsString();
        // The URL must point into the backend's files/ path under its base URL.
        assertTrue(url, url.startsWith(backend.baseUrl() + "files/"));
        // The stored name is the last path segment, so ".../files/x.png" gives "x.png".
        String name = url.substring(url.lastIndexOf('/') + 1);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // The bytes served over HTTP must equal those the backend stored under that name.
            assertArrayEquals(backend.files().get(name), in.readAllBytes());
        }
        StudentRepository cache = new StudentRepository(context);
        // The cached profile must pick up the same image URL the backend saved.
        waitUntil(() -> url.equals(cache.getStudentProfile().getPerson().getPersonImageUrl()));
    }
}
