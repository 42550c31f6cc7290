/*
 * Checks how CameraUtils picks a preview size and a picture size from the sizes the camera lists.
 * It also checks how camera facing, mount angle and screen rotation become a display orientation.
 * The Config qualifier sets a 480x800 px screen, and each test starts from cleared shadow camera
 * info with camera 0 reopened.
 */
package com.bramerel.camera.picture.filter.magic.art.editor.capture.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import com.bramerel.camera.picture.filter.magic.art.editor.capture.CameraActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class CameraUtilsTest {
    private Activity act;
    private Camera camera;

    @Before
    public void setUp() {
        ShadowCamera.clearCameraInfo();
        // Nulls the static displayMetrics field so that screen metrics left by an earlier test are
        // not reused under this test's qualifier.
        ReflectionHelpers.setStaticField(ScreenMetrics.class, "displayMetrics", null);
        act = Robolectric.buildActivity(Activity.class).setup().get();
        camera = Camera.open(0);
    }

    /**
     * Writes the comma-separated list into camera 0's parameters under the preview or picture key,
     * asks CameraUtils for its choice and returns that choice as "WxH".
     */
    private String size(boolean preview, String values) {
        camera.getParameters().set(preview ? "preview-size-values" : "picture-size-values", values);
        Camera.Size s = preview ? CameraUtils.getOptimalPreviewSize(camera, act)
                : CameraUtils.getBestPicSize(camera, act);
        return s.width + "x" + s.height;
    }

    @Test
    public void previewSizeIsScreenSizeElseLargestOfScreenRatio() {
        // 800x480 matches the screen exactly, so it is chosen over the larger 1280x720.
        assertEquals("800x480", size(true, "1200x1200,1280x720,800x480,400x240"));
        assertEquals("1280x720", size(true, "1200x1200,1280x720,400x240"));
        // Only a square size and 400x240 are listed, and the expected 640x480 is neither of them,
        // so no listed size is taken.
        assertEquals("640x480", size(true, "1200x1200,400x240"));
    }

    @Test
    public void pictureSizeIsLargestOfScreenRatioElseDefault() {
        assertEquals("1280x720", size(false, "1200x1200,1280x720,800x480"));
        // With only a square size listed, the expected 1280x960 again does not come from the list.
        assertEquals("1280x960", size(false, "1200x1200"));
    }

    @Test
    public void displayOrientationAddsForFrontSubtractsForBack() {
        CameraActivityTest.addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        CameraActivityTest.addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        assertEquals(90, CameraUtils.getDisplayOrientation(act, 0));
        shadowOf(act.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // Front camera mounted at 270 with the screen rotated 90 degrees: (270 + 90) % 360 = 0.
        assertEquals(0, CameraUtils.getDisplayOrientation(act, 1));
        shadowOf(act.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        // Back camera mounted at 90 with the screen rotated 270 degrees: (90 - 270 + 360) % 360 =
        // 180. The earlier check at rotation 0 gave 90 - 0 = 90.
        assertEquals(180, CameraUtils.getDisplayOrientation(act, 0));
    }
}
