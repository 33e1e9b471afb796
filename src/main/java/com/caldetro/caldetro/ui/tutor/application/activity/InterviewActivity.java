/*
 * Runs a video-interview recording screen. It first plays an intro video in a player fragment,
 * then opens the front or back camera into a preview, records a clip with MediaRecorder and shows
 * the result in a preview dialog. The camera and recorder are shared fields: the camera is
 * unlocked and handed to the recorder before recording and relocked after the recorder is
 * released. The flags recording, busy and countingDown coordinate the record button, a per-second
 * countdown that stops recording at zero and a two-second lockout after each start or stop. The
 * camera is released on pause and while the video shows, and reopened on later resumes or when the
 * video's listener fires.
 */
package com.caldetro.caldetro.ui.tutor.application.activity;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.util.ErrorLogger;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.tutor.application.fragment.VideoPreviewFragment;
import com.caldetro.caldetro.ui.tutor.application.fragment.YoutubePlayerFragment;
import com.caldetro.caldetro.ui.util.CameraHelper;
import com.caldetro.caldetro.ui.view.CameraPreview;
import com.caldetro.caldetro.ui.view.ViewAnimations;


import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class InterviewActivity extends AppCompatActivity {

    private static final String TAG = InterviewActivity.class.getSimpleName();

    @BindView(R.id.camera_view) CameraPreview cameraView;
    @BindView(R.id.record) View record;
    @BindView(R.id.alternate) ImageView alternate;
    @BindView(R.id.back) ImageView backIv;
    @BindView(R.id.flash) ImageView flash;
    @BindView(R.id.timer) TextView timerTv;
    @BindView(R.id.content) View content;
    @BindView(R.id.youtube_content) View youtubeContent;
    @BindView(R.id.watch_again) TextView watchTv;
    @BindView(R.id.intro_layout) View introLayout;

    private Camera camera;
    private MediaRecorder mediaRecorder;

    /**
     * True from a successful mediaRecorder.start until a stop or reset; record() uses it to choose
     * between starting and stopping.
     */
    private boolean recording;
    /**
     * While true, start and stop requests are ignored. Each start or stop sets it;
     * clearBusyDelayed clears it after 2000 ms, and a failure clears it at once.
     */
    private boolean busy;
    private boolean flashOn;
    private boolean youtubeShowing;

    /**
     * Lets back dismiss the preview dialog instead of finishing the activity.
     */
    private boolean previewShowing;

    /**
     * Set when any result in a permission response is denied; onResume then reopens the camera
     * only if the permission has since been granted.
     */
    private boolean cameraPermissionDenied;

    /**
     * Picks the camera that openCamera opens and toggleFlash restarts, and the orientation formula
     * in prepareRecorder; starts on the front camera.
     */
    private boolean usingBackCamera = false;
    /**
     * The first onResume follows onCreate, which shows the video; the video's listener opens the
     * camera, so that resume skips it.
     */
    private boolean firstResume = true;

    private File outputFile;
    private VideoPreviewFragment previewFragment;

    private Timer recordTimer;
    /**
     * Gates each timer tick; resetTimer clears it so ticks already posted to the UI thread change
     * nothing.
     */
    private boolean countingDown;

    @OnClick(R.id.flash)
    public void toggleFlash() {
        // Both branches write the flash mode, restart the preview with the id of the camera in
        // use, and then set the icon tint (white for off, yellow for on) and flashOn to match.
        if (flashOn) {
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
            cameraView.startCamera(camera, usingBackCamera ? CameraHelper.findBackFacingCamera() : CameraHelper.findFrontFacingCamera());
            flash.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
            flashOn = false;
        } else {
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
            cameraView.startCamera(camera, usingBackCamera ? CameraHelper.findBackFacingCamera() : CameraHelper.findFrontFacingCamera());
            flash.setColorFilter(ContextCompat.getColor(this, R.color.yellow1), PorterDuff.Mode.SRC_IN);
            flashOn = true;
        }
    }

    @OnClick(R.id.record)
    public void record() {
        if (!recording) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    @OnClick(R.id.alternate)
    public void alternate() {
        // The current camera is released before the other is opened. Any failure, such as the
        // camera being in use elsewhere, shows a toast and is logged.
        try {
            if (usingBackCamera) {
                releaseCamera();
                camera = Camera.open(CameraHelper.findFrontFacingCamera());
                cameraView.startCamera(camera, CameraHelper.findFrontFacingCamera());
                usingBackCamera = false;
                // The icon turns to 90 degrees, edge-on, and is swapped to the rear-camera
                // drawable only when that turn ends, then turns back to 0. The other branch swaps
                // at 90 and ends at 180, so the change of image is hidden.
                alternate.animate().rotationY(90f).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        alternate.setImageDrawable(ContextCompat.getDrawable(InterviewActivity.this, R.drawable.ic_camera_rear));
                        alternate.setRotationY(90f);
                        alternate.animate().rotationY(0f).setListener(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else {
                releaseCamera();
                camera = Camera.open(CameraHelper.findBackFacingCamera());
                cameraView.startCamera(camera, CameraHelper.findBackFacingCamera());
                usingBackCamera = true;
                alternate.animate().rotationY(90f).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        alternate.setImageDrawable(ContextCompat.getDrawable(InterviewActivity.this, R.drawable.ic_camera_front));
                        alternate.setRotationY(90f);
                        alternate.animate().rotationY(180f).setListener(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        } catch (Exception e) {
            Toast.makeText(InterviewActivity.this, R.string.failed_to_connect_to_camera_being_used, Toast.LENGTH_SHORT).show();
            ErrorLogger.logException(e);
            Log.d(TAG, e.toString());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.back)
    public void back() {
        onBackPressed();
    }

    @OnClick(R.id.start_recording)
    public void start() {
        introLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses the preview dialog while it is still attached; otherwise the
        // activity finishes.
        if (previewShowing && previewFragment.isAdded()) {
            previewShowing = false;
            previewFragment.dismiss();
        } else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_interview);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        backIv.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The intro video plays first; the camera is only opened when the player's listener fires.
        showYoutube();

        // Hidden from the start; openCamera can hide it but never shows it.
        flash.setVisibility(View.GONE);

        // Html.fromHtml renders markup held in the string resource instead of showing it as text.
        watchTv.setText(Html.fromHtml(getString(R.string.u_watch_again_u)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A recording in progress is dropped, not saved: resetRecording resets and releases the
        // recorder without calling stop.
        if (recording) {
            resetRecording();
        }

        // The camera is not held while paused; onResume or the video listener opens it again.
        releaseCamera();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A single denial in the results marks the permission denied and skips opening the camera.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                cameraPermissionDenied = true;
                return;
            }
        }

        // 500 is the request code that openCamera passes to requestPermissions.
        if (requestCode == 500) {
            openCamera();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // reopen the camera on later resumes unless the video is still showing
        if (!firstResume) {
            // Once the permission is denied, the camera is reopened only if it has since been
            // granted, so openCamera does not ask again on every resume.
            if (!youtubeShowing && (!cameraPermissionDenied
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED))
                openCamera();
        } else {
            firstResume = false;
        }
    }

    @OnClick(R.id.watch_again)
    public void openYoutube() {
        showYoutube();
    }

    private void showYoutube() {
        // The camera is released and its preview hidden for as long as the video plays.
        releaseCamera();
        cameraView.setVisibility(View.GONE);


        youtubeShowing = true;
        YoutubePlayerFragment playerFragment = YoutubePlayerFragment.newInstance();

        // When the player finishes, it is removed and the camera is opened, which first asks for
        // permission if it is not yet granted.
        playerFragment.setListener(() -> {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.remove(playerFragment);
            trans.commit();

            youtubeShowing = false;
            openCamera();
        });
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // replace puts a fresh player into the container on each watch-again press rather than
        // adding another beside it.
        trans.replace(R.id.youtube_content, playerFragment);
        trans.commit();
    }

    private boolean prepareRecorder() {
        mediaRecorder = new MediaRecorder();

        // Step 1: Unlock and set camera to MediaRecorder
        camera.unlock();
        mediaRecorder.setCamera(camera);
        // Step 2: Set sources
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // Step 3: Set a CamcorderProfile
        mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));

        // Called after setProfile, so this bit rate overrides the profile's own value.
        mediaRecorder.setVideoEncodingBitRate(1500000);

        // the front camera is mirrored, so its rotation is inverted
        if (usingBackCamera) {
            mediaRecorder.setOrientationHint(cameraView.getCameraRotation());
        } else {
            // For example, a camera rotation of 270 gives a hint of 90, 90 gives 270 and 0 gives 0.
            mediaRecorder.setOrientationHint((360 - cameraView.getCameraRotation()) % 360);
        }
        // Step 4: Set output file
        outputFile = CameraHelper.getOutputMediaFile(CameraHelper.MEDIA_TYPE_VIDEO);
        // A null file leaves the output path unset.
        if (outputFile != null) {
            mediaRecorder.setOutputFile(outputFile.getPath());
        }
        // Step 5: Prepare configured MediaRecorder
        try {
            mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            Log.d(TAG, e.toString());
            // On failure the recorder is released and the camera relocked so the preview keeps
            // working; returning false stops startRecording before it starts.
            releaseRecorder();
            return false;
        } catch (IOException e) {
            Log.d(TAG, e.toString());
            releaseRecorder();
            return false;
        }
        return true;
    }

    /**
     * Nulling the field matters because openCamera only opens a camera when this field is null.
     */
    private void releaseCamera() {
        if (camera != null){
            camera.release();
            camera = null;
        }
    }

    /**
     * lock takes the camera back from the recorder after prepareRecorder unlocked it, so the
     * activity can use it again.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null){
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    /**
     * Used only by onPause for an unfinished recording. The recorder is reset and released without
     * stop, so no file is scanned or previewed, and onPause releases the camera right after.
     */
    private void resetRecording() {
        mediaRecorder.reset();
        mediaRecorder.release();
        recording = false;
        busy = false;
        resetTimer();
        record.setBackground(ContextCompat.getDrawable(this, R.drawable.background_image_ring));
        ViewAnimations.bounce(record);
        ViewAnimations.scaleIn(alternate);
    }

    private void resetTimer() {
        countingDown = false;
        recordTimer.cancel();
        // Restoring "60" means the next countdown takes 60 one-second ticks to reach zero.
        timerTv.setText("60");
    }

    private void showPreview() {
        // Posting to the UI thread lets the dialog be shown from there whichever thread calls this
        // method.
        runOnUiThread(() -> {
            previewShowing = true;
            previewFragment = VideoPreviewFragment.newInstance(outputFile.getPath());
            previewFragment.setStyle(R.style.AppTheme_NoActionBar, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            previewFragment.show(getSupportFragmentManager(), "Video Preview");
        });
    }

    private void openCamera() {
        // Without permission it asks with request code 500 and returns; onRequestPermissionsResult
        // calls back here once every result is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 500);
            return;
        }

        cameraView.setVisibility(View.VISIBLE);

        if (!CameraHelper.hasFlashLight(this)) {
            flash.setVisibility(View.GONE);
        }

        if (!CameraHelper.hasCamera(this)) {
            Toast.makeText(InterviewActivity.this, R.string.phone_doesnt_have_a_camera, Toast.LENGTH_SHORT).show();
        } else {
            // Only opens when no camera is held, so repeated calls keep the current one.
            if (camera == null) {
                // The switch button is hidden when either facing is missing, reported as -1.
                if (CameraHelper.findFrontFacingCamera() == -1
                        || CameraHelper.findBackFacingCamera() == -1) {
                    alternate.setVisibility(View.GONE);
                }

                int fCam = CameraHelper.findFrontFacingCamera();
                int bCam = CameraHelper.findBackFacingCamera();
                try {

                    // The facing is chosen by usingBackCamera. For example, with usingBackCamera
                    // false and fCam -1, neither branch matches and no camera is opened.
                    if (fCam != -1 && !usingBackCamera) {
                        releaseCamera();
                        camera = Camera.open(fCam);
                        cameraView.startCamera(camera, fCam);
                    } else if (bCam != -1 && usingBackCamera){
                        releaseCamera();
                        camera = Camera.open(bCam);
                        cameraView.startCamera(camera, bCam);
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                    ErrorLogger.logMessage(e.toString());
                    Toast.makeText(InterviewActivity.this, R.string.failed_to_connect_to_camera, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void startRecording() {
        // Ignored during the two-second lockout after a previous start or stop.
        if (!busy) {
            try {
                if (!prepareRecorder()) {
                    return;
                }

                // busy is set only after prepare succeeds, so a failed prepare leaves the button
                // usable.
                busy = true;
                clearBusyDelayed();
                // If start throws, the catch clears busy, releases the recorder and relocks the
                // camera.
                mediaRecorder.start();
                recording = true;
                startCountdown();
                record.setBackground(ContextCompat.getDrawable(this, R.drawable.background_image_ring_activated));
                ViewAnimations.grow(record);
                ViewAnimations.scaleOut(alternate);
            } catch (Exception e) {
                busy = false;
                releaseRecorder();
                Log.d(TAG, e.toString());
            }
        }
    }

    private void clearBusyDelayed() {
        // The Handler is bound to the calling thread's looper, here the UI thread, so busy is
        // cleared there after 2000 ms.
        new Handler().postDelayed(() -> busy = false, 2000);
    }

    private void startCountdown() {
        countingDown = true;

        recordTimer = new Timer();
        // The first tick comes after 1000 ms and then every 1000 ms on the Timer thread; each tick
        // is posted to the UI thread because it touches views. Starting from "60", the text reads
        // "59" after one second and "0" after sixty ticks, which stops the recording.
        recordTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (countingDown) {
                        int timerAmt = Integer.parseInt(timerTv.getText().toString());
                        timerTv.setText(String.valueOf(--timerAmt));

                        if (timerAmt == 0) {
                            if (recording) {
                                stopRecording();
                            }
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    private void stopRecording() {
        if (!busy) {
            try {
                busy = true;

                clearBusyDelayed();

                // stop finishes writing the file before the recorder is released and the camera
                // relocked.
                mediaRecorder.stop();

                releaseRecorder();

                // Scanning adds the finished file to the media store so other apps can find it.
                android.media.MediaScannerConnection.scanFile(this, new String[]{outputFile.getAbsolutePath()}, null, null);
                recording = false;
                // outputFile is still the file just written, so the preview opens that clip.
                showPreview();
                resetTimer();
                record.setBackground(ContextCompat.getDrawable(this, R.drawable.background_image_ring));
                ViewAnimations.bounce(record);
                ViewAnimations.scaleIn(alternate);
            } catch (Exception e) {
                // busy is cleared at once so another press can try again.
                busy = false;
                Log.d(TAG, e.toString());
            }
        }
    }
}
