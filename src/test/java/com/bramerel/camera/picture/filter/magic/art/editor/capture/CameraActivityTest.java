/*
 * Robolectric tests for the capture screen: setUp registers a back camera with id 0 at 90 degrees
 * and a front camera with id 1 at 270 degrees, and clears the preview size, picture size and
 * screen metrics that CameraController and ScreenMetrics hold in static fields, so no test sees
 * values chosen by an earlier one. start builds CameraActivity with an EXTRA_OUTPUT file, and
 * surface fires the preview holder's surfaceCreated callbacks so the controller opens a camera.
 * The tests then click buttons, dispatch touch events and read the camera's parameters, the saved
 * file and the activity result.
 */
package com.bramerel.camera.picture.filter.magic.art.editor.capture;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.bramerel.camera.picture.filter.magic.art.editor.R;
import com.bramerel.camera.picture.filter.magic.art.editor.capture.camera.CameraController;
import com.bramerel.camera.picture.filter.magic.art.editor.capture.camera.ScreenMetrics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;

import me.iwf.photopicker.PhotoPickerActivity;
import me.iwf.photopicker.d.d;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private File out;
    private CameraActivity act;

    /**
     * Only facing and orientation are set; the shadow camera reports this info for the given id.
     */
    public static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Before
    public void setUp() {
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // Static fields outlive a single test in the same JVM, so they are reset here and chosen
        // again.
        CameraController.previewSize = null;
        CameraController.pictureSize = null;
        // A private static field, cleared by reflection so the screen is measured again.
        ReflectionHelpers.setStaticField(ScreenMetrics.class, "displayMetrics", null);
    }

    private void start() {
        // The output file handed to the activity; shutterSavesTurnedCrop decodes the saved picture
        // from here.
        out = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/temp/temp.jpg");
        act = Robolectric.buildActivity(CameraActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CameraActivity.class).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out))).setup().get();
    }

    private ShadowSurfaceView.FakeSurfaceHolder holder() {
        return shadowOf(act.previewView).getFakeSurfaceHolder();
    }

    private Camera surface() {
        start();
        // Every registered surfaceCreated callback gets the fake holder, and that is when the
        // controller opens its camera.
        for (SurfaceHolder.Callback c : holder().getCallbacks()) {
            c.surfaceCreated(holder());
        }
        return act.cameraController.camera;
    }

    private static void awaitFocus(Camera c) throws InterruptedException {
        // Polls up to 100 times at 20 ms intervals, about 2 s, before asserting that auto-focus
        // was requested.
        for (int i = 0; i < 100 && !shadowOf(c).hasRequestedAutoFocus(); i++) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(c).hasRequestedAutoFocus());
    }

    /**
     * Pointer 0 sits at (0, 0) and pointer 1 at (spacing, 0), so the distance between the fingers
     * equals spacing.
     */
    private static MotionEvent pinch(int action, float spacing) {
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pp[1].id = 1;
        MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        pc[1].x = spacing;
        return MotionEvent.obtain(0, 0, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void previewOpensOnSurface() throws Exception {
        Camera c = surface();
        // The front camera, id 1, is the one opened first.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(c).isPreviewing());
        assertSame(holder(), shadowOf(c).getPreviewDisplay());
        assertEquals(View.VISIBLE, act.flashButton.getVisibility());
        // This device focuses only in auto mode, so continuous focus is not asked for.
        assertEquals("auto", c.getParameters().getFocusMode());
        // A surface change to 320 by 470 is expected to lead to an auto-focus request.
        holder().emitSurfaceChanged(0, 320, 470);
        awaitFocus(c);
    }

    @Test
    public void switchCameraOpensNextWithNewSizes() {
        // Camera 0's parameters are changed before the activity switches to it: off is the only
        // flash mode, and a 960 by 720 preview size is added.
        Camera.Parameters back = Camera.open(0).getParameters();
        shadowOf(back).setSupportedFlashModes("off");
        shadowOf(back).addSupportedPreviewSize(960, 720);
        Camera front = surface();
        // The front camera's chosen preview is 640 wide.
        assertEquals(640, CameraController.previewSize.width);
        act.switchCameraButton.performClick();
        Camera c = act.cameraController.camera;
        assertTrue(shadowOf(front).isReleased());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(c).isPreviewing());
        assertEquals(960, c.getParameters().getPreviewSize().width);
        // With off as the only flash mode, the flash button is hidden.
        assertEquals(View.INVISIBLE, act.flashButton.getVisibility());
        // Opened again, the screen starts on the front camera with the front camera's sizes.
        assertEquals(640, surface().getParameters().getPreviewSize().width);

        // With only one camera registered, the switch button gets no click listener.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        start();
        assertFalse(act.switchCameraButton.hasOnClickListeners());
    }

    private void flash(Camera c, String from, String to, String... supported) {
        // Sets the supported modes and the current mode, clicks once, then checks the mode the
        // click moved to.
        shadowOf(c.getParameters()).setSupportedFlashModes(supported);
        c.getParameters().setFlashMode(from);
        act.flashButton.performClick();
        assertEquals(to, c.getParameters().getFlashMode());
    }

    @Test
    public void flashCyclesOffOnAuto() {
        Camera c = surface();
        String[] modes = {"off", "on", "auto"};
        int[] icons = {R.drawable.camera_flash_off, R.drawable.camera_flash_on, R.drawable.camera_flash_auto};
        // From the starting mode, three clicks are expected to give off, on and auto in turn, each
        // with its matching icon.
        for (int i = 0; i < 3; i++) {
            act.flashButton.performClick();
            assertEquals(modes[i], c.getParameters().getFlashMode());
            assertEquals(icons[i], shadowOf(act.flashButton.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void flashStepsOnlyToSupportedModes() {
        Camera c = surface();
        // From on with on and off supported, the click gives off; from off, the next mode on is
        // unsupported, so it stays off rather than skipping to auto; from auto, off is
        // unsupported, so it stays auto.
        flash(c, "on", "off", "on", "off");
        flash(c, "off", "off", "auto", "off");
        flash(c, "auto", "auto", "auto", "on");
    }

    @Test
    public void pinchZooms() {
        Camera.Parameters p = surface().getParameters();
        // Zoom support and a max zoom of 5 are set directly on the camera's parameters.
        p.set("zoom-supported", "true");
        p.set("max-zoom", 5);
        View v = act.previewView;
        // The pinch starts with the fingers 100 px apart.
        v.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN, 100));
        int[] spacing = {300, 1000, 20, 20};
        // Expected zoom after each move; it never goes above the max zoom of 5.
        int[] zoom = {2, 5, 3, 0};
        for (int i = 0; i < 4; i++) {
            v.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, spacing[i]));
            assertEquals(zoom[i], p.getZoom());
        }
    }

    private Rect tap(Camera c, float x, float y) {
        // The down event sets the tap position and performClick then runs the tap handling; the
        // first metering area on the camera is returned.
        act.previewView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        act.previewView.performClick();
        return c.getParameters().getMeteringAreas().get(0).rect;
    }

    @Test
    public void tapMetersThereAndRefocuses() throws Exception {
        // The front camera supports continuous-picture focus here, so after a tap the focus mode
        // is expected to switch to it.
        shadowOf(Camera.open(1).getParameters()).setSupportedFocusModes("auto", "continuous-picture");
        Camera c = surface();
        int w = ScreenMetrics.getScreenWidth(act);
        int h = ScreenMetrics.getScreenHeight(act);
        // Screen y maps onto camera x from -1000 to 1000, and screen x onto camera y from 1000
        // down to -1000; a 200-wide box around the point is clipped to that range. At (0, 0) the
        // centre is (-1000, 1000), so the box -1100..-900 by 900..1100 is clipped to the 100-wide
        // one shown.
        assertEquals(new Rect(-1000, 900, -900, 1000), tap(c, 0, 0));
        assertEquals(new Rect(900, -1000, 1000, -900), tap(c, w, h));
        assertEquals(new Rect(-100, 400, 100, 600), tap(c, w / 4f, h / 2f));
        assertEquals("continuous-picture", c.getParameters().getFocusMode());
        awaitFocus(c);
        // The preview is stopped before the focus callback fires, to check that the callback
        // starts it again.
        c.stopPreview();
        shadowOf(c).invokeAutoFocusCallback(true, c);
        assertTrue(shadowOf(c).isPreviewing());
    }

    @Test
    public void shutterSavesTurnedCrop() {
        // AsyncTasks run on the calling thread, so the save finishes inside onPictureTaken and
        // only the main looper needs idling afterwards.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        surface();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 1000 by 500 JPEG is handed to the picture callback as the captured shot.
        Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        act.pictureCallback.onPictureTaken(jpeg.toByteArray(), null);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap saved = BitmapFactory.decodeFile(out.getPath());
        // The landscape shot is expected back upright and cropped, 300 by 480.
        assertEquals(300, saved.getWidth());
        assertEquals(480, saved.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
    }

    @Test
    public void backCancels() {
        start();
        act.backButton.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
    }

    private Intent pick(String path) {
        // 233 is the request code the picker is launched with, checked below; the editor is
        // expected to get the picked path with source 0.
        act.onActivityResult(233, Activity.RESULT_OK, new Intent().putExtra("SELECTED_PHOTOS", path));
        Intent editor = shadowOf(act).getNextStartedActivity();
        assertEquals(path, editor.getStringExtra("picture_path"));
        assertEquals(0, editor.getIntExtra("picture_source", -1));
        return editor;
    }

    /** The device's media store: only /b.jpg is known, turned 90 degrees. */
    public static class Media extends ContentProvider {
        /**
         * Answers with the requested columns; only /b.jpg gets a row, holding its path and 90, so
         * any other path finds nothing.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            if (a[0].equals("/b.jpg")) {
                c.addRow(new Object[]{a[0], 90});
            }
            return c;
        }

        public boolean onCreate() {
            return true;
        }

        public String getType(Uri u) {
            return null;
        }

        public Uri insert(Uri u, ContentValues v) {
            return null;
        }

        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void galleryPicksIntoEditor() {
        // Registered under the media store authority, so the activity's orientation lookup reaches
        // Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        start();
        ShadowActivity sa = shadowOf(act);
        act.galleryButton.performClick();
        // Before permission is granted, the first click requests permissions, recorded as an
        // activity started for result with code 2.
        assertArrayEquals(d.c, sa.getLastRequestedPermission().requestedPermissions);
        assertEquals(2, sa.getNextStartedActivityForResult().requestCode);
        // Once the permission is granted, the same button opens the photo picker for one photo
        // shown in three columns.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        act.galleryButton.performClick();
        ShadowActivity.IntentForResult picker = sa.getNextStartedActivityForResult();
        assertEquals(233, picker.requestCode);
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(1, picker.intent.getIntExtra("MAX_COUNT", 0));
        assertEquals(3, picker.intent.getIntExtra("column", 0));
        // /a.jpg is unknown to Media, so the editor gets orientation 0; /b.jpg gets 90 from its
        // row.
        assertEquals(0, pick("/a.jpg").getIntExtra("orientation", -1));
        assertEquals(90, pick("/b.jpg").getIntExtra("orientation", -1));
    }
}
