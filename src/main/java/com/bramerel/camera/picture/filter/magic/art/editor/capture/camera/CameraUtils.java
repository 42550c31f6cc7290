/*
 * Camera helpers for the controller: opening a camera by id, checking whether a facing exists,
 * computing the display rotation, and choosing preview and picture sizes. Both size searches sort
 * the supported sizes by pixel count, largest first. They read each size in portrait form and drop
 * those whose width/height ratio differs from the screen's by more than 0.15. The preview search
 * also drops small sizes and returns an exact screen match at once. Screen dimensions come from
 * ScreenMetrics, which caches the first context's metrics.
 */
package com.bramerel.camera.picture.filter.magic.art.editor.capture.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;

import com.bramerel.camera.picture.filter.magic.art.editor.capture.info.CameraFacingInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("all")
public final class CameraUtils {

    /**
     * Returns null instead of throwing when Camera.open fails, so callers must check the result
     * before using it.
     */
    public static Camera openCamera(int id) {
        Camera camera = null;
        try {
            camera = Camera.open(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }


    public static int getDisplayOrientation(Activity activity, int facing) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // Maps the display's rotation constant to degrees; an unmatched value leaves 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        CameraFacingInfo cameraFacingInfo = new CameraFacingInfo();

        Camera.CameraInfo info = new Camera.CameraInfo();
        // Sensor orientation and facing are read for the camera at the index passed in as facing.
        Camera.getCameraInfo(facing, info);
        cameraFacingInfo.facing = info.facing;
        cameraFacingInfo.orientation = info.orientation;
        // Front camera is mirrored, so rotations add and the sum is turned back; e.g. sensor 270
        // at rotation 0 gives (360-270)%360 = 90.
        if (cameraFacingInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (cameraFacingInfo.orientation + degrees) % 360) % 360;
        }
        // Back camera: subtract the display rotation and wrap into 0..359; e.g. sensor 90 at
        // rotation 90 gives (90-90+360)%360 = 0, and at rotation 0 gives 90.
        return ((cameraFacingInfo.orientation - degrees) + 360) % 360;
    }


    /**
     * Scans camera ids from 0 and returns true at the first whose facing equals the argument; with
     * no cameras the loop never runs and the result is false.
     */
    public static boolean hasCameraFacing(int facing) {
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraId = 0;
        while (cameraId < numberOfCameras) {
            Camera.getCameraInfo(cameraId, cameraInfo);
            if (cameraInfo.facing != facing) {
                cameraId++;
            } else {
                return true;
            }
        }
        return false;
    }



    // Screen resolution but preventing screen distortion
    public static Camera.Size getOptimalPreviewSize(Camera camera, Context context) {

        // Screen width and height in pixels set both the target ratio and the exact-match test
        // below.
        int w = ScreenMetrics.getScreenWidth(context);
        int h = ScreenMetrics.getScreenHeight(context);

        Camera.Size size = null;
        Camera.Parameters parameters = camera.getParameters();
        // The current preview size is the fallback when the supported list is null or every entry
        // is filtered out.
        size = parameters.getPreviewSize();
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        if (sizeList != null) {
            // Sort from largest first to smallest last
            List<Camera.Size> sizes = new ArrayList<Camera.Size>(sizeList);
            // Descending pixel count, so after filtering the first survivor is the largest
            // acceptable size; equal areas keep their list order because Collections.sort is
            // stable.
            Collections.sort(sizes, new Comparator<Camera.Size>() {
                public int compare(final Camera.Size a, final Camera.Size b) {
                    int aPixels = a.height * a.width;
                    int bPixels = b.height * b.width;
                    if (bPixels < aPixels) {
                        return -1;
                    }
                    if (bPixels > aPixels) {
                        return 1;
                    }
                    return 0;
                }
            });
            StringBuilder builder = new StringBuilder();
            for (Camera.Size s : sizes) {
                builder.append(s.width).append('x').append(s.height).append(' ');
            }
            Log.v("CameraUtils", "Supported preview resolutions: " + builder);

            // Remove sizes that are too small or nearly unstretchable for our device's screen size
            double screenRatio = ((double) w) / ((double) h);
            for (Iterator<Camera.Size> it = sizes.iterator(); it.hasNext(); ) {
                Camera.Size s = it.next();
                int width = s.width;
                int height = s.height;
                // Sizes under 153600 pixels are dropped before the ratio check.
                if ((width * height) < 153600) {
                    it.remove();
                    continue;
                }
                // Each size is compared in portrait form, so 1920x1080 is read as 1080x1920 to
                // line up with a portrait screen.
                boolean landscape = width > height;
                if (landscape) {
                    int tmp = width;
                    width = height;
                    height = tmp;
                }

                double sizeRatio = ((double) width) / ((double) height);
                // Example with a 1080x1920 screen (ratio 0.5625): 640x480 becomes 480/640 = 0.75,
                // off by 0.1875 and removed; 1280x720 becomes 0.5625 and stays.
                if (Math.abs(sizeRatio - screenRatio) > 0.15) {
                    it.remove();
                    continue;
                }
                // The match test uses the swapped dimensions, so a 1920x1080 size matches a
                // 1080x1920 screen and is returned as listed, not swapped.
                if (width == w && height == h) {
                    // A size equal to the screen is taken right away
                    return s;
                }
            }
            // With no exact match, the largest size that passed both filters wins.
            if (!sizes.isEmpty()) {
                size = sizes.get(0);
            }
        }
        return size;
    }


    // Largest picture size whose ratio is close to the screen's, else the default picture size
    static Camera.Size getBestPicSize(Camera camera, Context context) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();
        StringBuilder builder = new StringBuilder();
        for (Camera.Size s : sizeList) {
            builder.append(s.width).append('x').append(s.height).append(" ");
        }
        Log.d("CameraUtils", "Supported picture resolutions: " + builder);
        // This default is returned when no supported size has a close enough ratio.
        Camera.Size defaultSize = parameters.getPictureSize();
        Log.d("CameraUtils", "default picture resolution " + defaultSize.width + "x" + defaultSize.height);
        // Sort from largest first to smallest last
        List<Camera.Size> sizes = new ArrayList<Camera.Size>(sizeList);
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            public int compare(final Camera.Size a, final Camera.Size b) {
                int aPixels = a.height * a.width;
                int bPixels = b.height * b.width;
                if (bPixels < aPixels) {
                    return -1;
                }
                if (bPixels > aPixels) {
                    return 1;
                }
                return 0;
            }
        });
        double screenRatio = ((double) ScreenMetrics.getScreenWidth(context))
                / ((double) ScreenMetrics.getScreenHeight(context));
        // Unlike the preview search there is no minimum pixel count and no early return; every
        // size is filtered before the largest survivor is taken.
        for (Iterator<Camera.Size> it = sizes.iterator(); it.hasNext(); ) {
            Camera.Size s = it.next();
            int width = s.width;
            int height = s.height;
            boolean landscape = width > height;
            if (landscape) {
                int tmp = width;
                width = height;
                height = tmp;
            }
            if (Math.abs(((double) width) / ((double) height) - screenRatio) > 0.15) {
                it.remove();
            }
        }
        return !sizes.isEmpty() ? sizes.get(0) : defaultSize;
    }
}
