/*
 * SurfaceView that shows a live preview through the android.hardware.Camera API. Its surface
 * callbacks drive it: surfaceCreated attaches the current camera and starts the preview, and
 * surfaceChanged reruns startCamera with the stored camera id. surfaceDestroyed releases the
 * camera. startCamera sets picture rotation, display orientation and, when supported,
 * continuous-picture focus, and keeps the orientation for getCameraRotation.
 */
package com.caldetro.caldetro.ui.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.caldetro.caldetro.ui.util.CameraHelper;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private int cameraId;
    private int displayOrientation;
    private Camera camera;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
        // Deprecated setting that Android ignores on API 11 and later, where the surface type is
        // set automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }


    /**
     * cameraId is stored before the early returns, so a later surfaceChanged restarts with it. A
     * null camera or a surface that isn't ready leaves the camera field unchanged.
     */
    public void startCamera(Camera camera, int cameraId) {
        this.cameraId = cameraId;
        if (camera == null) return;

        if (holder.getSurface() == null) {
            return;
        }

        // Stops any preview on the previously held camera before reconfiguring. Any exception here
        // is ignored, including one from an unset camera field.
        try {
            this.camera.stopPreview();
        } catch (Exception e) {
            /*ignore*/
        }

        try {
            setCamera(camera);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);

            // One computed angle serves both the captured picture's rotation (setRotation) and the
            // on-screen preview (setDisplayOrientation).
            displayOrientation= CameraHelper.getCorrectCameraOrientation(getContext(), info);
            Camera.Parameters parameters = this.camera.getParameters();
            parameters.setRotation(displayOrientation);
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // A rejected parameter set is ignored, so the preview still starts with the camera's
            // current parameters.
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                /*ignore for now*/
            }

            this.camera.setDisplayOrientation(displayOrientation);

            this.camera.setPreviewDisplay(holder);
            this.camera.startPreview();
        } catch (Exception e) {
            Log.d("View", "Error starting camera preview: " + e.getMessage());
        }
    }

    /**
     * Degrees found by the last startCamera that reached the orientation lookup; 0 before any.
     */
    public int getCameraRotation() {
        return displayOrientation;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
            Log.d("View", "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After release the Camera object can't be used again; a fresh one must come through
        // setCamera or startCamera.
        if (camera != null) camera.release();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        startCamera(camera, cameraId);
    }
}
