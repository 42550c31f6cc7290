package com.bramerel.camera.picture.filter.magic.art.editor.capture.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceView;

import java.lang.reflect.Method;

@SuppressWarnings("all")
public final class CameraController{
    public SurfaceView surfaceView;
    public Context context;
    public Camera camera;
    public Camera.Parameters parameters;
    public int facing;
    public static  Camera.Size pictureSize;
    public static Camera.Size previewSize;


    public CameraController(Context context, SurfaceView surfaceView) {
        this.camera = null;
        this.context = context;
        this.surfaceView = surfaceView;
        // The sizes cached by an earlier controller may belong to another camera.
        pictureSize = null;
        previewSize = null;
        // Defaults to the front camera whenever one exists, falling back to the back camera
        // otherwise.
        this.facing = CameraUtils.hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;

    }

    public final boolean isFrontFacing() {
        return this.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }



    public final void restartPreview() {
        if (camera != null){
            camera.startPreview();
        }

    }




    /**
     * Sets configuration parameters for the Camera component.
     *
     * Sets the picture and preview dimensions to optimal values,
     * picture format to JPEG and focus mode to continuous picture where supported.
     *
     * Tries to set display orientation and Camera Device
     * orientation, then starts the preview.
     *
     * @param camera The camera to be configured.
     */
    public final Camera.Parameters configureCamera(Camera camera) {
        // A null camera yields null and leaves this.parameters unchanged.
        if (camera == null) {
            return null;
        }

        Camera.Parameters parameters = camera.getParameters();
        this.parameters = parameters;

        // Set picture format
        parameters.setPictureFormat(ImageFormat.JPEG);




        // Sizes are static, so the first computed values are reused until a new controller is made
        // or the camera is switched.
        if(pictureSize == null){
            // Size lookup reads this.camera, not the camera argument, so this.camera must already
            // be set when configureCamera runs.
            pictureSize = CameraUtils.getBestPicSize(this.camera,context);
        }


        if(previewSize == null){
            previewSize = CameraUtils.getOptimalPreviewSize(this.camera,context);
        }


        // Set picture and preview sizes
        if (pictureSize != null){
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }


        // When no size is chosen the camera keeps its current preview size.
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }


        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }



        // Reflection lets a missing setDisplayOrientation fail into the catch instead of crashing;
        // the preview is rotated 90 degrees for portrait.
        try {
            Class<?> cls = camera.getClass();
            // Set display orientation
            Method method = cls.getMethod("setDisplayOrientation", new Class[]{Integer.TYPE});
            if (method != null) {
                method.invoke(camera, new Object[]{90});
            }

        } catch (Exception e) {
            Log.e("Came_e","图像出错");

        }

        // The back camera then overrides the fixed 90 with a value computed from the screen
        // rotation; the front camera keeps 90.
        if (!isFrontFacing()) {
            Activity activity = (Activity) context;
            this.camera.setDisplayOrientation(CameraUtils.getDisplayOrientation(activity, facing));
        }


        // Try to set our configuration settings
        try {
            // A rejected parameter set is only logged, so the preview still starts with whatever
            // the device accepted.
            camera.setParameters(parameters);

        } catch (Exception e) {
            e.printStackTrace();

        }


        camera.startPreview();

        // Called after startPreview to drop any pending autofocus request left from before
        // reconfiguration.
        camera.cancelAutoFocus();


        return parameters;
    }


}
