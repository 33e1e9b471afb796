package com.caldetro.caldetro.ui.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera look-ups for the interview recorder and the camera preview, and the files they write.
 */
public class CameraHelper {

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    private static final String TAG = "CameraHelper";

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean hasFlashLight(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /** Id of the first front-facing camera, or -1 when there is none. */
    public static int findFrontFacingCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /** Id of the first back-facing camera, or -1 when there is none. */
    public static int findBackFacingCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private static int findCamera(int facing) {
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) return i;
        }
        return -1;
    }

    /**
     * Degrees to rotate the camera image so it shows upright at the screen's current rotation;
     * the front camera is mirrored, so its angle is compensated the other way.
     */
    public static int getCorrectCameraOrientation(Context context, Camera.CameraInfo info) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    /**
     * A new, time-stamped file for a picture (MEDIA_TYPE_IMAGE) or a video (MEDIA_TYPE_VIDEO) in
     * the app's folder of the shared pictures or movies directory; null when the folder can't be
     * made or the type is unknown.
     */
    public static File getOutputMediaFile(int type) {
        String dirType;
        String name;
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        if (type == MEDIA_TYPE_IMAGE) {
            dirType = Environment.DIRECTORY_PICTURES;
            name = "IMG_" + timeStamp + ".png";
        } else if (type == MEDIA_TYPE_VIDEO) {
            dirType = Environment.DIRECTORY_MOVIES;
            name = "VID_" + timeStamp + ".mp4";
        } else {
            return null;
        }
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(dirType), "Caldetro");
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d(TAG, "failed to create directory " + mediaStorageDir);
            return null;
        }
        return new File(mediaStorageDir, name);
    }
}
