/*
 * Runs the video interview of the screening checklist from the interview screen through the camera
 * screen and its preview to the upload service. The service is then checked for three outcomes:
 * the stored film and its registration, the foreground notification's progress and completion, and
 * a failure shown when the registration answer is an HTML error page. filmAndUpload records
 * through the camera screen, writes the film bytes to the recorded path and captures the intent
 * that starts UploadInterviewService. Each test then builds that service itself from the captured
 * intent. givenAPhoneWithTwoCameras must run before the interview screen opens. uploadNotification
 * and interviewFile read the results from the notification manager and from the store.
 */
package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;

import androidx.fragment.app.Fragment;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.service.UploadInterviewService;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.InterviewNewActivity;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.TakeInterviewNewActivity;
import com.caldetro.caldetro.ui.tutor.application.fragment.VideoPreviewFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The interview of the screening checklist: filmed with the front camera, previewed, and uploaded
 * by the upload service to the storage stand-in, then registered with the back-end.
 */
public class TutorInterviewTest extends TutorTestBase {

    /**
     * This account both opens the checklist and is looked up again in interviewFile to find its
     * stored file.
     */
    private static final String SCREENING = "screening.tutor@caldetro.test";

    @Test
    public void theFilmedInterviewIsUploadedAndRegistered() throws Exception {
        // The camera setup is applied before the screen opens, so the camera screen finds both
        // facings, a 480p profile, the camera feature and both permissions.
        givenAPhoneWithTwoCameras();
        InterviewNewActivity interview = openFromChecklist(SCREENING, R.string.take_the_interview);

        tap(interview.findViewById(R.id.startFilmingLL));
        // The filming request is captured before opened takes the next activity. It is needed
        // later to hand the camera screen's result back to the matching request.
        Intent filming = peekNext(interview);
        TakeInterviewNewActivity camera = opened(interview);
        // Tapping upload both starts the service and finishes the camera screen.
        Intent upload = filmAndUpload(camera);
        assertTrue(camera.isFinishing());
        // The service is not run by the framework here. The test builds it from the captured
        // intent and delivers one start command, with flags 0 and start id 1.
        Robolectric.buildService(UploadInterviewService.class, upload).create().startCommand(0, 1);

        // interviewFile stays null until a VIDEO_INTERVIEW file record exists for the screening
        // account.
        waitUntil(() -> interviewFile() != null);
        // The stored URL is read back, and its bytes must equal exactly what filmAndUpload wrote
        // to the recorded path.
        try (InputStream in = new URL(interviewFile().get("url").getAsString()).openStream()) {
            assertEquals("interview film", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // the system hands the finished camera screen's result back
        shadowOf(interview).receiveResult(filming, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // Idling runs the result handler, which posts the toast and finishes the interview screen.
        idle();
        assertEquals(interview.getString(R.string.your_video_is_being_uploaded), latestToast());
        assertTrue(interview.isFinishing());
    }

    /** On O and later the upload stays in the foreground, its notification showing the progress, and the notification of the completed upload stays. */
    @Test
    public void theUploadNotificationShowsProgressAndStaysAfterCompletion() throws Exception {
        givenAPhoneWithTwoCameras();
        InterviewNewActivity interview = openFromChecklist(SCREENING, R.string.take_the_interview);
        tap(interview.findViewById(R.id.startFilmingLL));
        Intent upload = filmAndUpload(opened(interview));
        UploadInterviewService service;
        // the film is stored, and its registration waits on the server
        synchronized (backend.store()) {
            // Holding the store's monitor while the service runs keeps its registration pending.
            // Six seconds of main-looper time then show that the service remains in the foreground
            // with its progress at 100 of 100.
            service = Robolectric.buildService(UploadInterviewService.class, upload).create().startCommand(0, 1).get();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertTrue(!shadowOf(service).isForegroundStopped());
            Notification uploading = uploadNotification();
            assertTrue("no upload notification", uploading != null);
            assertEquals(100, uploading.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
            assertEquals(100, uploading.extras.getInt(Notification.EXTRA_PROGRESS));
        }
        // Once the monitor is released the registration can finish, and the notification title
        // switches to the completed string.
        String complete = service.getString(R.string.upload_complete);
        waitUntil(() -> uploadNotification() != null && complete.equals(uploadNotification().extras.getString(Notification.EXTRA_TITLE)));
        // Another six seconds of looper time show that the completed notification is not removed
        // when the service leaves the foreground.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue("the completed upload's notification is gone", uploadNotification() != null);
        assertEquals(complete, uploadNotification().extras.getString(Notification.EXTRA_TITLE));
    }

    /** A gateway answers the registration with its own error page, not JSON: the failed upload is shown, with retry. */
    @Test
    public void aRegistrationRefusedWithAPageThatIsNotJsonShowsTheFailedUpload() throws Exception {
        givenAPhoneWithTwoCameras();
        InterviewNewActivity interview = openFromChecklist(SCREENING, R.string.take_the_interview);
        tap(interview.findViewById(R.id.startFilmingLL));
        Intent upload = filmAndUpload(opened(interview));
        // Port 0 lets the system choose a free port on the loopback address, and the chosen port
        // is read back below.
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gateway.createContext("/", exchange -> {
            // A 502 status with an HTML body and a text/html type gives the service an answer that
            // cannot be parsed as JSON.
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        // The previous API URL is kept so that the finally block can put it back for the tests
        // that follow.
        String api = System.getProperty("caldetro.api.url");
        System.setProperty("caldetro.api.url", "http://127.0.0.1:" + gateway.getAddress().getPort() + "/");
        try {
            Robolectric.buildService(UploadInterviewService.class, upload).create().startCommand(0, 1);
            String failed = interview.getString(R.string.failed_to_upload_file);
            waitUntil(() -> uploadNotification() != null && failed.equals(uploadNotification().extras.getString(Notification.EXTRA_TITLE)));
            // The failed notification's first action must be the retry action.
            assertEquals(interview.getString(R.string.retry), uploadNotification().actions[0].title.toString());
        } finally {
            System.setProperty("caldetro.api.url", api);
            // the app's requests go to the back-end stand-in again
            new ApiService(interview);
            gateway.stop(0);
        }
    }

    /** Films on the camera screen, puts the film where it was recorded to and taps upload: the upload service's intent. */
    private Intent filmAndUpload(TakeInterviewNewActivity camera) throws Exception {
        // The first tap starts recording and the second stops it after three seconds of looper
        // time, which brings up the preview.
        tap(camera.findViewById(R.id.recordIV));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(camera.findViewById(R.id.recordIV));

        VideoPreviewFragment preview = null;
        // Scans the camera screen's fragments and keeps the last VideoPreviewFragment found.
        for (Fragment fragment : camera.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoPreviewFragment) {
                preview = (VideoPreviewFragment) fragment;
            }
        }
        assertTrue("no preview after the recording", preview != null);
        // The recorder stand-in writes nothing: the film is put where it was recorded to.
        String path = preview.getArguments().getString("PATH");
        // The written text is the exact content that the first test later reads back from storage.
        Files.write(Paths.get(path), "interview film".getBytes(StandardCharsets.UTF_8));

        tap(preview.getView().findViewById(R.id.upload));
        // Started services form a queue. Intents for other services are skipped until one targets
        // UploadInterviewService, and the result is null if the queue runs out first.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (upload != null && (upload.getComponent() == null
                || !UploadInterviewService.class.getName().equals(upload.getComponent().getClassName()))) {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertTrue("the upload service was not started", upload != null);
        return upload;
    }

    /** The upload service's notification as shown, or null. */
    private static Notification uploadNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 9001 through the notification manager's shadow. The
        // result is null when nothing is shown under that id.
        return shadowOf(manager).getNotification(9001);
    }

    private void givenAPhoneWithTwoCameras() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 faces back and camera 1 faces front.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // A recording profile at 480p quality is registered for camera id 0.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(60, 2, 3, 1500000, 30, 640, 480, 3, 128000, 1, 44100, CamcorderProfile.QUALITY_480P));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private JsonObject interviewFile() {
        // The account id is resolved from the email on every call, so the lookup follows the
        // store's current record.
        long accountId = backend.store().accountByEmail(SCREENING).get("id").getAsLong();
        for (JsonElement e : backend.store().all("tutorFiles")) {
            JsonObject file = e.getAsJsonObject();
            // A record must match both the account and the VIDEO_INTERVIEW tag. The first match is
            // returned.
            if (file.get("accountId").getAsLong() == accountId && "VIDEO_INTERVIEW".equals(file.get("fileTag").getAsString())) {
                return file;
            }
        }
        return null;
    }
}
