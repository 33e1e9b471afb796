package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.tutor.application.activity.InterviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * The application's interview screen (its declared intent): the intro video, then the camera, and
 * the tutor's start puts the intro away before filming.
 */
public class InterviewScreenTest extends TutorTestBase {

    @Test
    public void afterTheIntroTheCameraIsReadyToFilm() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        signIn("screening.tutor@caldetro.test", PASSWORD);

        InterviewActivity interview = launch(InterviewActivity.class, new Intent());
        // the intro video plays, then the camera takes its place
        waitUntil(() -> interview.findViewById(R.id.camera_view).getVisibility() == View.VISIBLE);
        tap(interview.findViewById(R.id.start_recording));
        assertTrue(interview.findViewById(R.id.intro_layout).getVisibility() == View.GONE);
        assertTrue(interview.findViewById(R.id.record).isShown());
    }
}
