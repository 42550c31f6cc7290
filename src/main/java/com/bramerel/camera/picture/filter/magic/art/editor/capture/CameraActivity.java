/*
 * Runs a full-screen camera capture screen. It opens a camera when the preview surface is created,
 * restarts the preview when the surface changes, and releases the camera when the surface is
 * destroyed. A shutter press hands the JPEG bytes to SaveImageTask, which crops a fixed region,
 * rotates it and writes it to the path the caller passed as EXTRA_OUTPUT. After a successful save
 * the activity finishes with RESULT_OK. A gallery pick instead looks up the image's stored
 * orientation and passes both to AppUtils.openPhotoProcess. Every handler shares one
 * CameraController, whose camera field is null whenever no camera is open, and pinch, tap and
 * flash-button input all change that camera's parameters.
 */
package com.bramerel.camera.picture.filter.magic.art.editor.capture;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fw.basemodules.utils.OmAsyncTask;
import com.bramerel.camera.picture.filter.magic.art.editor.R;
import com.bramerel.camera.picture.filter.magic.art.editor.base.BaseActivity;
import com.bramerel.camera.picture.filter.magic.art.editor.capture.camera.CameraController;
import com.bramerel.camera.picture.filter.magic.art.editor.capture.camera.CameraUtils;
import com.bramerel.camera.picture.filter.magic.art.editor.capture.camera.RestartPreviewTask;
import com.bramerel.camera.picture.filter.magic.art.editor.capture.camera.ScreenMetrics;
import com.bramerel.camera.picture.filter.magic.art.editor.capture.view.GridCameraCover;
import com.bramerel.camera.picture.filter.magic.art.editor.util.AppUtils;
import com.bramerel.camera.picture.filter.magic.art.editor.util.ImageSaver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;
import me.iwf.photopicker.a_2;
import me.iwf.photopicker.d.d;

/**
 * Most fields are package-visible and are read and written from the anonymous listeners below, so
 * they act as shared state between the touch, click and camera callbacks.
 */
public class CameraActivity extends BaseActivity {

    View focusIndex;                        //focus image
    View bottomControlPanel;                //bottom control panel
    ImageView backButton;                   //back
    ImageView flashButton;                  //flash
    ImageView shutterButton;                //shutter
    SurfaceView previewView;                //preview
    LinearLayout switchCameraButton;        //switch camera
    LinearLayout galleryButton;             //choose photo
    /**
     * Running zoom index built up by applyZoom. It is clamped at 0 from below, and only the copy
     * sent to the camera is capped at getMaxZoom.
     */
    int zoomLevel = 0;                      //zoom
    /**
     * ACTION_DOWN and any pointer-up reset this to 1. A second pointer landing more than 10 px
     * from the first sets it to 2, and only mode 2 lets ACTION_MOVE change the zoom.
     */
    int touchMode;                          //1 = single touch, 2 = pinch zoom
    /**
     * Set in onCreate from the caller's EXTRA_OUTPUT Uri, or a default temp path otherwise.
     * cropAndSave writes the final JPEG here.
     */
    private String outputPath = null;       //path image
    GridCameraCover gridCover;
    /**
     * touchX and touchY hold the last ACTION_DOWN position. The preview click listener reads them
     * to place the metering area, because a click event has no coordinates.
     */
    float touchX;
    float touchY = 0f;
    /**
     * Finger distance recorded at ACTION_POINTER_DOWN. It is the fixed baseline every later
     * ACTION_MOVE compares against during one pinch.
     */
    float startFingerSpacing = 0f;
    /**
     * Holds the open Camera, the facing index and the last-read parameters. Its camera field is
     * nulled whenever the camera is released.
     */
    CameraController cameraController;      //get,open,set camera
    //Initialize SurfaceHolder.Callback
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        //Called when the surface is first created
        @SuppressWarnings("deprecation")
        @Override
        public final void surfaceCreated(SurfaceHolder holder) {
            // A camera that is already open is left as it is. Only a null camera causes a new open
            // here.
            Camera camera = CameraActivity.this.cameraController.camera;          //opening camera
            try {
                boolean mIsOpenCamera = camera != null;  //check opening camera
                if (!mIsOpenCamera) {
                    CameraController cameraController = CameraActivity.this.cameraController; //open camera
                    CameraActivity.FlashAvailabilityListener listener = CameraActivity.this.flashAvailabilityListener;
                    // The facing value is used directly as the camera id for Camera.open. The
                    // preview display must be attached before startPreview so that frames have a
                    // surface to draw on.
                    cameraController.camera = Camera.open(cameraController.facing);
                    cameraController.camera.setPreviewDisplay(holder);           //create preview
                    cameraController.configureCamera(cameraController.camera);   //set camera config
                    cameraController.camera.startPreview();                      //start preview
                    if (listener != null) {
                        // Flash counts as available only when the supported-mode list exists and
                        // has at least two entries. For example, a list holding just "off" has
                        // size 1 and hides the button.
                        boolean mIsSupportFlash = true;
                        // check support flash light source
                        if (cameraController.camera == null ||
                                cameraController.camera.getParameters().getSupportedFlashModes() == null
                                || cameraController.camera.getParameters().getSupportedFlashModes().size() <= 1)
                            mIsSupportFlash = false;
                        //if support flash
                        if (mIsSupportFlash) {
                            listener.onFlashAvailable();
                        } else {
                            listener.onFlashUnavailable();
                        }
                    }
                }
            } catch (Throwable e) {
                // Any failure while opening or starting the camera, such as the camera being in
                // use, ends the screen with RESULT_CANCELED and a short toast.
                e.printStackTrace();
                CameraActivity.this.setResult(Activity.RESULT_CANCELED);
                Toast.makeText(CameraActivity.this, CameraActivity.this.getString(R.string.camera_error),
                        Toast.LENGTH_SHORT).show();
                CameraActivity.this.finish();
            }
        }

        //Called immediately after any structural changes
        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Each format or size change of the surface restarts the preview through a
            // RestartPreviewTask built on the shared controller.
            CameraController controller = CameraActivity.this.cameraController;
            new RestartPreviewTask(controller).start();
        }

        //Called immediately before a surface is being destroyed
        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {
            CameraController cameraController = CameraActivity.this.cameraController;
            try {
                // The camera is stopped, released and nulled so that the next surfaceCreated opens
                // it fresh. Errors during release are ignored.
                if (cameraController.camera != null) {
                    cameraController.camera.stopPreview();
                    cameraController.camera.release();
                    cameraController.camera = null;
                }
            } catch (Exception e) {
            }
        }
    };
    //End Initialize SurfaceHolder.Callback

    //Initialize PictureCallback after taking photo
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        // This callback is registered as the JPEG callback of takePicture, so data holds the
        // compressed image bytes. Cropping and saving happen in SaveImageTask, whose
        // doInBackground calls cropAndSave.
        public final void onPictureTaken(byte[] data, Camera camera) {
            //using Asynctask to process saving photo
            SaveImageTask captureTask = new SaveImageTask(data);
            captureTask.execute();
        }
    };
    // End Initialize PictureCallback

    //Initialize FlashAvailabilityListener
    FlashAvailabilityListener flashAvailabilityListener = new FlashAvailabilityListener() {
        //flash detect by camera and ready
        @Override
        public final void onFlashAvailable() {
            // The flash button is shown when the new camera reports more than one flash mode.
            CameraActivity.this.flashButton.setVisibility(View.VISIBLE);      //show flash
        }

        //no flash detect by camera
        @Override
        public final void onFlashUnavailable() {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the other
            // controls do not shift.
            CameraActivity.this.flashButton.setVisibility(View.INVISIBLE);    //hide flash
        }
    };
    //End Initialize FlashAvailabilityListener

    //Initialize FlashModeListener
    CameraActivity.FlashModeListener flashModeListener = new FlashModeListener() {
        // Each icon is set right after the matching flash mode has been written to the camera by
        // the flash button handler.
        @Override
        public final void onFlashOn() {
            CameraActivity.this.flashButton.setImageResource(R.drawable.camera_flash_on);
        }

        @Override
        public final void onFlashOff() {
            CameraActivity.this.flashButton.setImageResource(R.drawable.camera_flash_off);
        }

        @Override
        public final void onFlashAuto() {
            CameraActivity.this.flashButton.setImageResource(R.drawable.camera_flash_auto);
        }
    };

    // Distance between the first two pointers, used for pinch zoom
    private static float getFingerSpacing(MotionEvent event) {
        // Reads pointers 0 and 1, so the event must carry at least two pointers. The callers use
        // it only on ACTION_POINTER_DOWN and in pinch mode during ACTION_MOVE.
        if (event == null) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Plain Euclidean distance. Pointers at (0,0) and (30,40) give 50.
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Adds step to zoomLevel and floors the result at 0. For example, a level of 5 with a step of
     * -12 becomes 0. The value is then capped at getMaxZoom and applied with smooth zoom when the
     * camera supports it, or with setZoom otherwise.
     */
    private static void applyZoom(CameraActivity activity, int step) {
        activity.zoomLevel += step;
        if (activity.zoomLevel < 0)
            activity.zoomLevel = 0;
        CameraController cameraController = activity.cameraController;
        int zoom = activity.zoomLevel;
        try {
            Camera.Parameters parameters = cameraController.camera.getParameters();
            Log.d("Camera", "Is support Zoom " + parameters.isZoomSupported());
            // When zoom is unsupported, the method returns after zoomLevel has already been
            // changed, and the camera is left untouched.
            if (!parameters.isZoomSupported())
                return;
            if (zoom > parameters.getMaxZoom())
                zoom = parameters.getMaxZoom();
            if (!parameters.isSmoothZoomSupported()) {
                parameters.setZoom(zoom);
                cameraController.camera.setParameters(parameters);
                return;
            }
            cameraController.camera.startSmoothZoom(zoom);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        //init instant view
        flashButton = (ImageView) findViewById(R.id.switch_flash_btn);
        this.switchCameraButton = (LinearLayout) findViewById(R.id.switch_cam_btn);
        previewView = (SurfaceView) findViewById(R.id.capture_view);
        gridCover = (GridCameraCover) findViewById(R.id.grid_mask);
        focusIndex = findViewById(R.id.focus_index);
        bottomControlPanel = findViewById(R.id.bottom_control_panel);
        backButton = (ImageView) findViewById(R.id.back_btn);
        shutterButton = (ImageView) findViewById(R.id.take_photo_btn);
        galleryButton = (LinearLayout) findViewById(R.id.go_gallery_btn);
        //init CameraController
        cameraController = new CameraController(this, previewView);
        //settup Surface holder
        SurfaceHolder surfaceHolder = previewView.getHolder();
        // setType is ignored on newer platforms, but older ones need push buffers for a camera
        // preview surface.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        previewView.setFocusable(true);
        previewView.setBackgroundColor(40);
        // Registering surfaceCallback ties the camera's open and release to the surface lifetime.
        previewView.getHolder().addCallback(this.surfaceCallback);
        //Set up click Listener
        boolean mIsSupportedCamera = false;
        // Switching cameras is offered only when both a front and a back camera exist. An
        // exception during the check leaves the button without a listener.
        try {
            //check support two camera
            if (CameraUtils.hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT) &&
                    CameraUtils.hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK))
                mIsSupportedCamera = true;
        } catch (Exception e) {
        }
        //Set action when user click on switch camera button
        if (!mIsSupportedCamera) {
            // if can't switch camera
            this.switchCameraButton.setOnClickListener(null);
        } else {
            this.switchCameraButton.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            CameraController cameraController = CameraActivity.this.cameraController;
                            CameraActivity.FlashAvailabilityListener listener = CameraActivity.this.flashAvailabilityListener;
                            //switch to the next camera
                            cameraController.facing = ((1 + cameraController.facing) % Camera.getNumberOfCameras());

                            if (cameraController.camera != null) {
                                // The old camera must be released before the next id is opened.
                                // The preview and picture sizes are static on CameraController, so
                                // they are reset to null before the new camera is configured.
                                cameraController.camera.setPreviewCallback(null);
                                cameraController.camera.release();
                            }
                            //camera params initialize
                            CameraController.previewSize = null;
                            CameraController.pictureSize = null;
                            cameraController.camera = null;
                            //open new camera
                            cameraController.camera = CameraUtils.openCamera(cameraController.facing);
                            // openCamera can return null. In that case no preview starts, and the
                            // flash check below hides the flash button.
                            if (cameraController.camera != null) {
                                try {
                                    cameraController.camera.setPreviewDisplay(cameraController.surfaceView.getHolder());
                                    cameraController.configureCamera(cameraController.camera);
                                    cameraController.camera.startPreview();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (listener != null) {
                                // Applies the same rule as surfaceCreated: flash is offered only
                                // when there are two or more supported modes.
                                boolean mIsSupportFlash = true;
                                //check support flash
                                if ((cameraController.camera == null)
                                        || (cameraController.camera.getParameters().getSupportedFlashModes() == null)
                                        || (cameraController.camera.getParameters().getSupportedFlashModes().size() <= 1))
                                    mIsSupportFlash = false;
                                if (mIsSupportFlash) {
                                    listener.onFlashAvailable();
                                } else {
                                    listener.onFlashUnavailable();
                                }
                            }
                        }
                    }
            );
        }
        //End click switch camera

        //Action when user click on take photo button
        shutterButton.setOnClickListener(
                new View.OnClickListener() {
                    public final void onClick(View v) {
                        // If takePicture throws, the preview is restarted so the user can try
                        // again, and any error from that restart is ignored.
                        try {
                            //call method takePicture
                            cameraController.camera.takePicture(null, null, pictureCallback);
                            return;
                        } catch (Throwable e) {
                            e.printStackTrace();
                            try {
                                cameraController.restartPreview();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
        );
        //End action take photo

        //Click flash button
        flashButton.setOnClickListener(
                new View.OnClickListener() {
                    public final void onClick(View v) {
                        // Steps the flash through off, then on, then auto, then back to off. The
                        // on step needs "on" to be supported. From on, the handler goes to auto if
                        // supported, otherwise to off. Any other current mode, or an unsupported
                        // target, leaves the flash unchanged. The icon listener runs only after
                        // setParameters succeeds.
                        FlashModeListener listener = CameraActivity.this.flashModeListener;
                        //choose flash mode
                        if ((cameraController.camera == null)
                                || (cameraController.camera.getParameters() == null)
                                || (cameraController.camera.getParameters().getSupportedFlashModes() == null)) {
                            return;
                        }
                        // One Parameters object is read and then written back with only the flash
                        // mode changed. The current mode and the supported list come from separate
                        // getParameters calls.
                        Camera.Parameters parameters = cameraController.camera.getParameters();
                        String flashMode = cameraController.camera.getParameters().getFlashMode();
                        List<String> SupportedFlashModes = cameraController.camera.getParameters().getSupportedFlashModes();
                        if (("off".equals(flashMode)) && (SupportedFlashModes.contains("on"))) {
                            parameters.setFlashMode("on");
                            cameraController.camera.setParameters(parameters);
                            if (listener != null) {
                                listener.onFlashOn();
                                return;
                            }
                        } else if ("on".equals(flashMode)) {
                            if (SupportedFlashModes.contains("auto")) {
                                parameters.setFlashMode("auto");
                                cameraController.camera.setParameters(parameters);
                                if (listener != null) {
                                    listener.onFlashAuto();
                                    return;
                                }
                            } else if (SupportedFlashModes.contains("off")) {
                                parameters.setFlashMode("off");
                                cameraController.camera.setParameters(parameters);
                                if (listener != null) {
                                    listener.onFlashOff();
                                    return;
                                }
                            }
                        } else {
                            // This branch covers "auto" and any other mode. Only "auto" with "off"
                            // supported leads to a change.
                            if ((!"auto".equals(flashMode))
                                    || (!SupportedFlashModes.contains("off"))) {
                                return;
                            }
                            parameters.setFlashMode("off");
                            cameraController.camera.setParameters(parameters);
                            if (listener != null) {
                                listener.onFlashOff();
                                return;
                            }
                        }
                    }
                }
        );
        //End click flash button

        //click on back button
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    public final void onClick(View v) {
                        // The back button leaves with RESULT_CANCELED and produces no image.
                        CameraActivity.this.setResult(Activity.RESULT_CANCELED);
                        CameraActivity.this.finish();
                    }
                }
        );
        //finish activity

        //action when user choose photo from Gallery
        galleryButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        //Open folder photo
                        a_2.a_3 builder = new a_2.a_3();
                        //number photo
                        builder.a.putInt("MAX_COUNT", 1);
                        //colum of photo
                        builder.a.putInt("column", 3);
                        //not show camera
                        builder.a.putBoolean("SHOW_CAMERA", false);
                        //can't show shortcut photo
                        builder.a.putBoolean("PREVIEW_ENABLED", false);
                        // Show photo picker
                        Activity startActivity = CameraActivity.this;
                        // On API 16 and above, READ_EXTERNAL_STORAGE is checked first. If it is
                        // missing, permission is requested with request code 2 and the picker is
                        // not started on this click.
                        boolean isGranted = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            if (ContextCompat.checkSelfPermission(startActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                                isGranted = false;

                            // ask for the storage permission when it is missing
                            if (!isGranted) {
                                ActivityCompat.requestPermissions(startActivity,
                                        d.c,
                                        2);
                            }
                        }
                        if (isGranted) {
                            builder.b.setClass(startActivity, PhotoPickerActivity.class);
                            builder.b.putExtras(builder.a);
                            // Request code 233 is the value onActivityResult matches to handle the
                            // picked photo.
                            startActivityForResult(builder.b, 233);
                        }
                    }
                }
        );
        //Set on touch listener
        previewView.setOnTouchListener(
                new View.OnTouchListener() {
                    // Returns false so the event is not consumed, which lets the preview's click
                    // listener still fire after ACTION_DOWN has stored touchX and touchY.
                    public final boolean onTouch(View v, MotionEvent ev) {
                        //get action
                        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN:
                                //remember where the user touched the preview
                                touchX = ev.getX();
                                touchY = ev.getY();
                                touchMode = 1;
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_POINTER_UP:

                                touchMode = 1;
                                break;
                            case MotionEvent.ACTION_POINTER_DOWN:

                                // The baseline is always stored, but mode 2 is entered only when
                                // it exceeds 10 px. That keeps the divisor used in ACTION_MOVE
                                // well away from zero.
                                startFingerSpacing = getFingerSpacing(ev);
                                if (getFingerSpacing(ev) > 10f)
                                    touchMode = 2;
                                break;
                            case MotionEvent.ACTION_MOVE:

                                if (touchMode == 2) {
                                    //get current touch distance
                                    float spacing = getFingerSpacing(ev);
                                    if (spacing > 10f) {
                                        //relative change of the finger distance
                                        float delta = (spacing - startFingerSpacing) / startFingerSpacing;
                                        if (delta < 0)
                                            delta *= 10f;
                                        int zoomStep = (int) delta;
                                        CameraActivity.applyZoom(CameraActivity.this, zoomStep);
                                    }
                                }
                                break;
                        }
                        return false;
                    }
                }
        );
        // A tap sets a metering area around the last touch point, switches to continuous-picture
        // focus when available, and restarts the preview. Any exception, such as a null camera, is
        // only logged.
        previewView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    CameraController controller = cameraController;
                    int x = (int) touchX;
                    int y = (int) touchY;
                    //stop calculate focus
                    controller.camera.cancelAutoFocus();
                    //update parameters from the camera
                    controller.parameters = controller.camera.getParameters();
                    if (controller.parameters.getMaxNumMeteringAreas() > 0) {
                        List<Camera.Area> meteringAreas = new ArrayList<>();
                        // map the touch point to the camera area coordinates (-1000..1000)
                        int areaX = -x * 2000 / ScreenMetrics.getScreenWidth(controller.context) + 1000;
                        int areaY = y * 2000 / ScreenMetrics.getScreenHeight(controller.context) - 1000;
                        // The rectangle's horizontal edges come from areaY and its vertical edges
                        // from areaX, so the axes are swapped. Continuing the example, the result
                        // is left -600, top 400, right -400, bottom 600, a 200x200 box.
                        int left;
                        // An edge within 100 of the range limit is pinned to -1000 or 1000. The
                        // opposite edge still follows the point, so the box shrinks near the
                        // borders. For example, areaY -950 gives left -1000 and right -850.
                        if (areaY < -900)
                            left = -1000;
                        else
                            left = areaY - 100;

                        int top;
                        if (areaX < -900)
                            top = -1000;
                        else
                            top = areaX - 100;

                        int right;
                        if (areaY > 900)
                            right = 1000;
                        else
                            right = 100 + areaY;

                        int bottom;
                        if (areaX > 900)
                            bottom = 1000;
                        else
                            bottom = 100 + areaX;

                        Rect focusRect = new Rect(left, top, right, bottom);
                        // The metering weight of 800 lies within Camera.Area's allowed range of 1
                        // to 1000.
                        meteringAreas.add(new Camera.Area(focusRect, 800));
                        controller.parameters.setMeteringAreas(meteringAreas);
                    }
                    //set mode
                    if (controller.parameters.getSupportedFocusModes().contains("continuous-picture")) {
                        controller.parameters.setFocusMode("continuous-picture");
                    }
                    //apply parameters
                    controller.camera.setParameters(controller.parameters);
                    new RestartPreviewTask(controller).start();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //click on bottom control
        bottomControlPanel.setOnClickListener(null);
        //get output path from the calling activity
        Intent previousIntent = getIntent();
        // The caller's EXTRA_OUTPUT Uri is read as a file path. An intent without extras or
        // without that Uri falls through to the default path below.
        if (previousIntent != null) {
            Bundle extras = previousIntent.getExtras();
            if (extras != null) {
                Uri uri = (Uri) extras.get(MediaStore.EXTRA_OUTPUT);
                if (uri != null) {
                    outputPath = uri.getPath();
                }
            }
        }
        if (TextUtils.isEmpty(outputPath)) {
            // The default path is the external storage root, then the app name, then
            // /temp/temp.jpg, so each capture without an EXTRA_OUTPUT overwrites the same file.
            outputPath = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/temp/temp.jpg";
        }
    }

    /**
     * Crop Grid Camera Image Region and save image
     *
     * @param data data from Camera.PictureCallback
     * @return path of the saved image, or null on failure
     * @throws IOException
     */
    public String cropAndSave(byte[] data) throws IOException {
        // Reads only the JPEG's size, crops a fixed fraction of it, rotates the crop and saves it
        // to outputPath. It returns the result of ImageSaver.saveJpegFile, or null when decoding
        // fails. SaveImageTask treats a null or empty result as a failure.
        String fullPath = null;       //Full path of saved cropped image
        Bitmap myCroppedBitmap;     //Bitmap object which hold cropped frame

        //Decode only the picture size
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, so the full
        // image is never decoded here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        //Crop Image
        int startX = (int) (options.outWidth * 0.387);
        int startY = (int) (options.outHeight * 0.2);
        int endX = (int) (options.outWidth * 0.867);
        int endY = (int) (options.outHeight * 0.8);
        Rect region = new Rect(startX, startY, endX, endY);
        try {
            // decodeRegion handles most of its own errors, but a failed region decode can still
            // reach createBitmap with a null bitmap and throw. That exception is caught here and
            // produces a null result.
            myCroppedBitmap = decodeRegion(data, region);
        } catch (Exception e) {
            return fullPath;
        }
        //save image to file
        fullPath = ImageSaver.saveJpegFile(outputPath, myCroppedBitmap);
        // The cropped bitmap is recycled only after the save call has returned.
        myCroppedBitmap.recycle();
        return fullPath;
    }

    /**
     * Decodes just the given rectangle of the JPEG, then rotates it 90 degrees about its centre. A
     * front camera image is also flipped vertically. A back camera image is turned further by the
     * display orientation minus 90, so an orientation of 90 adds nothing and 180 adds another 90.
     */
    private Bitmap decodeRegion(byte[] buffer, Rect region) {
        Bitmap myCroppedBitmap = null;
        InputStream mPicInputStream = null;
        int DEGREE = 90;
        // Requests a garbage collection before the large region allocation, though the VM may
        // ignore the request.
        System.gc();
        try {
            mPicInputStream = new ByteArrayInputStream(buffer);
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(mPicInputStream, false);
            try {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                myCroppedBitmap = decoder.decodeRegion(region, opt);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            decoder.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mPicInputStream != null) {
                try {
                    mPicInputStream.close();
                } catch (Exception ex) {
                }
            }
        }
        // The region size is used as the source size for createBitmap, which matches the decoded
        // bitmap because no sample size is set.
        int w = region.width();
        int h = region.height();
        //Rotate the bitmap 90 degree
        Matrix m = new Matrix();
        m.setRotate(DEGREE, w / 2, h / 2);
        if (cameraController.isFrontFacing()) {
            m.postScale(1F, -1F);
        } else {
            m.postRotate(CameraUtils.getDisplayOrientation(this, 0) - 90, w / 2, h / 2);
        }
        // With a non-identity matrix, createBitmap returns a new, filtered bitmap sized to the
        // transformed bounds. The source is recycled only when a different object comes back.
        Bitmap finalBitmap = Bitmap.createBitmap(myCroppedBitmap, 0, 0, w, h, m, true);
        if (finalBitmap != myCroppedBitmap) {
            myCroppedBitmap.recycle();
        }
        return finalBitmap;
    }

    //ASYNCTASK to save taken photo in a thread
    private final class SaveImageTask extends OmAsyncTask<Void, Void, String> {
        /**
         * Created in onPreExecute, and dismissed on both the success and the failure paths in
         * onPostExecute.
         */
        private ProgressDialog progressDialog;
        private byte[] pictureData;

        protected final String doInBackground(Void... params) {
            return savePicture();
        }

        protected final void onPostExecute(String path) {
            super.onPostExecute(path);
            // An empty or null path means cropping or saving failed. The preview is restarted and
            // the activity stays open.
            if (TextUtils.isEmpty(path)) {
                if (this.progressDialog != null)
                    this.progressDialog.dismiss();
                CameraActivity.this.cameraController.restartPreview();
                return;
            }
            if (this.progressDialog != null)
                this.progressDialog.dismiss();
            // The result intent carries no data. The saved image is available only at outputPath.
            CameraActivity.this.setResult(Activity.RESULT_OK);
            CameraActivity.this.finish();
        }

        SaveImageTask(byte[] data) {
            this.pictureData = data;
        }

        protected final void onPreExecute() {
            this.progressDialog = new ProgressDialog(CameraActivity.this);
            this.progressDialog.setMessage(CameraActivity.this
                    .getString(R.string.loading));
            this.progressDialog.show();
        }

        private String savePicture() {
            try {
                //crop file
                return CameraActivity.this.cropAndSave(this.pictureData);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    //Callback telling whether the current camera supports flash
    public interface FlashAvailabilityListener {
        /**
         * Both methods are called from surfaceCreated and from the switch-camera click, right
         * after a camera has been opened and its preview started.
         */
        void onFlashAvailable();

        void onFlashUnavailable();
    }

    public interface FlashModeListener {
        /**
         * Called by the flash button handler after the new flash mode has been applied, so the
         * icon shows the mode now set.
         */
        void onFlashOn();

        void onFlashOff();

        void onFlashAuto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 233 && data != null) {
            if (resultCode == RESULT_OK) {
                Cursor cursor = null;
                String photoPath = data.getStringExtra("SELECTED_PHOTOS");
                int rotate = 0;
                try {
                    String where = MediaStore.Images.Media.DATA + " = ?";
                    String[] whereArgs = {photoPath};
                    String[] filePathColumn = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.ORIENTATION};
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            filePathColumn, where, whereArgs, null);
                    // The return value of moveToFirst is not checked. With no matching row, getInt
                    // throws, and the catch block sets rotate to 0.
                    cursor.moveToFirst();
                    rotate = cursor.getInt(cursor.getColumnIndex(filePathColumn[1]));
                } catch (Exception e) {
                    e.printStackTrace();
                    rotate = 0;
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
                AppUtils.openPhotoProcess(this, photoPath, rotate, 0);
            }
        }

    }
}
