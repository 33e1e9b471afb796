/*
 * Records a short video with the legacy Camera API. onCreate and onResume open the front or back
 * camera into a CameraPreview once the CAMERA permission is granted. A tap on record first asks
 * for RECORD_AUDIO, then configures a MediaRecorder on the unlocked camera and counts timerTV down
 * once a second; resetTimer puts the count back to 60. Recording stops on a second tap or when the
 * count reaches zero, after which the file is passed to the media scanner and shown in a
 * VideoPreviewFragment. onPause abandons any active take and releases the camera.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.Manifest;
import android.animation.Animator;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.tutor.application.fragment.VideoPreviewFragment;
import com.caldetro.caldetro.ui.util.CameraHelper;
import com.caldetro.caldetro.ui.view.CameraPreview;
import com.caldetro.caldetro.ui.view.ViewAnimations;
import com.caldetro.caldetro.util.ErrorLogger;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class TakeInterviewNewActivity extends AppCompatActivity
{

  /**
   * Set by prepareRecorder for each take, and read when stopping and when building the preview.
   */
  private File outputFile;
  private VideoPreviewFragment previewFragment;
  @BindView(R.id.cameraPreview) CameraPreview cameraPreview;
  @BindView(R.id.backIV) ImageView backIV;
  @BindView(R.id.timerTV) TextView timerTV;
  @BindView(R.id.switchCamIV) ImageView switchCamIV;
  @BindView(R.id.recordIV) ImageView recordIV;
  @BindView(R.id.flashIV) ImageView flashIV;


  /**
   * True from a successful mediaRecorder.start until stop or pause. It decides whether a record
   * tap starts or stops recording.
   */
  private boolean recordingActive=false;
  private Timer timer;
  private Camera camera;
  /**
   * Starts false, so the front camera is chosen first. OnClickSwitchCam flips it, and openCamera,
   * toggleFlash and prepareRecorder read it.
   */
  private boolean usingBackCamera=false;
  private MediaRecorder mediaRecorder;


  /**
   * Set on each start or stop and cleared by clearStartGuard 2000 ms later. Within that window,
   * further start or stop requests are ignored.
   */
  private boolean transitioning;
  private boolean flashOn=false;

  /**
   * Lets timer ticks that are already queued on the UI thread do nothing after resetTimer.
   */
  private boolean countingDown;

  /**
   * Set when any permission result contains a denial. After that, onResume reopens the camera only
   * if CAMERA has since been granted, which avoids prompting again on every resume.
   */
  private boolean cameraPermissionDenied;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_take_interview_new);
    ButterKnife.bind(this);
    openCamera();
  }

  /**
   * When RECORD_AUDIO is missing, the tap only requests it with code 0. The permission result does
   * not start recording, so the user has to tap again after granting.
   */
  @OnClick(R.id.recordIV) public void record() {
    if (!recordingActive) {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
              != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.RECORD_AUDIO }, 0);
      } else {
        startRecording();
      }
    } else {
      stopRecording();
    }
  }

  @OnClick(R.id.backIV) public void back() {
    onBackPressed();
  }

  /**
   * Since onPause releases the camera, this reopens it. Before any denial it calls openCamera,
   * which requests CAMERA itself if needed.
   */
  @Override protected void onResume() {
    super.onResume();
    if (!cameraPermissionDenied
            || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
      openCamera();
    }
  }

  @OnClick(R.id.flashIV) public void toggleFlash() {
    if(camera==null){
      return;
    }
    // Turning the torch off reapplies the parameters and restarts the preview with the id of the
    // current facing.
    if(flashOn){

      Camera.Parameters params = camera.getParameters();
      params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
      camera.setParameters(params);
      cameraPreview.startCamera(camera,usingBackCamera ? CameraHelper.findBackFacingCamera() : CameraHelper.findFrontFacingCamera());
      flashIV.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
      flashOn=false;
    }else{
      Camera.Parameters params = camera.getParameters();
      // When the camera lists no torch mode, the tap leaves the flash off with no visible change.
      if(params.getSupportedFlashModes()==null||!params.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)){
        return;
      }
      params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
      camera.setParameters(params);
      cameraPreview.startCamera(camera,usingBackCamera ? CameraHelper.findBackFacingCamera() : CameraHelper.findFrontFacingCamera());
      flashIV.setColorFilter(ContextCompat.getColor(this, R.color.yellow1), PorterDuff.Mode.SRC_IN);
      flashOn=true;
    }
  }

  /**
   * Without CAMERA, this requests it with code 500, and onRequestPermissionsResult calls back here
   * when all results are granted. A camera is opened only when none is held. findFrontFacingCamera
   * and findBackFacingCamera return -1 when no such camera exists.
   */
  private void openCamera() {
    //check permissions
    if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this,
              new String[]{Manifest.permission.CAMERA},
              500);
    }else{
      cameraPreview.setVisibility(View.VISIBLE);
      if (!CameraHelper.hasFlashLight(this)) {
        flashIV.setVisibility(View.GONE);
      }
      if (!CameraHelper.hasCamera(this)) {
        Toast.makeText(this, R.string.phone_doesnt_have_a_camera, Toast.LENGTH_SHORT).show();
      }else if(camera==null) {//if no camera set
        //if the device has only one camera hide the switch cam
        if(CameraHelper.findFrontFacingCamera()==-1||CameraHelper.findBackFacingCamera()==-1){
          switchCamIV.setVisibility(View.GONE);
        }
        int frontCamId=CameraHelper.findFrontFacingCamera();
        int backCamId=CameraHelper.findBackFacingCamera();
        try {
          // When the chosen facing has no camera, neither branch runs and camera stays null;
          // toggleFlash then returns early.
          if (frontCamId != -1&&!usingBackCamera) {
            releaseCamera();
            camera = Camera.open(frontCamId);
            cameraPreview.startCamera(camera,frontCamId);
          }else if (backCamId != -1&&usingBackCamera) {
            releaseCamera();
            camera = Camera.open(backCamId);
            cameraPreview.startCamera(camera,backCamId);
          }
        }catch(Exception e){
          ErrorLogger.logMessage(e.toString());
          Toast.makeText(this, R.string.failed_to_connect_to_camera, Toast.LENGTH_SHORT).show();
        }
      }
    }
  }


  /**
   * Shows the dialog on the UI thread, using the path from the last prepareRecorder call, styled
   * full screen with no title bar.
   */
  private void showVideoPreview() {
    runOnUiThread(() -> {
      previewFragment = VideoPreviewFragment.newInstance(outputFile.getPath());
      previewFragment.setStyle(R.style.AppTheme_NoActionBar, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
      previewFragment.show(getSupportFragmentManager(), "Video Preview");
    });
  }

  /**
   * Releases the current camera before opening the other one, because the old Camera API allows
   * only one open instance per camera. The icon turns edge-on to 90 degrees, swaps its drawable,
   * then turns to 0 or 180, so it shows the facing that the next tap would switch to.
   */
  @OnClick(R.id.switchCamIV) void OnClickSwitchCam() {
    try {
      if(usingBackCamera){
        releaseCamera();
        camera = Camera.open(CameraHelper.findFrontFacingCamera());
        cameraPreview.startCamera(camera,CameraHelper.findFrontFacingCamera());
        usingBackCamera=false;

        switchCamIV.animate().rotationY(90).setListener(new Animator.AnimatorListener() {
          @Override public void onAnimationStart(Animator animator) {

          }

          @Override public void onAnimationEnd(Animator animator) {
            switchCamIV.setImageDrawable(ContextCompat.getDrawable(TakeInterviewNewActivity.this,
                R.drawable.ic_camera_rear));
            switchCamIV.setRotationY(90);
            switchCamIV.animate().rotationY(0).setListener(null);
          }

          @Override public void onAnimationCancel(Animator animator) {

          }

          @Override public void onAnimationRepeat(Animator animator) {

          }
        });

      }else{
        releaseCamera();
        camera = Camera.open(CameraHelper.findBackFacingCamera());
        cameraPreview.startCamera(camera,CameraHelper.findBackFacingCamera());
        usingBackCamera=true;

        switchCamIV.animate().rotationY(90).setListener(new Animator.AnimatorListener() {
          @Override public void onAnimationStart(Animator animator) {

          }

          @Override public void onAnimationEnd(Animator animator) {
            switchCamIV.setImageDrawable(ContextCompat.getDrawable(TakeInterviewNewActivity.this,
                R.drawable.ic_camera_front));
            switchCamIV.setRotationY(90);
            switchCamIV.animate().rotationY(180).setListener(null);
          }

          @Override public void onAnimationCancel(Animator animator) {

          }

          @Override public void onAnimationRepeat(Animator animator) {

          }
        });
      }
    }catch (Exception e){
      Toast.makeText(TakeInterviewNewActivity.this, R.string.failed_to_connect_to_camera_being_used, Toast.LENGTH_SHORT).show();
      ErrorLogger.logException(e);
    }
  }


  /**
   * Prepares before start, and sets the guard before start, so a tap within the next two seconds
   * is ignored. On any exception the recorder is released, which also relocks the camera.
   */
  private void startRecording(){
    if (!transitioning) {
      try {
        if(prepareRecorder()) {
          transitioning = true;
          clearStartGuard();
          mediaRecorder.start();
          startCountdown();
          recordingActive = true;
          recordIV.setBackground(ContextCompat.getDrawable(this, R.drawable.background_image_ring_activated));
          ViewAnimations.grow(recordIV);
          ViewAnimations.scaleOut(switchCamIV);
        }
      }catch (Exception e){
        transitioning=false;
        ErrorLogger.logException(e);
        releaseRecorder();
        Toast.makeText(this, R.string.failed_to_connect_to_camera, Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * A Handler created here posts to the main thread's looper, since every caller runs on the main
   * thread, and clears the guard 2000 ms later.
   */
  private void clearStartGuard() {
    new Handler().postDelayed(()->{
      transitioning=false;
    }, 2000);
  }

  /**
   * Ticks every 1000 ms, after a first delay of 1000 ms, on the Timer thread and moves the work to
   * the UI thread, because only that thread may touch timerTV. Starting from 60, the sixtieth tick
   * shows 0 and stops the recording about 60 seconds in.
   */
  private void startCountdown() {
    countingDown=true;
    timer = new Timer();
    timer.scheduleAtFixedRate(new TimerTask() {
      @Override public void run() {
        runOnUiThread(()->{
          if(countingDown){
            //wind down counter
            int secondsLeft = Integer.parseInt(timerTV.getText().toString()) - 1;
            timerTV.setText(String.valueOf(secondsLeft));
            if (secondsLeft == 0 && recordingActive) {
              stopRecording();
            }
          }
        });
      }
    }, 1000, 1000);
  }

  /**
   * Follows MediaRecorder's required order: unlock the camera and call setCamera, then set the
   * sources, the profile, the output file, and finally prepare. Returns false and releases the
   * recorder when prepare fails.
   */
  private boolean prepareRecorder(){
    mediaRecorder = new MediaRecorder();
    camera.unlock();
    mediaRecorder.setCamera(camera);
    // Step 2: Set sources
    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
    mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
    // Step 3: Set a CamcorderProfile
    mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
    // The 480p profile supplies the format, size and encoders. Setting the bit rate after the
    // profile overrides the profile's value with 1,500,000 bits per second.
    mediaRecorder.setVideoEncodingBitRate(1500000);

    if(usingBackCamera) {
      // Back-camera output uses the preview rotation unchanged.
      mediaRecorder.setOrientationHint(cameraPreview.getCameraRotation());
    }else{
      // Front camera hint is 360 minus the preview rotation; a rotation of 90 gives 270, 0 gives 0.
      mediaRecorder.setOrientationHint((360-cameraPreview.getCameraRotation()) % 360);
    }
    // Step 4: Set output file
    outputFile = CameraHelper.getOutputMediaFile(CameraHelper.MEDIA_TYPE_VIDEO);
    // No output path is set when CameraHelper returns no file.
    if(outputFile!=null) {
      mediaRecorder.setOutputFile(outputFile.getPath());
    }

    // Step 5: Prepare configured MediaRecorder
    try {
      mediaRecorder.prepare();
      return true;
    } catch (IllegalStateException | IOException e) {
      releaseRecorder();
      return false;
    }

  }


  /**
   * Ignored during the two-second guard, so a stop tap right after a start does nothing. stop
   * finalizes the file before it is scanned and previewed. Any exception only clears the guard,
   * leaving recordingActive and the UI as they were.
   */
  private void stopRecording(){
    if (!transitioning) {
      try {
        transitioning=true;
        clearStartGuard();
        mediaRecorder.stop();
        releaseRecorder();
        // inform the system that the file has been added so it is visible to the user
        MediaScannerConnection.scanFile(this,
            // give it the right path to the new file
            new String[] { outputFile.getAbsolutePath() }, null, null);

        recordingActive =false;
        showVideoPreview();
        resetTimer();
        recordIV.setBackground(ContextCompat.getDrawable(this, R.drawable.background_image_ring));
        ViewAnimations.bounce(recordIV);
        ViewAnimations.scaleIn(switchCamIV);
      }catch (Exception e){
        transitioning=false;
      }
    }
  }

  /**
   * An active take is reset and released without being stopped. The camera is then released for
   * other apps, and onResume reopens it.
   */
  @Override protected void onPause() {
    super.onPause();
    if(recordingActive) {
      resetRecordingUi();
    }

    releaseCamera();
  }

  private void releaseCamera(){
    if (camera != null){
      camera.release();        // release the camera for other applications
      camera = null;
    }
  }

  /**
   * Relocks the camera after the recorder gives it up, since prepareRecorder unlocked it for the
   * recorder's use.
   */
  private void releaseRecorder(){
    if (mediaRecorder != null){
      mediaRecorder.reset();
      mediaRecorder.release();
      mediaRecorder = null;
      if (camera != null) {
        camera.lock();           // lock camera for later use
      }
    }
  }

  /**
   * Clears transitioning at once instead of waiting for the delayed guard, then restores the
   * record button and the timer.
   */
  private void resetRecordingUi(){
    mediaRecorder.reset();         // clear recorder configuration
    mediaRecorder.release();
    recordingActive = false;

    transitioning=false;
    resetTimer();
    recordIV.setBackground(ContextCompat.getDrawable(this, R.drawable.background_image_ring));
    ViewAnimations.bounce(recordIV);
    ViewAnimations.scaleIn(switchCamIV);
  }

  /**
   * Cancels the Timer and clears countingDown so that queued ticks do nothing, then sets the
   * display back to 60 for the next take.
   */
  private void resetTimer() {
    countingDown = false;
    timer.cancel();
    timerTV.setText("60");
  }

  /**
   * Any denied result, under either request code, sets cameraPermissionDenied and returns. Only a
   * fully granted CAMERA request (code 500) reopens the camera; a granted RECORD_AUDIO request
   * (code 0) does nothing here.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    for(int g:grantResults){
      if(g==PackageManager.PERMISSION_DENIED){
        cameraPermissionDenied = true;
        return;
      }
    }
    if (requestCode ==500) {
      openCamera();
    }

  }

}
